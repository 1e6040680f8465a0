package unnamed;

import java.util.Set;

/**
 * Shared singleton. Its invoke always returns null, so the default it supplies is null.
 */
final class DefaultSetProvider extends LambdaBase<Set<InspectionTable>> implements Supplier<Set<InspectionTable>> {
    public static final DefaultSetProvider INSTANCE;


    DefaultSetProvider() {
        super(0);
    }

    public final Set<InspectionTable> invoke() {
        return null;
    }

    static {
        DefaultSetProvider instance = new DefaultSetProvider();
        INSTANCE = instance;
    }
}
