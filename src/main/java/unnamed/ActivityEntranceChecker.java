package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Records how the main window was entered (launcher, push, link) from its intent. */
public class ActivityEntranceChecker {
    public static final String KEY = "sp_entrance";

    public ActivityEntranceChecker(Activity activity, Intent intent) {
        // A data URI wins over the push extra; with neither, the entry counts as "launcher".
        String entrance = intent.getData() != null ? "link"
                : intent.getExtras() != null && "PUSH".equals(intent.getStringExtra("ACCESS")) ? "push" : "launcher";
        // apply() writes in the background; only the latest entrance is kept, under "last".
        activity.getSharedPreferences(KEY, Activity.MODE_PRIVATE).edit().putString("last", entrance).apply();
    }
}
