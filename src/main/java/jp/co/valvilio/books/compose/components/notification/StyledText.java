/*
 * Shows a CharSequence in a platform TextView hosted by AndroidView. The text is passed to setText
 * as is, so spans on a Spannable stay in effect. StyledTextViewFactory creates the view, and the
 * StyledTextViewConfigurer built on each composition writes the text, size, colour and weight into
 * it. Defaults are resolved from the defaults bit mask before the view is configured, and a
 * RestartGroup lets the runtime rerun the call.
 */
package jp.co.valvilio.books.compose.components.notification;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import jp.co.valvilio.books.compose.ComposeCalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.ColorProvider;

public final class StyledText {
    public static final void StyledText(Modifier modifier, CharSequence text, float textSize, long color, int fontWeight,
            Composer composer, int changed, int defaults) {
        // text must be non-null; an empty CharSequence is accepted and leaves the view empty.
        Intrinsics.checkNotNullParameter(text, "text");
        Composer restartComposer = composer.startRestartGroup(312160469);
        Modifier resolvedModifier;
        if ((defaults & 1) != 0) {
            resolvedModifier = Modifier.Companion;
        } else {
            resolvedModifier = modifier;
        }
        // Default bits follow the parameter order: 1 modifier, 4 textSize (16 sp), 8 color, 16
        // fontWeight (300). For example, defaults = 21 keeps only the passed color.
        if ((defaults & 4) != 0) {
            textSize = 16.0F;
        }
        int dirty;
        // A defaulted color is read from ColorProvider during composition. Bits 10-12, which
        // describe the color argument, are cleared in dirty because the caller's value was
        // replaced.
        if ((defaults & 8) != 0) {
            color = ColorProvider.defaultTextColor(Color.Companion, restartComposer, 8);
            dirty = changed & ~0x1c00;
        } else {
            dirty = changed;
        }
        if ((defaults & 0x10) != 0) {
            fontWeight = 300;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(312160469, dirty, -1,
                    "jp.co.valvilio.books.compose.components.notification.StyledText (StyledText.kt:14)");
        }
        // Applies the text and its styling to the platform TextView, keeping any spans
        final class StyledTextViewConfigurer extends Lambda implements Function1 {
            final CharSequence text;
            final float textSize;
            final long color;
            final int fontWeight;

            StyledTextViewConfigurer(CharSequence text, float textSize, long color, int fontWeight) {
                super(1);
                this.text = text;
                this.textSize = textSize;
                this.color = color;
                this.fontWeight = fontWeight;
            }

            public final void update(TextView it) {
                Intrinsics.checkNotNullParameter(it, "it");
                it.setText(text);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so textSize is applied in sp.
                it.setTextSize(2, textSize);
                // The packed Compose colour is converted to an ARGB int for the platform setter.
                it.setTextColor(ComposeCalls.toArgb(color));
                // A null family means the default family at the given numeric weight, not italic;
                // with the default, that weight is 300.
                it.setTypeface(Typeface.create(null, fontWeight, false));
            }

            @Override
            public Object invoke(Object view) {
                update((TextView) view);
                return Unit.INSTANCE;
            }
        }
        // The update lambda carries this composition's values. The modifier's change bits move
        // from dirty bits 1-3 into AndroidView's second slot, bits 4-6, ORed with 6. Example:
        // dirty = 0x2 gives 0x16.
        AndroidView_androidKt.AndroidView(StyledTextViewFactory.INSTANCE, resolvedModifier, new StyledTextViewConfigurer(text, textSize, color, fontWeight),
                restartComposer, dirty << 3 & 0x70 | 6, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // On restart the original changed is used, not dirty, together with the original
            // defaults, so defaulted values such as the colour are resolved again.
            final class RestartGroup extends Lambda implements Function2 {
                final Modifier modifier;
                final CharSequence text;
                final float textSize;
                final long color;
                final int fontWeight;
                final int changed;
                final int defaults;

                RestartGroup(Modifier modifier, CharSequence text, float textSize, long color, int fontWeight, int changed, int defaults) {
                    super(2);
                    this.modifier = modifier;
                    this.text = text;
                    this.textSize = textSize;
                    this.color = color;
                    this.fontWeight = fontWeight;
                    this.changed = changed;
                    this.defaults = defaults;
                }

                public final void invoke(Composer composer, int changed) {
                    StyledText.StyledText(modifier, text, textSize, color, fontWeight, composer,
                            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), defaults);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.updateScope(new RestartGroup(resolvedModifier, text, textSize, color, fontWeight, changed, defaults));
        }
    }
}
