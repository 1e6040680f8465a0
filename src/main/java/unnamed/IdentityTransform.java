/*
 * A one-argument function that returns its text input service unchanged. It is shared as a single
 * INSTANCE made when the class loads, and MatrixUtilsKt uses it as its initial transform.
 */
package unnamed;

import androidx.compose.ui.text.input.PlatformTextInputService;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IdentityTransform extends Lambda<PlatformTextInputService> implements Function1<PlatformTextInputService, PlatformTextInputService> {
    public static final IdentityTransform INSTANCE;

    IdentityTransform() {
        super(1);
    }

    public final PlatformTextInputService invoke(PlatformTextInputService service) {
        return service;
    }

    static {
        IdentityTransform instance = new IdentityTransform();
        INSTANCE = instance;
    }
}
