package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the simulated-trading home's data (WeituoMoniHome) for one game, by its sales-department id
 * (yybId): the game, its rank and its capital line, from the web server that FirstPageRefreshManager's
 * {@value FirstPageRefreshManager#WEB_PROPERTY} names: GET {@value #PATH}?userid=..&amp;yybid=.. .
 * The home's handler gets: 2 the known game (draw the header) at once; then 4 the game (refresh the
 * view, its figures from {@link #parseRankData}) when it is bound already, or 1 the game (to be handled
 * and registered by BindRequestHandler) when it is not; 3 an error text (a String, or null for the
 * generic one); 5 when a load fails for a logged-in user with no bound phone (ask to bind one).
 * A game whose data was loaded counts as logged in until {@link #reset}.
 * Not known: the real address, request and reply. The reply read here is a JSON object with
 * BindListener's field names (the game) and MoniData's (rankName, totalAsset, marketValue, todayProfit,
 * floatProfit, totalProfitRate); a non-zero "code" is a failure with its "msg". The web stand-in
 * serves no such path yet, so loads fail there (message 3).
 */
public final class MoniHomeDataLoader {
    public static final String PATH = "/moni/home";
    public static final int MSG_DATA = 1;
    public static final int MSG_HEADER = 2;
    public static final int MSG_ERROR = 3;
    public static final int MSG_REFRESH = 4;
    public static final int MSG_BIND_PHONE = 5;

    /** The last good reply of each game, by yybId: what parseRankData reads. */
    private static final Map<String, String> REPLIES = new ConcurrentHashMap<>();

    private final Set<String> loggedIn = ConcurrentHashMap.newKeySet();
    private volatile Handler handler;
    private volatile boolean active;
    private volatile String lastYybId;

    public MoniHomeDataLoader(Handler handler) {
        this.handler = handler;
    }

    /** While inactive (the page is in the background) replies are dropped. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void loadData(final String yybId) {
        if (yybId == null || handler == null) return;
        lastYybId = yybId;
        BindListener known = find(yybId);
        // The known game's header is sent before the fetch, so it draws without waiting for the
        // network.
        if (known != null) send(MSG_HEADER, known);
        // Uri.encode keeps '&', '=' and similar characters in the ids from breaking the query.
        String path = PATH + "?userid=" + Uri.encode(UserManager.INSTANCE.getUserIdNonNull()) + "&yybid=" + Uri.encode(yybId);
        FirstPageRefreshManager.fetch(path, null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                JsonObject reply = JsonUtils.fromJson(json, JsonObject.class);
                // The same reply is parsed twice: raw for code and msg, and as the game.
                BindListener game = JsonUtils.fromJson(json, BindListener.class);
                if (reply == null || game == null) {
                    send(MSG_ERROR, null);
                    return;
                }
                // A reply without "code" counts as success.
                if (reply.has("code") && reply.get("code").getAsInt() != 0) {
                    fail(reply.has("msg") ? reply.get("msg").getAsString() : null);
                    return;
                }
                // Falls back to the yybId asked for, so the reply is stored and matched under that
                // key.
                if (game.yybId == null) game.yybId = yybId;
                // Stored before the message is sent, so parseRankData finds the data when the
                // handler gets MSG_REFRESH.
                REPLIES.put(game.yybId, json);
                loggedIn.add(game.yybId);
                send(BindManager.getInstance().isBound(game.yybId) ? MSG_REFRESH : MSG_DATA, game);
            }

            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
                // Empty error text becomes null, so the handler shows the generic error.
                fail(errorInfo == null || errorInfo.isEmpty() ? null : errorInfo);
            }

            @Override
            public void onFailure(Exception e) {
                fail(null);
            }
        });
    }

    /** Forgets the logged-in games and their data, then loads the last asked game again. */
    public void reset() {
        loggedIn.clear();
        REPLIES.clear();
        // Reloading sends the header and data messages again, as in a first load.
        if (lastYybId != null) loadData(lastYybId);
    }

    /** The page is gone: nothing more reaches its handler. */
    public void release() {
        active = false;
        handler = null;
    }

    public boolean isLoggedIn(String yybId) {
        return yybId != null && loggedIn.contains(yybId);
    }

    /** The rank and capital line of the game from its last loaded reply, or null. */
    public static MoniData parseRankData(BindListener bind) {
        // Looked up by yybId only, with no fallback to b, unlike find.
        String json = bind == null || bind.yybId == null ? null : REPLIES.get(bind.yybId);
        return json == null ? null : JsonUtils.fromJson(json, MoniData.class);
    }

    private void fail(String message) {
        // For a logged-in user without a phone, every failure becomes MSG_BIND_PHONE and its
        // message text is dropped.
        if (UserManager.INSTANCE.isLoggedIn() && !UserManager.INSTANCE.hasPhone()) {
            send(MSG_BIND_PHONE, null);
        } else {
            send(MSG_ERROR, message);
        }
    }

    private static BindListener find(String yybId) {
        for (BindListener game : BindManager.getInstance().getGames()) {
            // yybId is preferred, then b; BindCache is asked only when no bound game matches.
            if (yybId.equals(game.yybId != null ? game.yybId : game.b)) return game;
        }
        return BindCache.getInstance().get(yybId);
    }

    private void send(int what, Object obj) {
        // Copied to a local because release may set the field to null from another thread.
        Handler h = handler;
        // Messages sent while inactive are dropped, not queued. REPLIES and loggedIn are still
        // updated, so the data can be read later.
        if (h != null && active) Message.obtain(h, what, obj).sendToTarget();
    }
}
