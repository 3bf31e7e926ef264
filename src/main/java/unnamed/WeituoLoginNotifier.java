package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * After a login, guides the user to bind the account for keep-login: the trade page in front that
 * implements LoginNotifier shows the guide, once for fingerprint and once for gesture binding.
 */
public final class WeituoLoginNotifier {
    /** A trade page that can show the binding guide. */
    public interface LoginNotifier {
        void showBindingManageGuide(boolean isFinger);
    }

    private static boolean pending;

    private WeituoLoginNotifier() {
    }

    public static void showGuide(Context context) {
        BindingGuideManager guide = BindingGuideManager.getInstance();
        // The fingerprint guide needs both the hardware and an enrolled fingerprint; otherwise the
        // gesture guide is chosen.
        boolean finger = guide.isHardwareDetected() && guide.hasEnrolledFingerprints();
        // A guide kind already shown is not shown again, and pending is left as it is.
        if (BindingLoginManager.getInstance().isGuideShown(finger)) {
            return;
        }
        BasePage page = MiddlewareProxy.getCurrentPage();
        Object component = page == null ? null : page.getComponent();
        if (component instanceof LoginNotifier) {
            pending = false;
            ((LoginNotifier) component).showBindingManageGuide(finger);
        } else {
            // No page in front can show the guide, so it is marked pending for a later page, which
            // reads isPending.
            pending = true;
        }
    }

    public static void showLoginGuide(Context context) {
        showGuide(context);
    }

    public static boolean isPending() {
        return pending;
    }

    public static void release() {
        pending = false;
    }

    public static void clear() {
        release();
    }
}
