package unnamed;

import java.util.List;

/**
 * Rows of the simulated options deal tables as OptionEntrustItem: today's deals (OptionCXTodayDeal,
 * buy/sell flag 2109 in column 5) and the history (OptionHistoryDeal, 2109 in column 3). The other
 * cells' meanings are not known; they fill result0..7 in column order.
 */
public final class OptionDealParser {
    private OptionDealParser() {
    }

    public static List<OptionEntrustItem> parse(List<String[]> rows, List<int[]> colors) {
        // Today's deals carry the buy/sell flag in column 5.
        return OptionEntrustItem.parse(rows, colors, 5);
    }

    public static List<OptionEntrustItem> parseHistory(List<String[]> rows, List<int[]> colors) {
        // History rows carry it in column 3, so the other columns shift.
        return OptionEntrustItem.parse(rows, colors, 3);
    }
}
