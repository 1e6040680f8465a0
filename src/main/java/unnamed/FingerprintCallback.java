package unnamed;

/**
 * Outcome of a fingerprint check, on the main thread.
 */
public interface FingerprintCallback {
    void onAuthenticationStarted();

    void onAuthenticationSucceeded();

    void onAuthenticationError(Exception error);

    void onPasswordRequested();

    void onCanceled();
}
