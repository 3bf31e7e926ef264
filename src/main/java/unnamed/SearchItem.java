package unnamed;

/** An entry of the search page's function results, ranked by when it was last opened (ms). */
public abstract class SearchItem {
    private long rank;

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    /** Marks the entry as just opened. */
    public void updateRank() {
        rank = System.currentTimeMillis();
    }
}
