/*
 * Works on 4x4 float matrices stored row by row in 16-element arrays, multiplying and translating
 * them in place. translate builds a translation in the caller's scratch array through MatrixOps
 * and then multiplies it into the target. The class also maps integer layout directions to
 * LayoutDirection and holds a static text input service transform that starts as
 * IdentityTransform.
 */
package unnamed;

import android.content.res.Configuration;
import androidx.compose.ui.text.input.PlatformTextInputService;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.functions.Function1;

public final class MatrixUtilsKt {
    private static Function1<PlatformTextInputService, PlatformTextInputService> transform;

    /**
     * Multiplies row `row` of left by column `column` of right; for example, row 1 and column 2
     * sum left[4]*right[2], left[5]*right[6], left[6]*right[10] and left[7]*right[14].
     */
    private static final float dotProduct(float[] left, int row, float[] right, int column) {
        return left[0 + row * 4] * right[0 + column] + left[1 + row * 4] * right[4 + column] + left[2 + row * 4] * right[8 + column] + left[3 + row * 4] * right[12 + column];
    }

    /**
     * Only 1 gives Rtl; 0 and every other value give Ltr.
     */
    private static final LayoutDirection layoutDirectionOf(int direction) {
        LayoutDirection result;
        switch(direction) {
            case 0:
                result = LayoutDirection.Ltr;
                break;
            case 1:
                result = LayoutDirection.Rtl;
                break;
            default:
                result = LayoutDirection.Ltr;
        }

        return result;
    }

    /**
     * Stores other × target back into target, with other on the left. All sixteen results are
     * computed before any write, because each one reads a whole column of target. Both arrays need
     * at least 16 elements.
     */
    private static final void multiplyInPlace(float[] target, float[] other) {
        float r0 = dotProduct(other, 0, target, 0);
        float r1 = dotProduct(other, 0, target, 1);
        float r2 = dotProduct(other, 0, target, 2);
        float r3 = dotProduct(other, 0, target, 3);
        float r4 = dotProduct(other, 1, target, 0);
        float r5 = dotProduct(other, 1, target, 1);
        float r6 = dotProduct(other, 1, target, 2);
        float r7 = dotProduct(other, 1, target, 3);
        float r8 = dotProduct(other, 2, target, 0);
        float r9 = dotProduct(other, 2, target, 1);
        float r10 = dotProduct(other, 2, target, 2);
        float r11 = dotProduct(other, 2, target, 3);
        float r12 = dotProduct(other, 3, target, 0);
        float r13 = dotProduct(other, 3, target, 1);
        float r14 = dotProduct(other, 3, target, 2);
        float r15 = dotProduct(other, 3, target, 3);
        target[0] = r0;
        target[1] = r1;
        target[2] = r2;
        target[3] = r3;
        target[4] = r4;
        target[5] = r5;
        target[6] = r6;
        target[7] = r7;
        target[8] = r8;
        target[9] = r9;
        target[10] = r10;
        target[11] = r11;
        target[12] = r12;
        target[13] = r13;
        target[14] = r14;
        target[15] = r15;
    }

    /**
     * The scratch array is overwritten, so callers must not rely on its earlier contents
     * afterwards.
     */
    private static final void translateMatrix(float[] target, float x, float y, float[] scratch) {
        MatrixOps.reset(scratch);
        MatrixOps.translateWithDefaults(scratch, x, y, 0.0F, 4, null);
        multiplyInPlace(target, scratch);
    }

    public static final LayoutDirection toLayoutDirection(int direction) {
        return layoutDirectionOf(direction);
    }

    public static final void multiply(float[] target, float[] other) {
        multiplyInPlace(target, other);
    }

    public static final void translate(float[] target, float x, float y, float[] scratch) {
        translateMatrix(target, x, y, scratch);
    }

    /**
     * Configuration reports 0 for left-to-right and 1 for right-to-left, which matches
     * layoutDirectionOf.
     */
    public static final LayoutDirection getLayoutDirection(Configuration configuration) {
        return layoutDirectionOf(configuration.getLayoutDirection());
    }

    public static final Function1<PlatformTextInputService, PlatformTextInputService> getTransform() {
        return transform;
    }

    static {
        Function1<PlatformTextInputService, PlatformTextInputService> identity = IdentityTransform.INSTANCE;
        transform = identity;
    }
}
