/*
 * Edge treatment that draws the edge as a two-segment peak centred at groundX, and always asks to
 * be intersected with neighbouring edges.
 */
package com.google.android.material.shape;

public final class ArcPathEffect extends EdgeTreatment {
    private final float radius;

    @Override
    boolean forceIntersection() {
        return true;
    }

    public ArcPathEffect(float radius) {
        this.radius = radius - 0.001f;
    }

    @Override
    public void getEdgePath(float contourLength, float groundX, float groundY, ShapePath path) {
        // dropAtMiddle works out equal to halfRoot2 (r/√2). For a stored radius of 10, the path
        // runs from (groundX−7.071, 2.929) to (groundX, −4.142) and then to (groundX+7.071,
        // 2.929).
        float halfRoot2 = (float) (radius * Math.sqrt(2) / 2);
        float dropAtMiddle = (float) Math.sqrt(Math.pow(radius, 2) - Math.pow(halfRoot2, 2));
        path.reset(groundX - halfRoot2, (float) -(radius * Math.sqrt(2) - radius) + dropAtMiddle);
        path.lineTo(groundX, (float) -(radius * Math.sqrt(2) - radius));
        path.lineTo(groundX + halfRoot2, (float) -(radius * Math.sqrt(2) - radius) + dropAtMiddle);
    }
}
