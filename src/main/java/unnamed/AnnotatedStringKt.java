/*
 * Turns a string and Compose style lists into a CharSequence for drawing. Emoji processing runs
 * first if requested. If no styling is needed, the text is returned early; otherwise a Spannable
 * is built and line height, indent, span and paragraph styles are applied to it in turn.
 * isTextStyleFallbackEnabled decides which of two line-height helpers is used.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import java.util.List;
import java.util.Objects;

public final class AnnotatedStringKt {
    /**
     * This span draws nothing; it is attached over the whole text when the context style is
     * underlined.
     */
    private static final CharacterStyle NO_OP_SPAN = new CharacterStyle() {
        @Override
        public void updateDrawState(TextPaint tp) {
        }
    };

    public static final CharSequence buildAnnotatedText(String text, float fontScale, TextStyleSpec contextTextStyle,
            List<androidx.compose.ui.text.b.a<SpanStyleSpec>> spanStyles,
            List<androidx.compose.ui.text.b.a<ParagraphStyleSpec>> paragraphStyles, ScreenDensity density,
            QuadFunction<? super androidx.compose.ui.text.font.i, ? super androidx.compose.ui.text.font.t, ? super androidx.compose.ui.text.font.q, ? super androidx.compose.ui.text.font.r, ? extends Typeface> resolveTypeface,
            boolean useEmojiCompat) {
        CharSequence charSequence;
        // Emoji processing runs only when useEmojiCompat is true and the emoji2 check returns
        // true; the processed result must be non-null.
        if (useEmojiCompat && androidx.emoji2.text.e.i()) {
            CharSequence processed = androidx.emoji2.text.e.c().p(text);
            Objects.requireNonNull(processed);
            charSequence = processed;
        } else {
            charSequence = text;
        }
        // The text is returned unstyled only when both lists are empty, the indent is none and the
        // line height is unspecified; for example, an underlined style with empty lists still
        // returns here, because decoration is not tested.
        if (spanStyles.isEmpty() && paragraphStyles.isEmpty() && Objects.equals(contextTextStyle.getTextIndent(), TextIndentSpec.Companion.getNone()) && TextUnits.isUnspecified(contextTextStyle.getLineHeight())) {
            return charSequence;
        }
        Spannable spannableString;
        // A Spannable produced by emoji processing is reused and receives the spans directly; any
        // other text is wrapped first.
        if (charSequence instanceof Spannable) {
            spannableString = (Spannable) charSequence;
        } else {
            spannableString = new SpannableString(charSequence);
        }
        Spannable spannable = spannableString;
        if (Objects.equals(contextTextStyle.getTextDecoration(), TextDecorationSpec.Companion.getUnderline())) {
            // The span ends at text.length(), the length of the original string, even when emoji
            // processing returned a different CharSequence.
            androidx.compose.ui.text.platform.extensions.a.u(spannable, NO_OP_SPAN, 0, text.length());
        }
        FontFamilySpec fontFamily;
        // When fallback is enabled and there is no font family, r() runs without a family;
        // otherwise q() gets the style's family or the default family.
        if (isTextStyleFallbackEnabled(contextTextStyle) && contextTextStyle.getFontFamily() == null) {
            androidx.compose.ui.text.platform.extensions.a.r(spannable, contextTextStyle.getLineHeight(), fontScale, density);
        } else {
            fontFamily = contextTextStyle.getFontFamily();
            if (fontFamily == null) {
                fontFamily = FontFamilySpec.Companion.getDefault();
            }
            androidx.compose.ui.text.platform.extensions.a.q(spannable, contextTextStyle.getLineHeight(), fontScale, density, fontFamily);
        }
        androidx.compose.ui.text.platform.extensions.a.y(spannable, contextTextStyle.getTextIndent(), fontScale, density);
        androidx.compose.ui.text.platform.extensions.a.w(spannable, contextTextStyle, spanStyles, density, resolveTypeface);
        ParagraphStyleSpans.apply(spannable, paragraphStyles, density);
        return spannable;
    }

    /**
     * Returns false when there is no platform style or no paragraph style; otherwise it returns
     * that paragraph style's isFallbackEnabled value, which the result flag only mirrors.
     */
    public static final boolean isTextStyleFallbackEnabled(TextStyleSpec textStyle) {
        boolean enabled = false;
        PlatformStyleSpec fontFamily = textStyle.getPlatformStyle();
        boolean result = true;
        if (fontFamily != null) {
            PlatformParagraphStyleSpec style = fontFamily.getParagraphStyle();
            if (style != null) {
                enabled = style.isFallbackEnabled();
                if (!enabled) {
                    result = false;
                }
                return result;
            }
        }
        return enabled;
    }
}
