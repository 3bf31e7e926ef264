package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

/** Records how the app was last left (1: exit from the menu) and when. */
public final class ExitRecorder {
    private ExitRecorder() {
    }

    public static void record(int type) {
        Context context = HexinApplication.getInstance();
        // Before the application instance exists, nothing is recorded. Type and time are written
        // together by apply().
        if (context != null) {
            context.getSharedPreferences("sp_exit_record", Context.MODE_PRIVATE).edit()
                    .putInt("exit_type", type).putLong("exit_time", System.currentTimeMillis()).apply();
        }
    }
}
