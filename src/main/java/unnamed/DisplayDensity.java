package unnamed;

import android.content.res.Resources;

/** The screen's density, and the line width that charts draw with. */
public final class DisplayDensity {
    /**
     * Read once when the class loads, from the system's display metrics.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * For example, 480 dpi gives 4.8.
     */
    public static float dpiScale = Resources.getSystem().getDisplayMetrics().densityDpi / 100.0F;
    /**
     * Never below 1: density 0.75 gives 1, and 2.75 gives 3.
     */
    public static int lineWidth = Math.max(1, Math.round(density));

    private DisplayDensity() {
    }
}
