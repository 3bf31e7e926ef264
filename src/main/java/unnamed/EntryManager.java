package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The function entries of the first page: the configured apps and groups, and the apps the user
 * chose for the first page. The choice is kept in the preferences; until the user makes one, the
 * apps of the first group (the frequently used ones) are chosen.
 */
public final class EntryManager {
    private static final String PREFS = "sp_firstpage_entry";
    private static final String KEY_SELECTED = "selected_ids";
    private static final EntryManager INSTANCE = new EntryManager();
    /**
     * volatile, so a configuration set on one thread is seen whole on another. Readers copy the
     * field to a local once, so a swap in the middle cannot mix two configurations.
     */
    private volatile EntryData data = new EntryData();

    public static EntryManager getInstance() {
        return INSTANCE;
    }

    /** Takes a new entry configuration (JSON of {@link EntryData}); a reply that does not parse keeps the old one. */
    public boolean setConfig(String json) {
        try {
            // Gson returns null for null or empty input, so such a reply keeps the old
            // configuration and gives false.
            EntryData parsed = new Gson().fromJson(json, EntryData.class);
            if (parsed != null) {
                data = parsed;
                // Listeners hear only of a configuration that was actually replaced.
                DataPushManager.getInstance().notifyDataArrived();
                return true;
            }
        } catch (JsonParseException e) {
            Logger2.printStackTrace(e);
        }
        return false;
    }

    public List<EntryData.Group> getGroups() {
        return data.groups;
    }

    public String getMoreIcon() {
        return data.moreIcon;
    }

    /** The configured apps with the given ids, in the order of the ids; unknown ids are skipped. */
    public List<EntryData.App> getAppsByIds(List<String> ids) {
        List<EntryData.App> result = new ArrayList<>();
        List<EntryData.App> apps = data.apps;
        if (ids == null || apps == null) {
            return result;
        }
        // The outer loop runs over ids, so the caller's order is kept and a repeated id yields its
        // app twice.
        for (String id : ids) {
            for (EntryData.App app : apps) {
                if (app != null && TextUtils.equals(id, app.getId())) {
                    result.add(app);
                    break;
                }
            }
        }
        return result;
    }

    /** The ids of the apps on the first page: the user's choice, else the first group's apps. */
    public List<String> getSelectedIds() {
        String saved = prefs().getString(KEY_SELECTED, null);
        // null means the user never chose. A saved "" means the user chose no apps, and the first
        // group's default is not used then.
        if (saved != null) {
            // Example: "a,b" gives [a, b]. An id must not contain a comma, the separator.
            return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split(",")));
        }
        List<EntryData.Group> groups = data.groups;
        if (groups == null || groups.isEmpty() || groups.get(0).getAppIds() == null) {
            return new ArrayList<>(Collections.<String>emptyList());
        }
        // A copy, so callers may edit the list without touching the configuration.
        return new ArrayList<>(groups.get(0).getAppIds());
    }

    public List<EntryData.App> getSelectedApps() {
        return getAppsByIds(getSelectedIds());
    }

    public void saveSelectedIds(List<String> ids) {
        // An empty list is stored as "" and reads back as no apps. apply() writes in the
        // background, but getSelectedIds sees the new value at once.
        prefs().edit().putString(KEY_SELECTED, TextUtils.join(",", ids)).apply();
        DataPushManager.getInstance().notifyDataArrived();
    }

    private static SharedPreferences prefs() {
        return HexinApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
