/*
 * Turns a notification's field2 and field3 into styled text and draws it through StyledText, or
 * draws nothing. field2 goes through StringUtils.resizeYenOrPercentage and then
 * SpannableHelper.applyYenSuffix, which also receives field2 cut short by stripYenSuffix. field3
 * is resized and then colored with a color resource read from the current Context. Both results
 * are trimmed, and three branches pick between showing both joined, showing one of them, or
 * showing nothing. A RestartScope registered at the end lets Compose rerun Content with the same
 * arguments.
 */
package jp.co.valvilio.books.compose.components.notification;

import android.text.Spannable;
import android.text.TextUtils;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.unit.DpKt;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.notifier.get.NotifierNotification;
import jp.co.valvilio.books.api.utils.StringUtils;
import jp.co.valvilio.books.compose.ComposeCalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import unnamed.ColorProvider;
import unnamed.SpannableHelper;

public final class NotificationTemplate2MergeField2Field3 {

    public static final void Content(Modifier modifier, final NotifierNotification notification, Composer composer,
            final int changed, final int defaultMask) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        Composer currentComposer = composer.startRestartGroup(-1140556027);
        // Bit value 1 of defaultMask selects the empty modifier; the resolved value is passed to
        // StyledText and saved for restarts.
        final Modifier field2Field3Padding = (defaultMask & 1) != 0 ? Modifier.Companion : modifier;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1140556027, changed, -1,
                    "jp.co.valvilio.books.compose.components.notification.NotificationTemplate2MergeField2Field3 (NotificationTemplate2MergeField2Field3.kt:20)");
        }
        String field2 = notification.getField2();
        Spannable resizeYenOrPercentage = StringUtils.INSTANCE.resizeYenOrPercentage(field2);
        Spannable field2Spannable;
        CharSequence field2Text;
        // field2Text stays null if either resizing or adding the suffix returns null; otherwise it
        // holds the trimmed spannable.
        if (resizeYenOrPercentage != null
                && (field2Spannable = SpannableHelper.applyYenSuffix(resizeYenOrPercentage, stripYenSuffix(notification.getField2()))) != null) {
            field2Text = StringsKt.trim(field2Spannable);
        } else {
            field2Text = null;
        }
        CharSequence field3Text = null;
        Spannable resizedField3 = StringUtils.INSTANCE.resizeYenOrPercentage(notification.getField3());
        // The Context is read only when field3 resizes to a non-null value, so that read sits in
        // its own replaceable group, keeping the group structure valid on both paths.
        currentComposer.startReplaceableGroup(-754509197);
        Spannable coloredField3;
        if (resizedField3 == null) {
            coloredField3 = null;
        } else {
            // Colors field3 with rp_red_pink_color, resolved through the Context supplied by
            // LocalContext.
            coloredField3 = SpannableHelper.applyTextColor(resizedField3, notification.getField3(),
                    currentComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext()).getColor(R.color.rp_red_pink_color), false);
        }
        currentComposer.endReplaceableGroup();
        if (coloredField3 != null) {
            field3Text = StringsKt.trim(coloredField3);
        }
        // Here field2 must be non-blank, but field3 only needs to be non-null, so a blank field3
        // still takes this branch and is appended after field2.
        if ((field2Text != null && !StringsKt.isBlank(field2Text)) && field3Text != null) {
            currentComposer.startReplaceableGroup(-754509014);
            // TextUtils.concat keeps the spans of both parts, so field2's styling and field3's
            // color both survive in the joined text.
            CharSequence concat = TextUtils.concat(field2Text, field3Text);
            Intrinsics.checkNotNullExpressionValue(concat, "concat(field2Text, field3Text)");
            // Draws in the default text color, passing this call's modifier change bits (changed &
            // 14) through to StyledText.
            StyledText.StyledText(field2Field3Padding, concat, 0.0f, ColorProvider.defaultTextColor(Color.Companion, currentComposer, 8), 0, currentComposer, (changed & 14) | 64, 20);
            SpacerKt.Spacer(ComposeCalls.size(Modifier.Companion, DpKt.getDp(8)), currentComposer, 6);
            currentComposer.endReplaceableGroup();
        } else if ((field2Text == null || StringsKt.isBlank(field2Text)) && (field3Text == null || StringsKt.isBlank(field3Text))) {
            currentComposer.startReplaceableGroup(-754508414);
            currentComposer.endReplaceableGroup();
        } else {
            // Reached when exactly one side is usable, for example field2 null with a non-blank
            // field3, or a non-blank field2 with a null field3.
            currentComposer.startReplaceableGroup(-754508690);
            // Prefer a non-blank field2, otherwise fall back to field3.
            if (field2Text != null) {
                // A blank field2 is dropped here so that the fallback below can pick field3
                // instead.
                if (StringsKt.isBlank(field2Text)) {
                    field2Text = null;
                }
                if (field2Text == null) {
                    field2Text = field3Text != null ? field3Text : "";
                }
            } else {
                field2Text = field3Text != null ? field3Text : "";
            }
            // Draws the single chosen text with the same color and flags as the joined case,
            // followed by the same 8dp gap.
            StyledText.StyledText(field2Field3Padding, field2Text, 0.0f, ColorProvider.defaultTextColor(Color.Companion, currentComposer, 8), 0, currentComposer, (changed & 14) | 64, 20);
            SpacerKt.Spacer(ComposeCalls.size(Modifier.Companion, DpKt.getDp(8)), currentComposer, 6);
            currentComposer.endReplaceableGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope updateScope = currentComposer.endRestartGroup();
        if (updateScope != null) {
            final class RestartScope extends Lambda implements Function2 {
                final Modifier modifier;
                final NotifierNotification notification;
                final int changed;
                final int defaultMask;

                RestartScope(Modifier modifier, NotifierNotification notification, int changed, int defaultMask) {
                    super(2);
                    this.modifier = modifier;
                    this.notification = notification;
                    this.changed = changed;
                    this.defaultMask = defaultMask;
                }

                public final void invoke(Composer composer, int updateChanged) {
                    NotificationTemplate2MergeField2Field3.Content(modifier, notification, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultMask);
                }

                @Override
                public Object invoke(Object composer, Object updateChanged) {
                    invoke((Composer) composer, ((Number) updateChanged).intValue());
                    return Unit.INSTANCE;
                }
            }
            updateScope.updateScope(new RestartScope(field2Field3Padding, notification, changed, defaultMask));
        }
    }

    /**
     * Returns the part of str before the first occurrence of the marker character, searched
     * case-sensitively from index 0; null stays null. When the marker is missing (index -1) or is
     * the first character (index 0), str is returned whole. For example, a five-character string
     * with the marker at index 4 yields its first four characters.
     */
    private static final String stripYenSuffix(String str) {
        if (str == null) {
            return null;
        }
        int index = StringsKt.indexOf(str, "\u5186", 0, false);
        if (index < 1) {
            return str;
        }
        String substring = str.substring(0, index);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }
}
