package jp.co.valvilio.sdtd.user;

/**
 * A sign-in failure of the module itself (not a network error); the message is a short code such
 * as "invalid_username".
 */
public class AuthException extends RuntimeException {
    public AuthException() {
        super();
    }

    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
