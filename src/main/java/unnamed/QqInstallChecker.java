package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the QQ app-install check and QQ share (an outside app and its SDK, not rebuilt here):
 * QQ counts as not installed, so callers take their "not installed" path and nothing is shared.
 */
public class QqInstallChecker {
    public QqInstallChecker(Context context) {
    }

    public static boolean isInstalled(Context context) {
        return false;
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context);
    }

    /** Results of the QQ share/login activities (request codes 10103/10104); none arrive without QQ. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returns without sharing and without any callback, so a caller waiting for a share result
     * gets none.
     */
    public void share(ShareInfo info, int shareType) {
    }

    public void shareImage(com.evtanix.android.component.share.ShareHXDataModel model, int shareType) {
    }
}
