package unnamed;

/**
 * Parses the text of an order (大单委托) subscription push (data type 5) into a DxjlResult; that
 * subscription can carry orders or trades. The wire format of that text is not known: nothing in
 * the code shows it. So this parser returns an empty result (no rows) and makes no rows up.
 */
public final class DbwtResultParser {
    private DbwtResultParser() { }

    /**
     * The text is ignored. Every call returns a new result with null parts and false.
     */
    public static DxjlResult parse(String text) {
        return new DxjlResult(null, null, false);
    }
}
