package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/** Whether this device can place a phone call now (it has telephony and a ready SIM). */
public final class TelephonyHelper {
    private TelephonyHelper() {
    }

    /**
     * False on devices without telephony, and whenever the SIM is absent, locked or not yet ready;
     * only SIM_STATE_READY counts.
     */
    public static boolean canCall(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        // The feature check comes first, so devices without telephony never query the service.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
