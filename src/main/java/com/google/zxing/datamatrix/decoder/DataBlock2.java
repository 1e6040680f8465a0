package com.google.zxing.datamatrix.decoder;

final class DataBlock2 {

    private final int dataCount;
    private final byte[] data;

    private DataBlock2(int dataCount, byte[] data) {
        this.dataCount = dataCount;
        this.data = data;
    }

    /**
     * <p>When QR Codes use multiple data blocks, they are actually interleaved.
     * That is, the first byte of data block 1 to n is written, then the second bytes, and so on. This
     * method will separate the data into original blocks.</p>
     *
     * @param rawCodewords bytes as read directly from the QR Code
     * @param versionInfo version of the QR Code
     * @return DataBlocks containing original bytes, "de-interleaved" from representation in the
     *         QR Code
     */
    static DataBlock2[] interleaveBlocks(byte[] rawCodewords, Version versionInfo) {
        Version.ECBlocks info = versionInfo.getECBlocks();
        int codeword = 0;
        Version.ECB[] sizes = info.getECBlocks();
        // Total block count across all groups, e.g. groups of 2 and 3 blocks give 5.
        int allocationNumber = 0;
        for (Version.ECB size : sizes) {
            allocationNumber += size.getCount();
        }
        DataBlock2[] _info = new DataBlock2[allocationNumber];
        int _codeword = 0;
        for (Version.ECB size : sizes) {
            for (int j = 0; j < size.getCount(); j++) {
                int dataCount = size.getDataCodewords();
                // Each block holds its own data codewords followed by the shared per-block
                // error-correction count.
                int bufferSize = info.getECCodewords() + dataCount;
                _info[_codeword++] = new DataBlock2(dataCount, new byte[bufferSize]);
            }
        }

        int longerBlocksTotalCodewords = _info[0].data.length;
        int longerBlocksNumDataCodewords = longerBlocksTotalCodewords - info.getECCodewords();
        int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;
        // First fill in the data blocks bytes assuming they have the same number of
        // data codewords
        for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
            // Round-robin: with 3 blocks, raw bytes 0, 1 and 2 become byte 0 of blocks 0, 1 and 2,
            // and raw byte 3 becomes byte 1 of block 0.
            for (int j = 0; j < allocationNumber; j++) {
                _info[j].data[i] = rawCodewords[codeword++];
            }
        }
        boolean specialVersion = versionInfo.getVersionNumber() == 24;
        int NumSmallerBlocks = specialVersion ? 8 : allocationNumber;
        for (int j = 0; j < NumSmallerBlocks; j++) {
            _info[j].data[shorterBlocksNumDataCodewords] = rawCodewords[codeword++];
        }

        int max = _info[0].data.length;
        for (int i = longerBlocksNumDataCodewords; i < max; i++) {
            for (int j = 0; j < allocationNumber; j++) {
                int iOffset = specialVersion ? ((j + 8) % allocationNumber) : j;
                int bOffset = specialVersion && iOffset > 7 ? i - 1 : i;
                _info[iOffset].data[bOffset] = rawCodewords[codeword++];
            }
        }

        // Input longer than the block layout needs is rejected here; shorter input already fails
        // earlier on an array read.
        if (codeword != rawCodewords.length) {
            throw new IllegalArgumentException();
        }

        return _info;
    }

    int getDataCount() {
        return dataCount;
    }

    byte[] getData() {
        return data;
    }
}
