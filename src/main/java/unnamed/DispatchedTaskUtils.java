package unnamed;

import java.util.List;

import kotlin.KotlinNothingValueException;

public final class DispatchedTaskUtils {
    private static final boolean useFastPath = true;

    /**
     * useFastPath is always true, so this always returns a MissingMainDispatcher that holds the
     * cause. The throwing branches below never run.
     */
    static final MissingMainDispatcher createFailure(Throwable cause, String errorHint) {
        try {
            if (useFastPath) {
                return new MissingMainDispatcher(cause, errorHint);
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

    /**
     * Never lets a createDispatcher failure escape; it becomes a placeholder dispatcher that
     * isFailure recognises.
     */
    public static final MainDispatcher tryCreate(DispatcherFactory factory, List<? extends DispatcherFactory> factories) {
        MainDispatcher dispatcher;
        try {
            dispatcher = factory.createDispatcher(factories);
        } catch (Throwable e) {
            dispatcher = createFailure(e, factory.errorHint());
        }
        return dispatcher;
    }

    /* Default-argument bridge: bits in mask replace the matching argument with null. */
    static MissingMainDispatcher createFailure$default(Throwable cause, String errorHint, int mask, Object marker) {
        return createFailure((mask & 1) != 0 ? null : cause, (mask & 2) != 0 ? null : errorHint);
    }

    /**
     * Recognises the placeholder from tryCreate by the type of its immediate dispatcher.
     */
    public static final boolean isFailure(MainDispatcher dispatcher) {
        return dispatcher.getImmediate() instanceof MissingMainDispatcher;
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
