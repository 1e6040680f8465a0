/*
 * Precomputes a 101-sample spline table once in the static initializer through
 * FlingSpline.computeSplineInfo. computeFlingResult turns an input fraction into an interpolated
 * distance coefficient and its slope as the velocity coefficient. The results are returned in the
 * value class FlingResult, whose equals compares both floats with Float.compare.
 */
package unnamed;

public final class FlingCalculator {
    public static final FlingCalculator INSTANCE = new FlingCalculator();
    private static final float[] splinePositions = new float[101];
    private static final float[] splineTimes = new float[101];
    public static final int $stable;

    public static final class FlingResult {
        private final float distanceCoefficient;
        private final float velocityCoefficient;

        public FlingResult(float f, float f2) {
            this.distanceCoefficient = f;
            this.velocityCoefficient = f2;
        }

        public final float getDistanceCoefficient() {
            return this.distanceCoefficient;
        }

        public final float getVelocityCoefficient() {
            return this.velocityCoefficient;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FlingResult)) {
                return false;
            }
            FlingResult other = (FlingResult) obj;
            if (Float.compare(this.distanceCoefficient, other.distanceCoefficient) != 0) {
                return false;
            }
            if (Float.compare(this.velocityCoefficient, other.velocityCoefficient) == 0) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return (Float.hashCode(this.distanceCoefficient) * 31) + Float.hashCode(this.velocityCoefficient);
        }

        @Override
        public String toString() {
            return "FlingResult(distanceCoefficient=" + this.distanceCoefficient + ", velocityCoefficient=" + this.velocityCoefficient + ')';
        }
    }

    private FlingCalculator() {
    }

    static {
        FlingSpline.computeSplineInfo(splinePositions, splineTimes, 100);
        $stable = 8;
    }

    public final FlingResult computeFlingResult(float f) {
        float f2;
        float f3;
        float f4 = 100;
        // For example, f = 0.253 gives i = 25 and interpolates between samples 25 and 26. f must
        // be at least 0 in practice, since a negative i indexes outside the table.
        int i = (int) (f4 * f);
        if (i < 100) {
            // linear interpolation between the two nearest spline samples
            float f5 = ((float) i) / f4;
            int i2 = i + 1;
            float[] positions = splinePositions;
            float f6 = positions[i];
            // The denominator is always 1/100, so f2 equals 100 times the difference of the
            // neighbouring samples.
            f2 = (positions[i2] - f6) / (((float) i2) / f4 - f5);
            // With f = 0.253 and f5 = 0.25, the position is sample 25 plus 0.003 times f2.
            f3 = f6 + ((f - f5) * f2);
        } else {
            // At f of 1 or more, the distance coefficient is pinned to 1 and the velocity
            // coefficient to 0.
            f3 = 1.0f;
            f2 = 0.0f;
        }
        return new FlingResult(f3, f2);
    }

    public final double logVelocityRatio(float f, float f2) {
        // Computes ln(|f| * 0.35 / f2), applying the 0.35 scale in float before widening to
        // double.
        return Math.log(((double) (Math.abs(f) * 0.35f)) / f2);
    }
}
