/*
 * Builds the single text line that combines a notification's field2 and field3. Both fields pass
 * through StringUtils.resizeYenOrPercentage and are trimmed. field3 also goes through
 * SpannableHelper.applyTextColor with a color from resources. Depending on which results have
 * text, the line shows both fields joined by two spaces, only one of them, or nothing. Any shown
 * line is followed by an 8dp spacer, and a restart lambda lets Compose run the function again with
 * the same arguments.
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

public final class NotificationTemplate5MergeField2Field3 {
    /**
     * Bit 0 of defaults selects Modifier.Companion in place of modifier. A null notification is
     * rejected with an exception before the restart group opens.
     */
    public static final void MergeField2Field3Content(Modifier modifier, NotifierNotification notification, Composer composer, int changed, int defaults) {
        CharSequence charSequence = null;
        Intrinsics.checkNotNullParameter(notification, "notification");
        Composer restartComposer = composer.startRestartGroup(-1182554715);
        Modifier modifier2 = (defaults & 1) != 0 ? Modifier.Companion : modifier;

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1182554715, changed, -1, "jp.co.valvilio.books.compose.components.notification.NotificationTemplate5MergeField2Field3 (NotificationTemplate5MergeField2Field3.kt:19)");
        }

        Spannable resizeYenOrPercentage = StringUtils.INSTANCE.resizeYenOrPercentage(notification.getField2());
        // A null result from the resize step gives a null field2Text, which every later check
        // treats as having no text.
        CharSequence field2Text = resizeYenOrPercentage == null ? null : StringsKt.trim(resizeYenOrPercentage);
        StringUtils stringUtils = StringUtils.INSTANCE;
        Spannable resizedField3 = stringUtils.resizeYenOrPercentage(notification.getField3());

        // The context read and the color lookup run only when the resized field3 is non-null, so
        // they sit inside a replaceable group to keep the composition shape the same either way.
        restartComposer.startReplaceableGroup(1007042360);
        Spannable coloredField3;
        if (resizedField3 == null) {
            coloredField3 = null;
        } else {
            coloredField3 = SpannableHelper.applyTextColor(resizedField3, notification.getField3(), restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext()).getColor(R.color.rp_red_pink_color), false);
        }

        restartComposer.endReplaceableGroup();

        CharSequence field3Text = coloredField3 == null ? null : StringsKt.trim(coloredField3);

        // Both fields are joined when field2 has text and field3 is merely non-null, so a blank
        // field3 still takes this branch. For example, field2 "A" with field3 "" gives "A"
        // followed by two spaces.
        if ((field2Text != null && !StringsKt.isBlank(field2Text)) && field3Text != null) {

            restartComposer.startReplaceableGroup(1007042543);

            // TextUtils.concat keeps the spans of both parts, so the resize and color styling
            // survive the join.
            CharSequence concat = TextUtils.concat(field2Text, "  ", field3Text);

            Intrinsics.checkNotNullExpressionValue(concat, "concat(field2Text, \"  \", field3Text)");

            StyledText.StyledText(modifier2, concat, 0.0f, ColorProvider.defaultTextColor(Color.Companion, restartComposer, 8), 0, restartComposer, (changed & 14) | 64, 20);

            SpacerKt.Spacer(ComposeCalls.size(Modifier.Companion, DpKt.getDp(8)), restartComposer, 6);

            restartComposer.endReplaceableGroup();
        } else {
            // When neither field has text, an empty group keeps the group structure consistent and
            // nothing is drawn.
            if (!(field2Text != null && !StringsKt.isBlank(field2Text)) && !(field3Text != null && !StringsKt.isBlank(field3Text))) {
                restartComposer.startReplaceableGroup(1007043149);

                restartComposer.endReplaceableGroup();
            } else {
                restartComposer.startReplaceableGroup(1007042873);

                // Only one of the two fields has text: show whichever is present
                if (field2Text == null) {

                    // field2Text is null here, and this branch is reached only when one field has
                    // text, so field3Text is the one shown.
                    charSequence = field3Text == null ? "" : field3Text;
                } else {
                    // A non-null field2Text is shown when it is non-blank; otherwise charSequence
                    // stays null and field3Text is used. For example, field2 " " with field3 "B"
                    // shows "B".
                    if (!StringsKt.isBlank(field2Text)) {

                        charSequence = field2Text;
                    }
                    if (charSequence == null) {
                        charSequence = field3Text == null ? "" : field3Text;
                    }
                }

                StyledText.StyledText(modifier2, charSequence, 0.0f, ColorProvider.defaultTextColor(Color.Companion, restartComposer, 8), 0, restartComposer, (changed & 14) | 64, 20);

                SpacerKt.Spacer(ComposeCalls.size(Modifier.Companion, DpKt.getDp(8)), restartComposer, 6);

                restartComposer.endReplaceableGroup();
            }
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // endRestartGroup returns null when Compose kept no restart scope for this call; otherwise
        // the lambda below is registered to run the function again.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();

        if (scope == null) {
            return;
        }

        scope.updateScope(new NotificationTemplate5MergeField2Field3$MergeField2Field3Content$1(modifier2, notification, changed, defaults));
    }

    static final class NotificationTemplate5MergeField2Field3$MergeField2Field3Content$1 extends Lambda implements Function2 {
        final Modifier $modifier;
        final NotifierNotification $notification;
        final int $$changed;
        final int $$default;

        NotificationTemplate5MergeField2Field3$MergeField2Field3Content$1(Modifier modifier, NotifierNotification notifierNotification, int changed, int defaults) {
            super(2);
            $modifier = modifier;
            $notification = notifierNotification;
            $$changed = changed;
            $$default = defaults;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());

            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            // Sets bit 0 of the change flags so the restarted call runs instead of skipping, and
            // passes the resolved modifier, the notification and the original defaults.
            MergeField2Field3Content($modifier, $notification, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        }
    }
}
