package unnamed;

import java.net.HttpCookie;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts the cookie-fetch success path to the listener; a null cookie is reported as an error, not
 * as a value.
 */
public final class FetchCookieCallback extends LambdaBase implements Function1<HttpCookie,Unit> {
    public final AnalyticsBridge.RpCookieListener listener;

    @Override
    @NotNull
    public final Unit invoke(@Nullable java.net.HttpCookie httpCookie) {
        if (httpCookie == null) {
            listener.onError(new Throwable("Rp Cookie could not be fetched"));
        } else {
            // The result is discarded; the value is read again below.
            httpCookie.getValue();

            AnalyticsBridge.RpCookieListener cookieListener = this.listener;
            String value = httpCookie.getValue();
            cookieListener.onCookie(value);
        }
        return Unit.INSTANCE;
    }

    public FetchCookieCallback(@NotNull AnalyticsBridge.RpCookieListener listener) {
        super(1);
        this.listener = listener;
    }
}
