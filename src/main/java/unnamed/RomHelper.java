/*
 * Works out the ROM family once and caches it. getRomType probes two system properties and then
 * the build display string in a fixed order, and every boolean helper derives from that cached
 * value. Properties are read through the hidden SystemProperties class by reflection, and any
 * failure there counts as an absent property. isThirdPushAvailable and isThirdPartyRom are the
 * same test.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/** Which vendor ROM the phone runs, read from its system properties; vendor ROMs bring their own push channel. */
public final class RomHelper {
    public enum RomType { MIUI, EMUI, FLYME_V5_OR_NEWER, OTHER }

    private static final RomHelper INSTANCE = new RomHelper();
    private RomType romType;

    public static RomHelper getInstance() {
        return INSTANCE;
    }

    public synchronized RomType getRomType() {
        // The method is synchronized, so concurrent first calls do a single probe, and later calls
        // return the cached type. The order decides ties: a phone whose first property is set is
        // classed by it even if the second is set too.
        if (romType == null) {
            if (!TextUtils.isEmpty(prop("ro.miui.ui.version.name"))) {
                romType = RomType.MIUI;
            } else if (!TextUtils.isEmpty(prop("ro.build.version.emui"))) {
                romType = RomType.EMUI;
            } else if (isFlyme5OrNewer()) {
                romType = RomType.FLYME_V5_OR_NEWER;
            } else {
                romType = RomType.OTHER;
            }
        }
        return romType;
    }

    public boolean isThirdPartyRom() {
        return getRomType() != RomType.OTHER;
    }

    /** The vendor push channel can be used (the app ships the vendors' push clients). */
    public boolean isThirdPushAvailable() {
        return isThirdPartyRom();
    }

    public boolean isHuaweiPush() {
        return getRomType() == RomType.EMUI;
    }

    public boolean isMiui() {
        return getRomType() == RomType.MIUI;
    }

    private static boolean isFlyme5OrNewer() {
        String display = Build.DISPLAY;
        if (display == null || !display.toLowerCase().contains("flyme")) {
            return false;
        }
        // Splitting on runs of non-digits leaves only digit groups. For a display with the marker
        // word, a space and then 6.1.0, the parts are an empty string, 6, 1 and 0; the empty part
        // is skipped and 6 >= 5 gives true.
        for (String part : display.split("[^0-9]+")) {
            if (!part.isEmpty()) {
                try {
                    // Only the first digit group is examined. A group too long for an int lands in
                    // the catch and gives false.
                    return Integer.parseInt(part) >= 5;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return false;
    }

    private static String prop(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The null receiver is used because get is a static method. Callers test the result
            // with TextUtils.isEmpty, so an empty and a null value both mean the property is
            // absent.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
