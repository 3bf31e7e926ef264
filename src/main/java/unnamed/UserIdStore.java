package unnamed;

import android.content.Context;

/** Remembers the user ids that were signed in on this device (login preferences). */
public class UserIdStore {
    private static final String KEY = "sp_key_user_ids";
    private final Context context;

    public UserIdStore(Context context) {
        this.context = context;
    }

    /** Adds the id to the saved list (once). */
    public void saveUserId(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        String ids = SharedPrefsHelper.getString(context, LoginRecordStore.SP_NAME, KEY, "");
        for (String id : ids.split(",")) {
            if (id.equals(userId)) {
                return;
            }
        }
        SharedPrefsHelper.putString(context, LoginRecordStore.SP_NAME, KEY, ids.isEmpty() ? userId : ids + "," + userId);
    }

    public boolean contains(String userId) {
        String ids = SharedPrefsHelper.getString(context, LoginRecordStore.SP_NAME, KEY, "");
        return userId != null && ("," + ids + ",").contains("," + userId + ",");
    }
}
