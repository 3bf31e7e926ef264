/*
 * Adds one to a stored launch count and records the current time in private preferences, but only
 * when the application instance is available.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

/** Counts launches and records the last launch time. */
public class LaunchReporter {
    public void report() {
        Context context = HexinApplication.getInstance();
        if (context != null) {
            android.content.SharedPreferences sp = context.getSharedPreferences("sp_launch_report", Context.MODE_PRIVATE);
            // A missing count reads as 0, so the first report stores 1; apply writes in the
            // background.
            sp.edit().putInt("count", sp.getInt("count", 0) + 1).putLong("last", System.currentTimeMillis()).apply();
        }
    }
}
