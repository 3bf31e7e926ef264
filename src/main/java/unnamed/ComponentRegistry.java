/*
 * Shared, eagerly created registry whose calls have no effect. register and unregister do nothing,
 * isRegistered always answers false, and both open methods return null, so callers must handle a
 * null page.
 */
package unnamed;

import android.content.Context;
import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Members whose job the callers do not show keep neutral values. */
public class ComponentRegistry {
    private static final ComponentRegistry sInstance = new ComponentRegistry();
    public static ComponentRegistry getInstance() { return sInstance; }
    public static void register(Object p0) {}
    public static void unregister(Object p0) {}
    public Object openTradePage(Context p0, int p1, Object p2, int p3, String p4) { return null; }
    /** Not known what (kind, flag) pair is registered; nothing registers one, so none is. */
    public boolean isRegistered(int p0, int p1) { return false; }
    public Object openComponent(Context p0, int p1, EQBasicStockInfo p2, int p3, String p4) { return null; }
}
