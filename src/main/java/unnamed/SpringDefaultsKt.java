/*
 * Creates two shared defaults once, when the class loads, and its getters hand out the same
 * instances each time: a spring spec for Dp values and a draw callback that does nothing.
 */
package unnamed;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.animation.core.VisibilityThresholdsKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.unit.Dp;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpringDefaultsKt {
   private static final SpringSpec<Dp> defaultSpring;
   private static final Function1<DrawScope, Unit> emptyDrawCallback;

   public static final SpringSpec getDefaultSpring() {
      return defaultSpring;
   }

   public static final Function1<DrawScope, Unit> getEmptyDrawCallback() {
      return emptyDrawCallback;
   }

   static {
      // The visibility threshold is Dp's own, turned into a one-dimensional vector and back
      // through Dp's converter; damping ratio 1.0 is critical damping, so the spring settles
      // without bouncing, at stiffness 400.
      defaultSpring = AnimationSpecKt.spring(1.0F, 400.0F, VectorConvertersKt.getVectorConverter(Dp.Companion).getConvertFromVector().invoke(new AnimationVector1D(VisibilityThresholdsKt.getVisibilityThreshold(Dp.Companion))));
      emptyDrawCallback = EmptyDrawCallback.instance;
   }
}
