/*
 * Tells whether the calling thread's Looper is the main Looper; a thread without a Looper gets
 * false.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadKt {
   public static final boolean isMainThread() {
      return isMainLooper();
   }

   private static final boolean isMainLooper() {
      return Looper.myLooper() == Looper.getMainLooper();
   }
}
