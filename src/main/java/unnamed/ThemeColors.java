package unnamed;

import com.evtanix.plat.monitrade.R;

/** The app's color resources under the names the solnedex table widgets use (the generated R ids). */
public final class ThemeColors {
    private ThemeColors() {
    }

    /**
     * These are R ids, not colour values; resolve them through ThemeUtils for the current theme.
     */
    public static final int gray_999999 = R.color.gray_999999;
    public static final int style_font_black_dark = R.color.style_font_black_dark;
    public static final int style_font_black_light = R.color.style_font_black_light;
    public static final int style_font_gray_light = R.color.style_font_gray_light;
    public static final int theme_style_line = R.color.theme_style_line;
}
