/*
 * A shared one-argument function that takes a DrawScope, draws nothing and returns Unit.
 */
package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyDrawCallback extends Lambda implements Function1 {
   public static final EmptyDrawCallback instance = new EmptyDrawCallback();

   EmptyDrawCallback() {
      super(1);
   }

   // Intentionally does nothing.
   public final void onDraw(DrawScope scope) {
   }

   @Override
   public Object invoke(Object value) {
      // An argument that is not a DrawScope fails this cast with ClassCastException.
      onDraw((DrawScope)value);
      return Unit.INSTANCE;
   }
}
