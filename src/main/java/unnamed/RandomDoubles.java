package unnamed;

public final class RandomDoubles {

    /**
     * Joins the two bit chunks into one 53-bit value and scales it by 2^53.
     */
    public static final double combineToDouble(int upper, int lower) {
        // upper gives the high 26 bits and lower the low 27 bits. Example: upper = 2^25, lower = 0
        // gives 2^52 / 2^53 = 0.5. Results stay in [0, 1) only when the inputs fit those widths.
        return (double) (((long) upper << 27) + lower) / 9007199254740992L;
    }
}
