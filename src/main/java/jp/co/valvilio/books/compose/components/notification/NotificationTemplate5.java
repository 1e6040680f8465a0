package jp.co.valvilio.books.compose.components.notification;

import androidx.compose.foundation.layout.i;
import androidx.compose.foundation.layout.q;
import androidx.compose.foundation.layout.v;
import androidx.compose.foundation.layout.w;
import androidx.compose.foundation.layout.y;
import androidx.compose.material.f0;
import androidx.compose.material.g0;
import androidx.compose.runtime.c;
import androidx.compose.runtime.f;
import androidx.compose.ui.d;
import androidx.compose.ui.text.font.t;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.notifier.get.NotifierNotification;

import unnamed.Alignments;
import unnamed.Applier;
import unnamed.ChangedFlags;
import unnamed.ColorFactory;
import unnamed.ColorValues;
import unnamed.ColumnContentScope;
import unnamed.ComposableLambdas;
import unnamed.Composables;
import unnamed.CompositionLocalMap;
import unnamed.Dp;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.Intrinsics;
import unnamed.KotlinUnit;
import unnamed.LambdaBase;
import unnamed.MeasurePolicy;
import unnamed.Overflows;
import unnamed.PainterResources;
import unnamed.RoundedCorners;
import unnamed.RowContentScope;
import unnamed.RowWeights;
import unnamed.SkippableNodeUpdater;
import unnamed.StringResources;
import unnamed.Supplier;
import unnamed.TextUnits;
import unnamed.ThemeColors;
import unnamed.UpdateScope;
import unnamed.Updater;

/**
 * Notification card for template 5: a padded row with a 100dp image on the left and a column of
 * optional text lines on the right. Every text line and its trailing spacer is drawn only when its
 * source field has text.
 */
public final class NotificationTemplate5 {
    /**
     * Bit 1 of defaults replaces modifier with the empty modifier, and bit 4 replaces onClick with
     * a no-op. Any other argument must be passed explicitly. notification must be non-null.
     */
    public static final void Content(d modifier, NotifierNotification notification, Supplier<KotlinUnit> onClick, c composer, int changed, int defaults) {
        Supplier<KotlinUnit> supplier;
        Intrinsics.checkNotNullParameter(notification, "notification");
        c restartComposer = composer.p(1763021017);
        d modifier2 = (defaults & 1) != 0 ? d.a_4 : modifier;
        if ((defaults & 4) != 0) {
            supplier = EmptyClickAction.INSTANCE;
        } else {
            supplier = onClick;
        }
        // Trace markers are written only while tracing is on. Each start here must stay paired
        // with the end after the card.
        if (f.I()) {
            f.U(1763021017, changed, -1, "jp.co.valvilio.books.compose.components.notification.NotificationTemplate5 (NotificationTemplate5.kt:31)");
        }
        // Highlighted notifications get a tinted card background
        f0.b(supplier, modifier2, false, null, Intrinsics.areEqual(notification.isHighlight(), Boolean.TRUE) ? ColorFactory.fromArgb(4294507003L) : ColorValues.PALETTE.white(), 0L, null, 0.0f, null, (Function2) ComposableLambdas.create(restartComposer, 2080867168, true, new NotificationTemplate5$Content$1(notification)), restartComposer, ((changed >> 6) & 14) | 805306368 | ((changed << 3) & 112), 492);

        if (f.I()) {
            f.T();
        }

        // A null scope means this call cannot be restarted on its own, so no replay is registered.
        UpdateScope scope = restartComposer.w();
        if (scope == null) {
            return;
        }
        // A replay passes the already-resolved modifier and click handler together with the
        // original defaults bits, so it renders exactly what the first call rendered.
        scope.update(new NotificationTemplate5$Content$2(modifier2, notification, supplier, changed, defaults));
    }

    /**
     * Body of the card. It captures only the notification, so it reads all fields at composition
     * time.
     */
    static final class NotificationTemplate5$Content$1 extends LambdaBase implements Function2 {
        final NotifierNotification notification;

