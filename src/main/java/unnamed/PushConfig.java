/*
 * Wraps one private preferences file that holds the on/off push flag, which reads as off until it
 * is first written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The push settings ("push_setting.dat"): whether pushes are on. */
public class PushConfig {
    private final SharedPreferences prefs;

    public PushConfig(Context context) {
        prefs = context.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
    }

    public boolean isPushOpen() {
        return prefs.getBoolean("open_push", false);
    }

    public void setPushOpen(boolean open) {
        // apply saves in the background, while the in-memory value changes at once.
        prefs.edit().putBoolean("open_push", open).apply();
    }
}
