package unnamed;

/**
 * Sink for analytics events and errors; params is untyped, so implementations define what they
 * accept.
 */
public interface ErrorLogger2 {
    void logEvent(String name, Object params);

    void logError(Throwable throwable);
}
