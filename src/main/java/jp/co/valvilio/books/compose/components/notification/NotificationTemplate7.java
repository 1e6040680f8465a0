/*
 * Renders one notification as a clickable card holding a row with 12 dp padding: a 100 dp remote
 * image, a 12 dp gap and a column of optional text lines. The card's fill depends on the highlight
 * flag. Each line appears only when its source field is non-blank and is followed by a fixed gap.
 * The field6/field7 line is delegated to NotificationTemplate7MergeField6Field7 and field2 to
 * StyledText. The body is a NotificationContent lambda wrapped by composableLambda. After the
 * card, the restart scope gets a RestartGroup so the whole call can be rerun with the resolved
 * arguments.
 */
package jp.co.valvilio.books.compose.components.notification;

import android.text.Spannable;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.unit.TextUnitKt;

import coil.compose.SingletonAsyncImageKt;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.notifier.get.NotifierNotification;
import jp.co.valvilio.books.api.utils.StringUtils;
import jp.co.valvilio.books.compose.ComposeCalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import unnamed.ColorProvider;

public final class NotificationTemplate7 {
    /**
     * Composable entry point taking the explicit changed and defaults words. notification must be
     * non-null, and the check throws otherwise. Everything from startRestartGroup to
     * endRestartGroup forms one restart group whose key, 2051899989, is also used as the trace
     * key.
     */
    public static final void NotificationTemplate7(Modifier modifier, NotifierNotification notification, Function0<Unit> onClick,
            Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        Composer restartComposer = composer.startRestartGroup(2051899989);
        Modifier resolvedModifier;
        // Bit value 1 of defaults belongs to the first parameter; when it is set, the passed
        // modifier is ignored and the empty Modifier.Companion is used.
        if ((defaults & 1) != 0) {
            resolvedModifier = Modifier.Companion;
        } else {
            resolvedModifier = modifier;
        }
        Function0 resolvedOnClick;
        // Bit value 4 belongs to onClick, the third parameter; notification (value 2) has no
        // default. For example, defaults = 5 replaces both modifier and onClick, giving a card
        // whose click does nothing.
        if ((defaults & 4) != 0) {
            resolvedOnClick = NoOpClickAction.INSTANCE;
        } else {
            resolvedOnClick = onClick;
        }
        // Opens the trace section that the traceEventEnd after the card call closes.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2051899989, changed, -1,
                    "jp.co.valvilio.books.compose.components.notification.NotificationTemplate7 (NotificationTemplate7.kt:32)");
        }
        // Card body: image on the left, texts and an optional badge on the right
        final class NotificationContent extends Lambda implements Function2 {
            /**
             * Notification read by the card body; each run of NotificationTemplate7 builds a new
             * NotificationContent holding the current one.
             */
            final NotifierNotification notification;

            NotificationContent(NotifierNotification notification) {
                super(2);
                this.notification = notification;
            }

            /**
             * Builds the body with the raw layout protocol. For each Row or Column it computes a
             * measure policy, opens the node groups and creates or reuses the node. It then pushes
             * the policy, locals and key hash, applies the modifier, emits the children and closes
             * everything in reverse order.
             */
            public final void invoke(Composer composer, int changed) {
                // The body is bypassed only when the masked bits equal exactly 2 and composer.getSkipping()
                // is true. For example, changed = 0x12 gives 0x12 & 0xb = 2.
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1925221156, changed, -1,
                                "jp.co.valvilio.books.compose.components.notification.NotificationTemplate7.<anonymous> (NotificationTemplate7.kt:41)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    // The same 12 dp value is the row's inner padding and also the width of the
                    // Spacer between image and texts, so changing it changes both.
                    float padding = 12;
                    Modifier rowModifier = ComposeCalls.padding(companion, DpKt.getDp(padding));
                    NotifierNotification notification = this.notification;
                    composer.startReplaceableGroup(693286680);
                    Arrangement arrangement = Arrangement.INSTANCE;
                    Arrangement.Horizontal rowArrangement = arrangement.getStart();
                    Alignment.Companion alignment = Alignment.Companion;
                    // Start arrangement with top alignment keeps the image and the text column
                    // aligned at their top edges.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, alignment.getTop(), composer, 0);
                    composer.startReplaceableGroup(-1323940314);
                    // The key hash and composition locals are read at this tree position before
                    // the node opens, then written into the node just below.
                    int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> rowFactory = uiNode.getConstructor();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> rowContent = LayoutKt.materializerOf(rowModifier);
                    if (!(composer.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    // On first composition (getInserting true) a node is created from the factory;
                    // on recomposition the node already in this slot is reused.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(rowFactory);
                    } else {
                        composer.useNode();
                    }
                    Composer rowUpdater = composer;
                    // The node receives the row measure policy and the current composition locals
                    // through the ComposeUiNode setter functions.
                    ComposeCalls.set(rowUpdater, rowPolicy, uiNode.getSetMeasurePolicy());
                    ComposeCalls.set(rowUpdater, rowLocals, uiNode.getSetResolvedCompositionLocals());
                    Function2 rowSetKeyHash = uiNode.getSetCompositeKeyHash();
                    // The key hash is remembered in the slot table and applied only when the node
                    // is new or the hash differs from the remembered one. On a recomposition with
                    // the same hash, both the update and the apply call are skipped.
                    if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                        rowUpdater.updateRememberedValue(rowKeyHash);
                        rowUpdater.apply(rowKeyHash, rowSetKeyHash);
                    }
                    // Applies the materialized row modifier (the 12 dp padding) to the node before
                    // any child is emitted.
                    rowContent.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                    composer.startReplaceableGroup(1748260672);
                    composer.startReplaceableGroup(-483455358);
                    // Image column: top arrangement, start alignment and a plain modifier, built
                    // with the same node steps as the row.
                    MeasurePolicy imageColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
                    composer.startReplaceableGroup(-1323940314);
                    int imageColumnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap imageColumnLocals = composer.getCurrentCompositionLocalMap();
                    Function0<ComposeUiNode> imageColumnFactory = uiNode.getConstructor();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> imageColumnContent = LayoutKt.materializerOf(companion);
                    if (!(composer.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(imageColumnFactory);
                    } else {
                        composer.useNode();
                    }
                    Composer imageColumnUpdater = composer;
                    ComposeCalls.set(imageColumnUpdater, imageColumnPolicy, uiNode.getSetMeasurePolicy());
                    ComposeCalls.set(imageColumnUpdater, imageColumnLocals, uiNode.getSetResolvedCompositionLocals());
                    Function2 imageColumnSetKeyHash = uiNode.getSetCompositeKeyHash();
                    if (imageColumnUpdater.getInserting() || !Intrinsics.areEqual(imageColumnUpdater.rememberedValue(), imageColumnKeyHash)) {
                        imageColumnUpdater.updateRememberedValue(imageColumnKeyHash);
                        imageColumnUpdater.apply(imageColumnKeyHash, imageColumnSetKeyHash);
                    }
                    imageColumnContent.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    ColumnScopeInstance imageScope = ColumnScopeInstance.INSTANCE;
                    composer.startReplaceableGroup(-157222602);
                    String imageUrl = notification.getImageUrl();
                    // Placeholder, fallback and error all load the same drawable, so the 100 dp
                    // square shows that picture while loading, on failure, or when the URL is
                    // null.
                    Painter placeholderPainter = PainterResources_androidKt.painterResource(R.drawable.ic_placeholder_barcode, composer, 0);
                    Painter fallbackPainter = PainterResources_androidKt.painterResource(R.drawable.ic_placeholder_barcode, composer, 0);
                    Painter errorPainter = PainterResources_androidKt.painterResource(R.drawable.ic_placeholder_barcode, composer, 0);
                    SingletonAsyncImageKt.AsyncImage(imageUrl, null, ComposeCalls.size(companion, DpKt.getDp(100)), placeholderPainter, errorPainter,
                            fallbackPainter, null, null, null, null, null, 0.0F, null, 0, composer, 299440, 0, 16320);
                    // This empty group is opened and closed at once. The calls after it close the
                    // image column from the inside out: its two content groups, its node, then its
                    // two outer groups.
                    composer.startReplaceableGroup(-874075829);
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    composer.endNode();
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    // Gap between the image and the text column, reusing the 12 dp padding value.
                    SpacerKt.Spacer(ComposeCalls.size(companion, DpKt.getDp(padding)), composer, 6);
                    composer.startReplaceableGroup(-483455358);
                    // The text column's groups and node stay open until after the optional badge
                    // row, so the badge becomes the column's last child.
                    MeasurePolicy textColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
                    composer.startReplaceableGroup(-1323940314);
                    int textColumnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap textColumnLocals = composer.getCurrentCompositionLocalMap();
                    Function0<ComposeUiNode> textColumnFactory = uiNode.getConstructor();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> textColumnContent = LayoutKt.materializerOf(companion);
                    if (!(composer.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(textColumnFactory);
                    } else {
                        composer.useNode();
                    }
                    Composer textColumnUpdater = composer;
                    ComposeCalls.set(textColumnUpdater, textColumnPolicy, uiNode.getSetMeasurePolicy());
                    ComposeCalls.set(textColumnUpdater, textColumnLocals, uiNode.getSetResolvedCompositionLocals());
                    Function2 textColumnSetKeyHash = uiNode.getSetCompositeKeyHash();
                    if (textColumnUpdater.getInserting() || !Intrinsics.areEqual(textColumnUpdater.rememberedValue(), textColumnKeyHash)) {
                        textColumnUpdater.updateRememberedValue(textColumnKeyHash);
                        textColumnUpdater.apply(textColumnKeyHash, textColumnSetKeyHash);
                    }
                    textColumnContent.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    // Each optional line sits in its own replaceable group with a distinct key.
                    // The group is opened even when the line is skipped, so the group sequence is
                    // the same whether or not the field is present.
                    composer.startReplaceableGroup(1225616813);
                    String title = notification.getTitle();
                    composer.startReplaceableGroup(-481380740);
                    // The title and its 4 dp gap appear together only when the title is non-null
                    // and is not blank; otherwise both are left out.
                    if (title != null && !StringsKt.isBlank(title)) {
                        ComposeCalls.text(title, null, 0L, TextUnitKt.getSp(14), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 199680, 0, 131030);
                        SpacerKt.Spacer(ComposeCalls.size(companion, DpKt.getDp(4)), composer, 6);
                    }
                    composer.endReplaceableGroup();
                    // This line is keyed on orgDate but shows timeAgo. When orgDate is non-blank
                    // and timeAgo is null, an empty text and its 8 dp gap are still emitted.
                    String orgDate = notification.getOrgDate();
                    composer.startReplaceableGroup(-481380340);
                    // Fallback handed to StyledText when resizeYenOrPercentage returns null for
                    // field2.
                    CharSequence emptyText = "";
                    if (orgDate != null && !StringsKt.isBlank(orgDate)) {
                        String timeAgo = notification.getTimeAgo();
                        ComposeCalls.text(timeAgo == null ? "" : timeAgo, null, ColorKt.Color(4288256409L), TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 3456, 0, 131058);
                        SpacerKt.Spacer(ComposeCalls.size(companion, DpKt.getDp(8)), composer, 6);
                    }
                    composer.endReplaceableGroup();
                    String field1 = notification.getField1();
                    composer.startReplaceableGroup(-481379916);
                    if (field1 != null && !StringsKt.isBlank(field1)) {
                        // field1 is passed ComposeCalls.ellipsis() as overflow and 2 as its line
                        // limit, followed by an 8 dp gap.
                        ComposeCalls.text(field1, null, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, ComposeCalls.ellipsis(), false, 2,
                                0, null, null, composer, 3072, 3120, 120822);
                        SpacerKt.Spacer(ComposeCalls.size(companion, DpKt.getDp(8)), composer, 6);
                    }
                    composer.endReplaceableGroup();
                    String field2 = notification.getField2();
                    composer.startReplaceableGroup(-481379467);
                    if (field2 != null && !StringsKt.isBlank(field2)) {
                        // field2 becomes a Spannable through StringUtils.resizeYenOrPercentage and
                        // goes to StyledText, which sets it on a platform TextView so its spans
                        // are kept.
                        Spannable spannableResizeYenOrPercentage = StringUtils.INSTANCE.resizeYenOrPercentage(field2);
                        // defaults = 21 (1 + 4 + 16) lets StyledText default the modifier, text
                        // size and font weight. Bit 8 is clear, so the ColorProvider.accentColor
                        // value passed here is kept.
                        StyledText.StyledText(null, spannableResizeYenOrPercentage != null ? spannableResizeYenOrPercentage : emptyText, 0.0F,
                                ColorProvider.accentColor(Color.Companion, composer, 8), 0, composer, 64, 21);
                        SpacerKt.Spacer(ComposeCalls.size(companion, DpKt.getDp(8)), composer, 6);
                    }
                    composer.endReplaceableGroup();
                    // defaults = 1 turns the null modifier into Modifier.Companion. That
                    // composable emits nothing when both field6 and field7 are blank or null.
                    NotificationTemplate7MergeField6Field7.NotificationTemplate7MergeField6Field7(null, notification, composer, 64, 1);
                    // Highlighted notifications get a badge aligned to the end of the row
                    if (Intrinsics.areEqual(notification.isHighlight(), Boolean.TRUE)) {
                        composer.startReplaceableGroup(693286680);
                        // Badge row inside the text column, built with the same node steps and
                        // emitted only for highlighted notifications.
                        MeasurePolicy badgeRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignment.getTop(), composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int badgeRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                        CompositionLocalMap badgeRowLocals = composer.getCurrentCompositionLocalMap();
                        Function0<ComposeUiNode> badgeRowFactory = uiNode.getConstructor();
                        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> badgeRowContent = LayoutKt.materializerOf(companion);
                        if (!(composer.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(badgeRowFactory);
                        } else {
                            composer.useNode();
                        }
                        Composer badgeRowUpdater = composer;
                        ComposeCalls.set(badgeRowUpdater, badgeRowPolicy, uiNode.getSetMeasurePolicy());
                        ComposeCalls.set(badgeRowUpdater, badgeRowLocals, uiNode.getSetResolvedCompositionLocals());
                        Function2 badgeRowSetKeyHash = uiNode.getSetCompositeKeyHash();
                        if (badgeRowUpdater.getInserting() || !Intrinsics.areEqual(badgeRowUpdater.rememberedValue(), badgeRowKeyHash)) {
                            badgeRowUpdater.updateRememberedValue(badgeRowKeyHash);
                            badgeRowUpdater.apply(badgeRowKeyHash, badgeRowSetKeyHash);
                        }
                        badgeRowContent.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
                        composer.startReplaceableGroup(2058660585);
                        composer.startReplaceableGroup(2110892524);
                        // A Spacer with weight 1 and fill true takes the leftover width of the
                        // badge row, pushing the label to its end edge.
                        SpacerKt.Spacer(rowScope.weight(companion, 1.0F, true), composer, 0);
                        // The label comes from string resources and is drawn at 12 sp in
                        // ComposeCalls.white() on a ColorProvider.accentColor box with 3 dp
                        // rounded corners and 6 dp and 1 dp of padding.
                        String badgeLabel = StringResources_androidKt.stringResource(R.string.notif_highlight_badge_label, composer, 0);
                        long badgeFontSize = TextUnitKt.getSp(12);
                        Color.Companion colors = Color.Companion;
                        long badgeTextColor = ComposeCalls.white();
                        ComposeCalls.text(badgeLabel, ComposeCalls.padding(ComposeCalls.background(companion, ColorProvider.accentColor(colors, composer, 8), ComposeCalls.roundedCornerShape(DpKt.getDp(3))), DpKt.getDp(6),
                                DpKt.getDp(1)), badgeTextColor, badgeFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                                3456, 0, 131056);
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                    }
                    // Closing order matters. First come the text column's two content groups, its
                    // node and its two outer groups. Then the row-scope group 1748260672, the
                    // row's content group 2058660585, the row node and the row's two outer groups.
                    // Dropping or moving any call unbalances the slot table.
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    composer.endNode();
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    composer.endNode();
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    // Closes the trace section opened at the start of this body.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }
        // The card receives the resolved click action and modifier, and its body under key
        // -1925221156, the same key traced inside NotificationContent. isHighlight is compared
        // with Boolean.TRUE, so null counts as not highlighted and gives ComposeCalls.white(). The
        // change bits are remapped to the card's parameter order: onClick's bits 7-9 shift down to
        // slot 1-3 and modifier's bits 1-3 shift up to slot 4-6. For example, changed = 0x86 gives
        // 0x2 | 0x30, ORed with 0x30000000 into 0x30000032.
        ComposeCalls.card(resolvedOnClick, resolvedModifier, false, null,
                Intrinsics.areEqual(notification.isHighlight(), Boolean.TRUE) ? ColorKt.Color(4294507003L) : ComposeCalls.white(), 0L,
                null, 0.0F, null, (Function2) ComposableLambdaKt.composableLambda(restartComposer, -1925221156, true, new NotificationContent(notification)),
                restartComposer, 0x30000000 | changed >> 6 & 0xe | changed << 3 & 0x70, 492);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A null scope means the runtime has nothing to restart; otherwise the scope is given a
        // way to rerun this call.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Stores the already resolved modifier and onClick with the original changed and
            // defaults words. Because defaults is passed back unchanged, the default bits resolve
            // to the same values again on restart.
            final class RestartGroup extends Lambda implements Function2 {
                final Modifier modifier;
                final NotifierNotification notification;
                final Function0<Unit> onClick;
                final int changed;
                final int defaults;

                RestartGroup(Modifier modifier, NotifierNotification notification, Function0<Unit> onClick, int changed, int defaults) {
                    super(2);
                    this.modifier = modifier;
                    this.notification = notification;
                    this.onClick = onClick;
                    this.changed = changed;
                    this.defaults = defaults;
                }

                public final void invoke(Composer composer, int changed) {
                    // Reruns the whole composable with this.changed ORed with 1 and passed through
                    // updateChangedFlags.
                    NotificationTemplate7.NotificationTemplate7(modifier, notification, onClick, composer,
                            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), defaults);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.updateScope(new RestartGroup(resolvedModifier, notification, resolvedOnClick, changed, defaults));
        }
    }
}
