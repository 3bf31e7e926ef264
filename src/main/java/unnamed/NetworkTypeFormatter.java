/*
 * Turns two integer codes into short report labels: a TelephonyManager network type into a
 * generation name, and an operator number into an operator abbreviation. Both are stateless
 * switches, and any code not listed maps to "unknown".
 */
package unnamed;

import android.telephony.TelephonyManager;

/** Names for the phone's network generation and SIM operator, as written into the device report. */
public final class NetworkTypeFormatter {
    private NetworkTypeFormatter() {
    }

    /** 2G/3G/4G/5G from a TelephonyManager network type; "unknown" otherwise. */
    public static String formatNetworkType(int networkType) {
        // Types are grouped by radio technology: NETWORK_TYPE_HSPAP gives "3G", NETWORK_TYPE_LTE
        // gives "4G", and NETWORK_TYPE_UNKNOWN falls through to the default.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, which carries the mobile network over Wi-Fi, is reported as 4G together with
            // LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "unknown";
        }
    }

    /** The operator kinds of NetworkUtils.getOperatorType: 1 China Mobile, 2 China Unicom, 3 China Telecom. */
    public static String formatOperatorType(int operatorType) {
        // Values outside 1 to 3, including 0 and negatives, give "unknown".
        switch (operatorType) {
            case 1:
                return "cmcc";
            case 2:
                return "cucc";
            case 3:
                return "ctcc";
            default:
                return "unknown";
        }
    }
}
