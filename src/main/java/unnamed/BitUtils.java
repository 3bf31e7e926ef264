package unnamed;

/** Bit helpers for the random sources. */
public final class BitUtils {
    private BitUtils() {
    }

    /** The top bitCount bits of value, shifted down; 0 when bitCount is 0. */
    public static int takeUpperBits(int value, int bitCount) {
        // The mask is all ones for 1 to 32 and 0 for 0, where >>> 32 shifts nothing.
        return (value >>> (32 - bitCount)) & ((-bitCount) >> 31);
    }
}
