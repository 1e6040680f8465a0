/*
 * Success handler for a cookie fetch, written as a one-argument Kotlin function. It hands the
 * cookie's value to the analytics listener, or reports an error with a fixed message when the
 * cookie is null.
 */
package unnamed;

import java.net.HttpCookie;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FetchCookieCallback extends Lambda<Unit> implements Function1<HttpCookie,Unit> {
    public final AnalyticsTracker.AnalyticsCallback listener;

    @Override
    @NotNull
    public final Unit invoke(@Nullable java.net.HttpCookie httpCookie) {
        if (httpCookie == null) {
            listener.onError(new Throwable("Rp Cookie could not be fetched"));
        } else {
            httpCookie.getValue();

            AnalyticsTracker.AnalyticsCallback cookieListener = this.listener;
            String value = httpCookie.getValue();
            cookieListener.onSuccess(value);
        }
        return Unit.INSTANCE;
    }

    public FetchCookieCallback(@NotNull AnalyticsTracker.AnalyticsCallback listener) {
        // super(1) gives Kotlin's Lambda base its arity of one parameter.
        super(1);
        this.listener = listener;
    }
}
