/*
 * Shows a stock's trade records in a ListView, narrowed to a volume section, ordered by volume,
 * value or average price, and split into all, buy and sell tabs. parseList decodes a JSON array
 * and posts it to the UI thread. There refreshList filters allItems by nowValue into
 * filteredItems, builds the sorted copy for the active field, applies the tab filter and hands the
 * result to MainForcesAdapter. Sort header clicks go through SortStatusHelper, whose status array
 * holds the field at index 0 and the order at index 1. onFinishInflate must run before any
 * refresh, because it creates sortHelper, listView and adapter; user actions are reported through
 * StatisticsUtil.
 */
package com.evtanix.android.component.mainforces;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DimenUtil;
import unnamed.JsonUtils;
import unnamed.MainForcesAdapter;
import unnamed.PageLifecycle;
import unnamed.ScreenUtils;
import unnamed.SortStatusHelper;
import unnamed.StatisticsUtil;

public class ListTab extends LinearLayout implements OnClickListener, PageLifecycle {

    /**
     * Sent with every statistics report; stays null until it is set directly or through
     * parseRuntimeParam.
     */
    private EQBasicStockInfo stockInfo;

    // 页面所有数据
    private List<ListBean> allItems;

    // 按区段、默认排序过滤结果
    private List<ListBean> filteredItems;

    // 过滤后的主力数据，按量排序的
    private List<ListBean> volumeSorted;

    // 过滤后的主力数据，按额排序的
    private List<ListBean> valueSorted;

    // 过滤后的主力数据，按平均成交价排序的
    private List<ListBean> avgPriceSorted;

    public static final int SECTION_COUNT = 3;

    // 交易方向：买入、卖出
    public static final String KEY_TRADE_BUY = "1";

    public static final String KEY_TRADE_SELL = "2";

    // 当前区段值
    private int nowValue;

    // 上次展示的区段值
    private int lastValue = 0;

    // 按照什么字段排序——成交量、成交额、成交均价
    public static final int SORT_BY_VOLUMN = 0;

    public static final int SORT_BY_SUM = 1;

    public static final int SORT_BY_AVG_PRICE = 2;

    // 升降序
    public static final int SORT_DEFAULT = 0;

    public static final int SORT_DOWN = 1;

    public static final int SORT_UP = 2;

    public static final int STATUS_SORT_BY = 0;

    public static final int STATUS_SORT_UPDOWN = 1;

    /**
     * Last tab key reported, used as the prefix of every statistics position, e.g.
     * "mairu.chengjiaoliang.desc" after a buy-tab click and then a descending volume sort.
     */
    private String sortKey = "quanbu";

    public static final int TAB_ALL = 0;

    public static final int TAB_BUY = 1;

    public static final int TAB_SELL = 2;

    // 当前所处的Tab
    private int currentTab;

    // 三个排序控件，包含图标、文字等
    private DrawableTextView sortVolumeView;

    private DrawableTextView sortSumView;

    private DrawableTextView sortAvgPriceView;

    // 所有，买入，卖出的TabView
    private TextView allTab;

    private TextView buyTab;

    private TextView sellTab;

    // 列表控件
    private ListView listView;

    // Tab下方的指示条
    private View indicatorView;

    public static final int ANIMATION_TIME = 100;

    public static final String KEY_ANIMATION = "TranslationX";

    public static final String KEY_LIST = "list";

    /**
     * Holds the sort status that every sort and selection step reads; created in onFinishInflate.
     */
    private SortStatusHelper sortHelper;

    // 详细列表的Adapter
    private MainForcesAdapter adapter;

    /**
     * Both constructors start on TAB_ALL; views, helper and adapter are only set up in
     * onFinishInflate.
     */
    public ListTab(Context context) {
        super(context);
        currentTab = TAB_ALL;
    }

