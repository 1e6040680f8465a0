package unnamed;

final class EmptyDrawCallback extends LambdaBase implements Function1 {
   public static final EmptyDrawCallback instance = new EmptyDrawCallback();

   EmptyDrawCallback() {
      // Arity 1, matching the single argument that invoke accepts.
      super(1);
   }

   // Intentionally does nothing.
   public final void onDraw(androidx.compose.ui.graphics.d scope) {
   }

   @Override
   public Object invoke(Object value) {
      // An argument of any other type throws ClassCastException. The call always returns
      // Unit.INSTANCE.
      onDraw((androidx.compose.ui.graphics.d)value);
      return Unit.INSTANCE;
   }
}
