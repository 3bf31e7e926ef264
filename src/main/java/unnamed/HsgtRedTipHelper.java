/*
 * Keeps one boolean in private shared preferences behind a single shared instance, so whether the
 * tip was seen survives restarts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import com.evtanix.plat.android.HexinApplication;

/** Whether the connect-holdings entry's red tip was already seen (kept across starts). */
public final class HsgtRedTipHelper {
    public static final HsgtRedTipHelper instance = new HsgtRedTipHelper();
    private static final String PREFS = "sp_hsgt_red_tip";
    private static final String KEY = "red_tip_shown";

    private HsgtRedTipHelper() {
    }

    /**
     * Looked up through the application on every call, so this class caches nothing.
     */
    private SharedPreferences prefs() {
        return HexinApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isRedTipShown() {
        return prefs().getBoolean(KEY, false);
    }

    /**
     * apply() writes to disk in the background, but a read right after already sees the new value.
     */
    public void setRedTipShown(boolean shown) {
        prefs().edit().putBoolean(KEY, shown).apply();
    }
}
