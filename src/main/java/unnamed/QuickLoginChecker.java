package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

/**
 * Whether the carrier one-tap login can be offered: it needs a ready SIM of one of the three
 * mainland carriers (China Mobile, China Unicom, China Telecom), whose network confirms the number.
 */
public final class QuickLoginChecker {
    private QuickLoginChecker() {
    }

    public static boolean isSupported() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // An absent, locked or not yet ready SIM rules the login out.
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return false;
        }
        String operator = tm.getSimOperator();
        // getSimOperator gives the country code followed by the network code; only the mainland
        // China country code 460 is checked.
        return operator != null && operator.startsWith("460");
    }
}
