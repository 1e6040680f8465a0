package unnamed;

/**
 * Each bound is first minus second, floored at 0. For example, 10 - 14 gives 0, not -4.
 */
final class BoundedDifference implements Measure {
    private final Measure first;
    private final Measure second;

    public BoundedDifference(Measure first, Measure second) {
        super();
        this.first = first;
        this.second = second;
    }

    @Override
    public int getMinY(Node node, BidiDirection direction) {
        // Min and max are computed independently, so the result's min can exceed its max. For
        // example, first 5..20 minus second 0..18 gives min 5 and max 2.
        return MathUtil.coerceAtLeast(this.first.getMinY(node, direction) - this.second.getMinY(node, direction), 0);
    }

    @Override
    public int getMaxY(Node node, BidiDirection direction) {
        return MathUtil.coerceAtLeast(this.first.getMaxY(node, direction) - this.second.getMaxY(node, direction), 0);
    }

    @Override
    public boolean equals(Object other) {
        // Operand order matters: (a - b) does not equal (b - a).
        if (this == other) {
            return true;
        } else if (!(other instanceof BoundedDifference)) {
            return false;
        } else {
            BoundedDifference that = (BoundedDifference)other;
            return Intrinsics.a(that.first, this.first) && Intrinsics.a(that.second, this.second);
        }
    }

    @Override
    public int getMinX(Node node) {
        return MathUtil.coerceAtLeast(this.first.getMinX(node) - this.second.getMinX(node), 0);
    }

    @Override
    public int getMaxX(Node node) {
        return MathUtil.coerceAtLeast(this.first.getMaxX(node) - this.second.getMaxX(node), 0);
    }

    @Override
    public int hashCode() {
        int firstHash = this.first.hashCode();
        int secondHash = this.second.hashCode();
        // Matches equals by combining both operands in order.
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
