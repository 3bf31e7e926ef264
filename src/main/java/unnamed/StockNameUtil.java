package unnamed;

/** Display names of a column of stocks, each formatted from its code and name. */
public final class StockNameUtil {
    private StockNameUtil() {
    }

    public static String[] mergeNames(String[] codes, String[] names) {
        if (codes == null || names == null) {
            // With either array null, names is returned as is (possibly null). The result follows
            // names' length, and extra codes are ignored.
            return names;
        }
        String[] merged = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            merged[i] = StockNameFormatter.format(i < codes.length ? codes[i] : null, names[i]);
        }
        return merged;
    }
}
