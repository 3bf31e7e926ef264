/*
 * Turns eight measured bar and space widths into a PDF417 symbol. toModuleWidths rescales the
 * widths to module counts totalling 17. exactCodeword packs those counts into a bit value and
 * keeps it only if PDF417Common.getCodeword knows it. Otherwise closestSymbol picks the
 * SYMBOL_TABLE entry whose precomputed width ratios have the least squared error against the raw
 * widths. decodeBits chains these, trying the exact path first.
 */
package unnamed;

import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.pdf417.PDF417Common;

public final class Pdf417Codeword {

    /**
     * There is one row per SYMBOL_TABLE entry. Each row holds that symbol's eight element widths
     * as fractions of 17 modules, filled by the static block below.
     */
    public static final float[][] patterns = new float[PDF417Common.SYMBOL_TABLE.length][8];

    static {
        for (int i = 0; i < PDF417Common.SYMBOL_TABLE.length; i++) {
            int current = PDF417Common.SYMBOL_TABLE[i];
            int currentBit = current & 0x1;
            for (int j = 0; j < 8; j++) {
                float size = 0.0f;
                // Runs of equal bits are measured from the lowest bit upward, so they come out
                // last-first and are stored from index 7 down to 0. A value ending in binary 0111
                // stores 3/17 at index 7.
                while ((current & 0x1) == currentBit) {
                    size += 1.0f;
                    current >>= 1;
                }
                currentBit = current & 0x1;
                patterns[i][8 - j - 1] = size / 17;
            }
        }
    }

    /**
     * Each element becomes that many bits, 1s for even indices and 0s for odd, with the first
     * element most significant. Example: {2,1,3} gives 110111 = 55. Seventeen modules fit in an
     * int, so the cast then loses nothing.
     */
    public static int patternToValue(int[] pattern) {
        long result = 0;
        for (int i = 0; i < pattern.length; i++) {
            for (int j = 0; j < pattern[i]; j++) {
                result <<= 1;
                if (i % 2 == 0) {
                    result |= 1;
                }
            }
        }
        return (int) result;
    }

    /**
     * The inner loop stops early once the running error is no better than the best so far. The
     * return is the SYMBOL_TABLE value, not the row index. A zero total makes every ratio NaN, so
     * no row wins and -1 is returned.
     */
    public static int closestSymbol(int[] pattern) {
        int sum = MathUtils.sum(pattern);
        float[] normalized = new float[8];
        for (int i = 0; i < 8; i++) {
            normalized[i] = pattern[i] / (float) sum;
        }
        int bestMatch = -1;
        float bestMatchError = Float.MAX_VALUE;
        for (int i = 0; i < patterns.length; i++) {
            float error = 0.0f;
            float[] pattern2 = patterns[i];
            for (int j = 0; j < 8 && error < bestMatchError; j++) {
                float diff = pattern2[j] - normalized[j];
                error += diff * diff;
            }
            if (error < bestMatchError) {
                bestMatch = PDF417Common.SYMBOL_TABLE[i];
                bestMatchError = error;
            }
        }
        return bestMatch;
    }

    public static int decodeBits(int[] counters) {
        int[] pattern = toModuleWidths(counters);
        int sym = exactCodeword(pattern);
        if (sym != -1) {
            return sym;
        } else {
            // The fallback measures the raw counters, not the rounded module widths.
            return closestSymbol(counters);
        }
    }

    public static int exactCodeword(int[] pattern) {
        int sym = patternToValue(pattern);
        // A bit value unknown to the table yields -1. Otherwise the symbol bits themselves are
        // returned, not the codeword number.
        if (PDF417Common.getCodeword(sym) == -1) {
            return -1;
        }
        return sym;
    }

    /**
     * At module i, this moves to the next element if that element's cumulative width ends before
     * the module centre i*sum/17 + sum/34. The module is then counted to the current element, and
     * at most one boundary is crossed per module. Example: {4,2,2,4,6,6,4,6} (sum 34) gives
     * {2,1,1,2,3,3,2,3}.
     */
    public static int[] toModuleWidths(int[] window) {
        int oLength = 17;
        int iLength = 8;
        int sum = MathUtils.sum(window);
        int[] pattern = new int[iLength];
        int idx = 0;
        int size = 0;
        for (int i = 0; i < oLength; i++) {
            if (window[idx] + size <= (i * sum / (float) oLength) + (sum / (2 * (float) oLength))) {
                size += window[idx];
                idx++;
            }
            pattern[idx]++;
        }
        return pattern;
    }
}
