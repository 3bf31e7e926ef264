package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

/** Whether index quote pages show their constituents tab (on unless the setting turns it off). */
public final class IndexConstituentsSwitch {
    public static final IndexConstituentsSwitch INSTANCE = new IndexConstituentsSwitch();

    private IndexConstituentsSwitch() {
    }

    public boolean isOpen() {
        // Read on every call, so a changed setting counts at once. A missing key means on.
        return HexinApplication.getInstance().getSharedPreferences("hangqing_switches", Context.MODE_PRIVATE)
                .getBoolean("index_constituents", true);
    }
}
