/*
 * Reads the two-digit add-on that follows a UPC/EAN barcode in a scanned row and returns it as a
 * UPC_EAN_EXTENSION Result. decodeDigits decodes both digits with L and G patterns and records
 * which used G patterns as a two-bit parity. It rejects the read unless the two-digit number
 * modulo 4 equals that parity. The counters array and the StringBuilder are reused on every call,
 * so one instance must not decode two rows at once.
 */
package com.google.zxing.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;
import java.util.Map;

final class UpcEanExtension2Decoder {
   private final int[] counters = new int[4];
   private final StringBuilder resultBuilder = new StringBuilder();

   private int decodeDigits(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException {
      int[] counters = this.counters;
      counters[0] = 0;
      counters[1] = 0;
      counters[2] = 0;
      counters[3] = 0;
      int end = row.getSize();
      int rowOffset = startRange[1];
      int checkParity = 0;

      // If the row ends early, fewer than two digits are appended and the length check below
      // throws NotFoundException.
      for(int x = 0; x < 2 && rowOffset < end; ++x) {
         int bestMatch = UPCEANReader.decodeDigit(row, counters, rowOffset, UPCEANReader.L_AND_G_PATTERNS);
         // Matches 0 to 9 are L patterns and 10 to 19 are G patterns of the same digit, so % 10
         // gives the digit and + 48 its ASCII character.
         result.append((char)(bestMatch % 10 + 48));

         // The summed counters are the width of the digit just read, which moves rowOffset past
         // it.
         for(int counter : counters) {
            rowOffset += counter;
         }

         if (bestMatch >= 10) {
            // The first digit sets bit 1 and the second sets bit 0. For example, "34" read as G
            // then L gives parity 2, and 34 % 4 = 2 passes.
            checkParity |= 1 << 1 - x;
         }

         if (x != 1) {
            // skip the separator between the two digits
            rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
         }
      }

      if (result.length() != 2) {
         throw NotFoundException.getNotFoundInstance();
      }
      if (Integer.parseInt(result.toString()) % 4 != checkParity) {
         throw NotFoundException.getNotFoundInstance();
      }
      // The returned offset is just past the second digit and becomes the Result's right end
      // point.
      return rowOffset;
   }

   /**
    * Returns null unless exactly two characters; in that case decodeRow attaches no metadata.
    */
   private static Map<ResultMetadataType, Object> parseIssueNumber(String raw) {
      if (raw.length() != 2) {
         return null;
      }
      Map<ResultMetadataType, Object> map = new EnumMap<>(ResultMetadataType.class);
      map.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(raw));
      return map;
   }

   Result decodeRow(int rowNumber, BitArray row, int[] extensionStartRange) throws NotFoundException {
      StringBuilder result = this.resultBuilder;
      result.setLength(0);
      int end = this.decodeDigits(row, extensionStartRange, result);
      String resultString = result.toString();
      Map<ResultMetadataType, Object> metadata = parseIssueNumber(resultString);
      // The first point is the midpoint of the extension start range and the second is where the
      // digits end, both on rowNumber.
      ResultPoint[] points = new ResultPoint[]{new ResultPoint((float)(extensionStartRange[0] + extensionStartRange[1]) / 2.0F, (float)rowNumber), new ResultPoint((float)end, (float)rowNumber)};
      Result extensionResult = new Result(resultString, (byte[])null, points, BarcodeFormat.UPC_EAN_EXTENSION);
      if (metadata != null) {
         extensionResult.putAllMetadata(metadata);
      }

      return extensionResult;
   }
}
