package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class ColumnConfigManager {
    private static final ColumnConfigManager sInstance = new ColumnConfigManager();
    private int mFixColumnWidth;
    private int mColumnWidth;
    private static ColumnConfigManager mInstance;
    private static ColumnConfigManager mCurrent;
    private static ColumnConfigManager mConfig;
    private int mColumnCount;
    public static ColumnConfigManager getInstance() { return mInstance; }
    public void setFixColumnWidth(int p0) { mFixColumnWidth = p0; }
    public void setColumnWidth(int p0) { mColumnWidth = p0; }
    public static void setInstance(ColumnConfigManager p0) { mInstance = p0; }
    public static void notifyColumnWidthChanged() {}
    public static void saveConfig(ColumnConfigManager p0) {}
    public static ColumnConfigManager getCurrent() { return mCurrent; }
    public static void setCurrent(ColumnConfigManager p0) { mCurrent = p0; }
    public static ColumnConfigManager getConfig() { return mConfig; }
    public static void setConfig(ColumnConfigManager p0) { mConfig = p0; }
    public int getColumnWidth() { return mColumnWidth; }
    public Object getJumpColumnIndex() { return null; }
    public int getFixColumnWidth() { return mFixColumnWidth; }
    public void setColumnCount(int p0) { mColumnCount = p0; }
    public ColumnConfigManager(int p0, int p1, int p2) {}
    protected ColumnConfigManager() {}
}
