/*
 * Provides window insets equal to the first insets minus the second, side by side, never below
 * zero. Each getter asks both wrapped insets for the same side with the same density (and, for
 * left and right, the same layout direction), then clamps the difference at zero. Equality and
 * hashing use both operands in order, so (a - b) and (b - a) are different values.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

final class BoundedDifference implements WindowInsets {
    private final WindowInsets first;
    private final WindowInsets second;

    public BoundedDifference(WindowInsets first, WindowInsets second) {
        super();
        this.first = first;
        this.second = second;
    }

    @Override
    public int getLeft(Density node, LayoutDirection direction) {
        // Example: first left 24 and second left 10 give 14; first 10 and second 24 give -14,
        // which is raised to 0.
        return RangesKt.coerceAtLeast(this.first.getLeft(node, direction) - this.second.getLeft(node, direction), 0);
    }

    @Override
    public int getRight(Density node, LayoutDirection direction) {
        return RangesKt.coerceAtLeast(this.first.getRight(node, direction) - this.second.getRight(node, direction), 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BoundedDifference)) {
            return false;
        } else {
            BoundedDifference that = (BoundedDifference)other;
            return Intrinsics.areEqual(that.first, this.first) && Intrinsics.areEqual(that.second, this.second);
        }
    }

    @Override
    public int getTop(Density node) {
        return RangesKt.coerceAtLeast(this.first.getTop(node) - this.second.getTop(node), 0);
    }

    @Override
    public int getBottom(Density node) {
        return RangesKt.coerceAtLeast(this.first.getBottom(node) - this.second.getBottom(node), 0);
    }

    @Override
    public int hashCode() {
        int firstHash = this.first.hashCode();
        int secondHash = this.second.hashCode();
        // Consistent with equals: instances with equal operands in the same order share a hash.
        return firstHash * 31 + secondHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(this.first);
        builder.append(" - ");
        builder.append(this.second);
        builder.append(")");
        return builder.toString();
    }
}
