/*
 * Describes a rectangular region of a BitMatrix by four corner points, where either the left pair
 * or the right pair may be absent. setCorners stores the corners, and calculateMinMax fills a
 * missing side with points on the image edge at the other side's y values and then derives the
 * integer bounds, so after construction all four corners are non-null. merge and addMissingRows
 * build new boxes from existing corners and leave their inputs' corners as they are.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

final class BoundingBox {

    private BitMatrix image;
    private ResultPoint bottomLeft;
    private ResultPoint bottomRight;
    private ResultPoint topLeft;
    private ResultPoint topRight;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    BoundingBox(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight)
            throws NotFoundException {
        // Rejected unless at least one top and one bottom corner exist and each present top corner
        // has the bottom corner on its own side; a topLeft with no bottomLeft, for instance,
        // throws.
        if ((topLeft == null && topRight == null) ||
                (bottomLeft == null && bottomRight == null) ||
                (topLeft != null && bottomLeft == null) ||
                (topRight != null && bottomRight == null)) {
            throw NotFoundException.getNotFoundInstance();
        }
        setCorners(image, topLeft, bottomLeft, topRight, bottomRight);
    }

    BoundingBox(BoundingBox boundingBox) {
        setCorners(boundingBox.image, boundingBox.topLeft, boundingBox.bottomLeft,
                boundingBox.topRight, boundingBox.bottomRight);
    }

    /**
     * A null box yields the other one unchanged; otherwise the left corners and the image come
     * from leftBox and the right corners from rightBox.
     */
    static BoundingBox merge(BoundingBox leftBox, BoundingBox rightBox)
            throws NotFoundException {
        if (leftBox == null) {
            return rightBox;
        }
        if (rightBox == null) {
            return leftBox;
        }
        return new BoundingBox(leftBox.image,
                leftBox.topLeft, leftBox.bottomLeft, rightBox.topRight, rightBox.bottomRight);
    }

    /**
     * Returns a new box whose top corner on the chosen side moves up by missingStartRows and whose
     * bottom corner moves down by missingEndRows, clamped to the image. A top at y 10 with 15
     * missing rows goes to 0, and a bottom at y 90 with 20 missing rows in a 100-row image goes to
     * 99. Non-positive counts leave that corner as it is, and x never changes.
     */
    BoundingBox addMissingRows(int missingStartRows,int missingEndRows, boolean isLeft)
            throws NotFoundException {
        ResultPoint newTopLeft = topLeft;
        ResultPoint newBottomLeft = bottomLeft;
        ResultPoint newTopRight = topRight;
        ResultPoint newBottomRight = bottomRight;

        if (missingStartRows > 0) {
            ResultPoint top = isLeft ? topLeft : topRight;
            // The y is truncated to an int before subtracting.
            int newMinY = (int) top.getY() - missingStartRows;
            if (newMinY < 0) {
                newMinY = 0;
            }
            ResultPoint newTop = new ResultPoint(top.getX(), newMinY);
            if (isLeft) {
                newTopLeft = newTop;
            } else {
                newTopRight = newTop;
            }
        }

        if (missingEndRows > 0) {
            ResultPoint bottom = isLeft ? bottomLeft : bottomRight;
            int newMaxY = (int) bottom.getY() + missingEndRows;
            if (newMaxY >= image.getHeight()) {
                newMaxY = image.getHeight() - 1;
            }
            ResultPoint newBottom = new ResultPoint(bottom.getX(), newMaxY);
            if (isLeft) {
                newBottomLeft = newBottom;
            } else {
                newBottomRight = newBottom;
            }
        }

        calculateMinMax();
        return new BoundingBox(image, newTopLeft, newBottomLeft, newTopRight, newBottomRight);
    }

    ResultPoint getTopLeft() {
        return topLeft;
    }

    ResultPoint getTopRight() {
        return topRight;
    }

    ResultPoint getBottomLeft() {
        return bottomLeft;
    }

    ResultPoint getBottomRight() {
        return bottomRight;
    }

    int getMinX() {
        return minX;
    }

    int getMaxX() {
        return maxX;
    }

    int getMinY() {
        return minY;
    }

    int getMaxY() {
        return maxY;
    }

    private void calculateMinMax() {
        // At most one side can be missing here; the constructor's checks guarantee both corners of
        // the other side exist.
        if (topLeft == null) {
            topLeft = new ResultPoint(0, topRight.getY());
            bottomLeft = new ResultPoint(0, bottomRight.getY());
        } else if (topRight == null) {
            topRight = new ResultPoint(image.getWidth() - 1, topLeft.getY());
            bottomRight = new ResultPoint(image.getWidth() - 1, bottomLeft.getY());
        }
        // The int casts truncate the float coordinates; minX comes from the left pair and maxX
        // from the right pair.
        minX = (int) Math.min(topLeft.getX(), bottomLeft.getX());
        maxX = (int) Math.max(topRight.getX(), bottomRight.getX());
        minY = (int) Math.min(topLeft.getY(), topRight.getY());
        maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
    }

    private void setCorners(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight) {
        this.image = image;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        calculateMinMax();
    }
}
