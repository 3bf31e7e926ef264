package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** Keeps the Weibo sign-in token (uid, token, expiry) in the app's preferences under a name. */
public final class SinaTokenStore {
    private SinaTokenStore() {
    }

    public static void saveToken(Context context, Oauth2AccessToken token, String prefsName) {
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime())
                .apply();
    }
}
