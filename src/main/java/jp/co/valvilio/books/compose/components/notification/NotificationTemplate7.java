package jp.co.valvilio.books.compose.components.notification;

import android.text.Spannable;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.TextKt;
import androidx.compose.material.f0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.notifier.get.NotifierNotification;
import jp.co.valvilio.books.api.utils.StringUtils;

import kotlin.text.StringsKt;

import unnamed.Alignment;
import unnamed.Applier;
import unnamed.ChangedBits;
import unnamed.ColorKt;
import unnamed.ColorProvider;
import unnamed.ColorTokens;
import unnamed.ComposableLambdas;
import unnamed.ComposerHelpers;
import unnamed.CompositionLocalScope;
import unnamed.CompositionUtils;
import unnamed.CornerShapes;
import unnamed.Dp;
import unnamed.FontWeights;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.ImageScope;
import unnamed.Intrinsics;
import unnamed.LambdaBase;
import unnamed.MeasurePolicy;
import unnamed.PainterResources;
import unnamed.RowScopeInstance;
import unnamed.RowScopeWeight;
import unnamed.ScopeUpdateScope;
import unnamed.SkippableUpdater;
import unnamed.StringResources;
import unnamed.Supplier;
import unnamed.TextUnits;
import unnamed.Unit;

/**
 * Shows one NotifierNotification as a clickable card. The image is on the left, and the title,
 * time, text fields, the merged field6/field7 line and an optional badge are on the right.
 */
