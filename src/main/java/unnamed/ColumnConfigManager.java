package unnamed;


/**
 * The column geometry that the quote tables share: the fixed (first) column's width, the width of the
 * other columns and how many of them fit on screen. One config is current; the tables replace it
 * (setInstance and its other names) or change it in place, and the list items read it.
 */
public class ColumnConfigManager {
    /**
     * Starts all zero (both widths and the count) until a table sets or replaces it.
     */
    private static ColumnConfigManager mInstance = new ColumnConfigManager();
    private int mFixColumnWidth;
    private int mColumnWidth;
    private int mColumnCount;
    public static ColumnConfigManager getInstance() { return mInstance; }
    public void setFixColumnWidth(int p0) { mFixColumnWidth = p0; }
    public void setColumnWidth(int p0) { mColumnWidth = p0; }
    /**
     * A null config is ignored, so getInstance and its other names never return null.
     */
    public static void setInstance(ColumnConfigManager p0) { if (p0 != null) mInstance = p0; }
    /** The list items read the widths when they draw; nothing else is kept to tell. */
    public static void notifyColumnWidthChanged() {}
    /**
     * saveConfig, setCurrent and setConfig all go through setInstance and share its null check.
     */
    public static void saveConfig(ColumnConfigManager p0) { setInstance(p0); }
    public static ColumnConfigManager getCurrent() { return mInstance; }
    public static void setCurrent(ColumnConfigManager p0) { setInstance(p0); }
    public static ColumnConfigManager getConfig() { return mInstance; }
    public static void setConfig(ColumnConfigManager p0) { setInstance(p0); }
    public int getColumnWidth() { return mColumnWidth; }
    /** The last column that shows in full (columns count from 1 after the fixed one); its text keeps a small gap to the next. */
    public int getJumpColumnIndex() { return mColumnCount; }
    public int getFixColumnWidth() { return mFixColumnWidth; }
    public void setColumnCount(int p0) { mColumnCount = p0; }
    /**
     * Column width comes first and the fixed width second; callers must keep this order.
     */
    public ColumnConfigManager(int columnWidth, int fixColumnWidth, int columnCount) {
        mColumnWidth = columnWidth;
        mFixColumnWidth = fixColumnWidth;
        mColumnCount = columnCount;
    }
    /**
     * Gives the zeroed default that mInstance starts as.
     */
    protected ColumnConfigManager() {}
}
