package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * Account-info queries on the web server that FirstPageRefreshManager's property names. With a
 * param: GET {@value #HK_PATH} for that HK account; a good reply records the query time under
 * "sp_xcs_hk"/time key, which the HK first page reads to space the queries. Without: GET
 * {@value #OPTION_PATH} for the simulated options account; a JSON object with AssetData's field names
 * goes to the listener on the main thread. Not known: the real paths and replies.
 */
public class AccountInfoRequest {
    public static final String HK_PATH = "/hk/accountinfo";
    public static final String OPTION_PATH = "/moni/option/asset";

    /** The reply of an account-info query as name/value pairs. */
    public interface Callback {
        void onSuccess(Map<String, String> info);

        void onFailure();
    }

    public interface OnAccountInfoListener {
        void onAccountInfo(AssetData data);
    }

    private final AccountQueryParam param;
    private OnAccountInfoListener listener;

    public AccountInfoRequest() {
        this(null);
    }

    public AccountInfoRequest(AccountQueryParam param) {
        this.param = param;
    }

    public void setOnAccountInfoListener(OnAccountInfoListener listener) {
        this.listener = listener;
    }

    public void request() {
        final String path;
        if (param != null) {
            // Every value is URL-encoded. A null value becomes empty, so its parameter is still
            // sent.
            path = HK_PATH + "?userid=" + enc(param.userId) + "&accountid=" + enc(param.accountId)
                    + "&accounttype=" + enc(param.accountType) + "&accountno=" + enc(param.accountNo);
        } else {
            path = OPTION_PATH + "?userid=" + enc(UserManager.INSTANCE.getUserIdNonNull());
        }
        FirstPageRefreshManager.fetch(path, null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                if (param != null) {
                    // The HK reply body is not parsed. Any reply that reaches here records the
                    // current time.
                    SharedPrefsUtil.putLong("sp_xcs_hk", param.getTimeKey(), System.currentTimeMillis());
                    return;
                }
                final AssetData data;
                try {
                    // If the JSON does not parse, the reply is dropped and the listener never
                    // hears of it.
                    data = new Gson().fromJson(json, AssetData.class);
                } catch (JsonParseException e) {
                    return;
                }
                // Gson gives null for an empty reply. With no listener set, sync is skipped as
                // well.
                if (data == null || listener == null) return;
                // sync runs on the receiving thread, before the post.
                data.sync();
                // The listener is checked again on the main thread, because it may be cleared
                // before the post runs.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) listener.onAccountInfo(data);
                });
            }

            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    private static String enc(String s) {
        return Uri.encode(s == null ? "" : s);
    }
}