public final class NotificationTemplate7 {
    /**
     * Bits in defaults mark parameters the caller left out: 1 is modifier and 4 is onClick. Both
     * values are later handed to RestartGroup unchanged, so a restart resolves the defaults the
     * same way.
     */
    public static final void NotificationTemplate7(Modifier modifier, NotifierNotification notification, Supplier<Unit> onClick,
            Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        Composer restartComposer = composer.p(2051899989);
        Modifier resolvedModifier;
        // With bit 1 set, a passed modifier is ignored even when it is non-null.
        if ((defaults & 1) != 0) {
            resolvedModifier = Modifier.Companion;
        } else {
            resolvedModifier = modifier;
        }
        Supplier resolvedOnClick;
        // A card without a click handler still gets a click action, one that does nothing.
        if ((defaults & 4) != 0) {
            resolvedOnClick = NoOpClickAction.INSTANCE;
        } else {
            resolvedOnClick = onClick;
        }
        if (ComposerKt.I()) {
            ComposerKt.U(2051899989, changed, -1,
                    "jp.co.valvilio.books.compose.components.notification.NotificationTemplate7 (NotificationTemplate7.kt:32)");
        }
        // Card body: image on the left, texts and an optional badge on the right
        final class NotificationContent extends LambdaBase implements Function2 {
            final NotifierNotification notification;

            NotificationContent(NotifierNotification notification) {
                super(2);
                this.notification = notification;
            }

            public final void invoke(Composer composer, int changed) {
                // The body is bypassed only when the masked bits equal exactly 2 and composer.s()
                // is true. For example, changed = 0x12 gives 0x12 & 0xb = 2.
                if ((changed & 0xb) == 2 && composer.s()) {
                    composer.z();
                } else {
                    if (ComposerKt.I()) {
                        ComposerKt.U(-1925221156, changed, -1,
                                "jp.co.valvilio.books.compose.components.notification.NotificationTemplate7.<anonymous> (NotificationTemplate7.kt:41)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    // The same 12 dp is the row padding and the gap between the image and the text
                    // column, so changing it moves both.
                    float padding = 12;
                    Modifier rowModifier = PaddingKt.i(companion, Dp.of(padding));
                    NotifierNotification notification = this.notification;
                    composer.e(693286680);
                    Arrangement arrangement = Arrangement.INSTANCE;
                    Arrangement.Horizontal rowArrangement = arrangement.d();
                    Alignment.Companion alignment = Alignment.Companion;
                    MeasurePolicy rowPolicy = RowKt.a(rowArrangement, alignment.defaultVertical(), composer, 0);
                    // Each node block in this method repeats the same sequence; the blocks differ
                    // only in measure policy and modifier.
                    composer.e(-1323940314);
                    int rowKeyHash = CompositionUtils.compositeKeyHash(composer, 0);
                    CompositionLocalScope rowLocals = composer.D();
                    ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
                    Supplier<ComposeUiNode> rowFactory = uiNode.a();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> rowContent = LayoutKt.a(rowModifier);
                    if (!(composer.t() instanceof Applier)) {
                        CompositionUtils.invalidApplier();
                    }
                    composer.r();
                    if (composer.m()) {
                        composer.l(rowFactory);
                    } else {
                        composer.F();
                    }
                    Composer rowUpdater = ComposerHelpers.wrap(composer);
                    ComposerHelpers.set(rowUpdater, rowPolicy, uiNode.c());
                    ComposerHelpers.set(rowUpdater, rowLocals, uiNode.e());
                    Function2 rowSetKeyHash = uiNode.b();
                    if (rowUpdater.m() || !Intrinsics.areEqual(rowUpdater.f(), rowKeyHash)) {
                        rowUpdater.G(rowKeyHash);
                        rowUpdater.Q(rowKeyHash, rowSetKeyHash);
                    }
                    rowContent.invoke(SkippableUpdater.box(SkippableUpdater.create(composer)), composer, 0);
                    composer.e(2058660585);
                    RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                    composer.e(1748260672);
                    composer.e(-483455358);
                    MeasurePolicy imageColumnPolicy = ColumnKt.a(arrangement.e(), alignment.defaultHorizontal(), composer, 0);
                    composer.e(-1323940314);
                    int imageColumnKeyHash = CompositionUtils.compositeKeyHash(composer, 0);
                    CompositionLocalScope imageColumnLocals = composer.D();
                    Supplier<ComposeUiNode> imageColumnFactory = uiNode.a();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> imageColumnContent = LayoutKt.a(companion);
                    if (!(composer.t() instanceof Applier)) {
                        CompositionUtils.invalidApplier();
                    }
                    composer.r();
                    if (composer.m()) {
                        composer.l(imageColumnFactory);
                    } else {
                        composer.F();
                    }
                    Composer imageColumnUpdater = ComposerHelpers.wrap(composer);
                    ComposerHelpers.set(imageColumnUpdater, imageColumnPolicy, uiNode.c());
                    ComposerHelpers.set(imageColumnUpdater, imageColumnLocals, uiNode.e());
                    Function2 imageColumnSetKeyHash = uiNode.b();
                    if (imageColumnUpdater.m() || !Intrinsics.areEqual(imageColumnUpdater.f(), imageColumnKeyHash)) {
                        imageColumnUpdater.G(imageColumnKeyHash);
                        imageColumnUpdater.Q(imageColumnKeyHash, imageColumnSetKeyHash);
                    }
                    imageColumnContent.invoke(SkippableUpdater.box(SkippableUpdater.create(composer)), composer, 0);
                    composer.e(2058660585);
                    ImageScope imageScope = ImageScope.INSTANCE;
                    composer.e(-157222602);
                    // The image URL is passed on as returned, including null.
                    String imageUrl = notification.getImageUrl();
                    // All three painters load the same drawable. The image slot shows the same
                    // picture as a placeholder, a fallback or an error image.
                    Painter placeholderPainter = PainterResources.painterResource(R.drawable.ic_placeholder_barcode, composer, 0);
                    Painter fallbackPainter = PainterResources.painterResource(R.drawable.ic_placeholder_barcode, composer, 0);
                    Painter errorPainter = PainterResources.painterResource(R.drawable.ic_placeholder_barcode, composer, 0);
                    coil.compose.f.a(imageUrl, null, SizeKt.i(companion, Dp.of(100)), placeholderPainter, errorPainter,
                            fallbackPainter, null, null, null, null, null, 0.0F, null, 0, composer, 299440, 0, 16320);
                    composer.e(-874075829);
                    composer.L();
                    composer.L();
                    composer.L();
                    composer.N();
                    composer.L();
                    composer.L();
                    // This gap reuses the 12 dp row padding.
                    SpacerKt.a(SizeKt.i(companion, Dp.of(padding)), composer, 6);
                    composer.e(-483455358);
                    MeasurePolicy textColumnPolicy = ColumnKt.a(arrangement.e(), alignment.defaultHorizontal(), composer, 0);
                    composer.e(-1323940314);
                    int textColumnKeyHash = CompositionUtils.compositeKeyHash(composer, 0);
                    CompositionLocalScope textColumnLocals = composer.D();
                    Supplier<ComposeUiNode> textColumnFactory = uiNode.a();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> textColumnContent = LayoutKt.a(companion);
                    if (!(composer.t() instanceof Applier)) {
                        CompositionUtils.invalidApplier();
                    }
                    composer.r();
                    if (composer.m()) {
                        composer.l(textColumnFactory);
                    } else {
                        composer.F();
                    }
                    Composer textColumnUpdater = ComposerHelpers.wrap(composer);
                    ComposerHelpers.set(textColumnUpdater, textColumnPolicy, uiNode.c());
                    ComposerHelpers.set(textColumnUpdater, textColumnLocals, uiNode.e());
                    Function2 textColumnSetKeyHash = uiNode.b();
                    if (textColumnUpdater.m() || !Intrinsics.areEqual(textColumnUpdater.f(), textColumnKeyHash)) {
                        textColumnUpdater.G(textColumnKeyHash);
                        textColumnUpdater.Q(textColumnKeyHash, textColumnSetKeyHash);
                    }
                    textColumnContent.invoke(SkippableUpdater.box(SkippableUpdater.create(composer)), composer, 0);
                    composer.e(2058660585);
                    composer.e(1225616813);
                    String title = notification.getTitle();
                    composer.e(-481380740);
                    // The title and its 4 dp gap appear together only when the title is non-null
                    // and passes the StringsKt.u check; otherwise both are left out.
                    if (title != null && !StringsKt.u(title)) {
                        TextKt.b(title, null, 0L, TextUnits.sp(14), null, FontWeight.Companion.a(), null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 199680, 0, 131030);
                        SpacerKt.a(SizeKt.i(companion, Dp.of(4)), composer, 6);
                    }
                    composer.L();
                    // Visibility depends on orgDate, but the text shown is timeAgo. A present
                    // orgDate with a null timeAgo still draws an empty line plus the 8 dp gap.
                    String orgDate = notification.getOrgDate();
                    composer.e(-481380340);
                    // This is the fallback when resizeYenOrPercentage returns null, because
                    // StyledText rejects null text.
                    CharSequence emptyText = "";
                    if (orgDate != null && !StringsKt.u(orgDate)) {
                        String timeAgo = notification.getTimeAgo();
                        TextKt.b(timeAgo == null ? "" : timeAgo, null, ColorKt.fromArgb(4288256409L), TextUnits.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 3456, 0, 131058);
                        SpacerKt.a(SizeKt.i(companion, Dp.of(8)), composer, 6);
                    }
                    composer.L();
                    // field1 uses 13 sp with the ellipsis overflow setting, followed by an 8 dp
                    // gap.
                    String field1 = notification.getField1();
                    composer.e(-481379916);
                    if (field1 != null && !StringsKt.u(field1)) {
                        TextKt.b(field1, null, 0L, TextUnits.sp(13), null, null, null, 0L, null, null, 0L, FontWeights.Companion.ellipsis(), false, 2,
                                0, null, null, composer, 3072, 3120, 120822);
                        SpacerKt.a(SizeKt.i(companion, Dp.of(8)), composer, 6);
                    }
                    composer.L();
                    String field2 = notification.getField2();
                    composer.e(-481379467);
                    if (field2 != null && !StringsKt.u(field2)) {
                        // field2 is drawn through StyledText rather than a Compose text so that
                        // the Spannable from resizeYenOrPercentage keeps its spans on a platform
                        // TextView.
                        Spannable spannableResizeYenOrPercentage = StringUtils.INSTANCE.resizeYenOrPercentage(field2);
                        StyledText.StyledText(null, spannableResizeYenOrPercentage != null ? spannableResizeYenOrPercentage : emptyText, 0.0F,
                                ColorProvider.accentColor(ColorTokens.Companion, composer, 8), 0, composer, 64, 21);
                        SpacerKt.a(SizeKt.i(companion, Dp.of(8)), composer, 6);
                    }
                    composer.L();
                    // This is always called. It decides on its own whether to draw anything.
                    // Passing defaults = 1 with a null modifier makes it use the plain Modifier.
                    NotificationTemplate7MergeField6Field7.NotificationTemplate7MergeField6Field7(null, notification, composer, 64, 1);
                    // Highlighted notifications get a badge aligned to the end of the row
                    if (Intrinsics.areEqual(notification.isHighlight(), Boolean.TRUE)) {
                        // The badge row is nested inside the text column, below all text fields.
                        composer.e(693286680);
                        MeasurePolicy badgeRowPolicy = RowKt.a(arrangement.d(), alignment.defaultVertical(), composer, 0);
                        composer.e(-1323940314);
                        int badgeRowKeyHash = CompositionUtils.compositeKeyHash(composer, 0);
                        CompositionLocalScope badgeRowLocals = composer.D();
                        Supplier<ComposeUiNode> badgeRowFactory = uiNode.a();
                        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> badgeRowContent = LayoutKt.a(companion);
                        if (!(composer.t() instanceof Applier)) {
                            CompositionUtils.invalidApplier();
                        }
                        composer.r();
                        if (composer.m()) {
                            composer.l(badgeRowFactory);
                        } else {
                            composer.F();
                        }
                        Composer badgeRowUpdater = ComposerHelpers.wrap(composer);
                        ComposerHelpers.set(badgeRowUpdater, badgeRowPolicy, uiNode.c());
                        ComposerHelpers.set(badgeRowUpdater, badgeRowLocals, uiNode.e());
                        Function2 badgeRowSetKeyHash = uiNode.b();
                        if (badgeRowUpdater.m() || !Intrinsics.areEqual(badgeRowUpdater.f(), badgeRowKeyHash)) {
                            badgeRowUpdater.G(badgeRowKeyHash);
                            badgeRowUpdater.Q(badgeRowKeyHash, badgeRowSetKeyHash);
                        }
                        badgeRowContent.invoke(SkippableUpdater.box(SkippableUpdater.create(composer)), composer, 0);
                        composer.e(2058660585);
                        composer.e(2110892524);
                        // The weight-1 spacer takes all free width, pushing the badge label to the
                        // end of the row.
                        SpacerKt.a(RowScopeWeight.weight(rowScope, companion, 1.0F, false, 2, null), composer, 0);
                        String badgeLabel = StringResources.stringResource(R.string.notif_highlight_badge_label, composer, 0);
                        long badgeFontSize = TextUnits.sp(12);
                        ColorTokens.Companion colors = ColorTokens.Companion;
                        long badgeTextColor = colors.white();
                        // The badge uses the accent color as background with 3 dp rounded corners.
                        // The 6 dp and 1 dp values pad the label inside that background, and the
                        // label text is white at 12 sp.
                        TextKt.b(badgeLabel, PaddingKt.j(BackgroundKt.a(companion, ColorProvider.accentColor(colors, composer, 8), CornerShapes.rounded(Dp.of(3))), Dp.of(6),
                                Dp.of(1)), badgeTextColor, badgeFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                                3456, 0, 131056);
                        composer.L();
                        composer.L();
                        composer.N();
                        composer.L();
                        composer.L();
                    }
                    // The ten calls below run whether or not the badge branch ran. Moving any of
                    // them into that branch would change the sequence for cards that are not
                    // highlighted.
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
                    if (ComposerKt.I()) {
                        ComposerKt.T();
                    }
                }
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }
        // Highlighted cards get a fixed ARGB background; all others are white. The flag arithmetic
        // repositions the caller's bits. For example, changed = 0x82 gives (0x82 >> 6) & 0xe = 0x2
        // and (0x82 << 3) & 0x70 = 0x10, so the result is 0x30000012.
        f0.b(resolvedOnClick, resolvedModifier, false, null,
                Intrinsics.areEqual(notification.isHighlight(), Boolean.TRUE) ? ColorKt.fromArgb(4294507003L) : ColorTokens.Companion.white(), 0L,
                null, 0.0F, null, (Function2) ComposableLambdas.composableLambda(restartComposer, -1925221156, true, new NotificationContent(notification)),
                restartComposer, 0x30000000 | changed >> 6 & 0xe | changed << 3 & 0x70, 492);
        if (ComposerKt.I()) {
            ComposerKt.T();
        }
        // If no scope is returned, no restart lambda is registered.
        ScopeUpdateScope scope = restartComposer.w();
        if (scope != null) {
            // This reruns the card with the resolved modifier and onClick. Bit 1 of changed is set
            // before updateChangedFlags, and defaults is kept as passed.
            final class RestartGroup extends LambdaBase implements Function2 {
                final Modifier modifier;
                final NotifierNotification notification;
                final Supplier<Unit> onClick;
                final int changed;
                final int defaults;

                RestartGroup(Modifier modifier, NotifierNotification notification, Supplier<Unit> onClick, int changed, int defaults) {
                    super(2);
                    this.modifier = modifier;
                    this.notification = notification;
                    this.onClick = onClick;
                    this.changed = changed;
                    this.defaults = defaults;
                }

                public final void invoke(Composer composer, int changed) {
                    NotificationTemplate7.NotificationTemplate7(modifier, notification, onClick, composer,
                            ChangedBits.updateChangedFlags(this.changed | 1), defaults);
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
