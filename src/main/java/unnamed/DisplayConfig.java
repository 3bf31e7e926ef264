package unnamed;

/**
 * Display modes of the current screen, set by the page that switches them (the PS layout of the
 * chart pages, the chip distribution mode, a tablet or projected screen, font sizes); all off by default.
 */
public final class DisplayConfig {
    /**
     * Plain static fields, neither volatile nor synchronized, so a write on one thread may not be
     * seen on another. Each keeps its value for the whole process until set again.
     */
    public static boolean isPsMode;
    public static boolean isJetonMode;
    public static boolean isPsLayout;
    public static boolean isPsStyle;
    public static boolean isCompact;
    public static boolean isProjecting;
    public static boolean usePsSize;
    public static boolean isTablet;
    public static boolean useSmallFont;
    public static boolean useElementBackground;
    public static boolean usePsLayout;
    public static boolean isLandscapeFenshi;
    public static boolean useAltLayout;
    public static boolean fixedStyle;
    public static boolean largeFont;
    public static boolean themeEnabled;
    public static boolean usePageBackground;
    public static boolean usePsBackground;
    public static boolean hideLevel2Entry;
    public static boolean isLiteTimesShare;
    public static boolean compactMode;
    public static boolean isSmallScreen;
    public static boolean useConvertedColor;
    public static boolean isPad;
    public static boolean useCustomTextColor;

    private DisplayConfig() {
    }
}
