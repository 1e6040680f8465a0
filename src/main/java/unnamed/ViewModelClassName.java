/*
 * Returns a fixed, fully qualified view model class name string.
 */
package unnamed;

public final class ViewModelClassName {
   public static String getClassName() {
      return "jp.co.valvilio.books.ui.viewmodel.PushHistoryViewModel";
   }
}
