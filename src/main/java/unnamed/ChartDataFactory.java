package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class ChartDataFactory {
    public static int create() { return 0; }
    public static int getDefaultZoomIndex() { return 0; }
    public static int getCount() { return 0; }
    public static int getLevelCount() { return 0; }
    public static float getZoomScale(int p0) { return 0f; }
    public static int createDefault() { return 0; }
    public static float[] getZoomLevels() { return null; }
    public static int getZoomIndex() { return 0; }
    public static Object getInstance() { return null; }
}
