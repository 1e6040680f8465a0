package unnamed;

import java.io.Serializable;

/**
 * A calendar date of the member information API (birthday, point expiry), kept as the text the API sends.
 */
public final class BirthDate implements Serializable {
    private final String value;

    public BirthDate(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BirthDate && java.util.Objects.equals(value, ((BirthDate) o).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
