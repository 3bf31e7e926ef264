package unnamed;

/** Characters removed from stock search input, sorted for binary search. */
public final class SpecialCharTable {
    private static final char[] CHARS;

    static {
        char[] c = " !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~　、。，；：？！（）【】《》“”‘’".toCharArray();
        java.util.Arrays.sort(c);
        CHARS = c;
    }

    private SpecialCharTable() {
    }

    /**
     * Returns the shared array itself; writing into it breaks the sort for every caller.
     */
    public static char[] getChars() {
        return CHARS;
    }
}
