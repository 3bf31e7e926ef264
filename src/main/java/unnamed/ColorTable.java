package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The chart engine's tables. Curve kinds: a curve page's rid (the curveType_rid attribute of its
 * layout) is one of the RID_ constants below, and the is...() checks classify it. Sizes: the pages read
 * paddings, margins, line widths and text sizes from one table of 64 pixel values (under the names
 * values, dimens, sizes, colors, palette ... that the pages use): every slot is 8dp except the text
 * sizes (slots 3, 5, 54: 10-11sp) and the line width (slot 4: 1dp). Weights: price chart 68 over
 * indicator chart 32. Colours: the line colours of a curve kind (price, average, up, down, volume).
 */
public class ColorTable {
    public static final int RID_KLINE = 1;
    public static final int RID_KLINE_LANDSCAPE = 2;
    public static final int RID_MIN_KLINE = 3;
    public static final int RID_FENSHI = 4;
    public static final int RID_FENSHI_LANDSCAPE = 5;
    public static final int RID_FIVE_DAY_FENSHI = 6;
    public static final int RID_FUTURES_FENSHI = 7;
    public static final int RID_THUMBNAIL = 8;
    public static final int RID_MINI = 9;
    public static final int RID_PREVIEW = 10;
    public static final int RID_VERTICAL_TECH = 11;
    public static final int RID_OPTION = 12;
    public static final int RID_NO_REQUEST = 13;
    public static final int RID_DP_FENSHI = 14;
    public static final int RID_DP_KLINE = 15;

    /**
     * Every array name below refers to this one array, so writing a slot through one name changes
     * it for all of them.
     */
    public static final int[] TABLE = buildTable();
    public static int[] palette = TABLE;
    public static int[] dimens = TABLE;
    public static int[] sizes = TABLE;
    public static int[] values = TABLE;
    public static int[] colors = TABLE;
    public static int[] hkLevel2 = TABLE;
    public static int[] params = TABLE;
    public static int[] heights = TABLE;
    public static int[] curveColors = TABLE;
    public static int[] colorsLandscape = TABLE;
    public static int[] colorsPortrait = TABLE;
    public static int[] DEFAULT_WEIGHTS = {68, 32};
    public static int[] TECH_WEIGHTS = {50, 25, 25};
    public static int[] padBgColors = {68, 32, 0};
    public static int[] phoneBgColors = {68, 32, 0};
    public static int[] landscapeWeights = {75, 25};
    public static int[] portraitWeights = {68, 32};
    /** Price, average, up, down, volume and cursor line colours. */
    private static final int[] LINE_COLORS = {0xFF4691EE, 0xFFFFB400, 0xFFE93030, 0xFF07AB4B, 0xFF8A8A8A, 0xFF505050};

    private final int mRid;

    /**
     * The rid is kept as given; nothing here checks isSupported.
     */
    private ColorTable(int rid) { mRid = rid; }

    private static int[] buildTable() {
        // Density is read once, when the class loads. A value of 0 or less falls back to 2.
        // Example: at density 3 the slots are 24 px, slot 3 is 30, slot 4 is 3 and slot 5 is 33.
        float d = DisplayDensity.density > 0 ? DisplayDensity.density : 2f;
        int[] t = new int[64];
        java.util.Arrays.fill(t, Math.round(8 * d));
        t[3] = Math.round(10 * d);
        // At least 1 px, so the line never vanishes when density is below 0.5 and would round to
        // 0.
        t[4] = Math.max(1, Math.round(d));
        t[5] = Math.round(11 * d);
        t[54] = Math.round(10 * d);
        return t;
    }

    public static boolean isKline(int rid) { return rid == RID_KLINE || rid == RID_KLINE_LANDSCAPE || rid == RID_MIN_KLINE || rid == RID_DP_KLINE; }
    public static boolean isVerticalKline(int rid) { return rid == RID_KLINE; }
    public static boolean isMinKline(int rid) { return rid == RID_MIN_KLINE; }
    public static boolean isKlinePage(int rid) { return isKline(rid); }
    public static boolean isFenshi(int rid) {
        return rid == RID_FENSHI || rid == RID_FENSHI_LANDSCAPE || rid == RID_FIVE_DAY_FENSHI || rid == RID_FUTURES_FENSHI || rid == RID_DP_FENSHI;
    }
    public static boolean isFenshiPage(int rid) { return isFenshi(rid); }
    public static boolean isFiveDayFenshi(int rid) { return rid == RID_FIVE_DAY_FENSHI; }
    public static boolean isFuturesFenshi(int rid) { return rid == RID_FUTURES_FENSHI; }
    public static boolean isThumbnailCurve(int rid) { return rid == RID_THUMBNAIL; }
    public static boolean isMiniCurve(int rid) { return rid == RID_MINI; }
    public static boolean isPreviewCurve(int rid) { return rid == RID_PREVIEW; }
    public static boolean isVerticalTechCurve(int rid) { return rid == RID_VERTICAL_TECH; }
    public static boolean isOptionalPage(int rid) { return rid == RID_OPTION; }
    /**
     * Preview curves also count as curves that make no request.
     */
    public static boolean isNoRequestCurve(int rid) { return rid == RID_NO_REQUEST || isPreviewCurve(rid); }
    /** Time-share curves show a cross cursor; K-lines a candle cursor. */
    public static boolean isCrossCursorCurve(int rid) { return isFenshi(rid); }
    public static boolean isScrollableCurve(int rid) { return isKline(rid); }
    /** The small curves show no guide and no tool bar. */
    public static boolean isGuideExcluded(int rid) { return rid == RID_THUMBNAIL || rid == RID_MINI || rid == RID_PREVIEW; }
    public static boolean isToolBarHidden(int rid) { return isGuideExcluded(rid); }
    /**
     * Relies on the RID_ constants running from 1 to 15 without gaps. A kind numbered outside that
     * range reads as unsupported.
     */
    public static boolean isSupported(int rid) { return rid >= RID_KLINE && rid <= RID_DP_KLINE; }
    /** Whether the curve is a market index (dapan) curve, for the standout window. */
    public static boolean convertCurveRid(int rid) { return rid == RID_DP_FENSHI || rid == RID_DP_KLINE; }

    /**
     * Every rid gets the same colours. A copy is made on each call, so callers may edit it without
     * touching the table.
     */
    public static int[] getColors(int rid) { return LINE_COLORS.clone(); }
    public static int[] colorsFor(int rid) { return getColors(rid); }
    public static int[] getColorTable(int rid) { return getColors(rid); }
    public static int[] getPalette(int rid) { return getColors(rid); }
    public static int[] getTheme(int rid) { return getColors(rid); }
    public static int[] ofUnit(int rid) { return getColors(rid); }
    /**
     * The cursor line colour, then white.
     */
    public static int[] getCursorColors(int rid) { return new int[] {LINE_COLORS[5], Color.WHITE}; }
    /** The cursor line colour. */
    public static int getCursorStyle(int rid) { return LINE_COLORS[5]; }
    /**
     * K-lines get the cursor colour; every other kind gets the price colour.
     */
    public static int colorFor(int rid) { return isKline(rid) ? LINE_COLORS[5] : LINE_COLORS[0]; }
    /** 1 for K-line curves, 0 for the others. */
    public static int getStyle(int rid) { return isKline(rid) ? 1 : 0; }
    public static Typeface getTypeface(int rid) { return Typeface.DEFAULT; }
    public static ColorTable createColorTable(int rid) { return new ColorTable(rid); }
    public int getRid() { return mRid; }
    public int[] getLineColors() { return getColors(mRid); }
}
