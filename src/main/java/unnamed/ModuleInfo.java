package unnamed;

import android.graphics.Paint;

/** Chart helpers: lookups in ascending value tables and text sizes that fit a width. */
public final class ModuleInfo {
    /** The smallest text size fitting shrinks to, in px. */
    private static final float MIN_TEXT_SIZE = 1f;

    private ModuleInfo() {
    }

    /** The index of value in the ascending array between from and to (inclusive), -1 when it is not there. */
    public static int binarySearch(int from, int to, double[] array, double value) {
        if (array == null) {
            return -1;
        }
        // Out-of-range bounds are clamped to the array, and an empty array gives hi = -1, so the
        // loop is skipped and -1 is returned.
        int lo = Math.max(from, 0);
        int hi = Math.min(to, array.length - 1);
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint right even when lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            if (array[mid] < value) {
                lo = mid + 1;
            } else if (array[mid] > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return -1;
    }

    /**
     * In the ascending array between from and to: with exact, the index of value (-1 when absent); else the
     * index of the first entry above value (to + 1 when none is), so the entry before it is the last one at
     * or below value.
     */
    public static int findIndex(int from, int to, double[] array, double value, boolean exact) {
        if (exact) {
            return binarySearch(from, to, array, value);
        }
        if (array == null) {
            return -1;
        }
        int lo = Math.max(from, 0);
        // hi starts one past the range, so the result can be to + 1. Example: {1, 2, 2, 5} with
        // value 2 gives 3, and with value 6 gives 4.
        int hi = Math.min(to, array.length - 1) + 1;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            // With <= the search moves past entries equal to value, so with duplicates it lands
            // after the last of them.
            if (array[mid] <= value) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo;
    }

    /** Shrinks the paint's text size until the text fits the width (a width of 0 or less leaves it). */
    public static void fitTextSize(Paint paint, String text, int width) {
        if (paint == null || text == null || width <= 0) {
            return;
        }
        float size = paint.getTextSize();
        // Shrinks 1 px per step and stops at MIN_TEXT_SIZE even if the text still overflows. The
        // paint itself is changed, so anyone sharing it sees the smaller size.
        while (size > MIN_TEXT_SIZE && paint.measureText(text) > width) {
            size = Math.max(MIN_TEXT_SIZE, size - 1f);
            paint.setTextSize(size);
        }
    }

    /**
     * The indicator a chart shows when the stock names none: the first of the user's main list
     * (TechManager). How the market, the page id and the flag change it is not known from the
     * caller, so they don't.
     */
    public static int getDefaultTechId(String market, int rid, boolean flag) {
        java.util.LinkedList<TechItem> list = TechManager.Holder.getInstance().getTechList(TechManager.LIST_MAIN);
        // FIXED_IDS must hold at least one id, because an empty user list falls back to its first
        // entry.
        return list.isEmpty() ? TechItemFilter.FIXED_IDS[0] : list.getFirst().getTechId();
    }

    /** A chart module's (indicator's) web page; where module pages are configured is not shown, so none (null). */
    public static String getUrl(int moduleId) {
        return null;
    }

    /** A chart module's page title: its indicator name. */
    public static String getTitle(int moduleId) {
        return getIndexName(moduleId);
    }

    /** An indicator's name: from the user's lists (TechManager), else the fixed list; its id as text when unknown. */
    public static String getIndexName(int techId) {
        TechItem item = TechManager.Holder.getInstance().findTech(techId, TechManager.LIST_ANY);
        if (item != null && item.getName() != null) return item.getName();
        // Bounded by both arrays so that arrays of different lengths cannot index past the shorter
        // one.
        for (int i = 0; i < TechItemFilter.FIXED_IDS.length && i < TechItemFilter.FIXED_NAMES.length; i++) {
            if (TechItemFilter.FIXED_IDS[i] == techId) return TechItemFilter.FIXED_NAMES[i];
        }
        return String.valueOf(techId);
    }

    /**
     * Same as fitTextSize.
     */
    public static void adjustTextSize(Paint paint, String text, int width) {
        fitTextSize(paint, text, width);
    }
}
