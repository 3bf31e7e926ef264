package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.plat.android.HexinApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's bound trade accounts (BindingWTInfo), per user id, kept as JSON in the preferences
 * "sp_wt_binding". The two flags of updateBinding are not known from the caller: the list is saved
 * either way.
 */
public final class AccountBindingManager {
    private static final AccountBindingManager INSTANCE = new AccountBindingManager();
    /**
     * A per-user cache filled from the preferences on first read; after that the preferences are
     * not read again.
     */
    private final Map<String, List<BindingWTInfo>> bindings = new HashMap<>();

    public static AccountBindingManager getInstance() {
        return INSTANCE;
    }

    /** The binding of this account (null when it is not bound or the account is null). */
    public synchronized BindingWTInfo getBindingInfo(String userId, AccountInfo account) {
        if (account == null) {
            return null;
        }
        for (BindingWTInfo info : list(userId)) {
            // The first match wins, so a second binding of the same account is never returned.
            if (info.matchesAccountInfo(account)) {
                return info;
            }
        }
        return null;
    }

    /** Saves the user's bindings after one of them changed. */
    public synchronized void updateBinding(String userId, boolean notify, boolean sync) {
        SharedPreferences sp = prefs();
        // Without an application context nothing is saved, and the in-memory list is left as it
        // is.
        if (sp == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (BindingWTInfo info : list(userId)) {
            array.put(info.toJson());
        }
        // apply writes in the background, but this process sees the new value at once.
        sp.edit().putString(String.valueOf(userId), array.toString()).apply();
    }

    /**
     * Called only from the synchronized methods; the HashMap depends on that lock.
     */
    private List<BindingWTInfo> list(String userId) {
        // A null user id becomes the key "null", shared by every call made with a null id.
        String key = String.valueOf(userId);
        List<BindingWTInfo> list = bindings.get(key);
        if (list == null) {
            list = new ArrayList<>();
            SharedPreferences sp = prefs();
            if (sp != null) {
                try {
                    // A missing entry reads as "[]", an empty list.
                    JSONArray array = new JSONArray(sp.getString(key, "[]"));
                    for (int i = 0; i < array.length(); i++) {
                        BindingWTInfo info = BindingWTInfo.fromJson(array.getJSONObject(i));
                        // Entries fromJson turns down are dropped, and they vanish from the
                        // preferences at the next updateBinding.
                        if (info != null) {
                            list.add(info);
                        }
                    }
                } catch (JSONException e) {
                    Logger2.error(e);
                }
            }
            // Cached even after a JSON error, keeping the entries read before it, so the error is
            // logged only once.
            bindings.put(key, list);
        }
        return list;
    }

    private static SharedPreferences prefs() {
        Context context = HexinApplication.getInstance();
        // MODE_PRIVATE: the file is open to this app only.
        return context == null ? null : context.getSharedPreferences("sp_wt_binding", Context.MODE_PRIVATE);
    }
}
