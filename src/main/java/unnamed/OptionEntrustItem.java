package unnamed;

import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the simulated options "today's orders" table (OptionCXTodayWT), from the rows in the
 * page's column order {4057, 2109 buy/sell, 4053, 4052, 4051, 4062, 4061, 4017, 2135, 4049, 4015}.
 * The cells' meanings are not known: result0..result7 are the columns other than 2109, in order
 * (the last two are kept unread). cellStyle is the row's colour (server colour of its first cell).
 */
public class OptionEntrustItem {
    public String result0, result1, result2, result3, result4, result5, result6, result7;
    private String buySale;
    public int cellStyle;

    public String getBuySale() { return buySale; }
    public String getResult0() { return result0; }
    public String getResult2() { return result2; }
    public String getResult4() { return result4; }
    public String getResult6() { return result6; }

    public static List<OptionEntrustItem> parse(List<String[]> rows, List<int[]> colors) {
        // For the orders table, whose 2109 buy/sell column is the second (index 1).
        return parse(rows, colors, 1);
    }

    /** Rows whose buy/sell flag is in column buySaleIndex; the other columns fill result0..7 in order. */
    public static List<OptionEntrustItem> parse(List<String[]> rows, List<int[]> colors, int buySaleIndex) {
        List<OptionEntrustItem> list = new ArrayList<>();
        // A null table gives an empty list, not null.
        if (rows == null) return list;
        for (int i = 0; i < rows.size(); i++) {
            String[] r = rows.get(i);
            // A row without a colour entry, or with an empty one, is coloured from 0.
            int[] c = colors != null && i < colors.size() ? colors.get(i) : null;
            OptionEntrustItem item = new OptionEntrustItem();
            item.buySale = EntrustItem.at(r, buySaleIndex);
            String[] rest = new String[8];
            // The loop ends only when eight cells are filled, skipping buySaleIndex. E.g. index 5
            // gives result0..4 from columns 0..4 and result5..7 from columns 6..8.
            for (int k = 0, j = 0; k < rest.length; j++) {
                if (j != buySaleIndex) rest[k++] = EntrustItem.at(r, j);
            }
            item.result0 = rest[0]; item.result1 = rest[1]; item.result2 = rest[2]; item.result3 = rest[3];
            item.result4 = rest[4]; item.result5 = rest[5]; item.result6 = rest[6]; item.result7 = rest[7];
            item.cellStyle = HexinUtils.getTransformedColor(c != null && c.length > 0 ? c[0] : 0,
                    AppContextHolder.getContext());
            list.add(item);
        }
        return list;
    }
}
