package unnamed;

import com.evtanix.util.HexinUtils;

/** Whether the user may see the full fund-flow data (a VIP user). */
public final class PermissionUtil {
    public static final PermissionUtil INSTANCE = new PermissionUtil();

    private PermissionUtil() {
    }

    /**
     * Asks HexinUtils on every call; nothing is kept here.
     */
    public boolean hasPermission() {
        return HexinUtils.isUserVIP();
    }
}
