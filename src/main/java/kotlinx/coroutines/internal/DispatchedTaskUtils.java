/*
 * Builds the Main coroutine dispatcher from a factory and turns a failure into a placeholder
 * dispatcher instead of a thrown error. tryCreate calls the factory; if that throws, it passes the
 * throwable and the factory's hint to createFailure, which returns a
 * MissingMainCoroutineDispatcher. isFailure later recognises such a placeholder.
 * missingMainDispatcherError always throws IllegalStateException, and rethrow lets checked
 * throwables leave without a throws clause.
 */
package kotlinx.coroutines.internal;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class DispatchedTaskUtils {
    private static final boolean useFastPath = true;

    /**
     * useFastPath is always true, so this always returns a MissingMainCoroutineDispatcher that holds the
     * cause. The throwing branches below never run.
     */
    static final MissingMainCoroutineDispatcher createFailure(Throwable cause, String errorHint) {
        try {
            if (useFastPath) {
                return new MissingMainCoroutineDispatcher(cause, errorHint);
            }
            if (cause != null) {
                throw cause;
            }
            missingMainDispatcherError();
            throw new KotlinNothingValueException();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static final MainCoroutineDispatcher tryCreate(MainDispatcherFactory factory, List<? extends MainDispatcherFactory> factories) {
        MainCoroutineDispatcher dispatcher;
        try {
            dispatcher = factory.createDispatcher(factories);
        } catch (Throwable e) {
            // Any throwable from createDispatcher is caught, not only exceptions, so tryCreate
            // hands back a dispatcher instead of throwing. The hint comes from the same factory
            // that failed.
            dispatcher = createFailure(e, factory.hintOnError());
        }
        return dispatcher;
    }

    /* Default-argument bridge: bits in mask replace the matching argument with null. */
    static MissingMainCoroutineDispatcher createFailure$default(Throwable cause, String errorHint, int mask, Object marker) {
        // Example: mask 2 keeps cause and passes a null errorHint; mask 3 passes null for both.
        return createFailure((mask & 1) != 0 ? null : cause, (mask & 2) != 0 ? null : errorHint);
    }

    public static final boolean isFailure(MainCoroutineDispatcher dispatcher) {
        // The check is on what getImmediate returns, so any dispatcher whose immediate form is the
        // placeholder counts as failed.
        return dispatcher.getImmediate() instanceof MissingMainCoroutineDispatcher;
    }

    public static final Void missingMainDispatcherError() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    /* Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
