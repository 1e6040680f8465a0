package unnamed;

/**
 * Matrix.reset and Matrix.translate of Compose ui-graphics on the 4x4 float array that its Matrix
 * value class wraps (Java cannot call the value class's "-impl" members).
 */
final class MatrixOps {
    private MatrixOps() {
    }

    /** Sets the identity matrix. */
    static void reset(float[] m) {
        for (int i = 0; i < 16; i++) {
            m[i] = i % 5 == 0 ? 1.0F : 0.0F;
        }
    }

    /** translate(x, y, z) with bit 4 of mask standing for the default z = 0. */
    static void translateWithDefaults(float[] m, float x, float y, float z, int mask, Object unused) {
        if ((mask & 4) != 0) {
            z = 0.0F;
        }
        for (int column = 0; column < 4; column++) {
            m[12 + column] = m[column] * x + m[4 + column] * y + m[8 + column] * z + m[12 + column];
        }
    }
}
