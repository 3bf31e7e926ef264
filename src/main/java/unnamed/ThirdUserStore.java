package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evmelin.third.models.ThirdUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** The last user that signed in through a third party, kept as JSON in the login preferences. */
public final class ThirdUserStore {
    public static final ThirdUserStore INSTANCE = new ThirdUserStore();
    private static final String SP_NAME = "sp_name_newlogin";
    private static final String SP_KEY = "sp_key_last_third_user";

    private ThirdUserStore() {
    }

    /** The last stored third-party user, or null. */
    public ThirdUserInfo getLastUserInfo() {
        String json = SharedPrefsHelper.getString(SP_NAME, SP_KEY);
        // No stored value, or an empty one, gives null before Gson is tried.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ThirdUserInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void save(Context context, ThirdUserInfo userInfo) {
        // A null user writes null, which getLastUserInfo reads as no user.
        SharedPrefsHelper.putString(context, SP_NAME, SP_KEY, userInfo == null ? null : new Gson().toJson(userInfo));
    }
}
