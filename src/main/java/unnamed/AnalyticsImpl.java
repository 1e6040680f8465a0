package unnamed;

import java.util.Map;

public final class AnalyticsImpl implements AnalyticsBridge {

    /**
     * A null receiver is ignored silently, and the listener is never called in that case.
     */
    @Override
    public final void fetchRpCookie(com.valvilio.tech.mobile.analytics.a $this$fetchRpCookie, RpCookieListener listener) {
        if ($this$fetchRpCookie != null) {
            $this$fetchRpCookie.g(new FetchCookieCallback(listener), new FetchErrorCallback(listener));
        }
    }

    @Override
    public final void trackEvent(String eventName, Map<String, Object> eventParams) {
        // The event is built and tracked at once; nothing is batched here.
        TrackEventFactory.instance.createEvent(eventName, eventParams).track();
    }
}
