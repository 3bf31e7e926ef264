package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * Whether the user agreed to the privacy policy, kept in the preferences "privacy_policy"
 * (key "agreed"). Withdrawing the agreement clears it and closes the app's activity.
 */
public class PrivacyManager {
    public static final PrivacyManager instance = new PrivacyManager();
    /**
     * Companion and instance are the same object.
     */
    public static final PrivacyManager Companion = instance;
    private static final String SP_NAME = "privacy_policy";
    private static final String KEY_AGREED = "agreed";

    /**
     * Reads the preferences through the application each time, so callers need no Context.
     */
    private static SharedPreferences prefs() {
        return HexinApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isAgreed() {
        // Unset reads as not agreed.
        return prefs().getBoolean(KEY_AGREED, false);
    }

    public boolean isPrivacyAgreed() {
        return isAgreed();
    }

    public void setAgreed(boolean agreed) {
        // apply() writes to disk later, but the new value is read back at once.
        prefs().edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    public void withdraw(Activity activity) {
        // The agreement is cleared even when no activity is given.
        setAgreed(false);
        if (activity != null) {
            activity.finish();
        }
    }
}