        NotificationTemplate5$Content$1(NotifierNotification notifierNotification) {
            super(2);
            notification = notifierNotification;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((c) p1, ((Number) p2).intValue());
            return KotlinUnit.INSTANCE;
        }

        public final void invoke(c composer, int changed) {
            // Skips the body when the caller reports no changed inputs and the composer allows
            // skipping.
            if ((changed & 11) == 2 && composer.s()) {
                composer.z();
                return;
            }
            if (f.I()) {
                f.U(2080867168, changed, -1, "jp.co.valvilio.books.compose.components.notification.NotificationTemplate5.<anonymous> (NotificationTemplate5.kt:40)");
            }

            d.a baseModifier = d.a_4;
            // The 12dp padding applies once, around the whole row. The inner columns use the bare
            // modifier.
            d paddedModifier = q.i(baseModifier, Dp.of(12));
            NotifierNotification notifierNotification = notification;

            // Row: image column on the left, text column on the right
            composer.e(693286680);
            androidx.compose.foundation.layout.c arrangement = androidx.compose.foundation.layout.c.a;
            androidx.compose.foundation.layout.c.d horizontalArrangement = arrangement.d();
            Alignments.Defaults alignment = Alignments.DEFAULTS;
            MeasurePolicy rowPolicy = v.a(horizontalArrangement, alignment.top(), composer, 0);
            composer.e(-1323940314);
            int keyHash = Composables.currentKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.D();
            androidx.compose.ui.node.d.a nodeCompanion = androidx.compose.ui.node.d.j;
            Supplier<androidx.compose.ui.node.d> nodeFactory = nodeCompanion.a();
            Function3<SkippableNodeUpdater<androidx.compose.ui.node.d>, c, Integer, KotlinUnit> materializer = androidx.compose.ui.layout.c.a(paddedModifier);

            // Layout nodes can only be emitted into a UI-node applier. Any other applier fails
            // here rather than corrupting the tree.
            if (!(composer.t() instanceof Applier)) {
                Composables.invalidApplier();
            }

            composer.r();
            // A new node is created only on first insertion. Otherwise the existing node is reused
            // and only its properties are updated.
            if (composer.m()) {
                composer.l(nodeFactory);
            } else {
                composer.F();
            }

            c updater = Updater.of(composer);

            Updater.set(updater, rowPolicy, nodeCompanion.c());
            Updater.set(updater, localMap, nodeCompanion.e());
            Function2 setKeyHash = nodeCompanion.b();
            // The key hash is written only on insertion or when it changed, which avoids a
            // redundant node update on every recomposition.
            if (updater.m() || !Intrinsics.areEqual(updater.f(), keyHash)) {
                updater.G(keyHash);
                updater.Q(keyHash, setKeyHash);
            }

            materializer.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0);
            composer.e(2058660585);
            RowContentScope rowScope = RowContentScope.INSTANCE;
            composer.e(1459381700);

            composer.e(-483455358);
            MeasurePolicy imageColumnPolicy = i.a(arrangement.e(), alignment.start(), composer, 0);
            composer.e(-1323940314);
            int keyHash2 = Composables.currentKeyHash(composer, 0);
            CompositionLocalMap localMap2 = composer.D();
            Supplier<androidx.compose.ui.node.d> nodeFactory2 = nodeCompanion.a();
            Function3<SkippableNodeUpdater<androidx.compose.ui.node.d>, c, Integer, KotlinUnit> materializer2 = androidx.compose.ui.layout.c.a(baseModifier);

            if (!(composer.t() instanceof Applier)) {
                Composables.invalidApplier();
            }

            composer.r();
            if (composer.m()) {
                composer.l(nodeFactory2);
            } else {
                composer.F();
            }

            c updater2 = Updater.of(composer);

