package unnamed;

/** Fund helpers. */
public final class FundUtils {
    private FundUtils() {
    }

    /** Whether the stock's "gnw" tag marks an off-exchange (场外) fund. */
    public static boolean isCWFund(String gnw) {
        // Null gives false. The mark may appear anywhere in the tag.
        return gnw != null && gnw.contains("场外");
    }
}
