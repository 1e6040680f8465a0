/*
 * Implements AnalyticsTracker in two ways: it fetches cookies from an Analytics object, wrapping
 * the listener in success and error callbacks, and it tracks single events by building an
 * AnalyticsEvent.
 */
package unnamed;

import java.util.Map;

public final class AnalyticsImpl implements AnalyticsTracker {

    @Override
    public final void track(com.valvilio.tech.mobile.analytics.Analytics $this$fetchRpCookie, AnalyticsCallback listener) {
        // With a null Analytics object nothing is fetched and the listener is never called.
        if ($this$fetchRpCookie != null) {
            $this$fetchRpCookie.fetchCookies(new FetchCookieCallback(listener), new FetchErrorCallback(listener));
        }
    }

    @Override
    public final void trackEvent(String eventName, Map<String, Object> eventParams) {
        new AnalyticsEvent(eventName, eventParams).track();
    }
}
