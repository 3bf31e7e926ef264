/*
 * A singleton whose queries return fixed neutral values: null objects and tips, false for signed,
 * applied-today and notice checks. ApplyStockListener is the interface a page implements to hear
 * that today's apply-stock information changed.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class AutoApplyStockManager {
    private static final AutoApplyStockManager sInstance = new AutoApplyStockManager();
    private boolean mZhongqianNotice;
    public static AutoApplyStockManager getInstance() { return sInstance; }
    public Object reportResult(String p0, boolean p1) { return null; }
    /**
     * addListener and removeListener keep no list, so a listener passed here is never called from
     * this class.
     */
    public Object addListener(Object p0) { return null; }
    public Object requestApplyStockInfo() { return null; }
    public Object removeListener(Object p0) { return null; }
    public Object request() { return null; }
    public boolean isSigned() { return false; }
    public boolean hasAppliedToday() { return false; }
    public String getTodayApplyTips() { return null; }
    public Object clearSignedTip(boolean p0, boolean p1) { return null; }
    public Object clearApplyTip(boolean p0) { return null; }
    public boolean hasZhongqianNotice(boolean p0) { return false; }
    public void setZhongqianNotice(boolean p0) { mZhongqianNotice = p0; }
    /** Told when today's apply-stock information was updated. */
    public interface ApplyStockListener {
        void notifyTodayApplyStockInfoUpdate();
    }
}
