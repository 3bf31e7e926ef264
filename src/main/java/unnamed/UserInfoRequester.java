package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import org.json.JSONObject;

/**
 * Asks the server for the logged-in user's forum info (nickname), which LgtContent needs before it shows
 * the user's own posts (UserManager.getNickName reads it back from the "sp_user_info" preferences).
 * NOT KNOWN: the url and the answer's shape. The url is the app string "lgt_user_info_url" (a format
 * taking the user id), absent from res/values for now, so request() does nothing until it is added; the
 * answer is read as {"nickname":".."} or {"result":{"nickname":".."}}. One request runs at a time.
 */
public final class UserInfoRequester {
    public static final UserInfoRequester INSTANCE = new UserInfoRequester();

    private volatile boolean running;

    private UserInfoRequester() {}

    public void request() {
        final Context ctx = HexinApplication.getInstance();
        if (ctx == null || running) return;
        final String userId = UserManager.INSTANCE.getUserId();
        if (userId == null || userId.length() == 0) return;
        int id = ctx.getResources().getIdentifier("lgt_user_info_url", "string", ctx.getPackageName());
        if (id == 0) return;
        final String url = String.format(ctx.getString(id), userId);
        running = true;
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = HexinUtils.requestJsonString(url);
                    if (json == null || json.trim().length() == 0) return;
                    JSONObject root = new JSONObject(json);
                    JSONObject result = root.optJSONObject("result");
                    String nick = (result != null ? result : root).optString("nickname", "");
                    if (nick.length() > 0) {
                        ctx.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE).edit()
                                .putString("nickname", nick).apply();
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                } finally {
                    running = false;
                }
            }
        });
    }
}
