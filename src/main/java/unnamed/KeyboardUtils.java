/*
 * Helpers that hide the soft keyboard for an activity's focused view or for a given view, and that
 * test whether an activity's window is full screen.
 */
package unnamed;

import android.view.WindowManager;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Any exception, such as one from a null activity, is swallowed, so the call simply does
        // nothing.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                View view = activity.getCurrentFocus();
                if (view.getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Switching focusableInTouchMode off makes the view give up focus; switching it
                // back on lets a later tap focus it again.
                view.setFocusableInTouchMode(false);
                view.clearFocus();
                view.setFocusableInTouchMode(true);
            }
        } catch (Exception e) {

        }
    }

    /** Hides the soft keyboard from the window the view is in. */
    public static void closeSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0, unlike HIDE_NOT_ALWAYS above, also hides a keyboard that was forced open.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
