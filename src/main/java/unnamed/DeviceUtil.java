/*
 * Supplies identifiers: the Android id read through the context that AppContextHolder holds, a
 * random id fixed for the life of the process, the wlan0 hardware address with a format check for
 * such addresses, and random hex strings.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** Ids of this device and of this run of the app. */
public final class DeviceUtil {
    /**
     * Made once when the class loads, so every call in the same process returns the same value. A
     * UUID string has 36 characters with four hyphens, so this one is 32 hex digits.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    private DeviceUtil() {
    }

    /** The device's Android id (empty when there is no context yet). */
    public static String getDeviceId() {
        Context c = AppContextHolder.getContext();
        // Before a context is set the result is "" rather than null, and a missing setting also
        // gives "", so callers never receive null.
        if (c == null) {
            return "";
        }
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** An id that stays the same while the process runs. */
    public static String getSessionId() {
        return SESSION_ID;
    }
    /** A MAC address in "aa:bb:cc:dd:ee:ff" form that is not all zeros nor the fixed value the system gives apps. */
    public static boolean isValidMac(String mac) {
        return mac != null && mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")
                && !"00:00:00:00:00:00".equals(mac) && !"02:00:00:00:00:00".equals(mac);
    }

    /** The hardware address of the wlan interface, or "" when the system gives none. */
    public static String getMacAddress(Context context) {
        try {
            java.net.NetworkInterface ni = java.net.NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; mac != null && i < mac.length; i++) {
                // %02x prints a negative byte as its unsigned value, so byte -1 becomes "ff". With
                // first bytes 0x1a and 0x2b the result starts "1a:2b". A null address never enters
                // the loop, so the result is "".
                sb.append(i > 0 ? ":" : "").append(String.format("%02x", mac[i]));
            }
            return sb.toString();
        } catch (java.net.SocketException e) {
            return "";
        }
    }

    /** length random characters of 0-9 and a-f. */
    public static String getRandomString(int length) {
        java.util.Random random = new java.security.SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // forDigit gives lowercase letters, so a nextInt value of 11 appends 'b'. A length of
            // zero or less returns "".
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }
}
