package unnamed;

/** The sort header of the cleared-positions list: which column it is sorted by, and which way. */
public class TimeTitleData {
    /**
     * 0 until set; each value's meaning is up to the list that reads it.
     */
    private int sortState;

    public int getSortState() { return sortState; }
    public void setSortState(int sortState) { this.sortState = sortState; }
}
