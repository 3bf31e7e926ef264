package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The account-opening steps a user has passed, to be sent to the plugin's server. The upload request is not
 * shown by the code, so the steps are kept on this device (preferences "kaihu_steps", key "uploaded").
 */
public final class StepManager {
    private static final StepManager INSTANCE = new StepManager();

    public static StepManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two calls cannot both read the old set and lose each other's steps.
     */
    public synchronized void uploadSteps(Context context, String[] steps) {
        android.content.SharedPreferences sp = context.getSharedPreferences("kaihu_steps", Context.MODE_PRIVATE);
        // The returned set must not be modified, so it is copied; the set also drops repeated
        // steps.
        Set<String> done = new LinkedHashSet<>(sp.getStringSet("uploaded", new LinkedHashSet<>()));
        for (String s : steps) {
            if (!TextUtils.isEmpty(s)) {
                done.add(s);
            }
        }
        // apply() writes in the background; the in-memory preferences already hold the new set.
        sp.edit().putStringSet("uploaded", done).apply();
    }
}
