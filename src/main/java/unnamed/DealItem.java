package unnamed;

import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the simulated futures deal tables (today's and history), from the rows in the column
 * order {2103 name, 2109 direction, 2141 date, 2142 time, 2129 price, 2128 count}. The date is
 * kept only for the history table. The row's colour is the server colour of its name cell.
 */
public class DealItem {
    public String name, directionText, date, time, price, count;
    public FuturesUtil.DuoKong direction;
    public int textColor;

    /**
     * A null row list gives an empty list. A missing colour list or an empty colour row gives
     * colour 0 before the theme transform.
     */
    public static List<DealItem> parse(List<String[]> rows, List<int[]> colors, boolean history) {
        List<DealItem> list = new ArrayList<>();
        if (rows == null) return list;
        for (int i = 0; i < rows.size(); i++) {
            String[] r = rows.get(i);
            int[] c = colors != null && i < colors.size() ? colors.get(i) : null;
            DealItem item = new DealItem();
            // Cells are read by position, not by id, so the rows must keep the column order given
            // above.
            item.name = EntrustItem.at(r, 0);
            item.directionText = EntrustItem.at(r, 1);
            item.direction = FuturesUtil.parseDuoKong(item.directionText);
            // Today's rows leave the date empty even when the row carries one.
            item.date = history ? EntrustItem.at(r, 2) : "";
            item.time = EntrustItem.at(r, 3);
            item.price = EntrustItem.at(r, 4);
            item.count = EntrustItem.at(r, 5);
            item.textColor = HexinUtils.getTransformedColor(c != null && c.length > 0 ? c[0] : 0,
                    AppContextHolder.getContext());
            list.add(item);
        }
        return list;
    }
}
