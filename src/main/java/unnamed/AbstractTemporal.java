package unnamed;

public abstract class AbstractTemporal extends n50 implements Temporal {
   @Override
   public Temporal with(TemporalAdjuster adjuster) {
      // Delegates entirely to the adjuster, passing this.
      return adjuster.adjustInto(this);
   }

   /**
    * Subtraction is done by calling x with the negated amount.
    */
   @Override
   public Temporal t(long amount, TemporalUnit unit) {
      Temporal result;
      if (amount == Long.MIN_VALUE) {
         // -Long.MIN_VALUE overflows, so step by MAX_VALUE and then by one
         result = this.x(Long.MAX_VALUE, unit).x(1L, unit);
      } else {
         result = this.x(-amount, unit);
      }

      return result;
   }
}
