package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.android.zx.channel.ServerSettingMode;
import com.evtanix.plat.android.HexinApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The news channels: all channels the server offers and each user's chosen ones, kept as JSON in
 * the setting file "server_setting". A red point shows while channels are unseen.
 */
public final class ServerSettingManager {
    private static final ServerSettingManager INSTANCE = new ServerSettingManager();
    private static final Gson GSON = new Gson();
    /**
     * Never null: parse and update always fall back to an empty list.
     */
    private List<ServerSettingMode> allModes = new ArrayList<>();

    public static ServerSettingManager getInstance() { return INSTANCE; }

    public static String serialize(List<ServerSettingMode> modes) {
        return GSON.toJson(modes == null ? new ArrayList<ServerSettingMode>() : modes);
    }

    private static List<ServerSettingMode> parse(String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        List<ServerSettingMode> list = GSON.fromJson(json, new TypeToken<List<ServerSettingMode>>() { }.getType());
        // Gson returns null for the JSON text "null".
        return list == null ? new ArrayList<ServerSettingMode>() : list;
    }

    private SharedPreferences prefs() {
        Context context = HexinApplication.getInstance();
        return context == null ? null : context.getSharedPreferences("server_setting", Context.MODE_PRIVATE);
    }

    /** Loads the channels the server last sent. */
    public synchronized void init() {
        SharedPreferences sp = prefs();
        // Without a context the channel list becomes empty.
        allModes = parse(sp == null ? null : sp.getString("all", null));
    }

    /** Stores the channel list the server sent; new channels raise the red point. */
    public synchronized void update(List<ServerSettingMode> modes) {
        SharedPreferences sp = prefs();
        // Only a growth in count raises the red point. Swapping channels at the same count does
        // not.
        boolean grew = modes != null && modes.size() > allModes.size();
        // The caller's list is kept as it is, not copied.
        allModes = modes == null ? new ArrayList<ServerSettingMode>() : modes;
        if (sp != null) {
            // The flag is ORed with the stored one, so an update that did not grow leaves an
            // earlier red point set until updateRedPointState clears it.
            sp.edit().putString("all", serialize(allModes)).putBoolean("red_point", grew || sp.getBoolean("red_point", false)).apply();
        }
    }

    /** Asks the configuration server for the channel list; none is reachable in this build. */
    public void checkUpdate() {
        Logger2.debug("ServerSettingManager", "checkUpdate: no configuration server, channels unchanged");
    }

    /** The user's channels (mine), or the other channels offered. */
    public synchronized List<ServerSettingMode> getChannelList(String userId, boolean mine) {
        // With the default on, a user who chose nothing gets every channel as theirs, and the
        // others list is empty.
        List<ServerSettingMode> chosen = getUserSettingList(userId, true);
        if (mine) {
            return chosen;
        }
        List<ServerSettingMode> others = new ArrayList<>();
        for (ServerSettingMode mode : allModes) {
            boolean taken = false;
            for (ServerSettingMode c : chosen) {
                // Channels are matched by id, not by equals.
                taken |= c.getId() == mode.getId();
            }
            if (!taken) {
                others.add(mode);
            }
        }
        return others;
    }

    public synchronized void saveChannelList(String userId, String json) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // Stored under "user_" + userId exactly as given. A null id becomes "user_null".
            sp.edit().putString("user_" + userId, json).apply();
        }
    }

    /** The user's chosen channels; all channels while the user chose none. */
    public synchronized List<ServerSettingMode> getUserSettingList(String userId, boolean withDefault) {
        SharedPreferences sp = prefs();
        List<ServerSettingMode> list = parse(sp == null ? null : sp.getString("user_" + userId, null));
        // A copy of allModes, so callers editing the result do not change the cached channels.
        return list.isEmpty() && withDefault ? new ArrayList<>(allModes) : list;
    }

    public List<ServerSettingMode> getServerSettingModes(String userId, boolean withDefault) {
        return getUserSettingList(userId, withDefault);
    }

    public List<ServerSettingMode> getModes(String userId, boolean withDefault) {
        return getUserSettingList(userId, withDefault);
    }

    public boolean needShowRedPoint() {
        SharedPreferences sp = prefs();
        // False when there is no context.
        return sp != null && sp.getBoolean("red_point", false);
    }

    public void updateRedPointState() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean("red_point", false).apply();
        }
    }
}
