/*
 * Shows option quotes for one chosen underlying stock and one chosen expiry month, with a popup
 * picker for each. After inflation the page fetches the remote config "mncg_qq_bdzq", whose
 * pipe-separated codes filter the stock list, and only then creates the list and quote loaders.
 * The first stock list selects a stock, which requests its quotes. The quote response picks a
 * month and fills the strike table. Tapping the call or put side of a row posts an ActionRequest2
 * through MiddlewareProxy carrying the option's code, name and price.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.RemoteConfigManager;
import unnamed.StockListResult;
import unnamed.PageComponent;
import unnamed.StockQuoteManager;
import unnamed.StockListLoader;
import unnamed.Action2;
import unnamed.ActionRequest2;
import unnamed.StatisticsLogger;
import unnamed.Log2;

public class OptionHYChoosePage extends LinearLayout implements View.OnClickListener, PageComponent {
    private LinearLayout stockSelectLayout;
    private TextView codeView;
    private TextView stockNameView;
    private TextView latestPriceView;
    private TextView changeRateView;
    private TextView changeView;
    private TextView secondTitleView;
    private LinearLayout dateSelectLayout;
    private TextView dateView;

    private PopupWindow stockPopup;
    /**
     * Holds the stocks that pass codeFilter, or the whole server list when none match; it stays
     * null until the first list arrives, and showStockPopup does nothing until then.
     */
    private List<EQBasicStockInfo> stockList;
    /**
     * Stays null until the first stock list arrives; once set, later list callbacks no longer pick
     * the first stock.
     */
    private EQBasicStockInfo selectedStock;

    private RecyclerView contentList;
    private OptionQuoteAdapter quoteAdapter;
    /**
     * Stays null when the config value is empty, which turns filtering off.
     */
    private String[] codeFilter;
    private PopupWindow datePopup;
    /**
     * Holds a key into optionData's entries, in the yyyyMMdd form that formatMonthLabel parses; it
     * is set to null when a quote response has no dates.
     */
    private String selectedDate;
    /**
     * Holds the latest quote response for selectedStock; showDatePopup and setSelectedDate both do
     * nothing while it is null.
     */
    private StockListResult optionData;

    private StockListLoader stockListRequest;
    private StockQuoteManager detailRequest;

    public OptionHYChoosePage(Context context) {
        super(context);
    }

    public OptionHYChoosePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionHYChoosePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because initRequests sets the adapter on contentList. Clicks
        // are bound before any data arrives, so both popup methods check for data and return
        // early.
        initViews();
        loadStockCodes();
        bindClicks();
    }

    private void loadStockCodes() {
        // initRequests runs whatever the config returns. The split uses a regex because '|' is
        // special there, so "A|B" becomes ["A", "B"].
        RemoteConfigManager.getInstance().requestConfig("mncg_qq_bdzq", s -> {
            if (!TextUtils.isEmpty(s)) {
                codeFilter = s.split("\\|");
            }

            initRequests();
        });
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    /**
     * applyTheme also looks up codeView and secondTitleView, so those fields are set only from the
     * first foreground on.
     */
    @Override
    public void onForeground() {
        applyTheme();
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    private void initViews() {
        stockSelectLayout = findViewById(R.id.ll_first_2);
        stockNameView = findViewById(R.id.tv_first_2);
        latestPriceView = findViewById(R.id.tv_first_3);
        changeRateView = findViewById(R.id.tv_first_4);
        changeView = findViewById(R.id.tv_first_5);

        dateSelectLayout = findViewById(R.id.ll_second_2);
        dateView = findViewById(R.id.tv_second_2);

        contentList = findViewById(R.id.rv_content);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        contentList.setLayoutManager(manager);
    }

    private void initRequests() {
        stockListRequest = new StockListLoader();
        // Keeps each server stock whose code equals any filter entry. The inner break adds a stock
        // at most once even if the filter repeats a code, and the result keeps the server's order,
        // not the filter's.
        stockListRequest.setOnStockListListener(stocks -> {
            // 只保留配置中指定的代码
            List<EQBasicStockInfo> list = new ArrayList<>();
            if (codeFilter != null && codeFilter.length > 0 && stocks != null) {
                for (EQBasicStockInfo info : stocks) {
                    for (String s : codeFilter) {
                        if (s.equals(info.mStockCode)) {
                            list.add(info);
                            break;
                        }
                    }
                }
            }

            // Falls back to the full list when the filter is missing or matches nothing. If the
            // server list is null, stockList stays null.
            if (list.size() > 0) {
                stockList = list;
            } else {
                stockList = stocks;
            }

            // 仅在尚未选中股票时默认选中第一个
            if (selectedStock == null) {
                if (stockList != null && !stockList.isEmpty()) {
                    setSelectStockInfo(stockList.get(0));
                }
            }
        });
        stockListRequest.request();

        detailRequest = new StockQuoteManager();
        // Keeps the current month if the new data still has an entry for it, so switching stock
        // keeps the month where possible; otherwise it takes the first element of getDates. With
        // no dates it clears the table and shows "--".
        detailRequest.setOnDataListener(data -> {
            optionData = data;
            if (optionData != null && optionData.getDates() != null && !optionData.getDates().isEmpty()) {
                // 尚未选择日期时默认选中第一个
                if (TextUtils.isEmpty(selectedDate) || optionData.getEntry(selectedDate) == null) {
                    selectedDate = (String) optionData.getDates().get(0);
                }
                setSelectedDate(selectedDate);
            } else {
                selectedDate = null;
                quoteAdapter.setItems(null);
                dateView.setText("--");
            }
        });

        quoteAdapter = new OptionQuoteAdapter();
        contentList.setAdapter(quoteAdapter);
    }

    private void applyTheme() {
        // Each color is read through ThemeManager on every call, so coming back to the foreground
        // picks up a theme change.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.function_dialog_bg));
        int stockCodeColor = ThemeManager.getColor(getContext(), R.color.selfcode_stockcode_textcolor);
        int stockNameColor = ThemeManager.getColor(getContext(), R.color.selfcode_table_title_textcolor);
        int titleColor = ThemeManager.getColor(getContext(), R.color.self_titlebar_title_color);
        int titleBackgroundColor = ThemeManager.getColor(getContext(), R.color.platform_tech_lired);
        int dateBackgroundColor = ThemeManager.getColor(getContext(), R.color.color_yellow_ffa660);
        int contentTitleBgColor = ThemeManager.getColor(getContext(), R.color.color_green_7fb2f3);

        codeView = findViewById(R.id.tv_first_1);
        secondTitleView = findViewById(R.id.tv_second_1);

        TextView captionCall = findViewById(R.id.tv_second_3);
        TextView captionLatest = findViewById(R.id.tv_third_1);
        TextView captionRise = findViewById(R.id.tv_third_2);
        TextView captionDeath = findViewById(R.id.tv_third_3);
        TextView captionRiseRate = findViewById(R.id.tv_third_4);
        TextView captionFallRate = findViewById(R.id.tv_third_5);

        codeView.setTextColor(stockCodeColor);
        stockNameView.setTextColor(stockNameColor);
        secondTitleView.setTextColor(titleColor);
        secondTitleView.setBackgroundColor(titleBackgroundColor);
        dateView.setTextColor(titleColor);
        dateSelectLayout.setBackgroundColor(dateBackgroundColor);
        captionCall.setTextColor(titleColor);
        captionCall.setBackgroundColor(contentTitleBgColor);
        captionLatest.setTextColor(stockNameColor);
        captionRise.setTextColor(stockNameColor);
        captionDeath.setTextColor(stockNameColor);
        captionRiseRate.setTextColor(stockNameColor);
        captionFallRate.setTextColor(stockNameColor);
    }

    private void bindClicks() {
        stockSelectLayout.setOnClickListener(this);
        dateSelectLayout.setOnClickListener(this);
    }

    /**
     * A null stock is ignored. Text fields default to "--" and color fields default to "-1" before
     * being parsed as int for getTransformedColor. Every call, even for the stock already chosen,
     * sends a new quote request.
     */
    private void setSelectStockInfo(EQBasicStockInfo info) {
        if (info == null)
            return;

        selectedStock = info;
        stockNameView.setText(selectedStock.mStockName);
        latestPriceView.setText(selectedStock.getMoreParamValue("zuixin", "--"));
        latestPriceView.setTextColor(HexinUtils.getTransformedColor(
                Integer.parseInt(selectedStock.getMoreParamValue("zuixinColor", "-1")), getContext()));
        changeRateView.setText(selectedStock.getMoreParamValue("zhangfu", "--"));
        changeRateView.setTextColor(HexinUtils.getTransformedColor(
                Integer.parseInt(selectedStock.getMoreParamValue("zhangfuColor", "-1")), getContext()));
        changeView.setText(selectedStock.getMoreParamValue("zhangDie", "--"));
        changeView.setTextColor(HexinUtils.getTransformedColor(
                Integer.parseInt(selectedStock.getMoreParamValue("zhangDieColor", "-1")), getContext()));

        // The event name is "bdzq." followed by the stock name.
        StatisticsLogger.logEvent("bdzq." + selectedStock.mStockName, true);

        // 需要重新请求数据
        requestDetail();
    }

    private void setSelectedDate(String date) {
        // When the date is not present in optionData, selectedDate is still updated but the label
        // and table keep their old contents.
        if (optionData == null || TextUtils.isEmpty(date))
            return;

        selectedDate = date;
        StockListResult.StockListEntry entry = optionData.getEntry(selectedDate);
        if (entry != null) {
            dateView.setText(formatDateLabel(entry));
            StatisticsLogger.logEvent("month." + formatMonthLabel(entry), true);
            HashMap<String, StockListResult.StockRecord> recordMap = entry.getRecords();
            List<StockListResult.StockRecord> result = new ArrayList<>();
            // The HashMap values are copied into a list so they can be put in a defined order.
            for (Map.Entry<String, StockListResult.StockRecord> me : recordMap.entrySet()) {
                result.add(me.getValue());
            }

            // Sorts rows by strike price parsed as double, so "2.5" comes before "3.0". The
            // comparator returns 1 when o1's strike is greater, -1 otherwise, and 0 when either
            // strike fails to parse.
            Collections.sort(result, (o1, o2) -> {
                double d1 = 0;
                try {
                    d1 = Double.parseDouble(o1.strikePrice) > Double.parseDouble(o2.strikePrice) ? 1 : -1;
                } catch (Exception e) {
                }
                return (int) d1;
            });

            quoteAdapter.setItems(result);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view identity, because both layouts share this listener.
        if (v == stockSelectLayout) {
            StatisticsLogger.logEvent("bdzq", true);
            showStockPopup();
        } else if (v == dateSelectLayout) {
            StatisticsLogger.logEvent("month", true);
            showDatePopup();
        }
    }

    private void showDatePopup() {
        if (optionData == null)
            return;

        // The items come from the entries map rather than from getDates, sorted ascending by date.
        ArrayList<OptionDateItem> items = buildDateItems(optionData);
        if (items == null || items.isEmpty()) {
            return;
        }

        DateAdapter dateAdapter = new DateAdapter(items);
        // Marks the row whose date equals selectedDate. If none matches, selectedIndex keeps its
        // default of 0 and the first row is highlighted.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).date.equals(selectedDate)) {
                dateAdapter.selectedIndex = i;
            }
        }

        // The popup is built once, and its adapter is rebuilt from the latest date list on every
        // show, with the current month highlighted.
        if (datePopup == null) {
            ListView listView = new ListView(getContext());
            listView.setDividerHeight(0);
            // Reads the adapter back from the ListView because a new DateAdapter is set on each
            // show; a captured reference would point at the first one.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                DateAdapter tempAdapter = (DateAdapter) listView.getAdapter();
                tempAdapter.selectedIndex = position;
                setSelectedDate(tempAdapter.getDateItem(position).date);
                datePopup.dismiss();
            });
            datePopup = new PopupWindow(listView);
            // The width is measured from dateSelectLayout only when the popup is first built.
            datePopup.setWidth(dateSelectLayout.getWidth());
            datePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            datePopup.setOutsideTouchable(true);
            // Focusable together with outside-touchable lets a tap outside or the back key dismiss
            // the popup.
            datePopup.setFocusable(true);
        }

        ((ListView) datePopup.getContentView()).setAdapter(dateAdapter);
        datePopup.showAsDropDown(dateSelectLayout, 0, 0);
    }

    /**
     * Unlike the date popup, this popup and its adapter are built once over the stockList present
     * at the first show.
     */
    private void showStockPopup() {
        if (stockList == null || stockList.isEmpty())
            return;

        if (stockPopup == null) {
            ListView listView = new ListView(getContext());
            listView.setDividerHeight(0);
            listView.setAdapter(new StockPopupAdapter(stockList));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                StockPopupAdapter tempAdapter = (StockPopupAdapter) listView.getAdapter();
                // Stores the tapped position so the next show highlights the stock that was
                // picked.
                tempAdapter.selectedIndex = position;
                setSelectStockInfo(tempAdapter.getStockItem(position));
                stockPopup.dismiss();
            });
            stockPopup = new PopupWindow(listView);
            stockPopup.setWidth((int) getResources().getDimension(R.dimen.dp_120));
            stockPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            stockPopup.setOutsideTouchable(true);
            stockPopup.setFocusable(true);
        }

        stockPopup.showAsDropDown(stockSelectLayout, 0, 0);
    }

    private void requestDetail() {
        // The response arrives in the data listener set in initRequests, which then replaces
        // optionData and refreshes the month and table.
        detailRequest.setStockInfo(selectedStock);
        detailRequest.request();
    }

    private String formatDateLabel(StockListResult.StockListEntry stockListEntry) {
        // The label is the yyMM month followed by the entry's day count, so days 25 gives the
        // month text plus " (25天)".
        return formatMonthLabel(stockListEntry) + " (" + stockListEntry.days + "天)";
    }

    /**
     * Reparses a yyyyMMdd date as yyMM. On a parse failure it logs the exception and returns an
     * empty string, which then shows as an empty month in labels and event names.
     */
    private String formatMonthLabel(StockListResult.StockListEntry stockListEntry) {
        String month = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        SimpleDateFormat format2 = new SimpleDateFormat("yyMM", Locale.CHINA);
        try {
            month = format2.format(format.parse(stockListEntry.date));
        } catch (ParseException e) {
            Log2.printStackTrace(e);
        }
        return month;
    }

    // 构建“月份-存续期”用于显示到界面的数组
    private ArrayList<OptionDateItem> buildDateItems(StockListResult stockListResult) {
        // Returns null only for null input. An empty entries map gives an empty list, which
        // showDatePopup treats as nothing to show.
        if (stockListResult == null) {
            return null;
        }

        ArrayList<OptionDateItem> result = new ArrayList<>();
        Map<String, StockListResult.StockListEntry> map = stockListResult.entries;
        for (Map.Entry<String, StockListResult.StockListEntry> me : map.entrySet()) {
            StockListResult.StockListEntry entry = me.getValue();
            result.add(new OptionDateItem(entry.date, formatDateLabel(entry)));
        }

        // 按日期升序排序
        Collections.sort(result, new Comparator<OptionDateItem>() {
            @Override
            public int compare(OptionDateItem o1, OptionDateItem o2) {
                // An eight-digit yyyyMMdd value stays below Integer.MAX_VALUE, so parseInt keeps
                // the numeric order, which matches date order.
                return Integer.parseInt(o1.date) > Integer.parseInt(o2.date) ? 1 : -1;
            }
        });

        return result;
    }

    /**
     * Pairs a raw date key, used for matching and selection, with the text shown in the popup.
     */
    static class OptionDateItem {
        public String date;
        public String label;

        public OptionDateItem(String date, String label) {
            this.date = date;
            this.label = label;
        }
    }

    class DateAdapter extends BaseAdapter {
        private List<OptionDateItem> dateItems;
        /**
         * Set from outside both before showing and on a tap, and read in getView to pick the
         * highlight.
         */
        private int selectedIndex = 0;

        @Override
        public int getCount() {
            return dateItems == null ? 0 : dateItems.size();
        }

        public OptionDateItem getDateItem(int position) {
            return dateItems.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getDateItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids can't tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_option_select_pop, parent, false);
            }

            OptionDateItem dateItem = getDateItem(position);

            TextView itemView = convertView.findViewById(R.id.tv_bank_name);
            itemView.setText(dateItem.label);
            itemView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));

            // The background is set on every bind, not only for the selected row, because a
            // recycled convertView still has the previous row's color.
            if (position == selectedIndex) {
                convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_item_clicked_bg));
            } else {
                convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
            }
            return convertView;
        }

        private DateAdapter(List<OptionDateItem> dateItems) {
            this.dateItems = dateItems;
        }
    }

    /**
     * Mirrors DateAdapter, but each row is labeled as name[code].
     */
    class StockPopupAdapter extends BaseAdapter {
        private List<EQBasicStockInfo> stocks;
        private int selectedIndex = 0;

        @Override
        public int getCount() {
            return stocks == null ? 0 : stocks.size();
        }

        public EQBasicStockInfo getStockItem(int position) {
            return stocks.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getStockItem(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_option_select_pop, parent, false);
            }

            EQBasicStockInfo stockItem = getStockItem(position);
            TextView view = convertView.findViewById(R.id.tv_bank_name);
            view.setText(stockItem.mStockName + "[" + stockItem.mStockCode + "]");
            view.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));

            if (position == selectedIndex) {
                convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_item_clicked_bg));
            } else {
                convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
            }
            return convertView;
        }

        private StockPopupAdapter(List<EQBasicStockInfo> stocks) {
            this.stocks = stocks;
        }
    }

    /**
     * Each row is one strike: call values fill the two left columns, the strike fills the middle,
     * and put values fill the two right columns.
     */
    public class OptionQuoteAdapter extends RecyclerView.Adapter<OptionQuoteAdapter.QuoteViewHolder> {
        List<StockListResult.StockRecord> items;

        private OptionQuoteAdapter() {
        }

        @NonNull
        @Override
        public QuoteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_option_select_content, viewGroup, false);
            return new QuoteViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull QuoteViewHolder quoteViewHolder, int position) {
            // With no items getItemCount is 0, so this guard only matters if items changes between
            // counting and binding.
            if (items == null) {
                return;
            }

            StockListResult.StockRecord record = items.get(position);
            quoteViewHolder.bindRow(record);

            // A fresh listener is made on each bind so that it captures this row's record and
            // position. The ll_rengou view takes the call map and counts as "buy"; any other view,
            // here ll_rengu, takes the put map.
            View.OnClickListener clickListener = v -> {
                HashMap<Integer, String> map = null;
                boolean buy = false;
                if (R.id.ll_rengou == v.getId()) {
                    map = record.callValues;
                    buy = true;
                } else {
                    map = record.putValues;
                }

                if (map != null) {
                    // 统计
                    if (optionData != null && selectedDate != null) {
                        StockListResult.StockListEntry entry = optionData.getEntry(selectedDate);
                        if (entry != null) {
                            // The event name is the month label, then "buy" or "sell", then the
                            // row position, which is the index in the strike-sorted list.
                            StatisticsLogger.logEvent(formatMonthLabel(entry) + (buy ? "buy" : "sell") + position, true);
                        }
                    }

                    // Builds the stock info from three values read out of the chosen side's map by
                    // numeric key, then hands it to the middleware as the parameter of an
                    // ActionRequest2.
                    String dealPrice = map.get(34338);
                    String stockName = map.get(4);
                    String stockCode = map.get(55);
                    EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockCode, stockName, dealPrice);
                    Action2 action = new ActionRequest2(1, 11903, 11904);
                    action.setParam(new EQParam(1, stockInfo));
                    MiddlewareProxy.executorAction(action);
                }
            };

            quoteViewHolder.itemView.findViewById(R.id.ll_rengou).setOnClickListener(clickListener);
            quoteViewHolder.itemView.findViewById(R.id.ll_rengu).setOnClickListener(clickListener);
        }

        public void setItems(List<StockListResult.StockRecord> items) {
            // Passing null empties the table, and every call redraws all rows.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        class QuoteViewHolder extends RecyclerView.ViewHolder {
            TextView valueOne;
            TextView valueTwo;
            TextView valueThree;
            TextView valueFour;
            TextView valueFive;

            public QuoteViewHolder(@NonNull View itemView) {
                super(itemView);
                valueOne = itemView.findViewById(R.id.tv_one);
                valueTwo = itemView.findViewById(R.id.tv_two);
                valueThree = itemView.findViewById(R.id.tv_three);
                valueFour = itemView.findViewById(R.id.tv_four);
                valueFive = itemView.findViewById(R.id.tv_five);
            }

            public void bindRow(StockListResult.StockRecord row) {
                HashMap<Integer, String> iu = row.callValues;
                HashMap<Integer, Integer> iuColor = row.callColors;

                HashMap<Integer, String> id = row.putValues;
                HashMap<Integer, Integer> idColor = row.putColors;

                // If any of the four maps is missing, the row's views are left as they are.
                if (iu == null || iuColor == null || id == null || idColor == null) {
                    return;
                }

                // Columns one and two use keys 10 and 34821 of the call side; columns four and
                // five use the same keys of the put side. Each text's color comes from the
                // matching key in the color map.
                valueOne.setText(iu.get(10));
                valueOne.setTextColor(HexinUtils.getTransformedColor(iuColor.get(10), getContext()));

                valueTwo.setText(iu.get(34821));
                valueTwo.setTextColor(HexinUtils.getTransformedColor(iuColor.get(34821), getContext()));

                valueThree.setText(row.strikePrice);
                // The strike column has no color entry, so it always uses transformed black.
                valueThree.setTextColor(HexinUtils.getTransformedColor(Color.BLACK, getContext()));

                valueFour.setText(id.get(10));
                valueFour.setTextColor(HexinUtils.getTransformedColor(idColor.get(10), getContext()));

                valueFive.setText(id.get(34821));
                valueFive.setTextColor(HexinUtils.getTransformedColor(idColor.get(34821), getContext()));
            };
        }
    }
}
