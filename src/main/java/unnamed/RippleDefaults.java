/*
 * Picks the animation specs for a ripple's enter and exit from the kind of UserInteraction, and
 * remembers a ripple indication during composition. Hover, focus and drag interactions are told
 * apart by type. Any other interaction falls back to the shared defaultSpec. The access$ methods
 * expose the two private spec lookups to callers outside the class.
 */
package unnamed;

public final class RippleDefaults {
    private static final Tween<Float> defaultSpec = new Tween<>(15, 0, Easings.defaultEasing(), 2, null);

    public static final AnimSpec access$getRippleEnterSpec(UserInteraction interaction) {
        return getRippleEnterSpec(interaction);
    }

    public static final AnimSpec access$getRippleExitSpec(UserInteraction interaction) {
        return getRippleExitSpec(interaction);
    }

    private static final AnimSpec<Float> getRippleEnterSpec(UserInteraction interaction) {
        if (interaction instanceof HoverEvent) {
            return defaultSpec;
        }
        if (interaction instanceof FocusEvent) {
            // Focus and drag each get a new Tween built with 45 instead of the shared one built
            // with 15.
            return new Tween<>(45, 0, Easings.defaultEasing(), 2, null);
        }
        if (interaction instanceof DragEvent) {
            return new Tween<>(45, 0, Easings.defaultEasing(), 2, null);
        }
        return defaultSpec;
    }

    private static final AnimSpec<Float> getRippleExitSpec(UserInteraction interaction) {
        if (interaction instanceof HoverEvent) {
            return defaultSpec;
        }
        if (interaction instanceof FocusEvent) {
            return defaultSpec;
        }
        if (interaction instanceof DragEvent) {
            // On exit, drag is the only case that differs from defaultSpec, with a Tween built
            // with 150.
            return new Tween<>(150, 0, Easings.defaultEasing(), 2, null);
        }
        return defaultSpec;
    }

    public static final IndicationSource rememberRipple(boolean bounded, float radius, long color, androidx.compose.runtime.c composer, int i, int i2) {
        IndicationSource indication;
        composer.e(1635163520);
        // Bits of i2 mark arguments left at their defaults. Bit 1 sets bounded to true, bit 2 sets
        // radius to unspecified and bit 4 sets color to unspecified. Example: i2 of 6 keeps
        // bounded as passed and defaults the other two.
        if ((i2 & 1) != 0) {
            bounded = true;
        }
        if ((i2 & 2) != 0) {
            radius = DpValue.Companion.unspecified();
        }
        if ((i2 & 4) != 0) {
            color = ColorValue.Companion.unspecified();
        }
        if (androidx.compose.runtime.f.I()) {
            androidx.compose.runtime.f.U(1635163520, i, -1, "androidx.compose.material.ripple.rememberRipple (Ripple.kt:80)");
        }
        // (i >> 6) & 14 takes bits of i for the color state call; for example, i = 128 gives 2.
        ReadableValue colorState = androidx.compose.runtime.e0.j(ColorValue.box(color), composer, (i >> 6) & 14);
        Boolean boundedValue = bounded;
        DpValue radiusDp = DpValue.box(radius);
        composer.e(511388516);
        boolean changed = composer.P(boundedValue) | composer.P(radiusDp);
        Object remembered = composer.f();
        // A new ripple.c is built only when bounded or radius reports a change, or when the stored
        // value equals androidx.compose.runtime.c.a_4.a(). Color is not in this check, so it
        // reaches the object through colorState and a color change alone does not rebuild it.
        if (changed || remembered == androidx.compose.runtime.c.a_4.a()) {
            remembered = new androidx.compose.material.ripple.c(bounded, radius, colorState, null);
            composer.G(remembered);
        }
        composer.L();
        indication = (androidx.compose.material.ripple.c) remembered;
        if (androidx.compose.runtime.f.I()) {
            androidx.compose.runtime.f.T();
        }
        composer.L();
        return indication;
    }
}
