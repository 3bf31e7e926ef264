package unnamed;

import java.util.List;

/**
 * The data callback an order-book view registers with {@link PankouRequestManager}: pushed (full-speed)
 * rows come in through {@link #onPankouData}, and the view hands them back with its shown rows to
 * {@link #onData} to be merged and shown. mergeRows/merge are the same merge under the names other views use.
 */
public interface PankouDataCallback {
    /** Rows pushed by the request manager. */
    void onPankouData(List<PankouRow> upper, List<PankouRow> lower);

    /**
     * Merges pushed rows into the shown ones (count rows a side) and shows the result.
     * emptyRowWidth is passed to {@link PankouDataUtils#createEmptyRow} for missing rows.
     */
    void onData(List<PankouRow> shownUpper, List<PankouRow> shownLower, List<PankouRow> newUpper,
                List<PankouRow> newLower, int count, int emptyRowWidth);

    /**
     * Same as onData, so overriding onData changes all three methods.
     */
    default void mergeRows(List<PankouRow> shownUpper, List<PankouRow> shownLower, List<PankouRow> newUpper,
                           List<PankouRow> newLower, int count, int emptyRowWidth) {
        onData(shownUpper, shownLower, newUpper, newLower, count, emptyRowWidth);
    }

    /**
     * Same as onData.
     */
    default void merge(List<PankouRow> shownUpper, List<PankouRow> shownLower, List<PankouRow> newUpper,
                       List<PankouRow> newLower, int count, int emptyRowWidth) {
        onData(shownUpper, shownLower, newUpper, newLower, count, emptyRowWidth);
    }
}
