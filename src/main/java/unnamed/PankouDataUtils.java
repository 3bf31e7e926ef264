package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/** Small helpers of the order-book views: the latest price of a quote reply, and an empty row. */
public final class PankouDataUtils {
    /** The quote id of the latest price (zuixin). */
    public static final int ID_LATEST = 10;

    private PankouDataUtils() {
    }

    /** The latest price (id 10) of a table reply, or -1 when the reply has none or it is not a number. */
    public static double parsePrice(DataStruct data) {
        // Any other reply type, including null, gives -1.
        if (!(data instanceof StuffTableStruct)) {
            return -1;
        }
        String[] row = ((StuffTableStruct) data).getStringRow(ID_LATEST);
        // Only the first cell of the row is read.
        if (row == null || row.length == 0 || row[0] == null) {
            return -1;
        }
        try {
            // trim lets " 12.30 " parse as 12.3.
            double v = Double.parseDouble(row[0].trim());
            // parseDouble accepts "NaN" and "Infinity", so those also map to -1.
            return Double.isNaN(v) || Double.isInfinite(v) ? -1 : v;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static double getLatestPrice(DataStruct data) {
        return parsePrice(data);
    }

    public static double parseLatestPrice(DataStruct data) {
        return parsePrice(data);
    }

    /**
     * A row with no price or volume ("--", no colour), standing for a missing level.
     * Not known: what the callers' argument (always 200) meant; the row does not use it.
     */
    public static PankouRow createEmptyRow(int unused) {
        // Two cells, price and volume, both with colour -1.
        return new PankouRow(new String[]{"--", "--"}, new int[]{-1, -1});
    }
}
