package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the latest yield and ratio of simulated-trading games (by sales-department id) from the web
 * server that FirstPageRefreshManager's {@value FirstPageRefreshManager#WEB_PROPERTY} names:
 * GET {@value #PATH}?yybids=a,b. Not known: the server's real address and reply; the reply read here
 * is a JSON array of {yybid, syl, ratio}. The answers go to YybInfoManager, then the listener's
 * receive() is called; a failed request calls nothing.
 */
public class YybRequest {
    public static final String PATH = "/moni/yybinfo";

    public interface YybRequestListener {
        void receive();
    }

    private final YybRequestListener listener;

    public YybRequest(YybRequestListener listener) {
        this.listener = listener;
    }

    /** Asks for every game BindManager holds. */
    public void load() {
        List<String> ids = new ArrayList<>();
        for (BindListener game : BindManager.getInstance().getGames()) {
            // The game's yybId is used when set; b is used only when yybId is null.
            String id = game.yybId != null ? game.yybId : game.b;
            if (id != null) {
                ids.add(id);
            }
        }
        request(ids);
    }

    public void request(List<String> ids) {
        // With no ids nothing is fetched and the listener is never called.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The ids are comma-joined, then encoded as one value, so the commas go out as %2C: ids 12
        // and 34 give yybids=12%2C34.
        FirstPageRefreshManager.fetch(PATH + "?yybids=" + android.net.Uri.encode(android.text.TextUtils.join(",", ids)), null,
                new KVPSDataListener() {
                    @Override
                    public void receiveKVPSData(String json) {
                        try {
                            YybInfo[] infos = new Gson().fromJson(json, YybInfo[].class);
                            // An empty or JSON-null reply parses to null: nothing is stored, but
                            // the listener is still called.
                            if (infos != null) {
                                for (YybInfo info : infos) {
                                    YybInfoManager.getInstance().put(info);
                                }
                            }
                        } catch (JsonParseException e) {
                            // Gson reads the whole array before any put, so a malformed reply
                            // stores nothing and skips the listener.
                            return;
                        }
                        listener.receive();
                    }

                    @Override
                    public void receiveKVPSDataError(int errorCode, String errorInfo) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }
}
