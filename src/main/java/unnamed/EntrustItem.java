package unnamed;

import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the simulated futures "today's orders" table (FuturesCXTodayWT), parsed from the rows in
 * the page's requested column order {2103 name, 2109 direction, 2140 time, 2127 price, 2135 type,
 * 2126 ordered, 2128 dealt, 2946, 3698, 3774 order number}. Not known: which of 2946/3698 is the
 * status; 2946 is taken. The row's colour is the server colour of its name cell.
 */
public class EntrustItem {
    public String name, price, type, entrustCount, dealCount, status, time, entrustNo;
    public FuturesUtil.DuoKong direction;
    public int textColor;

    public static List<EntrustItem> parse(List<String[]> rows, List<int[]> colors) {
        List<EntrustItem> list = new ArrayList<>();
        if (rows == null) return list;
        for (int i = 0; i < rows.size(); i++) {
            String[] r = rows.get(i);
            // A missing colour row (the colours list is null or shorter than the rows) gives
            // colour 0 to the transform.
            int[] c = colors != null && i < colors.size() ? colors.get(i) : null;
            EntrustItem item = new EntrustItem();
            item.name = at(r, 0);
            item.direction = FuturesUtil.parseDuoKong(at(r, 1));
            item.time = at(r, 2);
            item.price = at(r, 3);
            item.type = at(r, 4);
            item.entrustCount = at(r, 5);
            item.dealCount = at(r, 6);
            // Column 7 (2946) is read as the status.
            item.status = at(r, 7);
            // The order number is column 9.
            item.entrustNo = at(r, 9);
            item.textColor = HexinUtils.getTransformedColor(c != null && c.length > 0 ? c[0] : 0,
                    AppContextHolder.getContext());
            list.add(item);
        }
        return list;
    }

    /**
     * A null row, a short row or a null cell reads as "", so the parsed fields are never null.
     */
    static String at(String[] row, int index) {
        return row != null && index < row.length && row[index] != null ? row[index] : "";
    }
}
