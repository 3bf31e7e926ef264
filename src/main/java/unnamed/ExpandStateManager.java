package unnamed;

import android.text.TextUtils;

import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.MultiTypeAdapter;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.QingCangMultiTypeRecyclerView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cleared-stocks list (已清仓) and its display state: the parsed summary and stocks, the mode (by
 * month or by stock), which groups are open, the sort of each mode, and the rows it hands to the
 * registered adapter. View types: 1 summary, 2 month-mode header, 3 month, 4 stock row of a month,
 * 5 stock-mode header, 6 stock group, 7 stock row of a group (the holders' own numbers). The list
 * view gets the header row as its pinned title and redraws when its scroll is idle.
 * Sort states: month mode 5/6 result, 8/9 result ratio, 11/12 the index over the period, 14/15
 * clearing price (desc/asc), stock mode 2/3 the group's result (desc/asc); 1 unsorted.
 * Not known, so guessed: the exData layout (the summary fields at its top as MingxiData names them,
 * the stocks under "table_data" as StockItemData names them); the stat suffixes (".month", ".gup");
 * the result of a stock without one, taken as (quote price - cost) x amount from the quote reply
 * (code 4, price 10); and what opens an account's section (isExpanded/needShowDataTime read the
 * state set under that key).
 */
public final class ExpandStateManager {
    /**
     * The one instance keeps the page's adapter, list view and controller until clear().
     */
    private static final ExpandStateManager INSTANCE = new ExpandStateManager();
    /**
     * A result equal to this counts as missing and is left out of group sums.
     */
    private static final double MISSING = -2.147483648E9;

    private final Gson gson = new Gson();
    private final List<StockItemData> stocks = new ArrayList<>();
    private final List<ListItemWrapper> items = new ArrayList<>();
    private final Map<String, Boolean> expandedKeys = new HashMap<>();
    private final Map<String, String> quotePrices = new HashMap<>();
    private final List<String> groupKeys = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private QingCangMultiTypeRecyclerView recyclerView;
    private StockListController stockListController;
    private MingxiData summary;
    private boolean showWithTime;
    private int timeSortState = 1, stockSortState = 1;

    private ExpandStateManager() {
    }

    public static ExpandStateManager getInstance() {
        return INSTANCE;
    }

    public void register(MultiTypeAdapter adapter, QingCangMultiTypeRecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        // The adapter holds the items list itself. That is why refresh() rebuilds it in place and
        // never replaces it.
        adapter.setItems(items);
    }

    public void setStockListController(StockListController controller) {
        this.stockListController = controller;
    }

