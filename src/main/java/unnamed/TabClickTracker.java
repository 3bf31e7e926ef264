package unnamed;

/** Counts tab clicks per tab (a repeated click on the current tab counts too). */
public final class TabClickTracker {
    private static final TabClickTracker INSTANCE = new TabClickTracker();
    /**
     * Only tabs 0 to 7 are counted; other indexes are ignored and read as 0.
     */
    private final int[] clicks = new int[8];

    public static TabClickTracker getInstance() { return INSTANCE; }

    /**
     * oldIndex is not used.
     */
    public void onTabClick(int oldIndex, int index) {
        if (index >= 0 && index < clicks.length) {
            clicks[index]++;
        }
    }

    public int getClicks(int index) { return index >= 0 && index < clicks.length ? clicks[index] : 0; }
}
