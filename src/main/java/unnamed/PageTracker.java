package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/** The plugin's pages: messages shown on them, and page statistics (time spent on each page). */
public final class PageTracker {
    /**
     * Guarded by the class lock through the synchronized methods, and keyed by page name.
     */
    private static final Map<String, Long> ENTERED = new HashMap<>();

    private PageTracker() {
    }

    /** A message the user confirms. */
    public static void showMessage(Activity activity, String message) {
        // A finishing activity cannot reliably show a dialog window, so nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(activity, true);
        dialog.setMessage(message);
        dialog.setSingleButton(android.R.string.ok, v -> dialog.dismiss());
        dialog.show();
    }

    /** A short tip that goes away by itself. */
    public static void showTip(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void onResumeAll(Context context) {
        StatisticsUtil.recordClick("kaihu_resume");
    }

    public static synchronized void onPageEnter(Context context, String page) {
        // Entering again before exiting restarts the timer from now.
        ENTERED.put(page, SystemClock.elapsedRealtime());
    }

    /** Records the page with the seconds spent on it since onPageEnter. */
    public static synchronized void onPageExit(Context context, String page) {
        // Removed so that a second exit without a new enter records nothing.
        Long start = ENTERED.remove(page);
        if (start != null) {
            // Whole seconds by integer division: 2.9 s spent on "p" is recorded as "p.2".
            StatisticsUtil.recordClick(page + "." + (SystemClock.elapsedRealtime() - start) / 1000);
        }
    }
}
