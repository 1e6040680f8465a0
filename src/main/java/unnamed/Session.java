package unnamed;

/**
 * Who is logged in.
 */
public interface Session {
    boolean isLoggedIn();

    void setLoggedIn(boolean loggedIn);

    String getUserId();

    void setUserId(String userId);

    /**
     * The key of the logged-in user's stored credentials (the user id).
     */
    default String getToken() {
        return getUserId();
    }
}
