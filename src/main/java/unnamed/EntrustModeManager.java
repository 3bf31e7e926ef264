package unnamed;

import android.content.Context;

/** The "pure entrust" trading mode (trade pages without the quote parts), kept in the preferences. */
public class EntrustModeManager {
    private static final EntrustModeManager INSTANCE = new EntrustModeManager();

    public static EntrustModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        Context c = AppContextHolder.getContext();
        // Without an app context the mode reads as off, and off is also the default.
        return c != null && SharedPrefsHelper.getBoolean(c, "sp_weituo", "pure_entrust_mode", false);
    }

    public void setEnabled(boolean enabled) {
        Context c = AppContextHolder.getContext();
        // Without a context the setting is not saved, and no error is given.
        if (c != null) {
            SharedPrefsHelper.putBoolean(c, "sp_weituo", "pure_entrust_mode", enabled);
        }
    }
}