            Updater.set(updater2, imageColumnPolicy, nodeCompanion.c());
            Updater.set(updater2, localMap2, nodeCompanion.e());
            Function2 setKeyHash2 = nodeCompanion.b();
            if (updater2.m() || !Intrinsics.areEqual(updater2.f(), keyHash2)) {
                updater2.G(keyHash2);
                updater2.Q(keyHash2, setKeyHash2);
            }

            materializer2.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0);
            composer.e(2058660585);
            ColumnContentScope columnScope = ColumnContentScope.INSTANCE;
            composer.e(-446101574);

            // The image box is 100dp. The same no_image drawable fills all three painter slots, so
            // loading, failure and a missing URL all show one picture.
            coil.compose.f.a(notifierNotification.getImageUrl(), null, w.i(baseModifier, Dp.of(100)), PainterResources.painterResource(R.drawable.no_image, composer, 0), PainterResources.painterResource(R.drawable.no_image, composer, 0), PainterResources.painterResource(R.drawable.no_image, composer, 0), null, null, null, null, null, 0.0f, null, 0, composer, 299440, 0, 16320);
            // Closes the image column's group chain, including its reusable node, before the gap
            // spacer is emitted.
            composer.e(-936115514);
            composer.L();
            composer.L();
            composer.L();
            composer.N();
            composer.L();
            composer.L();

            // 12dp horizontal gap between the image and the text column.
            y.a(w.i(baseModifier, Dp.of(12)), composer, 6);

            composer.e(-483455358);
            MeasurePolicy textColumnPolicy = i.a(arrangement.e(), alignment.start(), composer, 0);
            composer.e(-1323940314);
            int keyHash3 = Composables.currentKeyHash(composer, 0);
            CompositionLocalMap localMap3 = composer.D();
            Supplier<androidx.compose.ui.node.d> nodeFactory3 = nodeCompanion.a();
            Function3<SkippableNodeUpdater<androidx.compose.ui.node.d>, c, Integer, KotlinUnit> materializer3 = androidx.compose.ui.layout.c.a(baseModifier);

            if (!(composer.t() instanceof Applier)) {
                Composables.invalidApplier();
            }

            composer.r();
            if (composer.m()) {
                composer.l(nodeFactory3);
            } else {
                composer.F();
            }

            c updater3 = Updater.of(composer);
            Updater.set(updater3, textColumnPolicy, nodeCompanion.c());
            Updater.set(updater3, localMap3, nodeCompanion.e());
            Function2 setKeyHash3 = nodeCompanion.b();
            if (updater3.m() || !Intrinsics.areEqual(updater3.f(), keyHash3)) {
                updater3.G(keyHash3);
                updater3.Q(keyHash3, setKeyHash3);
            }

