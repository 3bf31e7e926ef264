package unnamed;

import android.content.res.Resources;

/** The screen's density, as the bitmap decoder needs it. */
public final class DisplayUtil {
    public static final Density density = new Density();

    private DisplayUtil() {
    }

    /** Reads the current display metrics. */
    public static final class Density {
        public int getDensityDpi() {
            // System resources give the screen's metrics without a Context; the value is read on
            // each call, not kept.
            return Resources.getSystem().getDisplayMetrics().densityDpi;
        }
    }
}
