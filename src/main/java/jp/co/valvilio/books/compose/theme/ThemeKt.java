/*
 * Supplies the app's Material theme as a Compose composable. AppTheme settles whether to use dark
 * mode and dynamic colour, picks a colour scheme and wraps its content in MaterialTheme with the
 * shared typography. The dark and light scheme getters both hand back one default scheme built
 * from the accent colour, so every branch yields the same colours. The Composer groups, the
 * changed bitmasks and the restart scope let Compose skip AppTheme when its inputs are unchanged,
 * and re-run it with the settled arguments when it is invalidated.
 */
package jp.co.valvilio.books.compose.theme;

import android.os.Build;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.material.Colors;
import androidx.compose.material.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.graphics.Color;

import jp.co.valvilio.books.compose.ComposeCalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ColorProvider;
import unnamed.TypographyKt;

public final class ThemeKt {
    public static final void AppTheme(boolean darkTheme, boolean dynamicColor, final Function2<? super Composer, ? super Integer, Unit> content, Composer parentComposer, final int changed, final int defaults) {
        int dirty;
        Intrinsics.checkNotNullParameter(content, "content");
        Composer composer = parentComposer.startRestartGroup(1515340372);
        // The changed mask holds a low bit, then three bits per parameter: darkTheme in bits 1-3
        // (mask 14), dynamicColor in bits 4-6 (112) and content in bits 7-9 (896). If the caller
        // left darkTheme unsettled, it is marked 4 (differs) when it was passed in and the
        // composer sees a change, and 2 (same) otherwise.
        if ((changed & 14) == 0) {
            dirty = ((defaults & 1) == 0 && composer.changed(darkTheme) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int dynamicColorDefault = defaults & 2;
        if (dynamicColorDefault != 0) {
            // A defaulted dynamicColor is marked 48, slot value 3, because it will be the constant
            // true.
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= composer.changed(dynamicColor) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // 731 keeps the low bit and the two lower bits of each slot, and 146 is 2|16|128, meaning
        // every parameter is the same. For example, with all three unchanged, dirty & 731 is 146,
        // and if the composer is also skipping, the whole body is skipped.
        if ((dirty & 731) != 146 || !composer.getSkipping()) {
            composer.startDefaults();
            // Bit 0 set in changed means an earlier pass already settled the defaults; the restart
            // lambda passes changed|1. Defaults are therefore recomputed only on a first call, or
            // when the composer reports them invalid.
            if ((changed & 1) == 0 || composer.getDefaultsInvalid()) {
                if ((defaults & 1) != 0) {
                    darkTheme = DarkThemeKt.isSystemInDarkTheme(composer, 0);
                    // -15 is ~14. It clears darkTheme's slot because the value now comes from the
                    // system rather than the caller.
                    dirty &= -15;
                }
                if (dynamicColorDefault != 0) {
                    dynamicColor = true;
                }
            } else {
                composer.skipToGroupEnd();
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                }
            }
            composer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1515340372, dirty, -1, "jp.co.valvilio.books.compose.theme.AppTheme (Theme.kt:33)");
            }
            Colors colors;
            // Each scheme call sits in its own replaceable group with a distinct key, so switching
            // branches between recompositions keeps the stored slots aligned.
            if (dynamicColor && Build.VERSION.SDK_INT >= 31) {
                composer.startReplaceableGroup(-1162699421);
                if (darkTheme) {
                    composer.startReplaceableGroup(-1162699392);
                    colors = getDarkColorScheme(composer, 0);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(-1162699339);
                    colors = getLightColorScheme(composer, 0);
                    composer.endReplaceableGroup();
                }
                composer.endReplaceableGroup();
            } else if (darkTheme) {
                composer.startReplaceableGroup(-1162699259);
                colors = getDarkColorScheme(composer, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-1162699203);
                colors = getLightColorScheme(composer, 0);
                composer.endReplaceableGroup();
            }
            // dirty << 3 & 7168 moves content's slot from bits 7-9 to bits 10-12, the slot of
            // MaterialTheme's fourth parameter. The final 4 marks the third parameter, the shapes
            // passed as null, as defaulted.
            MaterialThemeKt.MaterialTheme(colors, TypographyKt.getTypography(composer, 0), null, content, composer, dirty << 3 & 7168, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // These effectively-final copies capture the settled values, so a restart does not
            // resolve the defaults again.
            final boolean restartDarkTheme = darkTheme;
            final boolean restartDynamicColor = dynamicColor;
            // Re-invokes this composable with the same arguments on recomposition
            scope.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer restartComposer, Integer restartChanged) {
                    ThemeKt.AppTheme(restartDarkTheme, restartDynamicColor, content, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    private static final Colors getDefaultColorScheme(Composer composer, int changed) {
        composer.startReplaceableGroup(-782329601);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-782329601, changed, -1, "jp.co.valvilio.books.compose.theme.<get-DefaultColorScheme> (Theme.kt:17)");
        }
        // All four colour arguments are the same accent colour, each read from ColorProvider
        // within the current composition.
        Colors colorScheme = ComposeCalls.lightColors(ColorProvider.accentColor(Color.Companion, composer, 8), ColorProvider.accentColor(Color.Companion, composer, 8), ColorProvider.accentColor(Color.Companion, composer, 8), ColorProvider.accentColor(Color.Companion, composer, 8));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return colorScheme;
    }

    /**
     * Returns the default scheme inside its own replaceable group, with no dark-specific colours.
     */
    private static final Colors getDarkColorScheme(Composer composer, int changed) {
        composer.startReplaceableGroup(-821436397);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-821436397, changed, -1, "jp.co.valvilio.books.compose.theme.<get-DarkColorScheme> (Theme.kt:27)");
        }
        Colors defaultColorScheme = getDefaultColorScheme(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return defaultColorScheme;
    }

    /**
     * Returns the default scheme inside its own replaceable group, with no light-specific colours.
     */
    private static final Colors getLightColorScheme(Composer composer, int changed) {
        composer.startReplaceableGroup(-898278571);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-898278571, changed, -1, "jp.co.valvilio.books.compose.theme.<get-LightColorScheme> (Theme.kt:30)");
        }
        Colors defaultColorScheme = getDefaultColorScheme(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return defaultColorScheme;
    }
}
