/*
 * A RelativeLayout tab shows a header view above an expandable list of monthly profit groups,
 * followed by a "more" footer and a feedback footer. onFinishInflate must run first, because it
 * builds the header, the list wiring and the adapter that later calls use. onForeground registers
 * this view as the data manager's callback. Results then arrive through the dispatcher and handle
 * methods, and records are cached under a "start_end" date key. Capital figures are kept as
 * strings and merged into the header record through ProfitCalculator. If that record has not
 * arrived yet, pendingCalc defers the merge to applyTabData. A main-looper Handler then polls on
 * 200 ms delays until the index value and the current-month figures can be computed.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.weituo.component.TradeFeedback;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CapitalConstants;
import unnamed.ClockManager;
import unnamed.DuiZhangDanAdapter;
import unnamed.DuiZhangDanCache;
import unnamed.DuiZhangDanDataManager;
import unnamed.IndexHistoryRequest;
import unnamed.LocalDataFetchListener;
import unnamed.LocalModeChecker;
import unnamed.MonthProfitItem;
import unnamed.OnSlidingListener;
import unnamed.ExpandState;
import unnamed.DuiZhangDanRecord;
import unnamed.ProfitCalculator;
import unnamed.SzIndexReceiver;
import unnamed.TabItemView;
import unnamed.TodayData;
import unnamed.ShareController;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringUtils2;

public class DuiZhangDanTabItemView extends RelativeLayout implements TabItemView, SzIndexReceiver {

    /**
     * dispatcherCapitalTableData reads element 0 of this array as the total value and element 3 as
     * the position value.
     */
    private static final int[] extraIds = CapitalConstants.CAPITAL_IDS;

    private SlidingExpandableListView listView; // 对账单要展示的数据
    private TradeFeedback tradeFeedback;

    private String startDate;
    private String endDate;
    private boolean isMonthMode;
    private View footView;
    private DuiZhangDanHeaderTab headerTab;
    private DuiZhangDanAdapter adapter; // 对账单的数据适配器
    private LocalDataFetchListener dataFetchListener;
    private DuiZhangDanDataManager dataManager;
    private AccountInfo accountInfo;
    private String snapshotName;
    private ShareController shareController;
    private boolean needTrackScroll = true;
    /**
     * Set when capital figures arrive before a header record exists, or before baseAmount and
     * baseRate are known. applyTabData then applies them to the next record and clears the flag
     * only if every step succeeds.
     */
    private boolean pendingCalc = false;
    /**
     * firstKey and secondKey are filled only while empty, so the keys from the first record
     * received are kept for all later calculations.
     */
    private String firstKey;
    private String secondKey;
    /**
     * baseAmount, baseRate and szRate come from the first item of a non-click month list, with
     * "--" stored as "0.0" so that StringUtils2.isNumber accepts them later.
     */
    private String baseAmount;
    private String baseRate;
    private String szRate;
    private String capitalValue;
    private String capitalRatio;
    private String szIndexCode;
    private String szIndexChange;
    private String stockValue;
    private String positionValue;
    private List<TodayData> todayDataList;
    private DuiZhangDanHeaderView headerView;
    /**
     * Stays -1 until setCurrentTabIndex runs. dispatcherAllMonthProfit compares it with requestId,
     * so only the matching tab auto-requests the current month's detail.
     */
    private int currentTabIndex = -1;
    /**
     * Each retry counter is reset only in onForeground. Once one passes 75, its calculation is no
     * longer retried until the next foreground.
     */
    private int syRetryCount = 0;
    private int szRetryCount = 0;

    /**
     * Runs on the main looper, so the header and adapter updates it triggers happen on the UI
     * thread. Message 3 starts both month calculations, 4 refreshes the index data, 5 retries the
     * index-rate calculation and 6 retries the amount and rate calculation.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    startMonthProfitCalc();
                    break;
                case 4:
                    refreshIndexData();
                    break;
                case 5:
                    // Retries are queued 200 ms apart, so 75 attempts give the index calculation
                    // about 75 × 200 ms = 15 s before it is dropped.
                    szRetryCount++;
                    if (szRetryCount > 75) {
                        Logger2.info("DZD", "---->checkAndCalMonthProfit timeout , msg = " + msg.what);
                        handler.removeMessages(msg.what);
                    } else {
                        // On success checkCalcResult removes any queued 5 and refreshes the
                        // adapter. On failure it queues another 5 after 200 ms.
                        checkCalcResult(calcCurrentMonthIndexProfit(), msg.what);
                    }
                    break;
                case 6:
                    syRetryCount++;
                    if (syRetryCount > 75) {
                        Logger2.info("DZD", "---->checkAndCalMonthProfit timeout , msg = " + msg.what);
                        handler.removeMessages(msg.what);
                    } else {
                        // The same bounded retry as case 5, reusing the capital strings stored by
                        // dispatcherCapitalTableData.
                        checkCalcResult(calcCurrentMonthProfit(capitalValue, capitalRatio), msg.what);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public DuiZhangDanTabItemView(Context context) {
        super(context);
    }

    public DuiZhangDanTabItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DuiZhangDanTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with no parent because addHeaderView attaches it to the list as a header, not
        // to this layout.
        headerView = (DuiZhangDanHeaderView) LayoutInflater.from(getContext()).inflate(R.layout.layout_duizhangdan_header, null);
        listView = findViewById(R.id.listview);
        tradeFeedback = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.NORMAL, "jydzd", "jiaoyi_duizhangdan_agu");
        tradeFeedback.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        footView = getFootView();
        dataManager = DuiZhangDanDataManager.getInstance();
        // Falls back to the account returned by AccountManager4.getAccount(119). The adapter and
        // every ProfitCalculator account step use this account.
        if (accountInfo == null) {
            accountInfo = AccountManager4.getAccount(119);
        }
        shareController = new ShareController();
        // initListView runs first, so the adapter and header exist before the footers. footView is
        // added before tradeFeedback, which leaves the feedback footer last.
        initListView();
        addFooterView();
        addFeedbackFooter();
    }

    private void addHeaderView() {
        // Removing before adding keeps a repeated call from putting the same header into the list
        // twice.
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
        }
        listView.addHeaderView(headerView);
    }

    private void addFooterView() {
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footView);
        }
        listView.addFooterView(footView);
    }

    @Override
    public void setHeaderTab(DuiZhangDanHeaderTab headerTab) {
        this.headerTab = headerTab;
    }

    /**
     * Builds a 10 dp gray divider above a 45 dp centered, non-clickable label, which together fill
     * the 55 dp height given to the footer row.
     */
    private LinearLayout getFootView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_55));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(layoutParams);

        View divider = new View(getContext());
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_10)));
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        linearLayout.addView(divider);

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_45)));
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(false);
        textView.setText(getResources().getString(R.string.dzd_new_footer_more));
        textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        textView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        linearLayout.addView(textView);
        return linearLayout;
    }

    private void initListView() {
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setClickable(true);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setChildDivider(null);
        // Returning true stops the list's own expand and collapse, so toggleGroup decides whether
        // to expand now or after the month detail loads.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            toggleGroup(groupPosition);
            return true;
        });
        // Sends one statistic per foreground session, on the first slide where preScrollDis >=
        // currentScrollDis. onForeground re-arms needTrackScroll.
        listView.getOnSlidingListeners().add((OnSlidingListener) (preScrollDis, currentScrollDis) -> {
            if (preScrollDis >= currentScrollDis && needTrackScroll) {
                needTrackScroll = false;
                StatisticsUtil.trackEvent(1, "zuohua", null);
            }
        });
        addHeaderView();
        // The adapter reads its groups from the same dataManager that toggleGroup and indexOf use,
        // so group positions match between the two.
        adapter = new DuiZhangDanAdapter(getContext(), dataManager);
        adapter.setAccountInfo(accountInfo);
        adapter.setListView(listView);
        listView.setAdapter(adapter);
    }

    /**
     * An already-loaded month expands at once. Otherwise only a detail request is sent, and the
     * group expands later in handleGetDataSuccess. Collapsing is always immediate, and the
     * statistic tag is "open." or "close." plus the month.
     */
    private void toggleGroup(int groupPosition) {
        MonthProfitItem monthProfitItem = dataManager.getGroup(groupPosition);
        String statIndex;
        if (!listView.isGroupExpanded(groupPosition)) {
            //添加当前请求标志
            dataManager.addRequestFlag(monthProfitItem.month);
            statIndex = String.format("open.%s", monthProfitItem.month);
            ExpandState expandState = dataManager.getExpandState(monthProfitItem.month);
            // A null state, a state for a different month or one not yet loaded all lead to a new
            // request rather than expanding an empty group.
            if (expandState != null && TextUtils.equals(expandState.month, monthProfitItem.month) && expandState.loaded) {
                listView.expandGroup(groupPosition);
            } else {
                dataManager.requestMonthDetail(monthProfitItem.month, dataFetchListener);
            }
        } else {
            statIndex = String.format("close.%s", monthProfitItem.month);
            listView.collapseGroup(groupPosition);
        }
        StatisticsUtil.trackEventWithFlag(1, statIndex, null, true);
    }

    @Override
    public void setTabIndex(int index) {
        headerView.setIndex(index);
    }

    @Override
    public void onBackground() {
        // Dropping every handler message also stops any 3, 4, 5 or 6 polling still in flight.
        dataManager.cancelRequests();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onForeground() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        headerView.onForeground();
        dataManager.setCallback(this);
        needTrackScroll = true;
        // Fresh retry budgets let the month calculations poll again for this foreground session.
        syRetryCount = 0;
        szRetryCount = 0;
        loadCurrentMonthData();
    }

    @Override
    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    @Override
    public void dispatcherDateArea(String startDate, String endDate, int type) {
        this.startDate = startDate;
        this.endDate = endDate;
        // Only type 3 switches to month mode, in which loadCurrentMonthData replaces startDate.
        // Other types keep the given range.
        this.isMonthMode = (type == 3);
    }

    /**
     * In month mode, startDate becomes the month of the cache's latest date (yyyyMMdd cut to
     * yyyyMM, then passed through formatMonth). A cached record for the key is shown directly.
     * Otherwise a request is sent, and onReceivedOptData later caches its result under the same
     * key.
     */
    private void loadCurrentMonthData() {
        if (isMonthMode) {
            String type = DuiZhangDanCache.getInstance().getLatestDate();
            if (!TextUtils.isEmpty(type)) {
                startDate = DateUtils.formatMonth(DateUtils.formatDate(type, "yyyyMMdd", "yyyyMM"));
            }
        }
        // String.format writes a null date as "null", so the key still builds when a date was
        // never dispatched.
        String key = String.format("%s_%s", startDate, endDate);
        DuiZhangDanRecord record = DuiZhangDanCache.getInstance().getRecord(key);
        if (record == null) {
            dataManager.requestTabData(startDate, endDate);
        } else {
            applyTabData(record);
        }
    }

    @Override
    public boolean isNeedRequestData() {
        return dataManager.isNeedRequestData();
    }

    @Override
    public void onRemove() {
        dataManager.release();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setOnLocalDataFetchListener(LocalDataFetchListener dataFetchListener) {
        this.dataFetchListener = dataFetchListener;
    }

    @Override
    public void dispatcherAllMonthProfit(List<MonthProfitItem> items, int requestId, boolean isClickRequest) {
        // An empty list changes nothing.
        if (!items.isEmpty()) {
            MonthProfitItem monthProfitItem = items.get(0);
            // Click-triggered lists never overwrite the base values used by
            // calcCurrentMonthProfit.
            if (!isClickRequest) {
                if ("--".equals(monthProfitItem.amount)) {
                    baseAmount = "0.0";
                } else {
                    baseAmount = monthProfitItem.amount;
                }
                if ("--".equals(monthProfitItem.rate)) {
                    baseRate = "0.0";
                } else {
                    baseRate = monthProfitItem.rate;
                }
                if ("--".equals(monthProfitItem.indexRate)) {
                    szRate = "0.0";
                } else {
                    szRate = monthProfitItem.indexRate;
                }
            }
            // The month groups are stored before the current-month detail request below, so its
            // result has a group to expand.
            initAllMonthProfit(items);
            if (isClickRequest) {
                // A click request updates szRate only when the first item carries a real value,
                // and otherwise keeps the earlier one.
                if (!"--".equals(monthProfitItem.indexRate)) {
                    szRate = monthProfitItem.indexRate;
                }
                adapter.notifyDataSetChanged();
            } else if (currentTabIndex == requestId) {
                // The clock's date is cut from yyyyMMdd to yyyyMM to name the month whose detail
                // is fetched, as if the user had opened it.
                String currentMonth = DateUtils.formatDate(ClockManager.getInstance().getCurrentDate(true, true), "yyyyMMdd", "yyyyMM");
                //对账单数据展示后，需要点击当月展开，列出详细咨询
                dataManager.requestMonthDetail(currentMonth, dataFetchListener);
            }
        }
    }

    public void initAllMonthProfit(List<MonthProfitItem> allMonthData) {
        // Without both dates the groups in dataManager are left unchanged.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return;
        }
        filterMonthProfits(startDate, endDate, allMonthData);
    }

    /**
     * Month mode keeps every item. Otherwise the result follows the cache's month order for the
     * range, and holds only items equal to a cached month. An item is added once for each equal
     * pair, so duplicates on either side repeat it.
     */
    private void filterMonthProfits(String startDate, String endDate,
            List<MonthProfitItem> monthData
    ) {
        List<MonthProfitItem> monthProfitItems = new ArrayList<>();
        if (isMonthMode) {
            monthProfitItems.addAll(monthData);
        } else {
            for (MonthProfitItem cacheIndexItem : DuiZhangDanCache.getInstance()
                    .getMonthItems(startDate, endDate)) {
                for (MonthProfitItem item : monthData) {
                    if (cacheIndexItem.equals(item)) {
                        monthProfitItems.add(item);
                    }
                }
            }
        }
        dataManager.setMonthProfits(monthProfitItems);
    }

    @Override
    public void onReceivedOptData(DuiZhangDanRecord record) {
        Logger2.info("DZD","---->onReceivedOptData="+record.toString());
        if (TextUtils.isEmpty(firstKey)) {
            firstKey = record.getFirstKey();
        }
        if (TextUtils.isEmpty(secondKey)) {
            secondKey = record.getSecondKey();
        }
        applyTabData(record);
        String key = String.format("%s_%s", startDate, endDate);
        DuiZhangDanCache.getInstance().putRecord(key, record);
        requestIndexHistory(record.getIndexCode());
    }

    private void requestIndexHistory(String code) {
        // Runs only for a non-empty code with LocalModeChecker enabled. A cached index value skips
        // the request, but both paths end in message 4.
        if (!TextUtils.isEmpty(code) && LocalModeChecker.isEnabled()) {
            if (!DuiZhangDanCache.getInstance().getIndexValueMap().containsKey(code)) {
                IndexHistoryRequest indexHistoryRequest = new IndexHistoryRequest();
                indexHistoryRequest.request(code, 1, 5, (codeResult, values) -> {
                    if (values != null) {
                        // Only the last element of the returned values is cached for the code. A
                        // null result queues nothing.
                        DuiZhangDanCache.getInstance().putIndexValue(codeResult, values[values.length - 1]);
                        handler.sendEmptyMessage(4);
                    }
                });
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Reschedules itself every 200 ms until the header holds a record with an index code and
     * setSZZS has supplied szIndexCode. It then writes the cached index value into the record,
     * caches it again and redraws the header.
     */
    private void refreshIndexData() {
        DuiZhangDanRecord data = headerView.getData();
        String indexCode = data == null ? "" :
                data.getIndexCode();
        if (data == null || TextUtils.isEmpty(indexCode) || TextUtils.isEmpty(szIndexCode)) {
            handler.sendEmptyMessageDelayed(4, 200);
            return;
        }
        // Clears any extra 4 queued by repeated requestIndexHistory calls, so one refresh covers
        // them all.
        handler.removeMessages(4);
        double szCurrent = DuiZhangDanCache.getInstance().getIndexValue(indexCode);
        data.setIndexValue(String.valueOf(szCurrent));
        ProfitCalculator.applyIndexCode(szIndexCode, data);
        String key = String.format("%s_%s", startDate, endDate);
        DuiZhangDanCache.getInstance().putRecord(key, data);
        headerView.initData(data);
    }

    private void applyTabData(DuiZhangDanRecord tabData) {
        // Deferred capital figures are applied only when ProfitCalculator is enabled and
        // pendingCalc is set. capitalRatio is parsed without an emptiness check, so a null or
        // non-numeric value throws here. The catch then skips the remaining steps and leaves
        // pendingCalc set.
        if (ProfitCalculator.isEnabled() && pendingCalc) {
            try {
                if (!TextUtils.isEmpty(capitalValue)) {
                    double v = Double.parseDouble(capitalValue);
                    ProfitCalculator.applyTotalCapital(firstKey, v, tabData);
                }
                double v1 = Double.parseDouble(capitalRatio);
                ProfitCalculator.applyCapitalRatio(secondKey, v1, tabData);
                ProfitCalculator.applyAccount(accountInfo, tabData);
                ProfitCalculator.applyIndexCode(szIndexCode, tabData);
                if (!TextUtils.isEmpty(positionValue) && !TextUtils.isEmpty(stockValue)) {
                    ProfitCalculator.applyStockValue(stockValue, positionValue, tabData);
                }
                ProfitCalculator.applyTodayProfit(tabData, todayDataList);
                ProfitCalculator.applyAccountTodayProfit(accountInfo, tabData, todayDataList);
                ProfitCalculator.applyTodayRate(tabData, todayDataList);
                ProfitCalculator.applyAccountTodayRate(accountInfo, tabData, todayDataList);
                // The month calculations start only when both capital strings exist. Both are
                // parsed inside the handler.
                if (!TextUtils.isEmpty(capitalRatio) && !TextUtils.isEmpty(capitalValue)) {
                    handler.sendEmptyMessage(3);
                }
                pendingCalc = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The header shows the record whether or not the calculations were applied.
        headerView.initData(tabData);
    }

    /**
     * Each calculation retries on its own message code, 6 for amount and rate and 5 for the index
     * rate, so one can finish while the other keeps polling.
     */
    private void startMonthProfitCalc() {
        checkCalcResult(calcCurrentMonthProfit(capitalValue, capitalRatio), 6);
        checkCalcResult(calcCurrentMonthIndexProfit(), 5);
    }

    /**
     * refreshOne is the handler message code to cancel on success or to queue again after 200 ms
     * on failure.
     */
    private void checkCalcResult(boolean isRefresh, int refreshOne) {
        if (isRefresh) {
            Logger2.info("DZD", "---->checkAndCalMonthProfit ok, msg = " + refreshOne);
            handler.removeMessages(refreshOne);
            refreshAdapter();
        } else {
            Logger2.info("DZD", "---->checkAndCalMonthProfit not ok, msg = " + refreshOne);
            handler.sendEmptyMessageDelayed(refreshOne, 200);
        }
    }

    private void refreshAdapter() {
        // Nothing is refreshed while the view is not VISIBLE. post queues the notify to run after
        // the current UI-thread work.
        if (getVisibility() == VISIBLE) {
            post(() -> {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void dispatcherCapitalTableData(Map<Integer, String> keyValues) {
        // Reads key 1000000 as total capital. All three values must be present and, once commas
        // are stripped, numeric, or the call is ignored.
        String totalCapitalStr = keyValues.get(1000000);
        String totalValueStr = keyValues.get(extraIds[0]);
        String positionValueStr = keyValues.get(extraIds[3]);
        if (TextUtils.isEmpty(totalCapitalStr) || TextUtils.isEmpty(totalValueStr) || TextUtils.isEmpty(positionValueStr)) {
            return;
        }
        String totalCapital = totalCapitalStr.replaceAll(",", "");
        String totalValue = totalValueStr.replaceAll(",", "");
        String positionAmount = positionValueStr.replaceAll(",", "");
        if (!StringUtils2.isNumber(totalValue) || !StringUtils2.isNumber(totalCapital) || !StringUtils2.isNumber(positionAmount)) {
            return;
        }
        double totalValueD = Double.parseDouble(totalValue);
        double totalCapitalD = Double.parseDouble(totalCapital);
        // ratio = capital / (value − capital). For example, capital 1000 and value 5000 give 1000
        // / 4000 = 0.25. Equal values divide by zero and give Infinity, or NaN when both are 0,
        // without throwing.
        double ratio = totalCapitalD / (totalValueD - totalCapitalD);
        stockValue = totalValue;
        this.positionValue = positionAmount;
        // Stored through String.valueOf, so "1,000" is kept as "1000.0".
        capitalValue = String.valueOf(totalCapitalD);
        capitalRatio = String.valueOf(ratio);
        DuiZhangDanRecord data = headerView.getData();
        if (data == null) {
            // With no header record yet, the figures wait for applyTabData.
            pendingCalc = true;
            return;
        }
        pendingCalc = false;
        // When disabled, the figures stay stored, but pendingCalc is already false, so
        // applyTabData will not apply them later either.
        if (!ProfitCalculator.isEnabled()) {
            return;
        }
        try {
            ProfitCalculator.applyTotalCapital(firstKey, totalCapitalD, data);
            ProfitCalculator.applyCapitalRatio(secondKey, ratio, data);
            ProfitCalculator.applyAccount(accountInfo, data);
            ProfitCalculator.applyIndexCode(szIndexCode, data);
            ProfitCalculator.applyStockValue(totalValue, positionAmount, data);
            ProfitCalculator.applyTodayProfit(data, todayDataList);
            ProfitCalculator.applyAccountTodayProfit(accountInfo, data, todayDataList);
            ProfitCalculator.applyTodayRate(data, todayDataList);
            ProfitCalculator.applyAccountTodayRate(accountInfo, data, todayDataList);
            headerView.initData(data);
            // The month recalculation needs the base values from dispatcherAllMonthProfit. Without
            // them pendingCalc is set, so the next applyTabData reruns this whole chain.
            if (!TextUtils.isEmpty(baseAmount) && !TextUtils.isEmpty(baseRate)) {
                pendingCalc = false;
                handler.sendEmptyMessage(3);
            } else {
                pendingCalc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index rate is (1 + szIndexChange / 100) × (1 + szRate) − 1. For example, a change of 2
     * gives 1.02, and szRate 0.05 gives 1.05, so the rate is 1.071 − 1 = 0.071. It is formatted
     * into the current month's indexRate, and false is returned so the caller retries while any
     * input is missing.
     */
    private synchronized boolean calcCurrentMonthIndexProfit() {
        if (!StringUtils2.isNumber(szIndexChange) || !StringUtils2.isNumber(szRate) || !dataManager.isCurrentMonthReady()) {
            return false;
        }
        MonthProfitItem monthProfitItem = dataManager.getCurrentMonthItem();
        if (monthProfitItem == null) {
            return false;
        }
        double cszs = Double.parseDouble(szIndexChange) / 100 + 1;
        double dszsylcskfsjyr = Double.parseDouble(szRate) + 1;
        double csz = cszs * dszsylcskfsjyr - 1;
        Logger2.info("DZD", "----->calCurrentMonthProfit--sz=" + csz);
        monthProfitItem.indexRate = ProfitCalculator.format(csz);
        return true;
    }

    /**
     * The current month's amount is capitalValue + baseAmount, and its rate is (1 + capitalRatio)
     * × (1 + baseRate) − 1. For example, 100 + 50 gives 150, and 1.25 × 1.1 − 1 gives 0.375. Both
     * the handler and startMonthProfitCalc call this, and synchronized keeps their calls from
     * running at once.
     */
    private synchronized boolean calcCurrentMonthProfit(String capitalValue, String capitalRatio) {
        if (StringUtils2.isNumber(baseAmount) && StringUtils2.isNumber(baseRate)) {
            double addValue = Double.parseDouble(capitalValue);
            double cje = addValue + Double.parseDouble(baseAmount);
            double ddcup = Double.parseDouble(baseRate);
            double zsl = Double.parseDouble(capitalRatio);
            double csy = (zsl + 1) * (ddcup + 1) - 1;
            // The int literal -0 is 0, and -0.0 == 0 holds for doubles, so a negative-zero result
            // is stored as 0.0 before formatting.
            if (csy == -0) {
                csy = 0;
            }
            Logger2.info("DZD", "----->calCurrentMonthProfit--syl=" + csy);
            // Until the current month is ready nothing is written, and false makes the caller
            // retry.
            if (dataManager.isCurrentMonthReady()) {
                MonthProfitItem monthProfitItem = dataManager.getCurrentMonthItem();
                if (monthProfitItem == null) {
                    return false;
                }
                monthProfitItem.amount = ProfitCalculator.format(cje);
                monthProfitItem.rate = ProfitCalculator.format(csy);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSZZS(String indexCode, String increPer) {
        szIndexCode = indexCode;
        szIndexChange = increPer;
    }

    @Override
    public void dispatcherChiCangList(List<StockListModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        // Positions are handed to ProfitCalculator before the account's today profit is recomputed
        // on the shown record. A null or empty list is ignored.
        ProfitCalculator.setPositions(models);
        DuiZhangDanRecord data = headerView.getData();
        if (data != null) {
            ProfitCalculator.applyAccountTodayProfit(accountInfo, data, todayDataList);
            headerView.initData(data);
        }
    }

    @Override
    public void dispatcherTodayDataArrive(List<TodayData> todayData, boolean needFreshHead) {
        if (todayData != null && !todayData.isEmpty()) {
            // The data manager receives every non-empty list, but the list used for the header
            // calculations is replaced only when needFreshHead is true.
            if (needFreshHead) {
                todayDataList = todayData;
            }
            dataManager.setTodayData(todayData);
        }
    }

    @Override
    public void onShowLoading() {
        if (dataFetchListener != null) {
            dataFetchListener.showLoading();
        }
    }

    @Override
    public void onHideLoading() {
        if (dataFetchListener != null) {
            dataFetchListener.hideLoading();
        }
    }

    @Override
    public void handleGetDataFail(MonthProfitItem item) {
        adapter.notifyDataSetChanged();
        if (item != null) {
            // Collapsing the failed month relies on dataManager.indexOf matching the adapter's
            // group order.
            int groupPosition = dataManager.indexOf(item);
            listView.collapseGroup(groupPosition);
        }
    }

    @Override
    public void handleGetDataSuccess(MonthProfitItem item) {
        adapter.notifyDataSetChanged();
        if (item != null) {
            int groupPosition = dataManager.indexOf(item);
            // Completes the deferred expansion started by toggleGroup or by the automatic
            // current-month request.
            listView.expandGroup(groupPosition);
        }
    }

    @Override
    public void handleGetDataTimeout(String times) {
        ToastUtil2.makeToast(getContext(), getResources().getString(R.string.dzd_timeout), 1000, 4, 17, 0).show();
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dispatcherSnapshotFileName() {
        // snapshotName stays null until this runs. The range plus the current milliseconds keeps
        // repeated shares apart.
        snapshotName = startDate + "_" + endDate + "_" + System.currentTimeMillis();
    }

    @Override
    public void doShare() {
        // Collapses every group, scrolls to the top and expands the header, so the shared image
        // starts from the header. setHeaderTab must have run first, because headerTab's height is
        // read here.
        for (int i = 0; i < dataManager.getGroupCount(); ++i) {
            listView.collapseGroup(i);
        }
        listView.setSelection(0);
        headerView.expand();
        shareController.share(getContext(), listView, snapshotName, headerTab.getHeight());
    }

    private void addFeedbackFooter() {
        // Removing first keeps a repeated call from adding the feedback footer twice.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(tradeFeedback);
        }
        AbsListView.LayoutParams params = getFeedbackFooterLayoutParams();
        tradeFeedback.setLayoutParams(params);
        listView.addFooterView(tradeFeedback);
    }

    /**
     * The feedback footer row is 56 dp tall and spans the list's full width.
     */
    private AbsListView.LayoutParams getFeedbackFooterLayoutParams() {
        return new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_56));
    }

}
