package jp.co.valvilio.books.compose.components.notification;

import androidx.compose.foundation.layout.i;
import androidx.compose.foundation.layout.q;
import androidx.compose.foundation.layout.v;
import androidx.compose.foundation.layout.w;
import androidx.compose.foundation.layout.y;
import androidx.compose.material.f0;
import androidx.compose.material.g0;
import androidx.compose.ui.text.font.t;

import jp.co.valvilio.books.api.model.notifier.get.NotifierNotification;

import unnamed.Alignment;
import unnamed.ApplierType;
import unnamed.ChangedFlags;
import unnamed.ColorFactory;
import unnamed.Colors;
import unnamed.ColumnScopeInstance;
import unnamed.ComposableLambdas;
import unnamed.ComposeHelpers;
import unnamed.ContentColors;
import unnamed.CornerShapes;
import unnamed.Dimens;
import unnamed.Function0;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.Intrinsics;
import unnamed.KotlinUnit;
import unnamed.LambdaBase;
import unnamed.LocalValueMap;
import unnamed.MeasurePolicy;
import unnamed.NodeUpdater;
import unnamed.PainterResources;
import unnamed.RowScopeInstance;
import unnamed.ScopeUpdateScope;
import unnamed.StringResources;
import unnamed.TextOverflow;
import unnamed.TextUnits;
import unnamed.UpdaterHelper;
import unnamed.WeightModifiers;

/**
 * Renders one notification as a clickable card: an image column on the left and a column of text
 * rows on the right, with a badge row when the notification is highlighted.
 */
public final class NotificationTemplate2 {

