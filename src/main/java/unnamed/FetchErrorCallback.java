/*
 * Error handler for a cookie fetch that hands the exception's cause, not the exception itself, to
 * the analytics listener's onError.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FetchErrorCallback extends Lambda<Unit> implements Function1<Exception,Unit> {
    public final AnalyticsTracker.AnalyticsCallback listener;

    @Override
    @NotNull
    public final Unit invoke(@Nullable Exception it) {
        // A null exception, or one without a cause, reaches onError as null.
        Throwable cause = null;
        if (it != null)
            cause = it.getCause();
        this.listener.onError(cause);
        return Unit.INSTANCE;
    }

    public FetchErrorCallback(@NotNull AnalyticsTracker.AnalyticsCallback listener) {
        super(1);
        this.listener = listener;
    }
}
