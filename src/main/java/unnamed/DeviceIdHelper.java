package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The phone's IMEI for the opening page's device info; empty when the system does not give it (no permission, no phone, Android 10+). */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
