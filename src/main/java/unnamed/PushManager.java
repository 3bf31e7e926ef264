package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The start-up checks and the push channel. The phone vendors' push services are outside this
 * app; this stand-in keeps only the user's push switch ("push_setting.dat").
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    /**
     * Null until initPush runs, and isEnabled reads false until then.
     */
    private Context context;

    public static PushManager getInstance() { return INSTANCE; }

    /** True when the privacy policy is agreed; otherwise runs onNotAgreed (the logo page asks) and returns false. */
    public boolean checkPrivacy(Activity activity, Runnable onNotAgreed) {
        if (PrivacyManager.Companion.isAgreed()) {
            return true;
        }
        // onNotAgreed may be null; the result is still false.
        if (onNotAgreed != null) {
            onNotAgreed.run();
        }
        return false;
    }

    public void initPush(Context ctx) {
        // Keeping the application context means this singleton holds no activity alive.
        context = ctx.getApplicationContext();
    }

    public boolean isEnabled() {
        // A switch that was never saved counts as off.
        return context != null && context.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE).getBoolean("open_push", false);
    }

    /** Results of the push permission screens: nothing to do without a vendor push service. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("PushManager", "onActivityResult " + requestCode + " " + resultCode);
    }
}
