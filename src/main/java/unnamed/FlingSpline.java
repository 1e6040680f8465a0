/*
 * Fills two lookup tables over nbSamples + 1 points by inverting two cubic curves with bisection.
 * For each alpha = i / nbSamples it finds the parameter where one curve equals alpha and stores
 * the other curve's value there.
 */
package unnamed;

/** The fling spline tables (positions and times over nbSamples steps) of the platform scroller, as Compose's AndroidFlingSpline builds them. */
final class FlingSpline {
    private static final float INFLECTION = 0.35F;
    private static final float START_TENSION = 0.5F;
    private static final float END_TENSION = 1.0F;
    private static final float P1 = START_TENSION * INFLECTION;
    private static final float P2 = 1.0F - END_TENSION * (1.0F - INFLECTION);

    private FlingSpline() {
    }

    static void computeSplineInfo(float[] splinePositions, float[] splineTimes, int nbSamples) {
        float xMin = 0.0F;
        float yMin = 0.0F;
        for (int i = 0; i < nbSamples; i++) {
            float alpha = (float) i / nbSamples;
            float xMax = 1.0F;
            float x;
            float coef;
            // Bisection stops once the curve is within 1E-5 of alpha. xMin is kept from the
            // previous sample because alpha only grows and the curve rises with x.
            while (true) {
                x = xMin + (xMax - xMin) / 2.0F;
                coef = 3.0F * x * (1.0F - x);
                float tx = coef * ((1.0F - x) * P1 + x * P2) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) {
                    break;
                }
                if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
            splinePositions[i] = coef * ((1.0F - x) * START_TENSION + x) + x * x * x;
            float yMax = 1.0F;
            float y;
            // Runs the same search with the two curves' roles swapped: it solves the START_TENSION
            // curve for alpha and evaluates the P1/P2 curve.
            while (true) {
                y = yMin + (yMax - yMin) / 2.0F;
                coef = 3.0F * y * (1.0F - y);
                float dy = coef * ((1.0F - y) * START_TENSION + y) + y * y * y;
                if (Math.abs(dy - alpha) < 1E-5) {
                    break;
                }
                if (dy > alpha) {
                    yMax = y;
                } else {
                    yMin = y;
                }
            }
            splineTimes[i] = coef * ((1.0F - y) * P1 + y * P2) + y * y * y;
        }
        // Both arrays need length nbSamples + 1, since the last slot is set to 1 here.
        splineTimes[nbSamples] = 1.0F;
        splinePositions[nbSamples] = 1.0F;
    }
}
