package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * Display settings of the grouped market pages: whether the DR (depositary receipt) group shows,
 * and whether the groups' saved expand state must be reloaded.
 */
public final class ModeUtils {
    private static final String PREFS = "hangqing_mode";
    /**
     * Kept in memory only, not in the preferences, so it starts false in every process and is
     * shared by all pages that read it.
     */
    private static boolean expandStateDirty;

    private ModeUtils() {
    }

    private static SharedPreferences prefs() {
        return HexinApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isDrEnabled() {
        // Read from the preferences on each call; false until something writes "dr_enabled".
        return prefs().getBoolean("dr_enabled", false);
    }

    public static boolean isExpandStateDirty() {
        return expandStateDirty;
    }

    public static void setExpandStateDirty(boolean dirty) {
        expandStateDirty = dirty;
    }
}
