package unnamed;

public final class InvertedLuminanceSource extends LuminanceSource {
   private final LuminanceSource source;

   public InvertedLuminanceSource(LuminanceSource source) {
      super(source.d(), source.a());
      this.source = source;
   }

   @Override
   public byte[] getMatrix() {
      byte[] matrix = this.source.getMatrix();
      // Writes into a fresh array, so the wrapped source's matrix is never modified.
      int length = this.d() * this.a();
      byte[] inverted = new byte[length];

      for(int i = 0; i < length; ++i) {
         // Masks to 0..255 before inverting, so byte 0x10 (16) becomes 239 rather than a value
         // computed from a negative byte.
         inverted[i] = (byte)(255 - (matrix[i] & 255));
      }

      return inverted;
   }

   @Override
   public byte[] getRow(int y, byte[] row) {
      byte[] inverted = this.source.getRow(y, row);

      for(int i = 0, width = this.d(); i < width; ++i) {
         inverted[i] = (byte)(255 - (inverted[i] & 255));
      }

      return inverted;
   }

   @Override
   public LuminanceSource e() {
      return this.source;
   }

   @Override
   public boolean f() {
      return this.source.f();
   }

   @Override
   public LuminanceSource g() {
      return new InvertedLuminanceSource(this.source.g());
   }
}
