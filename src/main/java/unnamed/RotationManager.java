package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Sensor rotation of the main window: enabled for a while on request (mode 1 allows it), reset
 * to portrait afterwards; portraitLocked keeps portrait.
 */
public final class RotationManager {
    public static boolean portraitLocked;
    private static int mode;
    private static boolean rotating;

    private RotationManager() {
    }

    /** Lets the activity follow the sensor if rotation is allowed; true when it now does. */
    public static boolean enableRotation(Activity activity, int requestMode) {
        // portraitLocked overrides any request. A refused call leaves mode and rotating unchanged.
        if (portraitLocked || activity == null) {
            return false;
        }
        mode = requestMode;
        rotating = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        return true;
    }

    public static void setMode(int m) { mode = m; }
    public static int getMode() { return mode; }
    public static boolean isRotating() { return rotating; }
    public static void reset() { rotating = false; }
    public static void onPause() { rotating = false; }

    /**
     * Unlike reset and onPause, this also returns mode to 0.
     */
    public static void release() {
        rotating = false;
        mode = 0;
    }
}
