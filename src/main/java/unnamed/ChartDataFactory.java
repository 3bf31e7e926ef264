package unnamed;

/**
 * The K-line zoom levels: the width of one candle in pixels at each level, from narrow (index 0)
 * to wide. Pages start at the default level (create); pinching moves the zoom index one level, and
 * the curve view scales its window position by the ratio of two levels (getZoomScale).
 */
public class ChartDataFactory {
    /**
     * Widths in dp. Index 6 (6 dp) is the default, and pinching steps one entry at a time.
     */
    private static final float[] LEVELS_DP = {1f, 1.5f, 2f, 3f, 4f, 5f, 6f, 8f, 10f, 12f, 15f, 18f};
    private static final int DEFAULT_INDEX = 6;
    private static int sZoomIndex = DEFAULT_INDEX;

    /** Candle widths in pixels for this screen's density. */
    public static float[] getZoomLevels() {
        // Density 2 is assumed while the screen density is not set. At that density the default
        // level of 6 dp gives 12 px.
        float d = DisplayDensity.density > 0 ? DisplayDensity.density : 2f;
        float[] levels = new float[LEVELS_DP.length];
        for (int i = 0; i < levels.length; i++) levels[i] = LEVELS_DP[i] * d;
        return levels;
    }
    public static int getLevelCount() { return LEVELS_DP.length; }
    public static int getCount() { return LEVELS_DP.length; }
    /** The candle width of a level (clamped to the table). */
    public static float getZoomScale(int index) {
        float[] levels = getZoomLevels();
        // The index is clamped: -1 gives level 0, and 20 gives level 11 (18 dp).
        return levels[Math.max(0, Math.min(levels.length - 1, index))];
    }
    public static int getDefaultZoomIndex() { return DEFAULT_INDEX; }
    public static int create() { return DEFAULT_INDEX; }
    public static int createDefault() { return DEFAULT_INDEX; }
    /** The level the K-line pages last used. */
    public static int getZoomIndex() { return sZoomIndex; }
    /**
     * Stored clamped to 0..11, so getZoomIndex always indexes the table.
     */
    public static void setZoomIndex(int index) { sZoomIndex = Math.max(0, Math.min(LEVELS_DP.length - 1, index)); }
    /**
     * Returns the boxed zoom index.
     */
    public static Object getInstance() { return getZoomIndex(); }
}
