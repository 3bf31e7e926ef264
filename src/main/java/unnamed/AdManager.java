package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AdManager {
    private static final AdManager sInstance = new AdManager();
    private int mViewTimes;
    private Object mListener;
    private boolean mActive;
    public static AdManager getInstance() { return sInstance; }
    public AdManager.AdItem getCurrentAd() { return null; }
    public void requestAds(String p0) {}
    public void closeAd(int p0) {}
    public void release() {}
    public Object getAdInfo(EQBasicStockInfo p0) { return null; }
    public void setViewTimes(int p0) { mViewTimes = p0; }
    public void setListener(Object p0) { mListener = p0; }
    public void setActive(boolean p0) { mActive = p0; }
    public Object loadAds() { return null; }
    public Object loadGjsAds() { return null; }
    public static class AdItem {
    
    }
    public interface Listener {
    
    }
}
