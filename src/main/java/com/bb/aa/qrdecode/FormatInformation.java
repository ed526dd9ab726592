/*
 * Decodes QR format information, read as two masked bit patterns, into an error correction level
 * and a mask number. Each pattern is compared with the table entries, taking an exact match or
 * else the nearest entry within 3 differing bits. If neither pattern fits, both are XORed with
 * FORMAT_MASK and the search runs once more. Equality and hashing use only the decoded level and
 * mask.
 */
package com.bb.aa.qrdecode;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class FormatInformation {
    public static final int FORMAT_MASK = 0x5412;
    // Pairs of masked format bits and the 5-bit format information they encode
    public static final int[][] FORMAT_INFO_LOOKUP = new int[][]{
            {0x5412, 0x00}, {0x5125, 0x01}, {0x5E7C, 0x02}, {0x5B4B, 0x03}, {0x45F9, 0x04}, {0x40CE, 0x05}, {0x4F97, 0x06},
            {0x4AA0, 0x07}, {0x77C4, 0x08}, {0x72F3, 0x09}, {0x7DAA, 0x0A}, {0x789D, 0x0B}, {0x662F, 0x0C}, {0x6318, 0x0D},
            {0x6C41, 0x0E}, {0x6976, 0x0F}, {0x1689, 0x10}, {0x13BE, 0x11}, {0x1CE7, 0x12}, {0x19D0, 0x13}, {0x0762, 0x14},
            {0x0255, 0x15}, {0x0D0C, 0x16}, {0x083B, 0x17}, {0x355F, 0x18}, {0x3068, 0x19}, {0x3F31, 0x1A}, {0x3A06, 0x1B},
            {0x24B4, 0x1C}, {0x2183, 0x1D}, {0x2EDA, 0x1E}, {0x2BED, 0x1F},
    };
    public final ErrorCorrectionLevel ecLevel;
    public final byte mask;

    /**
     * Bits 3 and 4 pick the error correction level and bits 0 to 2 the mask: for 0x0D (01101) the
     * level bits are 01 and the mask is 5.
     */
    public FormatInformation(int formatInfo) {
        this.ecLevel = ErrorCorrectionLevel.forBits((formatInfo >> 3) & 0x03);
        this.mask = (byte) (formatInfo & 0x07);
    }

    public static FormatInformation decodeFormatInfo(int maskedFormatInfo1, int maskedFormatInfo2) {
        FormatInformation formatInfo = doDecodeFormatInfo(maskedFormatInfo1, maskedFormatInfo2);
        if (formatInfo != null) {
            return formatInfo;
        }
        // Second attempt with both inputs XORed by FORMAT_MASK, giving null if this also finds no
        // entry.
        return doDecodeFormatInfo(maskedFormatInfo1 ^ FORMAT_MASK, maskedFormatInfo2 ^ FORMAT_MASK);
    }

    public static FormatInformation doDecodeFormatInfo(int maskedFormatInfo1, int maskedFormatInfo2) {
        int bestDifference = Integer.MAX_VALUE;
        int bestFormatInfo = 0;
        for (int[] decodeInfo : FORMAT_INFO_LOOKUP) {
            int targetInfo = decodeInfo[0];
            // An exact match on either input wins at once and skips the distance search.
            if (targetInfo == maskedFormatInfo1 || targetInfo == maskedFormatInfo2) {
                return new FormatInformation(decodeInfo[1]);
            }
            int bitsDifference = hammingDistance(maskedFormatInfo1, targetInfo);
            // Strict less-than keeps the earlier table entry when distances tie.
            if (bitsDifference < bestDifference) {
                bestFormatInfo = decodeInfo[1];
                bestDifference = bitsDifference;
            }
            // Identical inputs are compared only once.
            if (maskedFormatInfo1 != maskedFormatInfo2) {
                bitsDifference = hammingDistance(maskedFormatInfo2, targetInfo);
                if (bitsDifference < bestDifference) {
                    bestFormatInfo = decodeInfo[1];
                    bestDifference = bitsDifference;
                }
            }
        }
        // Accept the closest match only if it differs by at most 3 bits
        if (bestDifference <= 3) {
            return new FormatInformation(bestFormatInfo);
        }
        return null;
    }

    public static int hammingDistance(int pattern1, int pattern2) {
        return Integer.bitCount(pattern1 ^ pattern2);
    }

    public byte getMask() {
        return this.mask;
    }

    public ErrorCorrectionLevel getEcLevel() {
        return ecLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FormatInformation)) {
            return false;
        }
        FormatInformation other = (FormatInformation) o;
        return this.ecLevel == other.ecLevel && this.mask == other.mask;
    }


    @Override
    public int hashCode() {
        // The constructor keeps the mask within three bits, so level and mask never overlap: level
        // ordinal 2 with mask 5 gives 16 | 5 = 21.
        return (ecLevel.ordinal() << 3) | mask;
    }

}