    /** Reads the summary and the stocks; false when there is no cleared stock. */
    public boolean parseData(JSONObject exData) {
        // Old stocks and quotes go first, so a null or failing parse leaves an empty list.
        stocks.clear();
        quotePrices.clear();
        if (exData == null) {
            summary = null;
            refresh();
            return false;
        }
        // The open state of the old summary is carried to the new one, so a reload does not
        // collapse it.
        boolean expanded = summary != null && summary.isExpanded();
        try {
            summary = gson.fromJson(exData.toString(), MingxiData.class);
            summary.setExpanded(expanded);
            summary.setShowWithTime(showWithTime);
            JSONArray rows = exData.optJSONArray("table_data");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null) {
                    stocks.add(gson.fromJson(row.toString(), StockItemData.class));
                }
            }
        } catch (JsonParseException e) {
            Logger2.printException(e);
            stocks.clear();
        }
        // Rows are built before quotes are asked, so the list shows at once. Quotes later only
        // fill in computed results.
        refresh();
        requestQuotes();
        return !stocks.isEmpty();
    }

    /** Asks the stocks' markets through the controller; the page then asks their quotes. */
    private void requestQuotes() {
        if (stockListController == null || stocks.isEmpty()) {
            return;
        }
        List<EQBasicStockInfo> infos = new ArrayList<>();
        for (StockItemData s : stocks) {
            infos.add(new EQBasicStockInfo(s.getStockName(), s.getStockCode(), s.getMarket()));
        }
        stockListController.query(infos, true, null);
    }

    public void onHangQingReceived(StuffTableStruct table) {
        // Row 4 holds the codes and row 10 the prices, paired by index; the shorter row bounds the
        // loop. A null table only redraws.
        String[] codes = table == null ? null : table.getStringRow(4);
        String[] prices = table == null ? null : table.getStringRow(10);
        for (int i = 0; codes != null && prices != null && i < codes.length && i < prices.length; i++) {
            // A later quote of the same code replaces the earlier one.
            quotePrices.put(codes[i], prices[i]);
        }
        refresh();
    }

    /** The result of a stock whose own is missing, from its latest quote; null without one. */
    public String getFutureProfit(String stockCode) {
        String price = quotePrices.get(stockCode);
        // The isNumeric check keeps parseDouble away from a missing or non-numeric price.
        if (!StringUtils2.isNumeric(price)) {
            return null;
        }
        for (StockItemData s : stocks) {
            if (TextUtils.equals(s.getStockCode(), stockCode)) {
                // The first stock with the code is used. For example, price 12.5, cost 10 and
                // amount 200 give (12.5 - 10) x 200 = 500.0.
                return String.valueOf((Double.parseDouble(price) - s.getCost()) * s.getAmount());
            }
        }
        return null;
    }

    public void setShowWithTime(boolean showWithTime) {
        this.showWithTime = showWithTime;
        refresh();
    }

    /** Opens or closes the summary's details. */
    public void setExpanded(boolean expanded) {
        if (summary != null) {
            summary.setExpanded(expanded);
        }
    }

    /** Opens or closes a group (a month, a stock's name) or an account's section. */
    public void setExpanded(String key, boolean expanded) {
        // Months, stock names and account ids share one map, so equal strings share one open
        // state.
        expandedKeys.put(key, expanded);
        refresh();
    }

    public boolean isExpanded(String key) {
        return Boolean.TRUE.equals(expandedKeys.get(key));
    }

    public boolean needShowDataTime(String accountId) {
        return isExpanded(accountId);
    }

    /** 1 when the stock's group is open, 2 when closed (the group arrow's tags). */
    public int getExpandState(String stockCode) {
        for (StockItemData s : stocks) {
            if (TextUtils.equals(s.getStockCode(), stockCode)) {
                // The group key follows the mode: the month in month mode, the name in stock mode.
                return isExpanded(showWithTime ? month(s) : s.getStockName()) ? 1 : 2;
            }
        }
        // An unknown code reads as closed.
        return 2;
    }

    public String getSuffix() {
        return showWithTime ? ".month" : ".gup";
    }

    public String getStatSuffix() {
        return getSuffix();
    }

    /** The stock's position among the shown stock rows, -1 when not shown. */
    public int getItemPosition(String stockCode) {
        // Only stock rows are counted, not the summary, header or group rows. Items holds rows of
        // open groups only.
        int n = 0;
        for (ListItemWrapper w : items) {
            if (w.getData() instanceof StockItemData) {
                if (TextUtils.equals(((StockItemData) w.getData()).getStockCode(), stockCode)) {
                    return n;
                }
                n++;
            }
        }
        return -1;
    }

    public int getGroupPosition(String key) {
        // Positions follow the group order of the last refresh, after sorting. The result is -1
        // when the key is not shown.
        return groupKeys.indexOf(key);
    }

    public void setTimeSortState(int state) {
        timeSortState = state;
        refresh();
    }

    public void setStockSortState(int state) {
        stockSortState = state;
        refresh();
    }

    public List<StockItemData> getAllStocks() {
        return new ArrayList<>(stocks);
    }

    /** The cleared stocks whose code or name holds the text. */
    public List<StockItemData> queryStocks(String text) {
        List<StockItemData> found = new ArrayList<>();
        for (StockItemData s : stocks) {
            // Empty or null text matches nothing. The match is a case-sensitive substring test on
            // code or name.
            if (!TextUtils.isEmpty(text) && ((s.getStockCode() != null && s.getStockCode().contains(text))
                    || (s.getStockName() != null && s.getStockName().contains(text)))) {
                found.add(s);
            }
        }
        return found;
    }

    /** Forgets the data, the open groups and the page's adapter and controller. */
    public void clear() {
        stocks.clear();
        items.clear();
        groupKeys.clear();
        expandedKeys.clear();
        quotePrices.clear();
        summary = null;
        // Mode and sort states return to their defaults: stock mode, unsorted.
        showWithTime = false;
        timeSortState = stockSortState = 1;
        stockListController = null;
        adapter = null;
        recyclerView = null;
    }

    private static String month(StockItemData s) {
        String d = s.getClearDate();
        // The first seven characters of the clear date are the month key. Null or shorter dates
        // all fall into the "" group.
        return d == null || d.length() < 7 ? "" : d.substring(0, 7);
    }

    private void refresh() {
        // Both lists are rebuilt from scratch on every change. Open states live in expandedKeys
        // and survive the rebuild.
        items.clear();
        groupKeys.clear();
        // Without a summary, or with no stocks, the list stays empty, but the views are still
        // notified.
        if (summary != null && !stocks.isEmpty()) {
            summary.setShowWithTime(showWithTime);
            items.add(new ListItemWrapper(1, summary));
            // LinkedHashMap keeps the groups in the order their first stock comes in the data.
            Map<String, List<StockItemData>> groups = new LinkedHashMap<>();
            for (StockItemData s : stocks) {
                String key = showWithTime ? month(s) : s.getStockName();
                List<StockItemData> g = groups.get(key);
                if (g == null) {
                    groups.put(key, g = new ArrayList<>());
                }
                g.add(s);
            }
            TimeTitleData title = new TimeTitleData();
            title.setSortState(showWithTime ? timeSortState : stockSortState);
            ListItemWrapper titleRow = new ListItemWrapper(showWithTime ? 2 : 5, title);
            items.add(titleRow);
            // The header row is also handed to the list view, which pins it as its title.
            if (recyclerView != null) {
                recyclerView.setEntity(titleRow);
            }
            List<Map.Entry<String, List<StockItemData>>> entries = new ArrayList<>(groups.entrySet());
            // Only stock mode sorts groups, by their summed result; month groups keep data order.
            // State 2 sorts descending, any other non-1 state ascending.
            if (!showWithTime && stockSortState != 1) {
                final int sign = stockSortState == 2 ? -1 : 1;
                Collections.sort(entries, (a, b) -> sign * Double.compare(sum(a.getValue()), sum(b.getValue())));
            }
            for (Map.Entry<String, List<StockItemData>> e : entries) {
                String key = e.getKey();
                boolean open = isExpanded(key);
                groupKeys.add(key);
                items.add(new ListItemWrapper(showWithTime ? 3 : 6, showWithTime
                        ? new TimeGroupData(key, sum(e.getValue()), open)
                        : new StockGroupData(key, e.getValue().size(), sum(e.getValue()), open)));
                // A closed group adds only its group row.
                if (open) {
                    List<StockItemData> rows = new ArrayList<>(e.getValue());
                    // Rows are sorted only inside open month groups. Rows of a stock group keep
                    // data order.
                    if (showWithTime) {
                        sortRows(rows);
                    }
                    for (StockItemData s : rows) {
                        items.add(new ListItemWrapper(showWithTime ? 4 : 7, s));
                    }
                }
            }
        }
        // The list view is notified when registered. Otherwise only the adapter is notified.
        if (recyclerView != null) {
            recyclerView.notifyDataSetChange();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static double sum(List<StockItemData> rows) {
        double total = 0;
        for (StockItemData s : rows) {
            // For example, results 100, MISSING and -30 sum to 70.
            if (s.getProfit() != MISSING) {
                total += s.getProfit();
            }
        }
        return total;
    }

    private void sortRows(List<StockItemData> rows) {
        final Comparator<StockItemData> by;
        // Each pair is one column: the lower number sorts descending, the higher ascending. Any
        // other state leaves data order.
        switch (timeSortState) {
            case 5: case 6: by = (a, b) -> Double.compare(a.getProfit(), b.getProfit()); break;
            case 8: case 9: by = (a, b) -> Double.compare(a.getProfitRatio(), b.getProfitRatio()); break;
            case 11: case 12: by = (a, b) -> Double.compare(a.getSseIndex(), b.getSseIndex()); break;
            case 14: case 15: by = (a, b) -> Double.compare(a.getPrice(), b.getPrice()); break;
            default: return;
        }
        final boolean desc = timeSortState == 5 || timeSortState == 8 || timeSortState == 11 || timeSortState == 14;
        // Collections.sort is stable, so rows with equal values keep their data order.
        Collections.sort(rows, desc ? Collections.reverseOrder(by) : by);
    }
}
