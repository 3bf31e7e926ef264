/*
 * Fetches one batch of the current user's games through FirstPageRefreshManager, passing the
 * offset as a query parameter, and parses the reply with Gson into BindListener records. Each
 * parsed record is handed to BindManager before the listener hears of the batch, so when the
 * listener runs the manager already holds it. Parse errors, server error codes and transport
 * failures all end in the same (false, null) call.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Arrays;
import java.util.List;

/**
 * Loads the user's simulated-trading games (the binding records BindManager keeps), a batch at a
 * time from an offset, from the web server that FirstPageRefreshManager's
 * {@value FirstPageRefreshManager#WEB_PROPERTY} names: GET {@value #PATH}?userid=..&amp;offset=n.
 * Not known: the server's real address and reply; the reply read here is a JSON array of records
 * with BindListener's field names. Each loaded game is added to BindManager, then the listener gets
 * (true, batch); a failed request gives (false, null).
 */
public class GameDataLoader {
    public static final String PATH = "/moni/games";

    public interface GameDataListener {
        void receiveAllGame(boolean success, List<BindListener> games);
    }

    private final GameDataListener listener;

    public GameDataLoader(GameDataListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(0);
    }

    /** Loads the batch after the first {@code offset} games. */
    public void load(int offset) {
        // The user id is URI-encoded so that characters such as '&' or spaces in it cannot break
        // the query string.
        String userId = UserManager.INSTANCE.getUserIdNonNull();
        FirstPageRefreshManager.fetch(PATH + "?userid=" + android.net.Uri.encode(userId) + "&offset=" + offset, null,
                new KVPSDataListener() {
                    @Override
                    public void receiveKVPSData(String json) {
                        List<BindListener> games;
                        try {
                            BindListener[] array = new Gson().fromJson(json, BindListener[].class);
                            // An empty or literal "null" reply makes fromJson return null; games
                            // then stays null, and the listener gets (true, null) rather than a
                            // failure.
                            games = array == null ? null : Arrays.asList(array);
                        } catch (JsonParseException e) {
                            listener.receiveAllGame(false, null);
                            return;
                        }
                        // Records are added in reply order, and BindManager is told before the
                        // listener. A record repeated across batches reaches addBind again, with
                        // no check here.
                        if (games != null) {
                            for (BindListener game : games) {
                                BindManager.getInstance().addBind(game);
                            }
                        }
                        listener.receiveAllGame(true, games);
                    }

                    @Override
                    public void receiveKVPSDataError(int errorCode, String errorInfo) {
                        listener.receiveAllGame(false, null);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        listener.receiveAllGame(false, null);
                    }
                });
    }
}
