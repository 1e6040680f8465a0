package unnamed;

public final class SpringDefaultsKt {
   private static final SpringSpec<DpVector> defaultSpring;
   private static final Function1<androidx.compose.ui.graphics.d, Unit> emptyDrawCallback;

   public static final SpringSpec getDefaultSpring() {
      return defaultSpring;
   }

   public static final Function1<androidx.compose.ui.graphics.d, Unit> getEmptyDrawCallback() {
      return emptyDrawCallback;
   }

   static {
      // Built once when the class loads and shared, so every getter call returns the same
      // instance.
      defaultSpring = SpringSpecs.spring$default(0.0F, 400.0F, DpVector.createDefault(Converters.vectorConverter(DpVector.Converter)), 1, (Object)null);
      emptyDrawCallback = EmptyDrawCallback.instance;
   }
}
