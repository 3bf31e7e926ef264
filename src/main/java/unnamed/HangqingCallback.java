package unnamed;

/** Told a stock's quote: price, change and change rate, their colours (-1: none), and whether it is in its first five days after listing. */
public interface HangqingCallback {
    /**
     * infos and infoColors share the same index: 0 is price, 1 is change, 2 is change rate.
     */
    void setHangqingInfo(String[] infos, int[] infoColors, boolean isDS);
}
