/*
 * Holds two counts, one before and one after the cursor, as an immutable value; construction
 * rejects negatives, and equality, hashing and text use only these two counts.
 */
package unnamed;

public final class DeleteSurroundingCodePointsCommand implements EditCommand {
   private final int lengthBeforeCursor;
   private final int lengthAfterCursor;

   public DeleteSurroundingCodePointsCommand(int lengthBeforeCursor, int lengthAfterCursor) {
      this.lengthBeforeCursor = lengthBeforeCursor;
      this.lengthAfterCursor = lengthAfterCursor;
      boolean valid = true;
      if (lengthBeforeCursor < 0 || lengthAfterCursor < 0) {
         valid = false;
      }

      // valid ^ true negates valid, so this throws when either count is below zero; zero passes,
      // e.g. (0, 3) is accepted and (-1, 0) throws.
      if (valid ^ true) {
         String message = "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.";

         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeleteSurroundingCodePointsCommand)) {
         return false;
      } else if (this.lengthBeforeCursor != ((DeleteSurroundingCodePointsCommand)other).lengthBeforeCursor) {
         return false;
      } else if (this.lengthAfterCursor != ((DeleteSurroundingCodePointsCommand)other).lengthAfterCursor) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Equal commands hash equally since both use only the counts; e.g. (2, 1) gives 2 * 31 + 1 =
      // 63.
      return this.lengthBeforeCursor * 31 + this.lengthAfterCursor;
   }

   @Override
   public String toString() {
      return "DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=" + this.lengthBeforeCursor + ", lengthAfterCursor=" + this.lengthAfterCursor + ')';
   }
}
