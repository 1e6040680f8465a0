package unnamed;

import org.threeten.bp.jdk8.DefaultInterfaceTemporalAccessor;
import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalAdjuster;
import org.threeten.bp.temporal.TemporalUnit;

public abstract class AbstractTemporal extends DefaultInterfaceTemporalAccessor implements Temporal {
   @Override
   public Temporal with(TemporalAdjuster adjuster) {
      // Delegates entirely to the adjuster, passing this.
      return adjuster.adjustInto(this);
   }

   /**
    * Subtraction is done by calling plus with the negated amount.
    */
   @Override
   public Temporal minus(long amount, TemporalUnit unit) {
      Temporal result;
      if (amount == Long.MIN_VALUE) {
         // -Long.MIN_VALUE overflows, so step by MAX_VALUE and then by one
         result = this.plus(Long.MAX_VALUE, unit).plus(1L, unit);
      } else {
         result = this.plus(-amount, unit);
      }

      return result;
   }
}
