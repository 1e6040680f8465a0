package unnamed;

/**
 * The user's first and last name from the member information API.
 */
public final class NameInfo {
    private final String firstName;
    private final String lastName;

    public NameInfo(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
