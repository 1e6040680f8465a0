/*
 * Holds one decoded character together with a position that is passed to the DecodedObject
 * superclass, and can report whether that character is a dollar sign.
 */
package com.google.zxing.oned.rss.expanded.decoders;

final class DollarToken extends DecodedObject {

   private final char symbol;


   DollarToken(int position, char symbol) {
      super(position);
      this.symbol = symbol;
   }

   char getSymbol() {
      return this.symbol;
   }

   /**
    * 36 is the char code of '$'.
    */
   boolean isDollar() {
      return this.symbol == 36;
   }

}
