/*
 * Integer helpers: a remainder that stays in [0, modulus) for positive moduli, a modular
 * difference built on it, and clampToStep, which throws for a zero step.
 */
package unnamed;

public final class StepMath {
    public static final int modDistance(int first, int second, int modulus) {
        return positiveMod(positiveMod(first, modulus) - positiveMod(second, modulus), modulus);
    }

    // Last value reachable from start toward end when moving by step.
    public static final int clampToStep(int start, int end, int step) {
        int offset = 0;
        if (step <= 0) {
            if (!(step < 0)) {
                throw new IllegalArgumentException("Step is zero.");
            } else if (start > end) {
                offset = modDistance(start, end, -step);
            }
        } else if (start < end) {
            // Example: start 0, end 10, step 3 gives offset -modDistance(10, 0, 3) = -1, so the
            // result is 9.
            offset = -modDistance(end, start, step);
        }
        return end + offset;
    }

    public static final int positiveMod(int value, int modulus) {
        int remainder = value % modulus;
        return remainder < 0 ? remainder + modulus : remainder;
    }
}
