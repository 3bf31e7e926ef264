package unnamed;

/**
 * Parses the text of a trade (成交异动) subscription push (data type 5) into a DxjlResult.
 * The wire format of that text is not known: nothing in the code shows it. So this parser
 * returns an empty result (no rows, no status) and makes no rows up; callers then keep their list.
 */
public final class CjydResultParser {
    private CjydResultParser() { }

    /**
     * The text is never read. Each call returns a new empty result, and null input gives the same.
     */
    public static DxjlResult parse(String text) {
        return new DxjlResult(null, null, false);
    }
}
