package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

/** App-wide facts: the application context, and whether panels keep a fixed width (on a pad). */
public final class AppGlobals {
    private AppGlobals() {
    }

    public static Context getContext() {
        return HexinApplication.getHxApplication();
    }

    /**
     * True on a pad, false on a phone; read on every call.
     */
    public static boolean isFixedWidth() {
        return DeviceUtils.isPad();
    }
}
