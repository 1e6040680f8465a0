/*
 * Draws one notification as a clickable card whose background color depends on the highlight flag.
 * Content fills in defaults from the mask bits, then hands the card a CardContent lambda. That
 * lambda emits a padded row holding a 100dp image column, a spacer and a text column. The text
 * column holds the title, the relative time, field1, the merged field2/field3 line from
 * NotificationTemplate2MergeField2Field3 and an optional highlight badge. Every layout node is
 * built by hand on the same Composer, so each startReplaceableGroup, startReusableNode and endNode
 * must stay paired and in order. After the card, a RestartScope is registered so Compose can call
 * Content again with the same arguments.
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
 * Holds only the static composable entry point; it keeps no state between calls.
 */
public final class NotificationTemplate2 {

    /**
     * Runs inside a restart group opened on the given composer; notification must be non-null,
     * while modifier and onClick may be replaced through defaultMask. changed carries Compose's
     * per-parameter change flags; it is repacked for the card and saved unchanged for restarts.
     */
    public static final void Content(Modifier modifier, final NotifierNotification notification, Function0<Unit> onClick,
            Composer composer, final int changed, final int defaultMask) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        Composer currentComposer = composer.startRestartGroup(1329702559);
        Modifier actualModifier;
        // Bit value 1 of defaultMask means the modifier was left out, so the empty
        // Modifier.Companion is used and the passed value is ignored.
        if ((defaultMask & 1) != 0) {
            actualModifier = Modifier.Companion;
        } else {
            actualModifier = modifier;
        }
        Function0 clickHandler;
        // Bit value 4 marks a missing onClick; the shared no-op EmptyClickHandler is used instead,
        // so the card always receives a callback object.
        if ((defaultMask & 4) != 0) {
            clickHandler = EmptyClickHandler.instance;
        } else {
            clickHandler = onClick;
        }
        // Tracing calls run only while a composition trace is recording and do not change what is
        // drawn.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1329702559, changed, -1,
                    "jp.co.valvilio.books.compose.components.notification.NotificationTemplate2 (NotificationTemplate2.kt:31)");
        }
        // Card body: a row with the image column and the text column.
        final class CardContent extends Lambda implements Function2 {
            /**
             * Captured notification; every composition of the card body reads its fields fresh
             * from here.
             */
            final NotifierNotification notification;

            /**
             * Builds the card body each time Compose runs this lambda; it opens groups and nodes
             * in nesting order and closes them all at the end.
             */
            public final void invoke(Composer composer, int changed) {
                // When the change flags report no changed input and the composer allows skipping,
                // the whole body is skipped and the previous output is kept.
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1647548710, changed, -1,
                                "jp.co.valvilio.books.compose.components.notification.NotificationTemplate2.<anonymous> (NotificationTemplate2.kt:40)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    // The value 12 serves twice: as the row's inner padding and as the size of the
                    // spacer between the image and text columns.
                    float padding = 12;
                    Modifier rowModifier = ComposeCalls.padding(companion, DpKt.getDp(padding));
                    NotifierNotification notifierNotification = notification;
                    // Opens the outer row's group; it closes only at the very end of this method,
                    // with both columns and the badge row nested inside.
                    composer.startReplaceableGroup(693286680);
                    Arrangement arrangement = Arrangement.INSTANCE;
                    Arrangement.Horizontal horizontalArrangement = arrangement.getStart();
                    Alignment.Companion alignment = Alignment.Companion;
                    // Children start at the left and align to the top, so a tall image and a
                    // shorter text column line up along their top edges.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(horizontalArrangement, alignment.getTop(), composer, 0);
                    composer.startReplaceableGroup(-1323940314);
                    // The key hash and current composition locals are read before the node exists,
                    // because they are written into the node right after it is created or reused.
                    int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> rowFactory = nodeCompanion.getConstructor();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> rowContent = LayoutKt.materializerOf(rowModifier);
                    // Stops with an error if the composer's applier cannot build UI nodes, before
                    // any node is created.
                    if (!(composer.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    // A new node is created only while inserting for the first time; on
                    // recomposition the node already at this slot is reused.
                    if (composer.getInserting()) {
                        composer.createNode(rowFactory);
                    } else {
                        composer.useNode();
                    }
                    Composer rowUpdater = composer;
                    // The measure policy and the resolved composition locals are pushed into the
                    // node through ComposeCalls.set with the matching node setters.
                    ComposeCalls.set(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
                    ComposeCalls.set(rowUpdater, rowLocals, nodeCompanion.getSetResolvedCompositionLocals());
                    Function2 setRowKeyHash = nodeCompanion.getSetCompositeKeyHash();
                    // The key hash is written only when inserting or when it differs from the
                    // remembered value, so an unchanged recomposition skips the setter.
                    if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                        rowUpdater.updateRememberedValue(rowKeyHash);
                        rowUpdater.apply(rowKeyHash, setRowKeyHash);
                    }
                    // Applies the row modifier, which holds the 12dp padding, before any child is
                    // emitted.
                    rowContent.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    // Kept for later: the badge's weighted spacer needs a RowScope to call weight
                    // on.
                    RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
                    composer.startReplaceableGroup(1026063242);
                    composer.startReplaceableGroup(-483455358);
                    // The image column repeats the row's node-building steps with an unmodified
                    // Modifier, a top arrangement and start alignment.
                    MeasurePolicy imageColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
                    composer.startReplaceableGroup(-1323940314);
                    int imageColumnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap imageColumnLocals = composer.getCurrentCompositionLocalMap();
                    Function0<ComposeUiNode> imageColumnFactory = nodeCompanion.getConstructor();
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
                    ComposeCalls.set(imageColumnUpdater, imageColumnPolicy, nodeCompanion.getSetMeasurePolicy());
                    ComposeCalls.set(imageColumnUpdater, imageColumnLocals, nodeCompanion.getSetResolvedCompositionLocals());
                    Function2 setImageColumnKeyHash = nodeCompanion.getSetCompositeKeyHash();
                    if (imageColumnUpdater.getInserting() || !Intrinsics.areEqual(imageColumnUpdater.rememberedValue(), imageColumnKeyHash)) {
                        imageColumnUpdater.updateRememberedValue(imageColumnKeyHash);
                        imageColumnUpdater.apply(imageColumnKeyHash, setImageColumnKeyHash);
                    }
                    // The image column gets no modifier of its own; the 100dp size is set on the
                    // image itself.
                    imageColumnContent.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                    composer.startReplaceableGroup(-879420032);
                    String imageUrl = notifierNotification.getImageUrl();
                    Painter placeholder = PainterResources_androidKt.painterResource(R.drawable.no_image, composer, 0);
                    Painter fallback = PainterResources_androidKt.painterResource(R.drawable.no_image, composer, 0);
                    Painter error = PainterResources_androidKt.painterResource(R.drawable.no_image, composer, 0);
                    // Coil loads imageUrl at a fixed 100dp size with no content description;
                    // placeholder, error and fallback all use the no_image drawable, so loading, a
                    // failed load and a null URL all show the same picture.
                    SingletonAsyncImageKt.AsyncImage(imageUrl, null, ComposeCalls.size(companion, DpKt.getDp(100)), placeholder, error, fallback, null, null, null, null, null,
                            0.0F, null, 0, composer, 299440, 0, 16320);
                    // An empty group, opened and closed at once; it emits nothing but is part of
                    // the group sequence Compose compares between compositions.
                    composer.startReplaceableGroup(-1029174935);
                    composer.endReplaceableGroup();
                    // Closes the image column: its inner groups, then its node, then the two
                    // groups opened before the node was created.
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    composer.endNode();
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    // Spacer.size sets both width and height to 12dp; inside the row only its
                    // width shows, as the gap before the text column.
                    SpacerKt.Spacer(ComposeCalls.size(companion, DpKt.getDp(padding)), composer, 6);
                    // Text column: built like the image column, but it stays open until the
                    // closing calls after the optional badge row.
                    composer.startReplaceableGroup(-483455358);
                    MeasurePolicy textColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
                    composer.startReplaceableGroup(-1323940314);
                    int textColumnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap textColumnLocals = composer.getCurrentCompositionLocalMap();
                    Function0<ComposeUiNode> textColumnFactory = nodeCompanion.getConstructor();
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
                    ComposeCalls.set(textColumnUpdater, textColumnPolicy, nodeCompanion.getSetMeasurePolicy());
                    ComposeCalls.set(textColumnUpdater, textColumnLocals, nodeCompanion.getSetResolvedCompositionLocals());
                    Function2 setTextColumnKeyHash = nodeCompanion.getSetCompositeKeyHash();
                    if (textColumnUpdater.getInserting() || !Intrinsics.areEqual(textColumnUpdater.rememberedValue(), textColumnKeyHash)) {
                        textColumnUpdater.updateRememberedValue(textColumnKeyHash);
                        textColumnUpdater.apply(textColumnKeyHash, setTextColumnKeyHash);
                    }
                    textColumnContent.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    composer.startReplaceableGroup(503419383);
                    String title = notifierNotification.getTitle();
                    // Each optional line sits in its own replaceable group, so the group exists
                    // whether or not the text is emitted and later siblings keep stable positions.
                    composer.startReplaceableGroup(-55466218);
                    // The title shows only when it is non-null and not blank (whitespace-only
                    // counts as blank), in bold at 14sp, followed by a 4dp gap.
                    if (title != null) {
                        if (!StringsKt.isBlank(title)) {
                            ComposeCalls.text(title, null, 0L, TextUnitKt.getSp(14), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, null, composer, 199680, 0, 131030);
                            SpacerKt.Spacer(ComposeCalls.size(companion, DpKt.getDp(4)), composer, 6);
                        }
                        Unit kotlinUnit = Unit.INSTANCE;
                    }
                    composer.endReplaceableGroup();
                    String orgDate = notifierNotification.getOrgDate();
                    composer.startReplaceableGroup(-55465818);
                    // Whether the time line appears depends on orgDate, but the text drawn is
                    // getTimeAgo(); with a non-blank orgDate and a null timeAgo, an empty string
                    // and the 8dp gap are still emitted.
                    if (orgDate != null) {
                        if (!StringsKt.isBlank(orgDate)) {
                            String timeAgo = notifierNotification.getTimeAgo();
                            String timeAgoText = timeAgo == null ? "" : timeAgo;
                            long timeAgoFontSize = TextUnitKt.getSp(13);
                            // Drawn at 13sp in a fixed color given as a packed ARGB long rather
                            // than a theme color.
                            ComposeCalls.text(timeAgoText, null, ColorKt.Color(4288256409L), timeAgoFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, null, composer, 3456, 0, 131058);
                            SpacerKt.Spacer(ComposeCalls.size(companion, DpKt.getDp(8)), composer, 6);
                        }
                        Unit kotlinUnit = Unit.INSTANCE;
                    }
                    composer.endReplaceableGroup();
                    String field1 = notifierNotification.getField1();
                    composer.startReplaceableGroup(-55465394);
                    // field1 follows the same non-null, non-blank rule, at 13sp with
                    // ComposeCalls.ellipsis() passed in the call, and is followed by an 8dp gap.
                    if (field1 != null) {
                        if (!StringsKt.isBlank(field1)) {
                            ComposeCalls.text(field1, null, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, ComposeCalls.ellipsis(), false, 2,
                                    0, null, null, composer, 3072, 3120, 120822);
                            SpacerKt.Spacer(ComposeCalls.size(companion, DpKt.getDp(8)), composer, 6);
                        }
                        Unit kotlinUnit = Unit.INSTANCE;
                    }
                    composer.endReplaceableGroup();
                    // The merged field2/field3 line is drawn by a separate composable with its
                    // default modifier (mask bit 1 set); that composable adds its own 8dp gap only
                    // when it draws text.
                    NotificationTemplate2MergeField2Field3.Content(null, notifierNotification, composer, 64, 1);
                    // Comparing with Boolean.TRUE means any value other than true, including null,
                    // leaves the badge row out.
                    if (Intrinsics.areEqual(notifierNotification.isHighlight(), Boolean.TRUE)) {
                        // The badge row is a child of the text column and is fully closed before
                        // the text column's closing calls.
                        composer.startReplaceableGroup(693286680);
                        MeasurePolicy badgeRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignment.getTop(), composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int badgeRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                        CompositionLocalMap badgeRowLocals = composer.getCurrentCompositionLocalMap();
                        Function0<ComposeUiNode> badgeRowFactory = nodeCompanion.getConstructor();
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
                        ComposeCalls.set(badgeRowUpdater, badgeRowPolicy, nodeCompanion.getSetMeasurePolicy());
                        ComposeCalls.set(badgeRowUpdater, badgeRowLocals, nodeCompanion.getSetResolvedCompositionLocals());
                        Function2 setBadgeRowKeyHash = nodeCompanion.getSetCompositeKeyHash();
                        if (badgeRowUpdater.getInserting() || !Intrinsics.areEqual(badgeRowUpdater.rememberedValue(), badgeRowKeyHash)) {
                            badgeRowUpdater.updateRememberedValue(badgeRowKeyHash);
                            badgeRowUpdater.apply(badgeRowKeyHash, setBadgeRowKeyHash);
                        }
                        // The badge row has no modifier of its own; its content is only the spacer
                        // and the label.
                        badgeRowContent.invoke(ComposeCalls.skippableUpdater(composer), composer, 0);
                        composer.startReplaceableGroup(2058660585);
                        composer.startReplaceableGroup(1388695094);
                        // A weighted spacer with fill set takes all free width in the row, pushing
                        // the badge label to the row's end edge.
                        SpacerKt.Spacer(rowScopeInstance.weight(companion, 1.0F, true), composer, 0);
                        // The label comes from a string resource and is drawn at 12sp in white.
                        String badgeLabel = StringResources_androidKt.stringResource(R.string.notif_highlight_badge_label, composer, 0);
                        long badgeFontSize = TextUnitKt.getSp(12);
                        Color.Companion colors = Color.Companion;
                        long badgeTextColor = ComposeCalls.white();
                        // Background comes before padding in the modifier chain, so the 6dp and
                        // 1dp padding sits inside the accent-colored area with its 3dp rounded
                        // corners.
                        ComposeCalls.text(badgeLabel, ComposeCalls.padding(ComposeCalls.background(companion, ColorProvider.accentColor(colors, composer, 8), ComposeCalls.roundedCornerShape(DpKt.getDp(3))), DpKt.getDp(6),
                                DpKt.getDp(1)), badgeTextColor, badgeFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                                3456, 0, 131056);
                        // Closes the badge row's groups and node in reverse order of opening.
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                    }
                    // Closes the text column and then the outer row; these ten calls mirror the
                    // starts above in reverse order and must stay matched to them.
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
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            /**
             * The arity is 2 because Compose calls the body with a Composer and a change-flag int.
             */
            CardContent(NotifierNotification notification) {
                super(2);
                this.notification = notification;
            }

            /**
             * Generic entry point: unboxes the change flags and delegates to the typed invoke.
             */
            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }
        // Highlighted notifications get a fixed tinted container color and others get white. The
        // flags repack this call's bits for the card: changed >> 6 & 0xe moves bits 7–9 down to
        // 1–3, and changed << 3 & 0x70 moves bits 1–3 up to 4–6. For example, changed = 0x82
        // yields 0x2 | 0x10 = 0x12, plus the constant high bits. The body is wrapped under the
        // same key used in its trace event.
        ComposeCalls.card(clickHandler, actualModifier, false, null, Intrinsics.areEqual(notification.isHighlight(), Boolean.TRUE) ? ColorKt.Color(4294507003L) : ComposeCalls.white(), 0L,
                null, 0.0F, null, (Function2) ComposableLambdaKt.composableLambda(currentComposer, 1647548710, true, new CardContent(notification)), currentComposer,
                0x30000000 | changed >> 6 & 0xe | changed << 3 & 0x70, 492);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A non-null scope means Compose may need to rerun this call later, so a restart lambda
        // has to be attached to it.
        ScopeUpdateScope updateScope = currentComposer.endRestartGroup();
        if (updateScope != null) {
            // Captures the resolved arguments so a later recomposition can call Content again
            // without involving its caller.
            final class RestartScope extends Lambda implements Function2 {
                final Modifier modifier;
                final NotifierNotification notification;
                final Function0<Unit> onClick;
                final int changed;
                final int defaultMask;

                RestartScope(Modifier modifier, NotifierNotification notification, Function0<Unit> onClick, int changed, int defaultMask) {
                    super(2);
                    this.modifier = modifier;
                    this.notification = notification;
                    this.onClick = onClick;
                    this.changed = changed;
                    this.defaultMask = defaultMask;
                }

                /**
                 * Sets bit 0 of the saved flags, which Compose treats as forcing recomposition;
                 * the updateChanged value passed in by the runtime is not used.
                 */
                public final void invoke(Composer composer, int updateChanged) {
                    NotificationTemplate2.Content(modifier, notification, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultMask);
                }

                @Override
                public Object invoke(Object composer, Object updateChanged) {
                    invoke((Composer) composer, ((Number) updateChanged).intValue());
                    return Unit.INSTANCE;
                }
            }
            // Saves the already resolved modifier and handler together with the original mask, so
            // on restart the defaults are applied again and give the same values.
            updateScope.updateScope(new RestartScope(actualModifier, notification, clickHandler, changed, defaultMask));
        }
    }
}
