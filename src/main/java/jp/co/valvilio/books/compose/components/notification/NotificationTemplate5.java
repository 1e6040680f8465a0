/*
 * Renders one notification as a clickable card: a padded row with a 100dp image on the left and a
 * column of optional text lines on the right, ending in a highlight badge inside that column.
 * Content resolves default arguments and hands the card a body lambda that captures the
 * notification. It also registers a restart lambda so Compose can run it again with the same
 * arguments. The body lambda builds nested row and column layout nodes by hand, each opened and
 * closed through matching composer calls, and delegates the field2/field3 line to
 * NotificationTemplate5MergeField2Field3. Whether the notification is highlighted decides both the
 * card color and whether the badge row appears.
 */
package jp.co.valvilio.books.compose.components.notification;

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
import jp.co.valvilio.books.compose.ComposeCalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import unnamed.ColorProvider;

/**
 * Holds the Content composable, the lambda that draws the card body, and the lambda that restarts
 * Content.
 */
public final class NotificationTemplate5 {
    /**
     * Composes the card. Bit 0 of defaults means the caller omitted modifier, and bit 2 (value 4)
     * means onClick was omitted; in those cases Modifier.Companion and EmptyClickAction.INSTANCE
     * are used instead. For example, defaults 5 uses both fallbacks, while defaults 0 uses the
     * arguments as passed. The card receives the resolved click action, the modifier and the body
     * lambda. Its background is the fixed highlight color when isHighlight is TRUE and white
     * otherwise, and because isHighlight is compared with Boolean.TRUE, a null value counts as not
     * highlighted.
     */
    public static final void Content(Modifier modifier, NotifierNotification notification, Function0<Unit> onClick, Composer composer, int changed, int defaults) {
        Function0<Unit> supplier;
        // A null notification is rejected with an exception before the restart group is opened, so
        // no group is left unclosed.
        Intrinsics.checkNotNullParameter(notification, "notification");
        // Opens the restart group that endRestartGroup closes below; there is no early return in
        // between, so the two calls always pair up.
        Composer restartComposer = composer.startRestartGroup(1763021017);
        Modifier modifier2 = (defaults & 1) != 0 ? Modifier.Companion : modifier;
        if ((defaults & 4) != 0) {
            supplier = EmptyClickAction.INSTANCE;
        } else {
            supplier = onClick;
        }
        // Trace events are emitted only while a composition trace is active, and each start is
        // paired with the traceEventEnd below.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1763021017, changed, -1, "jp.co.valvilio.books.compose.components.notification.NotificationTemplate5 (NotificationTemplate5.kt:31)");
        }
        // Highlighted notifications get a tinted card background
        ComposeCalls.card(supplier, modifier2, false, null, Intrinsics.areEqual(notification.isHighlight(), Boolean.TRUE) ? ColorKt.Color(4294507003L) : ComposeCalls.white(), 0L, null, 0.0f, null, (Function2) ComposableLambdaKt.composableLambda(restartComposer, 2080867168, true, new NotificationTemplate5$Content$1(notification)), restartComposer, ((changed >> 6) & 14) | 805306368 | ((changed << 3) & 112), 492);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // endRestartGroup returns null when Compose kept no restart scope for this call. Otherwise
        // the scope is given a lambda that calls Content again with the already resolved modifier
        // and click action.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope == null) {
            return;
        }
        scope.updateScope(new NotificationTemplate5$Content$2(modifier2, notification, supplier, changed, defaults));
    }

    /**
     * Draws the card body for the captured notification; the card invokes it with its own composer
     * and change flags.
     */
    static final class NotificationTemplate5$Content$1 extends Lambda implements Function2 {
        final NotifierNotification notification;

        NotificationTemplate5$Content$1(NotifierNotification notifierNotification) {
            super(2);
            notification = notifierNotification;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        /**
         * Builds the layout tree in order: an outer row, an image column, a spacer, and then a
         * text column whose lines each appear only when their value has text.
         */
        public final void invoke(Composer composer, int changed) {
            // When the change flags report nothing changed and the composer allows skipping, the
            // previous output is kept and the whole body is skipped.
            if ((changed & 11) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2080867168, changed, -1, "jp.co.valvilio.books.compose.components.notification.NotificationTemplate5.<anonymous> (NotificationTemplate5.kt:40)");
            }

            Modifier.Companion baseModifier = Modifier.Companion;
            // The 12dp padding applies only to the outer row; every inner node reuses the unpadded
            // baseModifier.
            Modifier paddedModifier = ComposeCalls.padding(baseModifier, DpKt.getDp(12));
            NotifierNotification notifierNotification = notification;

            // Row: image column on the left, text column on the right
            composer.startReplaceableGroup(693286680);
            // The same arrangement and alignment objects serve every row and column below: rows
            // are start-arranged and top-aligned, and columns are top-arranged and start-aligned.
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Horizontal horizontalArrangement = arrangement.getStart();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(horizontalArrangement, alignment.getTop(), composer, 0);
            // Every layout node here is emitted in the same sequence. It opens a group, reads the
            // composite key hash and composition locals, creates or reuses the node, sets its
            // measure policy and locals, and then applies the modifier through the materializer.
            // The later columns and rows repeat this sequence.
            composer.startReplaceableGroup(-1323940314);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> nodeFactory = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.materializerOf(paddedModifier);

            // Layout nodes can only be emitted into a composer with a UI applier; otherwise
            // invalidApplier fails the composition.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }

            composer.startReusableNode();
            // On first composition a new node is built from the factory. On recomposition the node
            // already at this position is reused, so the number and order of nodes here must match
            // from one composition to the next.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            Composer updater = composer;

            ComposeCalls.set(updater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
            ComposeCalls.set(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is written to the node only while inserting or when it differs from the
            // remembered value, so an unchanged hash causes no node update.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                updater.updateRememberedValue(keyHash);
                updater.apply(keyHash, setKeyHash);
            }

            // Applies the padded modifier to the node that was just created or reused; children
            // composed after this call become that node's content.
            materializer.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
            composer.startReplaceableGroup(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            composer.startReplaceableGroup(1459381700);

            // The image column holds only the AsyncImage.
            composer.startReplaceableGroup(-483455358);
            MeasurePolicy imageColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int keyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
            Function0<ComposeUiNode> nodeFactory2 = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer2 = LayoutKt.materializerOf(baseModifier);

            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory2);
            } else {
                composer.useNode();
            }

            Composer updater2 = composer;

            ComposeCalls.set(updater2, imageColumnPolicy, nodeCompanion.getSetMeasurePolicy());
            ComposeCalls.set(updater2, localMap2, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setKeyHash2 = nodeCompanion.getSetCompositeKeyHash();
            if (updater2.getInserting() || !Intrinsics.areEqual(updater2.rememberedValue(), keyHash2)) {
                updater2.updateRememberedValue(keyHash2);
                updater2.apply(keyHash2, setKeyHash2);
            }

            materializer2.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
            composer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            composer.startReplaceableGroup(-446101574);

            // Coil loads imageUrl into a 100dp square. The same no_image drawable is given as the
            // placeholder, error and fallback painter, so a slow load, a failed load or a null URL
            // all still fill the slot.
            SingletonAsyncImageKt.AsyncImage(notifierNotification.getImageUrl(), null, ComposeCalls.size(baseModifier, DpKt.getDp(100)), PainterResources_androidKt.painterResource(R.drawable.no_image, composer, 0), PainterResources_androidKt.painterResource(R.drawable.no_image, composer, 0), PainterResources_androidKt.painterResource(R.drawable.no_image, composer, 0), null, null, null, null, null, 0.0f, null, 0, composer, 299440, 0, 16320);
            composer.startReplaceableGroup(-936115514);
            composer.endReplaceableGroup();
            // Closes the groups and node of the image column in reverse order of opening. These
            // calls must mirror the starts above, or the composer's group structure no longer
            // matches.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();

            // A fixed 12dp gap separates the image column from the text column.
            SpacerKt.Spacer(ComposeCalls.size(baseModifier, DpKt.getDp(12)), composer, 6);

            // In the text column, each optional line below is wrapped in its own replaceable
            // group, so its position in the composition stays stable whether or not it emits text.
            composer.startReplaceableGroup(-483455358);
            MeasurePolicy textColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int keyHash3 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap3 = composer.getCurrentCompositionLocalMap();
            Function0<ComposeUiNode> nodeFactory3 = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer3 = LayoutKt.materializerOf(baseModifier);

            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory3);
            } else {
                composer.useNode();
            }

            Composer updater3 = composer;
            ComposeCalls.set(updater3, textColumnPolicy, nodeCompanion.getSetMeasurePolicy());
            ComposeCalls.set(updater3, localMap3, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setKeyHash3 = nodeCompanion.getSetCompositeKeyHash();
            if (updater3.getInserting() || !Intrinsics.areEqual(updater3.rememberedValue(), keyHash3)) {
                updater3.updateRememberedValue(keyHash3);
                updater3.apply(keyHash3, setKeyHash3);
            }

            materializer3.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
            composer.startReplaceableGroup(2058660585);

            composer.startReplaceableGroup(936737841);

            String title = notifierNotification.getTitle();

            composer.startReplaceableGroup(547978487);

            // The title is shown in 14sp bold, followed by a 4dp spacer, only when it is non-null
            // and non-blank; a null or blank title emits nothing inside its group.
            if (title != null) {
                if (!StringsKt.isBlank(title)) {
                    ComposeCalls.text(title, null, 0L, TextUnitKt.getSp(14), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
                    SpacerKt.Spacer(ComposeCalls.size(baseModifier, DpKt.getDp(4)), composer, 6);
                }

                Unit kotlinUnit = Unit.INSTANCE;
            }

            composer.endReplaceableGroup();

            // orgDate only decides whether the time line appears; the text shown is timeAgo, or an
            // empty string when timeAgo is null. For example, with orgDate set and timeAgo null,
            // an empty text and an 8dp spacer are still emitted.
            String orgDate = notifierNotification.getOrgDate();

            composer.startReplaceableGroup(547978887);
            if (orgDate != null) {
                if (!StringsKt.isBlank(orgDate)) {
                    String timeAgo = notifierNotification.getTimeAgo();
                    if (timeAgo == null) {
                        timeAgo = "";
                    }
                    long fontSize = TextUnitKt.getSp(13);

                    // Shows 13sp text in a fixed color, with an 8dp spacer after it.
                    ComposeCalls.text(timeAgo, null, ColorKt.Color(4288256409L), fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
                    SpacerKt.Spacer(ComposeCalls.size(baseModifier, DpKt.getDp(8)), composer, 6);
                }

                Unit kotlinUnit = Unit.INSTANCE;
            }

            composer.endReplaceableGroup();

            String field1 = notifierNotification.getField1();
            composer.startReplaceableGroup(547979311);

            // field1 is limited to two lines and cut with an ellipsis when longer, then followed
            // by an 8dp spacer.
            if (field1 != null) {
                if (!StringsKt.isBlank(field1)) {

                    ComposeCalls.text(field1, null, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, ComposeCalls.ellipsis(), false, 2, 0, null, null, composer, 3072, 3120, 120822);
                    SpacerKt.Spacer(ComposeCalls.size(baseModifier, DpKt.getDp(8)), composer, 6);
                }

                Unit kotlinUnit = Unit.INSTANCE;
            }

            composer.endReplaceableGroup();

            // The field2/field3 line is drawn by the separate composable with its default modifier
            // (bit 0 of its defaults is set). It adds its own 8dp spacer whenever it shows
            // anything.
            NotificationTemplate5MergeField2Field3.MergeField2Field3Content(null, notifierNotification, composer, 64, 1);

            // This group stays open whether or not the field4/field5 row is shown, and it is
            // closed after the if block, so both outcomes keep the same group shape.
            composer.startReplaceableGroup(547979823);
            String field4 = notifierNotification.getField4();

            // The field4/field5 row is shown when either of them has text
            boolean showFields = false;

            // field5 is read only when field4 is null or blank; a non-blank field4 alone is enough
            // to show the row.
            if (field4 != null && !StringsKt.isBlank(field4)) {
                showFields = true;
            } else {
                String field5 = notifierNotification.getField5();
                if (field5 != null && !StringsKt.isBlank(field5)) {
                    showFields = true;
                }
            }

            if (showFields) {

                // The row holds three texts: field4 on one line, a colon, and then field5 on up to
                // two lines, with each value cut by an ellipsis. A missing value prints as empty
                // text, so field4 "A" with field5 null shows "A:".
                composer.startReplaceableGroup(693286680);
                MeasurePolicy fieldsRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignment.getTop(), composer, 0);
                composer.startReplaceableGroup(-1323940314);
                int keyHash4 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap localMap4 = composer.getCurrentCompositionLocalMap();
                Function0<ComposeUiNode> nodeFactory4 = nodeCompanion.getConstructor();
                Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer4 = LayoutKt.materializerOf(baseModifier);
                if (!(composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }

                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory4);
                } else {
                    composer.useNode();
                }

                Composer updater4 = composer;

                ComposeCalls.set(updater4, fieldsRowPolicy, nodeCompanion.getSetMeasurePolicy());
                ComposeCalls.set(updater4, localMap4, nodeCompanion.getSetResolvedCompositionLocals());
                Function2 setKeyHash4 = nodeCompanion.getSetCompositeKeyHash();
                if (updater4.getInserting() || !Intrinsics.areEqual(updater4.rememberedValue(), keyHash4)) {
                    updater4.updateRememberedValue(keyHash4);
                    updater4.apply(keyHash4, setKeyHash4);
                }

                materializer4.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
                composer.startReplaceableGroup(2058660585);
                composer.startReplaceableGroup(1822013552);

                String field4Text = notifierNotification.getField4();
                if (field4Text == null) {
                    field4Text = "";
                }

                long fontSize = TextUnitKt.getSp(13);


                // field4 is limited to one line, so a long value is cut short before the colon
                // rather than wrapping.
                ComposeCalls.text(field4Text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, ComposeCalls.ellipsis(), false, 1, 0, null, null, composer, 3072, 3120, 120822);
                ComposeCalls.text(":", null, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);

                String field5 = notifierNotification.getField5();
                ComposeCalls.text(field5 == null ? "" : field5, null, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, ComposeCalls.ellipsis(), false, 2, 0, null, null, composer, 3072, 3120, 120822);
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();

                // An 8dp gap below the field4/field5 row is emitted only when the row is shown.
                SpacerKt.Spacer(ComposeCalls.size(baseModifier, DpKt.getDp(8)), composer, 6);
            }

            composer.endReplaceableGroup();

            // The badge row appears only for highlighted notifications. As with the card color, a
            // null isHighlight counts as false.
            if (Intrinsics.areEqual(notifierNotification.isHighlight(), Boolean.TRUE)) {
                composer.startReplaceableGroup(693286680);
                MeasurePolicy badgeRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignment.getTop(), composer, 0);
                composer.startReplaceableGroup(-1323940314);
                int keyHash5 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap localMap5 = composer.getCurrentCompositionLocalMap();
                Function0<ComposeUiNode> nodeFactory5 = nodeCompanion.getConstructor();
                Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer5 = LayoutKt.materializerOf(baseModifier);

                if (!(composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }

                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory5);
                } else {
                    composer.useNode();
                }

                Composer updater5 = composer;

                ComposeCalls.set(updater5, badgeRowPolicy, nodeCompanion.getSetMeasurePolicy());
                ComposeCalls.set(updater5, localMap5, nodeCompanion.getSetResolvedCompositionLocals());
                Function2 setKeyHash5 = nodeCompanion.getSetCompositeKeyHash();
                if (updater5.getInserting() || !Intrinsics.areEqual(updater5.rememberedValue(), keyHash5)) {
                    updater5.updateRememberedValue(keyHash5);
                    updater5.apply(keyHash5, setKeyHash5);
                }

                materializer5.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
                composer.startReplaceableGroup(2058660585);

                composer.startReplaceableGroup(-1199947929);

                // Weighted spacer pushes the highlight badge to the end of the row
                SpacerKt.Spacer(rowScope.weight(baseModifier, 1.0F, true), composer, 0);

                // The badge label comes from a string resource, so it follows the app's resource
                // configuration, such as the locale.
                String highlightLabel = StringResources_androidKt.stringResource(R.string.RP16_ScreenPersonalizationMyPageContent_titleLabelHighlightLabelText, composer, 0);

                long badgeFontSize = TextUnitKt.getSp(12);
                Color.Companion palette = Color.Companion;
                long badgeTextColor = ComposeCalls.white();

                // The background with 3dp rounded corners is applied before the 6dp and 1dp
                // padding, so the accent color also covers the padded area around the label.
                Modifier badgeModifier = ComposeCalls.padding(ComposeCalls.background(baseModifier, ColorProvider.accentColor(palette, composer, 8), ComposeCalls.roundedCornerShape(DpKt.getDp(3))), DpKt.getDp(6), DpKt.getDp(1));

                // Draws the label as white 12sp text with the badge modifier; the weighted spacer
                // before it takes the row's remaining width.
                ComposeCalls.text(highlightLabel, badgeModifier, badgeTextColor, badgeFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131056);

                // Closes the badge row's two groups, its node and two outer groups, in reverse
                // order of how they were opened.
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            }

            // Closes the text column and then the outer row, each with two groups, its node and
            // two more groups, mirroring how they were opened.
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

            // Ends the trace event started at the top of the body, again only while tracing is
            // active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * The restart lambda keeps the arguments Content resolved, including the default modifier and
     * click action, so a restart reproduces the same call.
     */
    static final class NotificationTemplate5$Content$2 extends Lambda implements Function2 {
        final Modifier $modifier;
        final NotifierNotification $notification;
        final Function0<Unit> $onClick;
        final int $$changed;
        final int $$default;

        NotificationTemplate5$Content$2(Modifier modifier, NotifierNotification notifierNotification, Function0<Unit> onClickAction, int changed, int defaults) {
            super(2);
            $modifier = modifier;
            $notification = notifierNotification;
            $onClick = onClickAction;
            $$changed = changed;
            $$default = defaults;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());

            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            // Bit 0 is set in the change flags before re-entering, which Compose uses to force the
            // restarted call to run instead of skipping. The original defaults bits are passed on
            // unchanged.
            Content($modifier, $notification, $onClick, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        }
    }
}
