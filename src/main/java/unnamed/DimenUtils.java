package unnamed;

import com.evtanix.plat.android.HexinApplication;

/** Converts density-independent units to pixels of this screen. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static float toPx(float dp) {
        // Not rounded: 3.5 dp at density 1.5 gives 5.25.
        return dp * HexinApplication.getInstance().getResources().getDisplayMetrics().density;
    }
}
