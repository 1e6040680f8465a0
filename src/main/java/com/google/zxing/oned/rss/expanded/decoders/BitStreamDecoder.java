/*
 * Picks a decoder for an expanded-format bit array by checking its leading bits in stages, and
 * builds that decoder over the same array. If bit 1 is set, or bit 2 is clear, the choice is made
 * at once. Otherwise extractNumericValueFromBitArray(information, 1, n) is matched with n of 4,
 * then 5, then 7, and when none match an IllegalStateException is thrown. Subclasses reach the
 * bits and a shared GeneralAppIdDecoder through the protected getters, and they supply
 * decodeInformation.
 */
package com.google.zxing.oned.rss.expanded.decoders;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public abstract class BitStreamDecoder {
    private final BitArray information;
    private final GeneralAppIdDecoder fieldParser;

    /**
     * The field parser is created once over the same array, so the subclass and the parser read
     * identical bits.
     */
    BitStreamDecoder(BitArray information) {
        this.information = information;
        fieldParser = new GeneralAppIdDecoder(information);
    }

    public static AbstractExpandedDecoder create(BitArray information) {

        if (information.get(1)) {
            return new AI01AndOtherAIs(information);
        }

        if (!information.get(2)) {
            return new AnyAIDecoder(information);
        }

        // Reached only with bit 1 clear and bit 2 set; a value of 4 or 5 returns here, so the
        // wider reads never run for it.
        int fourBitEncodationMethod = GeneralAppIdDecoder.extractNumericValueFromBitArray(information, 1, 4);
        switch (fourBitEncodationMethod) {
            case 4:
                return new AI013103decoder(information);
            case 5:
                return new AI01320xDecoder(information);
        }

        // None of the switches has a default, so an unmatched value falls through to the next,
        // wider read.
        int fiveBitEncodationMethod = GeneralAppIdDecoder.extractNumericValueFromBitArray(information, 1, 5);
        switch (fiveBitEncodationMethod) {
            case 12:
                return new AI01392xDecoder(information);
            case 13:
                return new AI01393xDecoder(information);
        }

        // Values 56 to 63 share one decoder type. Even codes pass "310" and odd codes pass "320",
        // and each even-odd pair moves on to the next of "11", "13", "15" and "17".
        int sevenBitEncodationMethod = GeneralAppIdDecoder.extractNumericValueFromBitArray(information, 1, 7);
        switch (sevenBitEncodationMethod) {
            case 56:
                return new AI013x0x1xDecoder(information, "310", "11");
            case 57:
                return new AI013x0x1xDecoder(information, "320", "11");
            case 58:
                return new AI013x0x1xDecoder(information, "310", "13");
            case 59:
                return new AI013x0x1xDecoder(information, "320", "13");
            case 60:
                return new AI013x0x1xDecoder(information, "310", "15");
            case 61:
                return new AI013x0x1xDecoder(information, "320", "15");
            case 62:
                return new AI013x0x1xDecoder(information, "310", "17");
            case 63:
                return new AI013x0x1xDecoder(information, "320", "17");
        }

        throw new IllegalStateException("unknown decoder: " + information);
    }

    protected final GeneralAppIdDecoder getFieldParser() {
        return fieldParser;
    }

    protected final BitArray getInformation() {
        return information;
    }

    public abstract String decodeInformation() throws FormatException, NotFoundException;
}
