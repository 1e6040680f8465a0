package com.google.zxing.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/**
 * <p>Implements decoding of the EAN-13 format.</p>
 */
public final class Ean13Reader extends UPCEANReader {

  // For an EAN-13 barcode, the first digit is represented by the parities used
  // to encode the next six digits, according to the table below. For example,
  // if the barcode is 5 123456 789012 then the value of the first digit is
  // signified by using odd for '1', even for '2', even for '3', odd for '4',
  // odd for '5', and even for '6'.
  //
  //                Parity of next 6 digits
  //    Digit   0     1     2     3     4     5
  //       0    Odd   Odd   Odd   Odd   Odd   Odd
  //       1    Odd   Odd   Even  Odd   Even  Even
  //       2    Odd   Odd   Even  Even  Odd   Even
  //       3    Odd   Odd   Even  Even  Even  Odd
  //       4    Odd   Even  Odd   Odd   Even  Even
  //       5    Odd   Even  Even  Odd   Odd   Even
  //       6    Odd   Even  Even  Even  Odd   Odd
  //       7    Odd   Even  Odd   Even  Odd   Even
  //       8    Odd   Even  Odd   Even  Even  Odd
  //       9    Odd   Even  Even  Odd   Even  Odd
  //
  // The encoding is represented by the following array, which is a bit pattern
  // using Odd = 0 and Even = 1. For example, 5 is represented by:
  //
  //              Odd Even Even Odd Odd Even
  // in binary:
  //                0    1    1   0   0    1   == 0x19
  //
  static final int[] parityPatterns = {
    0x00, // 0
    0x0B, // 1011
    0x0D, // 1101
    0x0E, // 1110
    0x13, // 10011
    0x19, // 11001
    0x1C, // 11100
    0x15, // 10101
    0x16, // 10110
    0x1A, // 11010
  };

  /**
   * This scratch array of four widths is reused across calls. Because it is shared, one reader
   * instance must not decode two rows at the same time.
   */
  private final int[] counters = new int[4];

  /**
   * Maps the collected parity bits back to the first digit and inserts it at the front of the
   * result. For example, 0x19 gives '5'. A pattern not in the table is not a valid EAN-13, so
   * NotFoundException is thrown.
   */
  private static void appendLeadingDigit(StringBuilder result, int parityPattern)
      throws NotFoundException {
    for (int i = 0; i < 10; i++) {
      if (parityPattern == parityPatterns[i]) {
        result.insert(0, (char) ('0' + i));
        return;
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  @Override
  protected int decodeMiddle(
      BitArray row, int[] startRange, StringBuilder resultString)
          throws NotFoundException {

    int[] counters = this.counters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.getSize();
    int rowOffset = startRange[1];

    int lgPatternFound = 0;

    // A bestMatch of 10 or more marks an even-parity digit; % 10 recovers the digit itself. Bit 5
    // - x puts the first digit in the top bit. For example, even parity at positions 1, 2 and 5
    // sets bits 4, 3 and 0, giving 0x19.
    for (int x = 0; x < 6 && rowOffset < end; x++) {
      // decodeDigit fills counters for this digit. The loop below moves rowOffset past it by the
      // sum of those widths.
      int bestMatch = UPCEANReader.decodeDigit(row, counters, rowOffset, UPCEANReader.L_AND_G_PATTERNS);
      resultString.append((char) ('0' + bestMatch % 10));
      for (int counter : counters) {
        rowOffset += counter;
      }
      if (bestMatch >= 10) {
        lgPatternFound |= 1 << (5 - x);
      }
    }

    appendLeadingDigit(resultString, lgPatternFound);

    // The middle guard sits between the halves. The leading digit must already be resolved here,
    // because it is not encoded in the right half.
    int[] middleRange = UPCEANReader.findGuardPattern(row, rowOffset, true, UPCEANReader.MIDDLE_PATTERN);
    rowOffset = middleRange[1];

    // The right half collects no parity, and bestMatch is appended unchanged. If rowOffset reaches
    // end early, fewer than six digits are appended.
    for (int x = 0; x < 6 && rowOffset < end; x++) {
      int bestMatch = UPCEANReader.decodeDigit(row, counters, rowOffset, UPCEANReader.L_PATTERNS);
      resultString.append((char) ('0' + bestMatch));
      for (int counter : counters) {
        rowOffset += counter;
      }
    }

    return rowOffset;
  }

  @Override
  BarcodeFormat getBarcodeFormat() {
    return BarcodeFormat.EAN_13;
  }

}
