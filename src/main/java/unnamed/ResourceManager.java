/*
 * Resolves configured strings, with an override stored in preferences winning over the app's
 * string resource of the same entry name. getString and getResource read preferences on every
 * call, so setOverride and removeOverride take effect at once. loadUrlConfig builds the entry list
 * for the modify-url page, pairing each JSON test address with the resource's release value and
 * any current override. The singleton holds only that list; all other state lives in preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.evtanix.plat.android.HexinApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's configured texts and addresses (string resources). A developer can override an
 * address by its resource name (the debug "modify url" page); overrides are kept in preferences
 * and win over the resource.
 */
public class ResourceManager {
    private static final String SP_NAME = "sp_url_override";
    private static final String KEY_TEST_TAB_CONFIG = "sp_key_test_tabconfig";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ResourceManager instance;
    private List<UrlConfigEntry> urlConfigs;

    /** One address of the downloaded url config. */
    public static class UrlConfigEntry {
        public String key;
        public String name;
        public String releaseUrl;
        public String url;
        public String testUrl;
        public boolean enabled;

        /** Whether the entry's name, key or address contains {@code text}. */
        public boolean matches(String text) {
            // A null or empty filter matches every entry.
            if (text == null || text.isEmpty()) {
                return true;
            }
            // Both sides are lowercased, so matching ignores case; testUrl and releaseUrl are not
            // searched.
            return contains(name, text) || contains(key, text) || contains(url, text);
        }

        private static boolean contains(String s, String part) {
            return s != null && s.toLowerCase().contains(part.toLowerCase());
        }
    }

    public static ResourceManager getInstance() {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    public static ResourceManager get() {
        return getInstance();
    }

    private static Context context() {
        return HexinApplication.getInstance();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The text of the string resource, or its override. */
    public String getString(int resId) {
        Resources res = context().getResources();
        // The override is keyed by the resource's entry name, not its int id. getResourceEntryName
        // throws NotFoundException for an unknown id.
        String override = prefs().getString(res.getResourceEntryName(resId), null);
        return override != null ? override : res.getString(resId);
    }

    /** A configured value named by text: its override, else the string resource of that name, else the text itself (an address). */
    public String getResource(String key) {
        if (key == null || key.isEmpty()) {
            return key;
        }
        String override = prefs().getString(key, null);
        if (override != null) {
            return override;
        }
        // getIdentifier returns 0 when no string has that name, so an unknown key comes back
        // unchanged; for example, a full address passed as key is returned as is.
        int id = context().getResources().getIdentifier(key, "string", context().getPackageName());
        return id != 0 ? context().getResources().getString(id) : key;
    }

    public String getUrl(int resId) { return getString(resId); }
    public String getConfigString(int resId) { return getString(resId); }

    /** Whether an address is configured under the resource. */
    public boolean hasUrl(int resId) {
        try {
            // An empty string counts as no address, and an unknown id's NotFoundException reads as
            // false.
            return !getString(resId).isEmpty();
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public void setOverride(String key, String url) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the next getString already sees the override.
        prefs().edit().putString(key, url).apply();
    }

    public void removeOverride(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Loads a url config: a JSON object from resource names to test addresses. */
    public void loadUrlConfig(String json) {
        // Malformed JSON leaves urlConfigs null rather than empty, so callers of getUrlConfigs
        // must handle null; a valid empty object gives an empty list.
        List<UrlConfigEntry> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            Resources res = context().getResources();
            String pkg = context().getPackageName();
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                UrlConfigEntry e = new UrlConfigEntry();
                e.key = it.next();
                e.name = e.key;
                e.testUrl = obj.optString(e.key);
                int id = res.getIdentifier(e.key, "string", pkg);
                // A key with no string resource of that name gets an empty release address.
                e.releaseUrl = id == 0 ? "" : res.getString(id);
                String override = prefs().getString(e.key, null);
                e.url = override != null ? override : e.releaseUrl;
                // An entry is enabled only while an override is stored for its key; then url shows
                // the override instead of the release address.
                e.enabled = override != null;
                list.add(e);
            }
        } catch (JSONException e) {
            list = null;
        }
        urlConfigs = list;
    }

    /**
     * Null until loadUrlConfig succeeds, and null again after a failed parse.
     */
    public List<UrlConfigEntry> getUrlConfigs() {
        return urlConfigs;
    }

    public boolean isTestTabConfigEnabled() {
        return prefs().getBoolean(KEY_TEST_TAB_CONFIG, false);
    }

    public void setTestTabConfigEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_TEST_TAB_CONFIG, enabled).apply();
    }
}
