package unnamed;

/** The stock detail (time-sharing) pages, sorted. */
public final class FenshiPageIds {
    /**
     * Keep the ids ascending, as the class comment states, so a binary search on the array stays
     * valid.
     */
    public static final int[] PAGE_IDS = {2205, 2210, 2338, 2360, 2376};

    private FenshiPageIds() {
    }
}