    public ListTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        currentTab = TAB_ALL;
    }

    public void setEQBasicStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Only stored; it takes effect on the next refreshList, from onAttachedToWindow or a parseList
     * update.
     */
    public void setNowValue(int now) {
        this.nowValue = now;
    }

    /**
     * Keeps records whose trade type equals KEY_TRADE_BUY; a null input gives an empty list, never
     * null.
     */
    private List<ListBean> filterBuy(List<ListBean> data) {
        List<ListBean> buys = new ArrayList<>();

        if (data != null) {
            for (ListBean listBean : data) {
                if (KEY_TRADE_BUY.equals(listBean.getTradetype())) {
                    buys.add(listBean);
                }
            }
        }

        return buys;
    }

    /**
     * Same as filterBuy for KEY_TRADE_SELL; records with any other or a null trade type show only
     * on the all tab.
     */
    private List<ListBean> filterSell(List<ListBean> data) {
        List<ListBean> sells = new ArrayList<>();

        if (data != null) {
            for (ListBean listBean : data) {
                if (KEY_TRADE_SELL.equals(listBean.getTradetype())) {
                    sells.add(listBean);
                }
            }
        }

        return sells;
    }

    // 过滤出符合成交量要求的主力数据
    private List<ListBean> filterBySection(List<ListBean> orig, int matchVolume) {
        // The threshold text is matchVolume followed by the mainforces_section string, and each
        // bean's volume string is compared against that whole text. A null orig gives an empty
        // ArrayList, which the sort methods rely on when they clone filteredItems.
        String other = matchVolume + getResources().getString(R.string.mainforces_section);

        List<ListBean> results = new ArrayList<>();
        if (orig != null) {
            for (ListBean bean : orig) {
                if (isVolumeAtLeast(bean.getVolume(), other)) {
                    results.add(bean);
                }
            }
        }
        return results;
    }

    // 先比较长度再按字符比较，a不小于b时返回true
    private boolean isVolumeAtLeast(String a, String b) {

        // An empty or null string on either side counts as not reaching the threshold.
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }

        // Example: "1200" against "950" is true on length alone; "950" against "960" has equal
        // length and a negative compareTo, so the result is false.
        if (a.length() > b.length()) {
            return true;
        } else if (a.length() < b.length()) {
            return false;
        } else if (a.compareTo(b) >= 0) {
            return true;
        }

        return false;
    }

    // 根据sortBy和sortOrderby选择最终数据
    private List<ListBean> selectList(int sortBy, int sortOrderBy) {
        // SORT_DEFAULT gives filteredItems in section order. SORT_DOWN and SORT_UP give the copy
        // last built by the matching sortBy method, which is null until that sort has run with a
        // non-default order. An unmatched field gives null, which the tab filters turn into an
        // empty list.
        switch (sortBy) {
            case SORT_BY_VOLUMN:
                switch (sortOrderBy) {
                    case SORT_DEFAULT:
                        return filteredItems;
                    case SORT_DOWN:
                    case SORT_UP:
                        return volumeSorted;
                }
                break;

            case SORT_BY_SUM:
                switch (sortOrderBy) {
                    case SORT_DEFAULT:
                        return filteredItems;
                    case SORT_DOWN:
                    case SORT_UP:
                        return valueSorted;
                }

            case SORT_BY_AVG_PRICE:
                switch (sortOrderBy) {
                    case SORT_DEFAULT:
                        return filteredItems;
                    case SORT_DOWN:
                    case SORT_UP:
                        return avgPriceSorted;
                }
                break;
        }

        return null;
    }

    // 更新三个Tab的展示项的排序和过滤
    private void applyTab(int tab) {
        currentTab = tab;

        // Rebuilds from the current sort status, not from the data on screen, and then sets the
        // adapter on the list again.
        int[] sortWays = sortHelper.getSortStatus();

        List<ListBean> dataList = selectList(sortWays[0], sortWays[1]);

        if (currentTab == TAB_BUY) {
            dataList = filterBuy(dataList);
        } else if (currentTab == TAB_SELL) {
            dataList = filterSell(dataList);
        }

        adapter.setData(dataList);

        listView.setAdapter(adapter);
    }

    private void reportSortKey(String key) {
        // The position pairs the old key with the new one before sortKey is updated, e.g.
        // "quanbu.mairu" when moving from all to buy.
        String pos = sortKey + "." + key;
        sortKey = key;
        StatisticsUtil.report(5700, pos, stockInfo);
    }

    private void reportSortOrder(String key, int order) {
        // sortKey is left unchanged here, and the order word is appended straight after
        // keyPrefix's trailing dot, e.g. "quanbu.chengjiaoe.asc"; an unmatched order adds no word.
        String pos = sortKey + "." + key;

        switch (order) {
            case SORT_DEFAULT:
                pos = pos + "default";
                break;

            case SORT_DOWN:
                pos = pos + "desc";
                break;

            case SORT_UP:
                pos = pos + "asc";
                break;
        }

        StatisticsUtil.report(5700, pos, stockInfo);
    }

    private void sortByVolume() {
        // The order is read once into sortOrder for the comparator. Under SORT_DEFAULT nothing is
        // rebuilt and volumeSorted keeps its last content. Sorting a clone leaves filteredItems in
        // section order.
        int[] sorts = sortHelper.getSortStatus();
        final int sortOrder = sorts[1];

        if (filteredItems != null && sorts[1] != SORT_DEFAULT) {
            volumeSorted = (ArrayList<ListBean>) ((ArrayList<ListBean>) filteredItems).clone();

            Collections.sort(this.volumeSorted, new Comparator<ListBean>() {

                @Override
                public int compare(ListBean a, ListBean b) {
                    // Equal volumes put the greater ctime string first in either order; otherwise
                    // longer text counts as larger, and same length falls back to character order.
                    // Descending example: "1200" against "950" gives 3 - 4 = -1, so "1200" comes
                    // first. Unequal volumes must both be non-null.
                    if (TextUtils.equals(a.getVolume(), b.getVolume())) {
                        return b.getCtime().compareTo(a.getCtime());
                    } else {
                        if (a.getVolume().length() != b.getVolume().length()) {
                            return sortOrder == SORT_DOWN ? b.getVolume().length() - a.getVolume().length()
                                    : a.getVolume().length() - b.getVolume().length();
                        }
                        return sortOrder == SORT_DOWN ? b.getVolume().compareTo(a.getVolume())
                                : a.getVolume().compareTo(b.getVolume());
                    }

                }
            });
        }
    }

    private void sortByValue() {

        // Same scheme as sortByVolume, applied to getValue(); the status array is read once and
        // captured by the comparator.
        if (filteredItems != null) {
            final int[] sortWays = sortHelper.getSortStatus();

            if (sortWays[1] != SORT_DEFAULT) {

                valueSorted = (ArrayList<ListBean>) ((ArrayList<ListBean>) filteredItems).clone();

                Collections.sort(this.valueSorted, new Comparator<ListBean>() {

                    @Override
                    public int compare(ListBean a, ListBean b) {
                        if (TextUtils.equals(a.getValue(), b.getValue())) {
                            return b.getCtime().compareTo(a.getCtime());
                        } else {
                            if (a.getValue().length() != b.getValue().length()) {
                                return sortWays[1] == SORT_DOWN ? b.getValue().length() - a.getValue().length()
                                        : a.getValue().length() - b.getValue().length();
                            }
                            return sortWays[1] == SORT_DOWN ? b.getValue().compareTo(a.getValue())
                                    : a.getValue().compareTo(b.getValue());
                        }
                    }
                });
            }
        }
    }

    // 按均价排序
    private void sortByAvgPrice() {

        if (filteredItems != null) {
            final int[] sortWays = sortHelper.getSortStatus();

            if (sortWays[1] != SORT_DEFAULT) {

                avgPriceSorted = (ArrayList<ListBean>) ((ArrayList<ListBean>) filteredItems).clone();

                Collections.sort(this.avgPriceSorted, new Comparator<ListBean>() {

                    @Override
                    public int compare(ListBean a, ListBean b) {

                        // Ties go to the greater ctime string; otherwise the average price text is
                        // compared case-insensitively, character by character with no length step
                        // first, and reversed for SORT_DOWN.
                        if (TextUtils.equals(a.getAvgprice(), b.getAvgprice())) {
                            return b.getCtime().compareTo(a.getCtime());
                        } else {
                            return sortWays[1] == SORT_DOWN ? b.getAvgprice().compareToIgnoreCase(a.getAvgprice())
                                    : a.getAvgprice().compareToIgnoreCase(b.getAvgprice());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The sort views are looked up first because SortStatusHelper paints them straight away;
        // initListAndTabs then builds the list, tabs and adapter that refreshList needs.
        sortVolumeView = (DrawableTextView) findViewById(R.id.sortVolumnlayer);
        sortSumView = (DrawableTextView) findViewById(R.id.sortsumlayer);
        sortAvgPriceView = (DrawableTextView) findViewById(R.id.sortavgpriceLayer);

        ViewGroup.LayoutParams layoutParams = sortAvgPriceView.getLayoutParams();
        // Only margin-capable params get the dp_16 right margin; other params are left as
        // inflated.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = DimenUtil.INSTANCE.getDimen(R.dimen.dp_16);
        }

        sortHelper = new SortStatusHelper();
        sortHelper.updateSortViews(sortVolumeView, sortSumView, sortAvgPriceView);

        sortVolumeView.setOnClickListener(this);
        sortSumView.setOnClickListener(this);
        sortAvgPriceView.setOnClickListener(this);

        initListAndTabs();
    }

    private void refreshList(int mainvalue, boolean init) {

        // Filtering always starts again from allItems, so changing nowValue never stacks on
        // earlier filters.
        List<ListBean> sfiltedItems = filterBySection(allItems, mainvalue);

        filteredItems = sfiltedItems;

        List<ListBean> tabItems = null;

        int[] types = sortHelper.getSortStatus();
        if (types[0] == SORT_BY_VOLUMN) {
            sortByVolume();
            // types[1] > 0 covers SORT_DOWN (1) and SORT_UP (2); SORT_DEFAULT shows the
            // section-filtered list as it is.
            tabItems = types[1] > 0 ? volumeSorted : sfiltedItems;
        } else if (types[0] == SORT_BY_SUM) {
            sortByValue();
            tabItems = types[1] > 0 ? valueSorted : sfiltedItems;
        } else if (types[0] == SORT_BY_AVG_PRICE) {
            sortByAvgPrice();
            tabItems = types[1] > 0 ? avgPriceSorted : sfiltedItems;
        }

        if (currentTab == TAB_BUY) {
            tabItems = filterBuy(tabItems);
        } else if (currentTab == TAB_SELL) {
            tabItems = filterSell(tabItems);
        }

        adapter.setData(tabItems);

        // The adapter is set fresh on the first fill or when init is true; later updates only
        // notify, which keeps the list's scroll position.
        if (listView.getAdapter() == null || init) {

            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 解析json文本，并实时展示到页面上
    protected void parseList(String jsonText) {
        JSONObject object;
        try {
            // Malformed JSON is logged and dropped, and the shown data stays as it was.
            object = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Reads the array under "list", the same text as KEY_LIST.
        final List<ListBean> beans = JsonUtils.parseList(object.optString("list"), ListBean.class);

        if (beans != null) {

            // allItems is replaced and the list rebuilt in a posted runnable, so this happens on
            // the UI thread; nowValue is read when the runnable runs, not when parsing ends.
            post(new Runnable() {

                @Override
                public void run() {
                    allItems = beans;

                    refreshList(nowValue, false);
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes only when the section changed since the last refresh here; lastValue starts at
        // 0, so a nowValue of 0 never triggers it.
        if (nowValue != lastValue) {
            lastValue = nowValue;

            refreshList(nowValue, true);
        }
    }

    private void animateIndicator(int screenWidth) {
        // Centres a dp_70 span inside one third of the screen using integer division; e.g. a 1080
        // px screen with dp_70 = 210 px gives (360 - 210) / 2 = 75.
        int left = (screenWidth / 3 - getResources().getDimensionPixelOffset(R.dimen.dp_70)) / 2;

        ObjectAnimator aa = ObjectAnimator.ofFloat(indicatorView, KEY_ANIMATION, left);
        aa.setDuration(ANIMATION_TIME);
        aa.start();
    }

    private void applyTheme() {
        Context context = getContext();

        // These colours show the all tab as selected, matching the TAB_ALL start; highlightTab
        // takes over after tab clicks.
        allTab.setTextColor(ThemeManager.getColor(context, R.color.red_E93030));
        buyTab.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        sellTab.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));

        sortAvgPriceView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        sortVolumeView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        sortSumView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));

        TextView sortName = (TextView) findViewById(R.id.sortname);
        sortName.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));

        findViewById(R.id.sorthead).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.divide).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        findViewById(R.id.divideBg).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.divideSort).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
    }

    private void initListAndTabs() {
        listView = (ListView) findViewById(R.id.list);
        // When scrolling stops with the last row in view, reports sortKey + ".bottom".
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            StatisticsUtil.report(5700, sortKey + ".bottom", stockInfo);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        allTab = (TextView) findViewById(com.horcrux.svg.R.id.all);
        buyTab = (TextView) findViewById(R.id.buy);
        sellTab = (TextView) findViewById(R.id.sell);

        indicatorView = findViewById(R.id.animateDividi);

        allTab.setOnClickListener(this);
        buyTab.setOnClickListener(this);
        sellTab.setOnClickListener(this);

        LinearLayout head = (LinearLayout) findViewById(R.id.head);
        head.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));

        applyTheme();

        // Places the indicator under the first tab at start.
        animateIndicator(ScreenUtils.getScreenWidth(HexinApplication.getInstance()));

        // 不显示分割线，设置高度为0
        listView.setDividerHeight(0);

        // Created with no data and not attached to listView, so refreshList sees a null adapter
        // and attaches it on the first fill.
        adapter = new MainForcesAdapter(getContext(), null);
    }

    private void highlightTab(TextView tab) {
        allTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        sellTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        buyTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));

        tab.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
    }

    @Override
    public void onClick(View v) {
        boolean isNeedCommonSort = false;
        int nowTab = TAB_ALL;
        String key = null;
        String keyPrefix = "chengjiaoliang.";
        // onSortClick must run before the sortBy method, because that method reads the status it
        // has just changed.
        if (v == sortVolumeView) {
            sortHelper.onSortClick(SORT_BY_VOLUMN);

            isNeedCommonSort = true;
            sortByVolume();
        } else if (v == sortSumView) {
            sortHelper.onSortClick(SORT_BY_SUM);

            keyPrefix = "chengjiaoe.";
            isNeedCommonSort = true;
            sortByValue();
        } else if (v == sortAvgPriceView) {
            sortHelper.onSortClick(SORT_BY_AVG_PRICE);

            keyPrefix = "chengjiaojunjia.";
            isNeedCommonSort = true;
            sortByAvgPrice();
        }

        if (isNeedCommonSort) {
            refreshWithSort(keyPrefix);
        } else {
            if (v == allTab) {
                // Clicking the tab already shown does nothing: no animation, refresh or report.
                if (currentTab == TAB_ALL) {
                    return;
                }
                key = "quanbu";
                nowTab = TAB_ALL;
            } else if (v == buyTab) {
                if (currentTab == TAB_BUY) {
                    return;
                }
                key = "mairu";
                nowTab = TAB_BUY;
            } else if (v == sellTab) {
                if (currentTab == TAB_SELL) {
                    return;
                }
                key = "maichu";
                nowTab = TAB_SELL;
            }

            // 实现指示标记的位移动画
            final int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());

            int left = (screenWidth / 3 - getResources().getDimensionPixelOffset(R.dimen.dp_70)) / 2;

            // The target is the first-tab offset plus one third of the screen for each tab index;
            // with a 1080 px screen, tab 2 gives 75 + 1080 * 2 / 3 = 795.
            ObjectAnimator aa = ObjectAnimator.ofFloat(indicatorView, KEY_ANIMATION, left + screenWidth * nowTab / 3);
            aa.setDuration(ANIMATION_TIME);
            aa.start();

            applyTab(nowTab);
            highlightTab((TextView) v);
            reportSortKey(key);
        }
    }

    private void refreshWithSort(String keyPrefix) {
        int[] sorts = sortHelper.getSortStatus();

        // Uses the list just sorted in onClick, then repaints the sort views and reports the new
        // order, both from the helper's updated status.
        List<ListBean> tabItems = selectList(sorts[0], sorts[1]);

        if (currentTab == TAB_BUY) {
            tabItems = filterBuy(tabItems);
        } else if (currentTab == TAB_SELL) {
            tabItems = filterSell(tabItems);
        }

        adapter.setData(tabItems);

        listView.setAdapter(adapter);

        sortHelper.updateSortViews(sortVolumeView, sortSumView, sortAvgPriceView);

        reportSortOrder(keyPrefix, sortHelper.getSortStatus()[1]);
    }

    /**
     * The lifecycle callbacks below take no action; this view is driven by inflation, attachment,
     * clicks and parseList.
     */
    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Always returns 0.
     */
    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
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
    public void parseRuntimeParam(EQParam paramEntity) {

        // Value type 1 is cast to EQBasicStockInfo, while null params and other types are ignored;
        // the info is kept for reports and also passed on when the direct parent is a MainForces.
        if (paramEntity != null && paramEntity.getValueType() == 1) {
            stockInfo = (EQBasicStockInfo) paramEntity.getValue();

            if (getParent() instanceof MainForces) {
                ((MainForces) getParent()).setEQBasicStockInfo(stockInfo);
            }
        }
    }

}
