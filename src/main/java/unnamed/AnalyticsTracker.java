package unnamed;

import java.util.Map;

/**
 * Interface for tracking analytics events.
 */
public interface AnalyticsTracker {
  /**
   * Tracks the given analytics object.
   *
   * @param analytics  analytics object to track
   * @param callback tracking callback
   */
  void track(com.valvilio.tech.mobile.analytics.Analytics analytics, AnalyticsCallback callback);

  /**
   * Tracks an event by action id with its parameters, with no callback for the outcome.
   */
  void trackEvent(String actionId, Map<String, Object> actionParams);

  interface AnalyticsCallback {
    /**
     * @param eventId id of the tracked event
     */
    void onSuccess(final String eventId);

    /**
     * @param error error that occurred while tracking
     */
    void onError(final Throwable error);
  }
}
