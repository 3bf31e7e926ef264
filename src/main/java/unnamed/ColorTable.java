package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class ColorTable {
    public static boolean isFenshi(int p0) { return false; }
    public static boolean isVerticalKline(int p0) { return false; }
    public static boolean isFiveDayFenshi(int p0) { return false; }
    public static Object getColorTable(int p0) { return null; }
    public static boolean isKline(int p0) { return false; }
    public static Object getCursorColors(int p0) { return null; }
    public static Object colorsFor(int p0) { return null; }
    public static boolean isFenshiPage(int p0) { return false; }
    public static boolean isCrossCursorCurve(int p0) { return false; }
    public static boolean isScrollableCurve(int p0) { return false; }
    public static boolean isOptionalPage(int p0) { return false; }
    public static boolean isGuideExcluded(int p0) { return false; }
    public static int colorFor(int p0) { return 0; }
    public static Object getTheme(int p0) { return null; }
    public static Object getPalette(int p0) { return null; }
    public static Object getColors(int p0) { return null; }
    public static Object getTypeface(int p0) { return null; }
    public static int getStyle(int p0) { return 0; }
    public static Object getCursorStyle(int p0) { return null; }
    public static boolean isMinKline(int p0) { return false; }
    public static boolean isThumbnailCurve(int p0) { return false; }
    public static boolean isMiniCurve(int p0) { return false; }
    public static boolean isPreviewCurve(int p0) { return false; }
    public static boolean isVerticalTechCurve(int p0) { return false; }
    public static boolean isNoRequestCurve(int p0) { return false; }
    public static boolean isFuturesFenshi(int p0) { return false; }
    public static boolean isKlinePage(int p0) { return false; }
    public static ColorTable createColorTable(int p0) { return null; }
    public static boolean isSupported(int p0) { return false; }
    public static Object ofUnit(int p0) { return null; }
    public static boolean convertCurveRid(int p0) { return false; }
    public static boolean isToolBarHidden(int p0) { return false; }
    public static int[] palette;
    public static int[] dimens;
    public static int[] sizes;
    public static int[] values;
    public static int[] colors;
    public static int[] hkLevel2;
    public static int[] params;
    public static Object colorsLandscape;
    public static Object colorsPortrait;
    public static int[] DEFAULT_WEIGHTS;
    public static int[] TECH_WEIGHTS;
    public static int[] padBgColors;
    public static int[] phoneBgColors;
    public static Object landscapeWeights;
    public static Object portraitWeights;
    public static int[] heights;
    public static int[] curveColors;
}
