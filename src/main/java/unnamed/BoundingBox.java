package unnamed;

import com.google.zxing.NotFoundException;

/**
 * Region bounded by four corners. One whole side, left or right, may be absent; calculateMinMax
 * then places it at the image edge.
 */
final class BoundingBox {

    private BitGrid image;
    private GridPoint bottomLeft;
    private GridPoint bottomRight;
    private GridPoint topLeft;
    private GridPoint topRight;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    BoundingBox(BitGrid image, GridPoint topLeft, GridPoint bottomLeft, GridPoint topRight, GridPoint bottomRight)
            throws NotFoundException {
        // Rejects boxes without any top corner or any bottom corner, or where a top corner lacks
        // the bottom corner on the same side.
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
     * A null box yields the other box unchanged. Otherwise left corners come from leftBox and
     * right corners from rightBox, on leftBox's image.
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
     * Moves one side's top corner up and bottom corner down by the given row counts, clamped to
     * the image. For example, top y 5 with 8 missing rows becomes 0.
     */
    BoundingBox addMissingRows(int missingStartRows,int missingEndRows, boolean isLeft)
            throws NotFoundException {
        GridPoint newTopLeft = topLeft;
        GridPoint newBottomLeft = bottomLeft;
        GridPoint newTopRight = topRight;
        GridPoint newBottomRight = bottomRight;

        if (missingStartRows > 0) {
            GridPoint top = isLeft ? topLeft : topRight;
            int newMinY = (int) top.getY() - missingStartRows;
            if (newMinY < 0) {
                newMinY = 0;
            }
            GridPoint newTop = new GridPoint(top.getX(), newMinY);
            if (isLeft) {
                newTopLeft = newTop;
            } else {
                newTopRight = newTop;
            }
        }

        if (missingEndRows > 0) {
            GridPoint bottom = isLeft ? bottomLeft : bottomRight;
            int newMaxY = (int) bottom.getY() + missingEndRows;
            if (newMaxY >= image.getHeight()) {
                newMaxY = image.getHeight() - 1;
            }
            GridPoint newBottom = new GridPoint(bottom.getX(), newMaxY);
            if (isLeft) {
                newBottomLeft = newBottom;
            } else {
                newBottomRight = newBottom;
            }
        }

        calculateMinMax();
        return new BoundingBox(image, newTopLeft, newBottomLeft, newTopRight, newBottomRight);
    }

    GridPoint getTopLeft() {
        return topLeft;
    }

    GridPoint getTopRight() {
        return topRight;
    }

    GridPoint getBottomLeft() {
        return bottomLeft;
    }

    GridPoint getBottomRight() {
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

    /**
     * Fills a missing left side at x 0 or a missing right side at width - 1, using the other
     * side's y values. After construction every corner is therefore non-null.
     */
    private void calculateMinMax() {
        if (topLeft == null) {
            topLeft = new GridPoint(0, topRight.getY());
            bottomLeft = new GridPoint(0, bottomRight.getY());
        } else if (topRight == null) {
            topRight = new GridPoint(image.getWidth() - 1, topLeft.getY());
            bottomRight = new GridPoint(image.getWidth() - 1, bottomLeft.getY());
        }
        minX = (int) Math.min(topLeft.getX(), bottomLeft.getX());
        maxX = (int) Math.max(topRight.getX(), bottomRight.getX());
        minY = (int) Math.min(topLeft.getY(), topRight.getY());
        maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
    }

    private void setCorners(BitGrid image, GridPoint topLeft, GridPoint bottomLeft, GridPoint topRight, GridPoint bottomRight) {
        this.image = image;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        calculateMinMax();
    }
}
