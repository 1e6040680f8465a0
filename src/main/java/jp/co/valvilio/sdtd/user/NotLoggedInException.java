package jp.co.valvilio.sdtd.user;

/**
 * No user is logged in, or the session could not be kept and the user was logged out.
 */
public class NotLoggedInException extends AuthException {
    public NotLoggedInException() {
        super();
    }

    public NotLoggedInException(String message) {
        super(message);
    }

    public NotLoggedInException(String message, Throwable cause) {
        super(message, cause);
    }
}
