package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks that the user has a simulated gold account, on the web server FirstPageRefreshManager's
 * property names: GET {@value #PATH}?userid=..; a JSON reply with a non-empty "account" is success.
 * Not known: the real path and reply. No user id is a cancel; any other reply or failure is failed.
 * The listener is called on the request thread.
 */
public final class GoldVerifier {
    public static final String PATH = "/moni/gold/account";

    public interface GoldVerifyListener {
        void onSuccess(String userId);

        void onFailed();

        void onCancelled();
    }

    private GoldVerifier() {
    }

    public static void verify(final String userId, final GoldVerifyListener listener) {
        // A null or empty id cancels without a request; listener must not be null.
        if (userId == null || userId.isEmpty()) {
            listener.onCancelled();
            return;
        }
        FirstPageRefreshManager.fetch(PATH + "?userid=" + Uri.encode(userId), null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                String account = null;
                try {
                    account = new JSONObject(json).optString("account", null);
                } catch (JSONException ignored) {
                }
                // Only a non-empty account string counts as success.
                if (account != null && !account.isEmpty()) {
                    listener.onSuccess(userId);
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
                listener.onFailed();
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailed();
            }
        });
    }
}
