package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

/** The signed-in user's id, kept in the setting file "user_id_cache"; refreshPassport drops the cached passport. */
public final class UserIdCache {
    public static final UserIdCache INSTANCE = new UserIdCache();
    public static final UserIdCache instance = INSTANCE;

    private UserIdCache() {
    }

    private android.content.SharedPreferences prefs() {
        Context context = HexinApplication.getInstance();
        return context == null ? null : context.getSharedPreferences("user_id_cache", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        android.content.SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString("user_id", null);
    }

    public void setUserId(String userId) {
        android.content.SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString("user_id", userId).apply();
        }
    }

    public void refreshPassport() {
        android.content.SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove("passport").apply();
        }
    }
}
