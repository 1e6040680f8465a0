/*
 * Exposes one static composition local holding a set of CompositionData. Its default factory is
 * DefaultSetProvider, which returns null, so reading it where nothing provides a value yields
 * null.
 */
package unnamed;

import java.util.Set;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.tooling.CompositionData;

public final class CompositionLocalHolder {
    private static final ProvidableCompositionLocal<Set<CompositionData>> defaultSet = CompositionLocalKt.staticCompositionLocalOf(DefaultSetProvider.INSTANCE);

    public static final ProvidableCompositionLocal<Set<CompositionData>> getDefaultSet() {
        return defaultSet;
    }

}
