package jp.co.valvilio.books.compose.components.notification;

import android.text.Spannable;
import android.text.TextUtils;

import androidx.compose.foundation.layout.w;
import androidx.compose.foundation.layout.y;
import androidx.compose.runtime.c;
import androidx.compose.runtime.f;
import androidx.compose.ui.d;
import androidx.compose.ui.platform.o;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.notifier.get.NotifierNotification;
import jp.co.valvilio.books.api.utils.StringUtils;

import unnamed.ChangedFlags;
import unnamed.ColorValues;
import unnamed.Dp;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.KotlinUnit;
import unnamed.LambdaBase;
import unnamed.SpannableColors;
import unnamed.ThemeColors;
import unnamed.UpdateScope;

/**
 * Line combining field2 and field3 after their yen or percentage parts are resized. field3 is also
 * tinted red-pink.
 */
public final class NotificationTemplate5MergeField2Field3 {
    public static final void MergeField2Field3Content(d modifier, NotifierNotification notification, c composer, int changed, int defaults) {
        CharSequence charSequence = null;
        Intrinsics.checkNotNullParameter(notification, "notification");
        c restartComposer = composer.p(-1182554715);
        d modifier2 = (defaults & 1) != 0 ? d.a_4 : modifier;

        if (f.I()) {
            f.U(-1182554715, changed, -1, "jp.co.valvilio.books.compose.components.notification.NotificationTemplate5MergeField2Field3 (NotificationTemplate5MergeField2Field3.kt:19)");
        }

        // Either resize result may be null. A null result leaves that field absent for the choices
        // below.
        Spannable resizeYenOrPercentage = StringUtils.INSTANCE.resizeYenOrPercentage(notification.getField2());
        CharSequence field2Text = resizeYenOrPercentage == null ? null : kotlin.text.e.O0(resizeYenOrPercentage);
        StringUtils stringUtils = StringUtils.INSTANCE;
        Spannable resizeYenOrPercentage2 = stringUtils.resizeYenOrPercentage(notification.getField3());

        // The colour lookup reads a composition local, so it is wrapped in its own group.
        restartComposer.e(1007042360);
        Spannable coloredField3;
        if (resizeYenOrPercentage2 == null) {
            coloredField3 = null;
        } else {
            coloredField3 = SpannableColors.colorDefault(resizeYenOrPercentage2, notification.getField3(), restartComposer.y(o.g()).getColor(R.color.rp_red_pink_color), false, 4, null);
        }

        restartComposer.L();

        CharSequence field3Text = coloredField3 == null ? null : kotlin.text.e.O0(coloredField3);

        // Both are joined with two spaces when field2 has text and field3 is non-null, even if
        // field3 is blank. For example, "A" and "" give "A  ".
        if ((field2Text != null && !kotlin.text.e.u(field2Text)) && field3Text != null) {

            restartComposer.e(1007042543);

            CharSequence concat = TextUtils.concat(field2Text, "  ", field3Text);

            Intrinsics.checkNotNullExpressionValue(concat, "concat(field2Text, \"  \", field3Text)");

            StyledText.StyledText(modifier2, concat, 0.0f, ThemeColors.fieldText(ColorValues.PALETTE, restartComposer, 8), 0, restartComposer, (changed & 14) | 64, 20);

            y.a(w.i(d.a_4, Dp.of(8)), restartComposer, 6);

            restartComposer.L();
        } else {
            // When neither field has text, the group is empty: no text and no 8dp gap.
            if (!(field2Text != null && !kotlin.text.e.u(field2Text)) && !(field3Text != null && !kotlin.text.e.u(field3Text))) {
                restartComposer.e(1007043149);

                restartComposer.L();
            } else {
                restartComposer.e(1007042873);

                // Only one of the two fields has text: show whichever is present
                if (field2Text == null) {

                    charSequence = field3Text == null ? "" : field3Text;
                } else {
                    if (!kotlin.text.e.u(field2Text)) {

                        charSequence = field2Text;
                    }
                    if (charSequence == null) {
                        charSequence = field3Text == null ? "" : field3Text;
                    }
                }

                StyledText.StyledText(modifier2, charSequence, 0.0f, ThemeColors.fieldText(ColorValues.PALETTE, restartComposer, 8), 0, restartComposer, (changed & 14) | 64, 20);

                y.a(w.i(d.a_4, Dp.of(8)), restartComposer, 6);

                restartComposer.L();
            }
        }

        if (f.I()) {
            f.T();
        }

        UpdateScope scope = restartComposer.w();

        if (scope == null) {
            return;
        }

        // The replay passes the resolved modifier and the original defaults bits with the changed
        // flags.
        scope.update(new NotificationTemplate5MergeField2Field3$MergeField2Field3Content$1(modifier2, notification, changed, defaults));
    }

    static final class NotificationTemplate5MergeField2Field3$MergeField2Field3Content$1 extends LambdaBase implements Function2 {
        final d $modifier;
        final NotifierNotification $notification;
        final int $$changed;
        final int $$default;

        NotificationTemplate5MergeField2Field3$MergeField2Field3Content$1(d modifier, NotifierNotification notifierNotification, int changed, int defaults) {
            super(2);
            $modifier = modifier;
            $notification = notifierNotification;
            $$changed = changed;
            $$default = defaults;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((c) p1, ((Number) p2).intValue());

            return KotlinUnit.INSTANCE;
        }

        public final void invoke(c composer, int i) {
            MergeField2Field3Content($modifier, $notification, composer, ChangedFlags.update($$changed | 1), $$default);
        }
    }
}
