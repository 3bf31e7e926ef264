package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class BitmapSaverHolder {
    public Object getSavePath() { return null; }
    public String getChannelName(int p0) { return null; }
    public Object getInstance() { return null; }
    public Object getSaver() { return null; }
    public String getShareChannelName(int p0) { return null; }
    public Object getBitmapSaver() { return null; }
    public String getName(Integer p0) { return null; }
    public static final BitmapSaverHolder instance = new BitmapSaverHolder();
    public static final BitmapSaverHolder Companion = new BitmapSaverHolder();
    public static final BitmapSaverHolder INSTANCE = new BitmapSaverHolder();
}
