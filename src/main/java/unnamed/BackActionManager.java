/*
 * A singleton that holds one back-key listener at a time. setBackListener stores it,
 * getBackActionListener hands it out, and clearBackListener drops it. The remaining methods return
 * null and keep nothing.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class BackActionManager {
    private static final BackActionManager sInstance = new BackActionManager();
    private Object mListener;
    private BackActionListener mBackListener;
    public static BackActionManager getInstance() { return sInstance; }
    public BackActionListener getBackActionListener() { return mBackListener; }
    public Object removeCurrent() { return null; }
    public Object register(Object p0) { return null; }
    public Object clearBackListener() { mBackListener = null; return null; }
    public Object clearListener() { return null; }
    public void setListener(Object p0) { mListener = p0; }
    public Object clear() { return null; }
    /**
     * A later call replaces the earlier listener, so getBackActionListener returns only the last
     * one set.
     */
    public void setBackListener(BackActionListener p0) { mBackListener = p0; }
    public interface BackActionListener {
        boolean onKeyDownBack(int keyCode, android.view.KeyEvent event);
    }
    public interface KeyBackListener {
    
    }
}
