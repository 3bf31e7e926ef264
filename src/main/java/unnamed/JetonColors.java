package unnamed;

import android.graphics.Color;

/** The colours of the chip-distribution (jeton) views and the PS-mode tab indicators. */
public final class JetonColors {
    /**
     * Parsed once when the class loads; the aliases below point at these, so changing a base
     * colour changes its aliases.
     */
    public static final int red = Color.parseColor("#E93030");
    public static final int yellow = Color.parseColor("#FFB400");
    public static final int blue = Color.parseColor("#4691EE");
    /** Profit at the close: red. */
    public static final int closeWinColor = red;
    /** Average profit: blue. */
    public static final int averageWinColor = blue;
    public static final int textColor = Color.parseColor("#999999");
    public static final int TEXT_COLOR = textColor;
    public static final int VOLUME_COLOR = yellow;
    /** The selected tab's indicator. */
    public static final int accentColor = Color.parseColor("#FF801A");
    /**
     * Aliases of the accent colour under the names callers use.
     */
    public static final int highlightColor = accentColor;
    public static final int selectedColor = accentColor;
    public static final int psIndicatorColor = accentColor;

    private JetonColors() {
    }
}
