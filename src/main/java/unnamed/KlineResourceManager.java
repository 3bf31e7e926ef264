package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The K-line pages' zoom tables, kept per curve kind (rid): the candle width of each zoom level
 * (ChartDataFactory's levels). getZoomIndex picks the widest level at which a number of candles
 * still fits a width. release/clear drop the tables when the pages leave.
 */
public final class KlineResourceManager {
    /**
     * Read and written only inside the synchronized getUnitWidth and release; getZoomIndex reads
     * ChartDataFactory directly.
     */
    private static final Map<Integer, float[]> sWidths = new HashMap<>();

    private KlineResourceManager() {
    }

    public static int getLevelCount() {
        return ChartDataFactory.getLevelCount();
    }

    /** The candle width (px) of a zoom level for the curve kind, clamped to the table. */
    public static synchronized float getUnitWidth(int level, int rid) {
        float[] widths = sWidths.get(rid);
        if (widths == null) {
            // Taken once per rid and kept until release.
            widths = ChartDataFactory.getZoomLevels();
            sWidths.put(rid, widths);
        }
        // Out-of-range levels clamp: -1 gives level 0, a level past the end the last one.
        return widths[Math.max(0, Math.min(widths.length - 1, level))];
    }

    public static float getKlineWidth(int level, int rid) {
        return getUnitWidth(level, rid);
    }

    /** The widest level at which count candles fit into width pixels (level 0 when none does). */
    public static int getZoomIndex(int count, int width) {
        float[] widths = ChartDataFactory.getZoomLevels();
        int index = 0;
        for (int i = 0; i < widths.length; i++) {
            // Keeps the last level that fits; e.g. widths 4, 6, 8 for 50 candles in 320 px: 200
            // and 300 fit, 400 does not, giving 1. count <= 0 fits every level.
            if (count <= 0 || widths[i] * count <= width) index = i;
        }
        return index;
    }

    public static synchronized void release() {
        sWidths.clear();
    }

    public static void clear() {
        release();
    }
}
