package unnamed;

/** Packs x and y into one long the way Compose's Offset value class does (x in the high 32 bits). */
final class PointPacker {
    private PointPacker() {
    }

    static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
