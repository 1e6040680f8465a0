/*
 * Animates a vector component by component: for index i it asks specs for a FloatAnimationSpec and
 * feeds it the i-th components of the start, target and velocity vectors. Duration is the maximum
 * over the components, while value, velocity and end velocity are written one component at a time
 * into output vectors that each getter creates on its first call. Every call must pass vectors of
 * the size used on the first call, since the loops take their size from the stored output vector.
 */
package unnamed;

import java.util.Iterator;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.AnimationVectorsKt;
import androidx.compose.animation.core.Animations;
import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Animates each dimension of a vector with its own FloatAnimationSpec, taken from specs by index. The
 * three result vectors are created on first use and then reused, so every call overwrites and
 * returns the same instance. A caller that keeps a result across calls must copy it, and calls
 * from several threads would write into the same vectors.
 */
public final class VectorInterpolator<V extends AnimationVector> implements VectorizedFiniteAnimationSpec<V> {

   /**
    * Created from initialValue on the first getValueFromNanos call, which fixes its size.
    */
   private V valueVector;

   /**
    * Created from initialVelocity on the first getVelocityFromNanos call.
    */
   private V velocityVector;

   /**
    * Created from initialVelocity on the first getEndVelocity call.
    */
   private V endVelocityVector;

   /**
    * Asked once per component on every getter call, with the component index.
    */
   private final Animations specs;

   // Longest duration over all dimensions of the vector.
   @Override
   public long getDurationNanos(V initialValue, V targetValue, V initialVelocity) {
      // Loops over indices 0 until initialValue's size; an empty vector gives 0. E.g. component
      // durations of 300 ms and 500 ms give 500 ms, in nanoseconds.
      Iterator iterator = RangesKt.until(0, initialValue.getSize$animation_core_release()).iterator();
      long maxAcc = 0L;
      while (iterator.hasNext()) {
         int index = ((IntIterator) iterator).nextInt();
         maxAcc = Math.max(maxAcc, this.specs.get(index).getDurationNanos(initialValue.get$animation_core_release(index), targetValue.get$animation_core_release(index), initialVelocity.get$animation_core_release(index)));
      }

      return maxAcc;
   }


   @Override
   public V getVelocityFromNanos(long playTimeNanos, V initialValue, V targetValue, V initialVelocity) {
      if (this.velocityVector == null) {
         this.velocityVector = AnimationVectorsKt.newInstance(initialVelocity);
      }

      AnimationVector v = velocityVector;
      if (v == null) {
         Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
         v = null;
      }

      int size = v.getSize$animation_core_release();
      for (int i = 0; i < size; ++i) {
         v = velocityVector;
         if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            v = null;
         }

         // Every component uses the same play time, so components driven by different specs can
         // finish at different times.
         v.set$animation_core_release(i, specs.get(i).getVelocityFromNanos(playTimeNanos, initialValue.get$animation_core_release(i), targetValue.get$animation_core_release(i), initialVelocity.get$animation_core_release(i)));
      }

      v = velocityVector;
      if (v == null) {
         Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
         v = null;
      }

      return (V)v;
   }


   @Override
   public V getValueFromNanos(long playTimeNanos, V initialValue, V targetValue, V initialVelocity) {
      if (this.valueVector == null) {
         this.valueVector = AnimationVectorsKt.newInstance(initialValue);
      }

      V v = valueVector;
      if (v == null) {
         Intrinsics.throwUninitializedPropertyAccessException("valueVector");
         v = null;
      }

      int size = v.getSize$animation_core_release();
      for (int i = 0; i < size; ++i) {
         v = valueVector;
         if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("valueVector");
            v = null;
         }

         // Overwrites component i in place, so the vector returned by the previous call changes
         // too.
         v.set$animation_core_release(i, specs.get(i).getValueFromNanos(playTimeNanos, initialValue.get$animation_core_release(i), targetValue.get$animation_core_release(i), initialVelocity.get$animation_core_release(i)));
      }

      v = valueVector;
      if (v == null) {
         Intrinsics.throwUninitializedPropertyAccessException("valueVector");
         v = null;
      }

      return (V)v;
   }

   @Override
   public V getEndVelocity(V initialValue, V targetValue, V initialVelocity) {
      if (this.endVelocityVector == null) {
         this.endVelocityVector = AnimationVectorsKt.newInstance(initialVelocity);
      }

      AnimationVector endVector = endVelocityVector;
      if (endVector == null) {
         Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
         endVector = null;
      }

      int size = endVector.getSize$animation_core_release();
      for (int i = 0; i < size; ++i) {
         AnimationVector v = endVelocityVector;
         if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
            v = null;
         }

         // The end velocity of each component comes straight from its own spec, with no play time
         // involved.
         v.set$animation_core_release(i, specs.get(i).getEndVelocity(initialValue.get$animation_core_release(i), targetValue.get$animation_core_release(i), initialVelocity.get$animation_core_release(i)));
      }

      endVector = endVelocityVector;
      if (endVector == null) {
         Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
         endVector = null;
      }

      return (V)endVector;
   }

   /**
    * specProvider is stored as given, and its get is called on every getter call.
    */
   public VectorInterpolator(Animations specProvider) {
      this.specs = specProvider;
   }

   // Uses the same spec for every dimension.
   public VectorInterpolator(FloatAnimationSpec spec) {
      // The provider ignores the index, so e.g. a two-component vector runs both components with
      // identical timing.
      this(new Animations() {
         @Override
         public FloatAnimationSpec get(int index) {
            return spec;
         }
      });
   }


}
