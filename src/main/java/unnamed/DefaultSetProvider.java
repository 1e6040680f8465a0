/*
 * A zero-argument function that always returns null. It is kept as one shared INSTANCE created
 * when the class loads, and CompositionLocalHolder uses it as its default-value factory.
 */
package unnamed;

import java.util.Set;
import androidx.compose.runtime.tooling.CompositionData;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultSetProvider extends Lambda<Set<CompositionData>> implements Function0<Set<CompositionData>> {
    public static final DefaultSetProvider INSTANCE;


    DefaultSetProvider() {
        super(0);
    }

    public final Set<CompositionData> invoke() {
        return null;
    }

    static {
        DefaultSetProvider instance = new DefaultSetProvider();
        INSTANCE = instance;
    }
}
