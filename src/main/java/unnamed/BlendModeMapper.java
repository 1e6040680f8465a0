package unnamed;

import android.graphics.BlendMode;

/** Compose ui-graphics BlendMode (an int value class, 0 = Clear ... 28 = Luminosity) to the platform BlendMode. */
final class BlendModeMapper {
    private BlendModeMapper() {
    }

    /** Both enumerations list the modes in the same order; an unknown mode draws as SRC_OVER. */
    static BlendMode toBlendMode(int mode) {
        BlendMode[] modes = BlendMode.values();
        return mode >= 0 && mode < modes.length ? modes[mode] : BlendMode.SRC_OVER;
    }
}
