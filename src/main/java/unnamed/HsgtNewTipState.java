package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

/** Whether the user has seen the "new" mark of the Stock Connect (HSGT) entry; kept in preferences. */
public final class HsgtNewTipState {
    public static final HsgtNewTipState INSTANCE = new HsgtNewTipState();
    private static final String PREFS = "hangqing_tips";
    private static final String KEY = "hsgt_new_tip_read";

    private HsgtNewTipState() {
    }

    public boolean isTipRead() {
        // false until setTipRead(true) has been called, also on a fresh install.
        return HexinApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public void setTipRead(boolean read) {
        // apply changes the in-memory value at once and writes the file in the background.
        HexinApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, read).apply();
    }
}