    /**
     * Bit 0 of defaultMask means modifier was not supplied and bit 2 means onClick was not
     * supplied; a supplied value is used as given, even when it is null.
     */
    public static final void Content(androidx.compose.ui.d modifier, final NotifierNotification notification, Function0<KotlinUnit> onClick,
            androidx.compose.runtime.c composer, final int changed, final int defaultMask) {
        // A null notification fails here, before any group is opened on the composer.
        Intrinsics.checkNotNullParameter(notification, "notification");
        androidx.compose.runtime.c currentComposer = composer.p(1329702559);
        androidx.compose.ui.d actualModifier;
        if ((defaultMask & 1) != 0) {
            actualModifier = androidx.compose.ui.d.a_4;
        } else {
            actualModifier = modifier;
        }
        Function0 clickHandler;
        if ((defaultMask & 4) != 0) {
            // The shared no-op handler keeps the card clickable in form while doing nothing on
            // tap.
            clickHandler = EmptyClickHandler.instance;
        } else {
            clickHandler = onClick;
        }
        if (androidx.compose.runtime.f.I()) {
            androidx.compose.runtime.f.U(1329702559, changed, -1,
                    "jp.co.valvilio.books.compose.components.notification.NotificationTemplate2 (NotificationTemplate2.kt:31)");
        }
        // Card body: a row with the image column and the text column.
        final class CardContent extends LambdaBase implements Function2 {
            final NotifierNotification notification;

            public final void invoke(androidx.compose.runtime.c composer, int changed) {
                // When no argument changed and the composer may skip, the whole body is skipped
                // and the nodes from the last pass are kept.
                if ((changed & 0xb) == 2 && composer.s()) {
                    composer.z();
                } else {
                    if (androidx.compose.runtime.f.I()) {
                        androidx.compose.runtime.f.U(1647548710, changed, -1,
                                "jp.co.valvilio.books.compose.components.notification.NotificationTemplate2.<anonymous> (NotificationTemplate2.kt:40)");
                    }
                    androidx.compose.ui.d.a companion = androidx.compose.ui.d.a_4;
                    // The same 12 dp is used for the row's inner padding and for the gap between
                    // the image column and the text column.
                    float padding = 12;
                    androidx.compose.ui.d rowModifier = q.i(companion, Dimens.dp(padding));
                    NotifierNotification notifierNotification = notification;
                    composer.e(693286680);
                    androidx.compose.foundation.layout.c arrangement = androidx.compose.foundation.layout.c.a;
                    androidx.compose.foundation.layout.c.d horizontalArrangement = arrangement.d();
                    Alignment.Companion alignment = Alignment.Companion;
                    MeasurePolicy rowPolicy = v.a(horizontalArrangement, alignment.getTop(), composer, 0);
                    composer.e(-1323940314);
                    int rowKeyHash = ComposeHelpers.compositeKeyHash(composer, 0);
                    LocalValueMap rowLocals = composer.D();
                    androidx.compose.ui.node.d.a nodeCompanion = androidx.compose.ui.node.d.j;
                    Function0<androidx.compose.ui.node.d> rowFactory = nodeCompanion.a();
                    Function3<UpdaterHelper<androidx.compose.ui.node.d>, androidx.compose.runtime.c, Integer, KotlinUnit> rowContent = androidx.compose.ui.layout.c.a(rowModifier);
                    // Layout nodes can only be emitted into a UI node applier; any other applier
                    // is reported as an error before a node is created.
                    if (!(composer.t() instanceof ApplierType)) {
                        ComposeHelpers.invalidApplier();
                    }
                    composer.r();
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused.
                    if (composer.m()) {
                        composer.l(rowFactory);
                    } else {
                        composer.F();
                    }
                    androidx.compose.runtime.c rowUpdater = NodeUpdater.wrap(composer);
                    NodeUpdater.set(rowUpdater, rowPolicy, nodeCompanion.c());
                    NodeUpdater.set(rowUpdater, rowLocals, nodeCompanion.e());
                    Function2 setRowKeyHash = nodeCompanion.b();
                    // The key hash is written again only for a new node or when it differs from
                    // the stored one, so unchanged nodes are not touched.
                    if (rowUpdater.m() || !Intrinsics.areEqual(rowUpdater.f(), rowKeyHash)) {
                        rowUpdater.G(rowKeyHash);
                        rowUpdater.Q(rowKeyHash, setRowKeyHash);
                    }
                    rowContent.invoke(UpdaterHelper.box(UpdaterHelper.wrap(composer)), composer, 0);
                    composer.e(2058660585);
                    RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
                    composer.e(1026063242);
                    composer.e(-483455358);
                    MeasurePolicy imageColumnPolicy = i.a(arrangement.e(), alignment.getStart(), composer, 0);
                    composer.e(-1323940314);
                    int imageColumnKeyHash = ComposeHelpers.compositeKeyHash(composer, 0);
                    LocalValueMap imageColumnLocals = composer.D();
                    Function0<androidx.compose.ui.node.d> imageColumnFactory = nodeCompanion.a();
                    Function3<UpdaterHelper<androidx.compose.ui.node.d>, androidx.compose.runtime.c, Integer, KotlinUnit> imageColumnContent = androidx.compose.ui.layout.c.a(companion);
                    if (!(composer.t() instanceof ApplierType)) {
                        ComposeHelpers.invalidApplier();
                    }
                    composer.r();
                    if (composer.m()) {
                        composer.l(imageColumnFactory);
                    } else {
                        composer.F();
                    }
                    androidx.compose.runtime.c imageColumnUpdater = NodeUpdater.wrap(composer);
                    NodeUpdater.set(imageColumnUpdater, imageColumnPolicy, nodeCompanion.c());
                    NodeUpdater.set(imageColumnUpdater, imageColumnLocals, nodeCompanion.e());
                    Function2 setImageColumnKeyHash = nodeCompanion.b();
                    if (imageColumnUpdater.m() || !Intrinsics.areEqual(imageColumnUpdater.f(), imageColumnKeyHash)) {
                        imageColumnUpdater.G(imageColumnKeyHash);
                        imageColumnUpdater.Q(imageColumnKeyHash, setImageColumnKeyHash);
                    }
                    imageColumnContent.invoke(UpdaterHelper.box(UpdaterHelper.wrap(composer)), composer, 0);
                    composer.e(2058660585);
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                    composer.e(-879420032);
                    String imageUrl = notifierNotification.getImageUrl();
                    // Placeholder, fallback and error all use the same drawable, so a loading,
                    // missing or failed image shows one image.
                    androidx.compose.ui.graphics.painter.a placeholder = PainterResources.painterResource(2131230985, composer, 0);
                    androidx.compose.ui.graphics.painter.a fallback = PainterResources.painterResource(2131230985, composer, 0);
                    androidx.compose.ui.graphics.painter.a error = PainterResources.painterResource(2131230985, composer, 0);
                    // The image is held to a 100 dp square whatever the source size.
                    coil.compose.f.a(imageUrl, null, w.i(companion, Dimens.dp(100)), placeholder, error, fallback, null, null, null, null, null,
                            0.0F, null, 0, composer, 299440, 0, 16320);
                    composer.e(-1029174935);
                    // These calls close the groups and the node opened for the image column, in
                    // reverse order; each start must be matched here or the slot table goes out of
                    // step.
                    composer.L();
                    composer.L();
                    composer.L();
                    composer.N();
                    composer.L();
                    composer.L();
                    // Horizontal gap between the image column and the text column.
                    y.a(w.i(companion, Dimens.dp(padding)), composer, 6);
                    composer.e(-483455358);
                    MeasurePolicy textColumnPolicy = i.a(arrangement.e(), alignment.getStart(), composer, 0);
                    composer.e(-1323940314);
                    int textColumnKeyHash = ComposeHelpers.compositeKeyHash(composer, 0);
                    LocalValueMap textColumnLocals = composer.D();
                    Function0<androidx.compose.ui.node.d> textColumnFactory = nodeCompanion.a();
                    Function3<UpdaterHelper<androidx.compose.ui.node.d>, androidx.compose.runtime.c, Integer, KotlinUnit> textColumnContent = androidx.compose.ui.layout.c.a(companion);
                    if (!(composer.t() instanceof ApplierType)) {
                        ComposeHelpers.invalidApplier();
                    }
                    composer.r();
                    if (composer.m()) {
                        composer.l(textColumnFactory);
                    } else {
                        composer.F();
                    }
                    androidx.compose.runtime.c textColumnUpdater = NodeUpdater.wrap(composer);
                    NodeUpdater.set(textColumnUpdater, textColumnPolicy, nodeCompanion.c());
                    NodeUpdater.set(textColumnUpdater, textColumnLocals, nodeCompanion.e());
                    Function2 setTextColumnKeyHash = nodeCompanion.b();
                    if (textColumnUpdater.m() || !Intrinsics.areEqual(textColumnUpdater.f(), textColumnKeyHash)) {
                        textColumnUpdater.G(textColumnKeyHash);
                        textColumnUpdater.Q(textColumnKeyHash, setTextColumnKeyHash);
                    }
                    textColumnContent.invoke(UpdaterHelper.box(UpdaterHelper.wrap(composer)), composer, 0);
                    composer.e(2058660585);
                    composer.e(503419383);
                    String title = notifierNotification.getTitle();
                    composer.e(-55466218);
                    // A null or blank title is not drawn, and neither is the 4 dp spacer after it,
                    // so no empty gap is left.
                    if (title != null) {
                        if (!kotlin.text.e.u(title)) {
                            g0.b(title, null, 0L, TextUnits.sp(14), null, t.w.a(), null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, null, composer, 199680, 0, 131030);
                            y.a(w.i(companion, Dimens.dp(4)), composer, 6);
                        }
                        KotlinUnit kotlinUnit = KotlinUnit.INSTANCE;
                    }
                    composer.L();
                    // The time-ago row is gated on orgDate, yet its text comes from getTimeAgo; a
                    // null time-ago with a non-blank orgDate draws an empty text that still keeps
                    // its 8 dp spacer.
                    String orgDate = notifierNotification.getOrgDate();
                    composer.e(-55465818);
                    if (orgDate != null) {
                        if (!kotlin.text.e.u(orgDate)) {
                            String timeAgo = notifierNotification.getTimeAgo();
                            String timeAgoText = timeAgo == null ? "" : timeAgo;
                            long timeAgoFontSize = TextUnits.sp(13);
                            g0.b(timeAgoText, null, ColorFactory.create(4288256409L), timeAgoFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, null, composer, 3456, 0, 131058);
                            y.a(w.i(companion, Dimens.dp(8)), composer, 6);
                        }
                        KotlinUnit kotlinUnit = KotlinUnit.INSTANCE;
                    }
                    composer.L();
                    String field1 = notifierNotification.getField1();
                    composer.e(-55465394);
                    if (field1 != null) {
                        if (!kotlin.text.e.u(field1)) {
                            // Field1 is limited to two lines and ends with an ellipsis when it
                            // runs longer.
                            g0.b(field1, null, 0L, TextUnits.sp(13), null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis(), false, 2,
                                    0, null, null, composer, 3072, 3120, 120822);
                            y.a(w.i(companion, Dimens.dp(8)), composer, 6);
                        }
                        KotlinUnit kotlinUnit = KotlinUnit.INSTANCE;
                    }
                    composer.L();
                    // Field2 and field3 are drawn by their own composable, which adds its own 8 dp
                    // spacer when it shows anything.
                    NotificationTemplate2MergeField2Field3.Content(null, notifierNotification, composer, 64, 1);
                    // isHighlight is a nullable Boolean; only an explicit true shows the badge,
                    // and null counts as false.
                    if (Intrinsics.areEqual(notifierNotification.isHighlight(), Boolean.TRUE)) {
                        composer.e(693286680);
                        MeasurePolicy badgeRowPolicy = v.a(arrangement.d(), alignment.getTop(), composer, 0);
                        composer.e(-1323940314);
                        int badgeRowKeyHash = ComposeHelpers.compositeKeyHash(composer, 0);
                        LocalValueMap badgeRowLocals = composer.D();
                        Function0<androidx.compose.ui.node.d> badgeRowFactory = nodeCompanion.a();
                        Function3<UpdaterHelper<androidx.compose.ui.node.d>, androidx.compose.runtime.c, Integer, KotlinUnit> badgeRowContent = androidx.compose.ui.layout.c.a(companion);
                        if (!(composer.t() instanceof ApplierType)) {
                            ComposeHelpers.invalidApplier();
                        }
                        composer.r();
                        if (composer.m()) {
                            composer.l(badgeRowFactory);
                        } else {
                            composer.F();
                        }
                        androidx.compose.runtime.c badgeRowUpdater = NodeUpdater.wrap(composer);
                        NodeUpdater.set(badgeRowUpdater, badgeRowPolicy, nodeCompanion.c());
                        NodeUpdater.set(badgeRowUpdater, badgeRowLocals, nodeCompanion.e());
                        Function2 setBadgeRowKeyHash = nodeCompanion.b();
                        if (badgeRowUpdater.m() || !Intrinsics.areEqual(badgeRowUpdater.f(), badgeRowKeyHash)) {
                            badgeRowUpdater.G(badgeRowKeyHash);
                            badgeRowUpdater.Q(badgeRowKeyHash, setBadgeRowKeyHash);
                        }
                        badgeRowContent.invoke(UpdaterHelper.box(UpdaterHelper.wrap(composer)), composer, 0);
                        composer.e(2058660585);
                        composer.e(1388695094);
                        // The weighted spacer takes the free width, so the badge sits at the right
                        // edge of the text column.
                        y.a(WeightModifiers.weight(rowScopeInstance, companion, 1.0F, false, 2, null), composer, 0);
                        String badgeLabel = StringResources.stringResource(2131886388, composer, 0);
                        long badgeFontSize = TextUnits.sp(12);
                        Colors.Palette colors = Colors.DEFAULT;
                        long badgeTextColor = colors.contentColor();
                        // The badge background is the content color at reduced alpha with 3 dp
                        // rounded corners, and its padding is 6 dp across and 1 dp down.
                        g0.b(badgeLabel, q.j(androidx.compose.foundation.e.a(companion, ContentColors.withAlpha(colors, composer, 8), CornerShapes.rounded(Dimens.dp(3))), Dimens.dp(6),
                                Dimens.dp(1)), badgeTextColor, badgeFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                                3456, 0, 131056);
                        composer.L();
                        composer.L();
                        composer.N();
                        composer.L();
                        composer.L();
                    }
                    // Closes, in reverse order, the groups and nodes of the text column, then of
                    // the outer row.
                    composer.L();
                    composer.L();
                    composer.N();
                    composer.L();
                    composer.L();
                    composer.L();
                    composer.L();
                    composer.N();
                    composer.L();
                    composer.L();
                    if (androidx.compose.runtime.f.I()) {
                        androidx.compose.runtime.f.T();
                    }
                }
            }

            CardContent(NotifierNotification notification) {
                super(2);
                this.notification = notification;
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((androidx.compose.runtime.c) composer, ((Number) changed).intValue());
                return KotlinUnit.INSTANCE;
            }
        }
        // Highlighted cards get a fixed background color and other cards the palette's content
        // color; the same isHighlight test as the badge decides it.
        f0.b(clickHandler, actualModifier, false, null, Intrinsics.areEqual(notification.isHighlight(), Boolean.TRUE) ? ColorFactory.create(4294507003L) : Colors.DEFAULT.contentColor(), 0L,
                null, 0.0F, null, (Function2) ComposableLambdas.composableLambda(currentComposer, 1647548710, true, new CardContent(notification)), currentComposer,
                0x30000000 | changed >> 6 & 0xe | changed << 3 & 0x70, 492);
        if (androidx.compose.runtime.f.I()) {
            androidx.compose.runtime.f.T();
        }
        // A restart scope exists only when this function read state; it calls Content again with
        // the same arguments.
        ScopeUpdateScope updateScope = currentComposer.w();
        if (updateScope != null) {
            final class RestartScope extends LambdaBase implements Function2 {
                final androidx.compose.ui.d modifier;
                final NotifierNotification notification;
                final Function0<KotlinUnit> onClick;
                final int changed;
                final int defaultMask;

                RestartScope(androidx.compose.ui.d modifier, NotifierNotification notification, Function0<KotlinUnit> onClick, int changed, int defaultMask) {
                    super(2);
                    this.modifier = modifier;
                    this.notification = notification;
                    this.onClick = onClick;
                    this.changed = changed;
                    this.defaultMask = defaultMask;
                }

                public final void invoke(androidx.compose.runtime.c composer, int updateChanged) {
                    // Bit 0 is forced on so the restarted call does not count as a pass from a
                    // parent that did not change.
                    NotificationTemplate2.Content(modifier, notification, onClick, composer, ChangedFlags.updateChangedFlags(changed | 1), defaultMask);
                }

                @Override
                public Object invoke(Object composer, Object updateChanged) {
                    invoke((androidx.compose.runtime.c) composer, ((Number) updateChanged).intValue());
                    return KotlinUnit.INSTANCE;
                }
            }
            updateScope.updateScope(new RestartScope(actualModifier, notification, clickHandler, changed, defaultMask));
        }
    }
}
