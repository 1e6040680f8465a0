package unnamed;

import androidx.compose.ui.unit.ConstraintsKt;

/** Compose's Constraints(minWidth, maxWidth, minHeight, maxHeight) as its packed long (the value class's value is internal to Kotlin callers). */
final class ConstraintsPacking {
    private ConstraintsPacking() {
    }

    static long pack(int maxWidth, int maxHeight) {
        return ConstraintsKt.Constraints(0, maxWidth, 0, maxHeight);
    }
}
