package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** Keeps the account-opening client id a web page reports, where ConfigManager2.getClientId reads it. */
public final class ClientIdStore {
    private ClientIdStore() {
    }

    public static void save(Context context, String clientId) {
        // A null or empty id is not written, so any id saved earlier stays.
        if (!TextUtils.isEmpty(clientId)) {
            context.getSharedPreferences("kaihu_session", Context.MODE_PRIVATE).edit().putString("client_id", clientId).apply();
        }
    }
}
