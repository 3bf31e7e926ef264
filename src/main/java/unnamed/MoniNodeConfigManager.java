package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the first page's node configuration parsed from the configuration reply. */
public final class MoniNodeConfigManager {
    private static final MoniNodeConfigManager INSTANCE = new MoniNodeConfigManager();
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    private volatile MoniNodeConfig nodeConfig;
    /**
     * Read and written only under this object's lock.
     */
    private boolean loading;

    /** Told when a new configuration has arrived (or failed). */
    public interface ConfigListener {
        void notifyNodeConfigDataArrive(boolean isSuccess);
    }

    public static MoniNodeConfigManager getInstance() {
        return INSTANCE;
    }

    /** Registers the listener; the first one to come before any configuration starts loading it. */
    public void addListener(ConfigListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Called on every add, but it returns at once while a load runs or once a configuration
        // exists; after a failure the next add tries again.
        load();
    }

    private synchronized void load() {
        // A parsed configuration is never reloaded here, and later listeners are not notified, so
        // they must read getNodeConfig.
        if (nodeConfig != null || loading) {
            return;
        }
        loading = true;
        FirstPageRefreshManager.getInstance().refresh(new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                boolean parsed;
                try {
                    parseNodeConfig(json);
                    parsed = true;
                } catch (JSONException e) {
                    parsed = false;
                }
                finish(parsed);
            }

            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
                finish(false);
            }

            @Override
            public void onFailure(Exception e) {
                finish(false);
            }
        });
    }

    private void finish(boolean isSuccess) {
        synchronized (this) {
            // Cleared before notifying, so a listener that calls addListener after a failure
            // starts a new load.
            loading = false;
        }
        notifyConfigChanged(isSuccess);
    }

    public MoniNodeConfig getNodeConfig() {
        return nodeConfig;
    }

    /** Parses {"nodeList":[{"key":..,"title":..,"url":..,"statKey":..,"image":..,"items":[..]}]}; a reply with a "data" object is unwrapped. */
    public void parseNodeConfig(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // Accepts nodeList at the top level or inside "data"; anything else fails without touching
        // the held configuration.
        JSONObject body = root.has("nodeList") ? root : root.optJSONObject("data");
        if (body == null) {
            throw new JSONException("no nodeList in node config");
        }
        try {
            nodeConfig = new Gson().fromJson(body.toString(), MoniNodeConfig.class);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /** Tells the listeners (the first page) that the configuration changed, so they rebuild their nodes. */
    void notifyConfigChanged(boolean isSuccess) {
        // Runs on the thread that delivered the reply; copy-on-write lets listeners be added or
        // removed during the loop.
        for (ConfigListener listener : listeners) {
            listener.notifyNodeConfigDataArrive(isSuccess);
        }
    }
}
