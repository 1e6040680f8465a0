/*
 * Draws the merged field6/field7 line of a notification as at most one text followed by an 8 dp
 * gap. Both fields are trimmed, and then exactly one of three replaceable groups, each with its
 * own key, is emitted. Both present gives a string formatted from a resource with field6 first and
 * field7 second. One present gives that field alone, and none gives an empty group. As with the
 * other composables here, it closes its restart group and registers a RestartGroup to rerun
 * itself.
 */
package jp.co.valvilio.books.compose.components.notification;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.unit.TextUnitKt;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.notifier.get.NotifierNotification;
import jp.co.valvilio.books.compose.ComposeCalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class NotificationTemplate7MergeField6Field7 {
    /**
     * notification must be non-null. Only bit value 1 of defaults is read, and it replaces
     * modifier with Modifier.Companion. The resolved modifier goes to the text only, never to the
     * Spacer.
     */
    public static final void NotificationTemplate7MergeField6Field7(Modifier modifier, NotifierNotification notification,
            Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        Composer restartComposer = composer.startRestartGroup(-346613659);
        Modifier resolvedModifier;
        if ((defaults & 1) != 0) {
            resolvedModifier = Modifier.Companion;
        } else {
            resolvedModifier = modifier;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-346613659, changed, -1,
                    "jp.co.valvilio.books.compose.components.notification.NotificationTemplate7MergeField6Field7 (NotificationTemplate7MergeField6Field7.kt:15)");
        }
        String field6 = notification.getField6();
        // Both fields are trimmed first. The checks and the shown text use that
        // result, not the raw field.
        String field6Text = field6 != null ? StringsKt.trim(field6).toString() : null;
        String field7 = notification.getField7();
        String field7Text = field7 != null ? StringsKt.trim(field7).toString() : null;
        // Both fields set: merge them into one line; only one set: show that one; none set: show nothing
        if (field6Text != null && !StringsKt.isBlank(field6Text) && field7Text != null && !StringsKt.isBlank(field7Text)) {
            restartComposer.startReplaceableGroup(1994372601);
            // The Context is read from LocalContext through the composer, and it formats the
            // resource with field6Text as the first argument and field7Text as the second.
            String string = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext())
                    .getString(R.string.notification_field6_field7_merge_format, field6Text, field7Text);
            long fontSize = TextUnitKt.getSp(13);
            int overflow = ComposeCalls.ellipsis();
            // Throws if getString returned null, before the string reaches the text call.
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.notif\u2026              field7Text)");
            // The modifier's change bits 1-3 move to the text's second slot, bits 4-6, plus the
            // constant 0xc00. For example, changed = 0x2 gives 0x10 | 0xc00 = 0xc10.
            ComposeCalls.text(string, resolvedModifier, 0L, fontSize, null, null, null, 0L, null, null, 0L, overflow, false, 2, 0, null, null,
                    restartComposer, changed << 3 & 0x70 | 0xc00, 3120, 120820);
            SpacerKt.Spacer(ComposeCalls.size(Modifier.Companion, DpKt.getDp(8)), restartComposer, 6);
            restartComposer.endReplaceableGroup();
        } else if ((field6Text == null || StringsKt.isBlank(field6Text)) && (field7Text == null || StringsKt.isBlank(field7Text))) {
            restartComposer.startReplaceableGroup(1994373433);
            restartComposer.endReplaceableGroup();
        } else {
            restartComposer.startReplaceableGroup(1994373089);
            String text;
            // In this branch at most one field is present. field6Text is used when non-blank,
            // otherwise field7Text. Example: field6 = " " and field7 = " B " show "B".
            if (field6Text != null && !StringsKt.isBlank(field6Text)) {
                text = field6Text;
            } else if (field7Text == null) {
                text = "";
            } else {
                text = field7Text;
            }
            ComposeCalls.text(text, resolvedModifier, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, ComposeCalls.ellipsis(), false, 2,
                    0, null, null, restartComposer, changed << 3 & 0x70 | 0xc00, 3120, 120820);
            SpacerKt.Spacer(ComposeCalls.size(Modifier.Companion, DpKt.getDp(8)), restartComposer, 6);
            restartComposer.endReplaceableGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A non-null scope receives a RestartGroup that calls this function again with the
        // resolved modifier and the original changed and defaults.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class RestartGroup extends Lambda implements Function2 {
                final Modifier modifier;
                final NotifierNotification notification;
                final int changed;
                final int defaults;

                RestartGroup(Modifier modifier, NotifierNotification notification, int changed, int defaults) {
                    super(2);
                    this.modifier = modifier;
                    this.notification = notification;
                    this.changed = changed;
                    this.defaults = defaults;
                }

                public final void invoke(Composer composer, int changed) {
                    NotificationTemplate7MergeField6Field7.NotificationTemplate7MergeField6Field7(modifier, notification, composer,
                            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), defaults);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.updateScope(new RestartGroup(resolvedModifier, notification, changed, defaults));
        }
    }
}
