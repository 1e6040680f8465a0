package unnamed;

import java.util.Set;

public final class CompositionLocalHolder {
    /**
     * One shared local; its default comes from DefaultSetProvider.INSTANCE.
     */
    private static final ProvidableLocal<Set<InspectionTable>> defaultSet = androidx.compose.runtime.i.e(DefaultSetProvider.INSTANCE);

    public static final ProvidableLocal<Set<InspectionTable>> getDefaultSet() {
        return defaultSet;
    }

}
