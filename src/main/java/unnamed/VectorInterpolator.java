package unnamed;

import java.util.Iterator;

/**
 * Animates each dimension of a vector with its own VectorSpec, taken from specs by index. The
 * three result vectors are created on first use and then reused, so every call overwrites and
 * returns the same instance. A caller that keeps a result across calls must copy it, and calls
 * from several threads would write into the same vectors.
 */
public final class VectorInterpolator<V extends AnimationVector> implements AnimationInterpolator<V> {

   private V valueVector;

   private V velocityVector;

   private V endVelocityVector;

   private final SpecProvider specs;

   // Longest duration over all dimensions of the vector.
   @Override
   public long getDurationNanos(V initialValue, V targetValue, V initialVelocity) {
      // Example: if dimension 0 takes 300 ms and dimension 1 takes 500 ms (both in nanoseconds),
      // the 500 ms value is returned. A vector of size 0 gives 0.
      Iterator iterator = MathUtil.range(0, initialValue.getSize()).iterator();
      long maxAcc = 0L;
      while (iterator.hasNext()) {
         int index = ((IntIterator) iterator).nextInt();
         maxAcc = Math.max(maxAcc, this.specs.get(index).getDurationNanos(initialValue.get(index), targetValue.get(index), initialVelocity.get(index)));
      }

      return maxAcc;
   }


   @Override
   public V getVelocityVector(long playTimeNanos, V initialValue, V targetValue, V initialVelocity) {
      // Created from initialVelocity on the first call only, so its size is fixed from then on.
      // Later calls must pass vectors of at least that size, since the loop length comes from this
      // cached vector.
      if (this.velocityVector == null) {
         this.velocityVector = VectorFactory.createVector(initialVelocity);
      }

      AnimationVector v = velocityVector;
      if (v == null) {
         Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
         v = null;
      }

      int size = v.getSize();
      for (int i = 0; i < size; ++i) {
         v = velocityVector;
         if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            v = null;
         }

         v.set(i, specs.get(i).getVelocityFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
      }

      v = velocityVector;
      if (v == null) {
         Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
         v = null;
      }

      return (V)v;
   }


   @Override
   public V getValueVector(long playTimeNanos, V initialValue, V targetValue, V initialVelocity) {
      // Created from initialValue on the first call only. The loop below runs over this cached
      // vector's size, not over the arguments' sizes.
      if (this.valueVector == null) {
         this.valueVector = VectorFactory.createVector(initialValue);
      }

      V v = valueVector;
      if (v == null) {
         Intrinsics.throwUninitializedPropertyAccessException("valueVector");
         v = null;
      }

      int size = v.getSize();
      for (int i = 0; i < size; ++i) {
         v = valueVector;
         if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("valueVector");
            v = null;
         }

         v.set(i, specs.get(i).getValueFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
      }

      v = valueVector;
      if (v == null) {
         Intrinsics.throwUninitializedPropertyAccessException("valueVector");
         v = null;
      }

      return (V)v;
   }

   @Override
   public V getEndVelocityVector(V initialValue, V targetValue, V initialVelocity) {
      // Unlike the other two results, the end velocity does not depend on play time.
      if (this.endVelocityVector == null) {
         this.endVelocityVector = VectorFactory.createVector(initialVelocity);
      }

      AnimationVector endVector = endVelocityVector;
      if (endVector == null) {
         Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
         endVector = null;
      }

      int size = endVector.getSize();
      for (int i = 0; i < size; ++i) {
         AnimationVector v = endVelocityVector;
         if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
            v = null;
         }

         v.set(i, specs.get(i).getEndVelocity(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
      }

      endVector = endVelocityVector;
      if (endVector == null) {
         Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
         endVector = null;
      }

      return (V)endVector;
   }

   public VectorInterpolator(SpecProvider specProvider) {
      this.specs = specProvider;
   }

   // Uses the same spec for every dimension.
   public VectorInterpolator(VectorSpec spec) {
      // Every index returns the same spec instance, so all dimensions share one duration and one
      // curve.
      this(new SpecProvider() {
         @Override
         public VectorSpec get(int index) {
            return spec;
         }
      });
   }


}
