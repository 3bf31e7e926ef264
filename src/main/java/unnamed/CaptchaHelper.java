package unnamed;

import android.content.Context;

/**
 * STAND-IN for the picture/slider check that runs before a check code is sent. The captcha
 * service is outside and not rebuilt, so the action runs at once.
 */
public final class CaptchaHelper {
    /** A check-code request's result (the sign-in requests' callback). */
    public interface ResultCallback extends LoginRequestHelper.ResultCallback {
    }

    /** The guarded action; returns whether it went out. */
    public interface Action {
        boolean run();
    }

    private CaptchaHelper() {
    }

    public static boolean verifyBeforeAction(Context context, Action action) {
        // A null action counts as not sent. Otherwise the action runs at once and its own result
        // is returned. The context is not used.
        return action != null && action.run();
    }
}
