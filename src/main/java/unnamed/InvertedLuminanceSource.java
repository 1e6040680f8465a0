/*
 * Wraps a LuminanceSource and reports each value as 255 minus the original, so dark and light
 * swap. Size and rotation support come from the wrapped source. invert returns that source itself
 * instead of inverting twice.
 */
package unnamed;

import com.google.zxing.LuminanceSource;

public final class InvertedLuminanceSource extends LuminanceSource {
   private final LuminanceSource source;

   public InvertedLuminanceSource(LuminanceSource source) {
      super(source.getWidth(), source.getHeight());
      this.source = source;
   }

   @Override
   public byte[] getMatrix() {
      byte[] matrix = this.source.getMatrix();
      // Only width * height entries are inverted into a new array, e.g. 32 becomes 223.
      int length = this.getWidth() * this.getHeight();
      byte[] inverted = new byte[length];

      for(int i = 0; i < length; ++i) {
         inverted[i] = (byte)(255 - (matrix[i] & 255));
      }

      return inverted;
   }

   @Override
   public byte[] getRow(int y, byte[] row) {
      // The array the source returns is inverted in place over its first width entries and
      // returned.
      byte[] inverted = this.source.getRow(y, row);

      for(int i = 0, width = this.getWidth(); i < width; ++i) {
         inverted[i] = (byte)(255 - (inverted[i] & 255));
      }

      return inverted;
   }

   @Override
   public LuminanceSource invert() {
      return this.source;
   }

   @Override
   public boolean isRotateSupported() {
      return this.source.isRotateSupported();
   }

   @Override
   public LuminanceSource rotateCounterClockwise() {
      // The rotated source is wrapped again so that the inversion still applies after rotation.
      return new InvertedLuminanceSource(this.source.rotateCounterClockwise());
   }
}
