package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The simulated outside-fund account's figures, from the web server that FirstPageRefreshManager's
 * {@value FirstPageRefreshManager#WEB_PROPERTY} names: GET {@value #PATH}?userid=... Not known: the
 * server's real address and reply; the reply read here is a JSON object with FundAccountInfo's field
 * names. The callback runs on the main thread: success with the figures, error on any failure.
 */
public final class FundDataManager {
    public static final String PATH = "/moni/fundaccount";
    private static final FundDataManager INSTANCE = new FundDataManager();

    public interface FundDataCallback {
        void success(FundAccountInfo data);

        void error();
    }

    /** User id and branch (yyb) of the account, dynamic equity, available funds, floating profit and fund yield. */
    public static class FundAccountInfo {
        public String userId;
        public String yybId;
        public String dtqy;
        public String kyzj;
        public String fdyk;
        public String zjsyl;
    }

    public static FundDataManager getInstance() {
        return INSTANCE;
    }

    public void requestData(final FundDataCallback callback) {
        // Replies arrive on the fetch's thread. Every callback is posted through this handler, so
        // it runs on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        String userId = UserManager.INSTANCE.getUserIdNonNull();
        // The user id is URI-encoded so characters such as "&" or spaces cannot break the query.
        FirstPageRefreshManager.fetch(PATH + "?userid=" + android.net.Uri.encode(userId), null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                FundAccountInfo info;
                try {
                    // Gson returns null for a null or empty reply. That case also ends in error().
                    info = new Gson().fromJson(json, FundAccountInfo.class);
                } catch (JsonParseException e) {
                    // A malformed reply is reported as error(), not thrown.
                    info = null;
                }
                final FundAccountInfo result = info;
                main.post(() -> {
                    if (result != null) callback.success(result); else callback.error();
                });
            }

            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
                // The error code and message are dropped. Server errors and transport failures
                // both end in error().
                main.post(callback::error);
            }

            @Override
            public void onFailure(Exception e) {
                main.post(callback::error);
            }
        });
    }
}
