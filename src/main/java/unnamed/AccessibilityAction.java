/*
 * Pairs a label with an action function and gives the pair value semantics. Two instances are
 * equal when their labels and their actions are both equal, compared null-safely through
 * Intrinsics.areEqual.
 */
package unnamed;

import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityAction<T extends Function<? extends Boolean>> {

   private final String label;
   private final T action;

   /**
    * The instanceof check accepts any type argument, so actions are compared by equals whatever T
    * is.
    */
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AccessibilityAction)) {
         return false;
      } else {
         String label = this.label;
         AccessibilityAction that = (AccessibilityAction)other;
         if(!Intrinsics.areEqual(label, that.label)) {
            return false;
         } else if(!Intrinsics.areEqual(this.action, that.action)) {
            return false;
         } else {
            return true;
         }
      }
   }


   /**
    * The hash is 31 times the label hash plus the action hash, with a null counting as 0; with
    * both null the result is 0.
    */
   public int hashCode() {
      String label = this.label;
      int labelHash;
      if(label != null) {
         labelHash = label.hashCode();
      } else {
         labelHash = 0;
      }

      int result = labelHash * 31;
      Object action = this.action;
      int actionHash = 0;
      if(action != null) {
         actionHash = action.hashCode();
      }

      return result + actionHash;
   }

   public AccessibilityAction(String label, T action) {
      this.label = label;
      this.action = action;
   }

   public final T getAction() {
      return this.action;
   }

   public final String getLabel() {
      return this.label;
   }

   public String toString() {
      return "AccessibilityAction(label=" + this.label + ", action=" + this.action + ")";
   }
}
