package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

/** Whether the device's screen is locked (the login page then keeps its typed passwords). */
public final class ScreenLockChecker {
    private ScreenLockChecker() {
    }

    public static boolean isScreenLocked() {
        Context c = AppContextHolder.getContext();
        KeyguardManager km = c == null ? null : (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        // No context or no keyguard service reads as unlocked.
        return km != null && km.isKeyguardLocked();
    }
}
