/*
 * Decodes a MaxiCode symbol. BitMatrixParser reads the raw codewords, and Reed-Solomon over the
 * MaxiCode 64-element field corrects them in place. The 10 data codewords, the secondary data
 * codewords and the mode then go to DecodedBitStreamParser. The primary 20 codewords are corrected
 * before the mode is read from them. The secondary block is corrected as two interleaved halves
 * sized by that mode.
 */
package com.google.zxing.maxicode.decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class MaxiCodeDecoder {
    private final ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    private void correctInterleaved(byte[] codewords, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        int codewordCount = dataCodewords + ecCodewords;
        // mode 0 corrects all codewords, modes 1 and 2 only the odd or even ones
        int divisor = mode == 0 ? 1 : 2;
        // With 124 secondary codewords in mode 1 or 2, this holds 62 values, every second
        // codeword. In mode 0 it holds all of them.
        int[] codewordsInts = new int[codewordCount / divisor];
        for (int i = 0; i < codewordCount; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                codewordsInts[i / divisor] = codewords[i + start] & 255;
            }
        }
        try {
            // The check count is halved along with the block, e.g. 40 / 2 = 20 check symbols per
            // half in modes 2 to 4.
            this.rsDecoder.decode(codewordsInts, ecCodewords / divisor);
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
        // Only data positions are written back, because decode later copies just the data
        // codewords.
        for (int i = 0; i < dataCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                codewords[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }

    public DecoderResult decode(BitMatrix image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException {
        byte[] datawords;
        BitMatrixParser parser = new BitMatrixParser(image);
        byte[] codewords = parser.readCodewords();
        correctInterleaved(codewords, 0, 10, 10, 0);
        // The mode is the low four bits of the first codeword, so the primary block must be
        // corrected before this read.
        int i = codewords[0] & 15;
        if (i == 2 || i == 3 || i == 4) {
            correctInterleaved(codewords, 20, 84, 40, 1);
            correctInterleaved(codewords, 20, 84, 40, 2);
            datawords = new byte[94];
        } else if (i != 5) {
            throw FormatException.getFormatInstance();
        } else {
            correctInterleaved(codewords, 20, 68, 56, 1);
            correctInterleaved(codewords, 20, 68, 56, 2);
            datawords = new byte[78];
        }
        System.arraycopy(codewords, 0, datawords, 0, 10);
        // Codewords 10 to 19 are primary check values and are skipped. In modes 2 to 4, the 84
        // secondary data codewords fill indices 10 to 93.
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        return DecodedBitStreamParser.decode(datawords, i);
    }
}
