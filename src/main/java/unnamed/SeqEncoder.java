package unnamed;

/**
 * Brings a live news item's seq to the form the stored items carry, so a page's items can be
 * matched against the list (FeedAllDayLayout; NewsZhiBo does the same step as TextFormatter.format).
 * The transform the server's seq needs is not shown in the code: the seq is kept as it comes, only
 * trimmed, which keeps the comparison consistent on both sides.
 */
public final class SeqEncoder {
    private SeqEncoder() {}

    public static String encode(String seq) {
        // Null stays null and only outer whitespace goes, so both sides of a comparison must pass
        // through here.
        return seq == null ? null : seq.trim();
    }
}