            materializer3.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0);
            composer.e(2058660585);

            composer.e(936737841);

            String title = notifierNotification.getTitle();

            // Each optional line gets its own group key. The slot table then stays aligned whether
            // or not the line is present.
            composer.e(547978487);

            // Title line: 14sp in a set font weight, followed by a 4dp gap, drawn only when the
            // title has text.
            if (title != null) {
                if (!kotlin.text.e.u(title)) {
                    g0.b(title, null, 0L, TextUnits.sp(14), null, t.w.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
                    y.a(w.i(baseModifier, Dp.of(4)), composer, 6);
                }

                KotlinUnit kotlinUnit = KotlinUnit.INSTANCE;
            }

            composer.L();

            String orgDate = notifierNotification.getOrgDate();

            composer.e(547978887);
            // orgDate only decides whether this line appears. The text shown is timeAgo, so a null
            // timeAgo still yields an empty line plus its 8dp gap.
            if (orgDate != null) {
                if (!kotlin.text.e.u(orgDate)) {
                    String timeAgo = notifierNotification.getTimeAgo();
                    if (timeAgo == null) {
                        timeAgo = "";
                    }
                    long fontSize = TextUnits.sp(13);

                    g0.b(timeAgo, null, ColorFactory.fromArgb(4288256409L), fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
                    y.a(w.i(baseModifier, Dp.of(8)), composer, 6);
                }

                KotlinUnit kotlinUnit = KotlinUnit.INSTANCE;
            }

            composer.L();

            String field1 = notifierNotification.getField1();
            composer.e(547979311);

            if (field1 != null) {
                if (!kotlin.text.e.u(field1)) {

                    // field1 is capped at two lines and ends with an ellipsis when longer.
                    g0.b(field1, null, 0L, TextUnits.sp(13), null, null, null, 0L, null, null, 0L, Overflows.MODES.ellipsis(), false, 2, 0, null, null, composer, 3072, 3120, 120822);
                    y.a(w.i(baseModifier, Dp.of(8)), composer, 6);
                }

                KotlinUnit kotlinUnit = KotlinUnit.INSTANCE;
            }

            composer.L();

            // The merged field2/field3 line always sits between field1 and the field4/field5 row.
            // It adds its own 8dp gap when drawn.
            NotificationTemplate5MergeField2Field3.MergeField2Field3Content(null, notifierNotification, composer, 64, 1);

            composer.e(547979823);
            String field4 = notifierNotification.getField4();

            // The field4/field5 row is shown when either of them has text
            boolean showFields = false;

            // field5 is checked only when field4 has no text.
            if (field4 != null && !kotlin.text.e.u(field4)) {
                showFields = true;
            } else {
                String field5 = notifierNotification.getField5();
                if (field5 != null && !kotlin.text.e.u(field5)) {
                    showFields = true;
                }
            }

            if (showFields) {

                composer.e(693286680);
                MeasurePolicy fieldsRowPolicy = v.a(arrangement.d(), alignment.top(), composer, 0);
                composer.e(-1323940314);
                int keyHash4 = Composables.currentKeyHash(composer, 0);
                CompositionLocalMap localMap4 = composer.D();
                Supplier<androidx.compose.ui.node.d> nodeFactory4 = nodeCompanion.a();
                Function3<SkippableNodeUpdater<androidx.compose.ui.node.d>, c, Integer, KotlinUnit> materializer4 = androidx.compose.ui.layout.c.a(baseModifier);
                if (!(composer.t() instanceof Applier)) {
                    Composables.invalidApplier();
                }

                composer.r();
                if (composer.m()) {
                    composer.l(nodeFactory4);
                } else {
                    composer.F();
                }

                c updater4 = Updater.of(composer);

                Updater.set(updater4, fieldsRowPolicy, nodeCompanion.c());
                Updater.set(updater4, localMap4, nodeCompanion.e());
                Function2 setKeyHash4 = nodeCompanion.b();
                if (updater4.m() || !Intrinsics.areEqual(updater4.f(), keyHash4)) {
                    updater4.G(keyHash4);
                    updater4.Q(keyHash4, setKeyHash4);
                }

                materializer4.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0);
                composer.e(2058660585);
                composer.e(1822013552);

                // A null field renders as an empty string, so a row with only one field still
                // shows the ":" separator.
                String field4Text = notifierNotification.getField4();
                if (field4Text == null) {
                    field4Text = "";
                }

                long fontSize = TextUnits.sp(13);

                Overflows.Modes overflow = Overflows.MODES;

                // field4 is limited to one line and field5 to two, both with ellipsis, and they
                // share the row with the separator.
                g0.b(field4Text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, overflow.ellipsis(), false, 1, 0, null, null, composer, 3072, 3120, 120822);
                g0.b(":", null, 0L, TextUnits.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);

                String field5 = notifierNotification.getField5();
                g0.b(field5 == null ? "" : field5, null, 0L, TextUnits.sp(13), null, null, null, 0L, null, null, 0L, overflow.ellipsis(), false, 2, 0, null, null, composer, 3072, 3120, 120822);
                composer.L();
                composer.L();
                composer.N();
                composer.L();
                composer.L();

                y.a(w.i(baseModifier, Dp.of(8)), composer, 6);
            }

            composer.L();

            // The badge row appears only when isHighlight is exactly TRUE; a null value counts as
            // false. The tinted card background uses the same test.
            if (Intrinsics.areEqual(notifierNotification.isHighlight(), Boolean.TRUE)) {
                composer.e(693286680);
                MeasurePolicy badgeRowPolicy = v.a(arrangement.d(), alignment.top(), composer, 0);
                composer.e(-1323940314);
                int keyHash5 = Composables.currentKeyHash(composer, 0);
                CompositionLocalMap localMap5 = composer.D();
                Supplier<androidx.compose.ui.node.d> nodeFactory5 = nodeCompanion.a();
                Function3<SkippableNodeUpdater<androidx.compose.ui.node.d>, c, Integer, KotlinUnit> materializer5 = androidx.compose.ui.layout.c.a(baseModifier);

                if (!(composer.t() instanceof Applier)) {
                    Composables.invalidApplier();
                }

                composer.r();
                if (composer.m()) {
                    composer.l(nodeFactory5);
                } else {
                    composer.F();
                }

                c updater5 = Updater.of(composer);

                Updater.set(updater5, badgeRowPolicy, nodeCompanion.c());
                Updater.set(updater5, localMap5, nodeCompanion.e());
                Function2 setKeyHash5 = nodeCompanion.b();
                if (updater5.m() || !Intrinsics.areEqual(updater5.f(), keyHash5)) {
                    updater5.G(keyHash5);
                    updater5.Q(keyHash5, setKeyHash5);
                }

                materializer5.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0);
                composer.e(2058660585);

                composer.e(-1199947929);

                // Weighted spacer pushes the highlight badge to the end of the row
                y.a(RowWeights.weightDefault(rowScope, baseModifier, 1.0f, false, 2, null), composer, 0);

                String highlightLabel = StringResources.stringResource(R.string.RP16_ScreenPersonalizationMyPageContent_titleLabelHighlightLabelText, composer, 0);

                long badgeFontSize = TextUnits.sp(12);
                ColorValues.Palette palette = ColorValues.PALETTE;
                long badgeTextColor = palette.white();

                // Badge background with 3dp rounded corners, padded 6dp horizontally and 1dp
                // vertically around the label.
                d badgeModifier = q.j(androidx.compose.foundation.e.a(baseModifier, ThemeColors.badgeBackground(palette, composer, 8), RoundedCorners.shape(Dp.of(3))), Dp.of(6), Dp.of(1));

                g0.b(highlightLabel, badgeModifier, badgeTextColor, badgeFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131056);

                composer.L();
                composer.L();
                composer.N();
                composer.L();
                composer.L();
            }

            // The first five calls close the text column and the next five close the outer row.
            // The order must mirror the opening sequence.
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

            if (f.I()) {
                f.T();
            }
        }
    }

    /**
     * Restart lambda that re-invokes Content with the captured arguments when the card's scope is
     * invalidated.
     */
    static final class NotificationTemplate5$Content$2 extends LambdaBase implements Function2 {
        final d $modifier;
        final NotifierNotification $notification;
        final Supplier<KotlinUnit> $onClick;
        final int $$changed;
        final int $$default;

        NotificationTemplate5$Content$2(d modifier, NotifierNotification notifierNotification, Supplier<KotlinUnit> onClickAction, int changed, int defaults) {
            super(2);
            $modifier = modifier;
            $notification = notifierNotification;
            $onClick = onClickAction;
            $$changed = changed;
            $$default = defaults;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((c) p1, ((Number) p2).intValue());

            return KotlinUnit.INSTANCE;
        }

        public final void invoke(c composer, int i) {
            // Bit 1 is set in the changed flags before the replay.
            Content($modifier, $notification, $onClick, composer, ChangedFlags.update($$changed | 1), $$default);
        }
    }
}
