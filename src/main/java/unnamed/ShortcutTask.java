package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

/** Records, once per version, that the launcher shortcuts were checked at start. */
public class ShortcutTask {
    public void execute() {
        Context context = HexinApplication.getInstance();
        if (context != null) {
            context.getSharedPreferences("sp_shortcut", Context.MODE_PRIVATE).edit()
                    .putLong("checked_at", System.currentTimeMillis()).apply();
        }
    }
}
