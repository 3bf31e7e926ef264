/*
 * Shows fund statement records for one trade type as a month-grouped expandable list, fetched page
 * by page within year-long date windows. parseRuntimeParam stores the trade type and the earliest
 * start time, then getFilterData sends a network request through CapitalSyncManager or a local one
 * through LocalBizManager. Both paths first snapshot and then advance the shared paging state
 * (pageNo, totalCount, yearOffset, startDate, endDate), so an error reply can roll it back.
 * Replies are parsed into TodayData records and grouped by month into monthGroups and billsByMonth
 * for the inner adapter. The footer or the empty view then offers the next page or an earlier
 * year.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.PinnedHeaderExpandableListView;
import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.TradeFeedback;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.DialogFactory;
import unnamed.ClockManager;
import unnamed.YkDataRecord;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.TodayData;
import unnamed.YkBusinessListener;
import unnamed.RealtimePriceListener;
import unnamed.LocalBizManager;
import unnamed.LocalModeChecker;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;

/**
 * Acts as the list's pinned-header listener, set in initView, and as the reply listener for both
 * request paths; the component-container callbacks further down are empty.
 */
public class YKDuiZhangDanFilter extends BaseRelativeComponent implements PinnedHeaderExpandableListView.PinnedHeaderListener, ComponentContainerListener, BottomBarHost, YkBusinessListener, RealtimePriceListener {
    private String tradeType; // 交易类型：3-新股申购 5-分红送股
    /**
     * isBeforeStartDate compares dates against this value numerically, and it replaces the window
     * start in a request whenever that start falls earlier.
     */
    private String startTime; // 查询起始时间
    private PinnedHeaderExpandableListView listView;
    private ExpandableBillsAdapter adapter; // ExpandableListView 适配器
    private RelativeLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTips;
    private TextView moreDataView;
    private String startDate; // 查询开始时间
    private String endDate;   // 查询截止时间
    /**
     * 0 means no page has been fetched yet; hasMorePages then returns true, so the first request
     * asks for page 1.
     */
    private int pageNo = 0; // 当前页号
    /**
     * Set from the reply's "total" on every successful parse and reset to 0 when moving to an
     * earlier year; hasMorePages compares it with pageNo, so a total of 3 allows pages 1 to 3
     * before the window steps back.
     */
    private int totalCount = 0; // 服务端返回的 total 值
    /**
     * 1 is the window ending on the current date; each step back adds one, and the value is
     * written into the earlier-year prompts.
     */
    private int yearOffset = 1; // 当前查询的年份序号
    /**
     * Assigned only in requestNetworkData; replies and timeouts are handled only when their
     * record's account matches it.
     */
    private AccountInfo request;
    // 发送请求前的查询状态，请求失败时恢复
    private int lastPageNo = 0;
    private int lastTotalCount = 0;
    private int lastYearOffset = 1;
    private String lastStartDate;
    private String lastEndDate;
    /**
     * Keeps its last value when tradeType is neither "5" nor "3", so getTitleStruct then shows the
     * previous or empty title.
     */
    private String titleText = "";
    /**
     * The part of the earlier-year prompts that highlightText colours.
     */
    public static final String TEXT_QUERY = "点击查询"; // 点击查询
    // 服务端返回的数据（第一段）按照"月"分为多组
    private List<MonthGroup> monthGroups = new ArrayList<>();
    // 为每月的账单刊建立子列表（第二段）
    private Map<String, ArrayList<TodayData>> billsByMonth = new HashMap<>();
    /**
     * Passed to both TradeFeedback views; parseRuntimeParam sets it for trade types "5" and "3"
     * and leaves it unchanged for any other type.
     */
    private String feedbackId;
    // 数据适配器允许对数字做格式化处理
    public DecimalFormat mDecimalFormatTwo = new DecimalFormat("#0.00");
    /**
     * Three decimals for the deal price, e.g. 10.5 becomes "10.500"; the two-decimal format above
     * is used for the fund change, and neither adds grouping separators.
     */
    public DecimalFormat mDecimalFormatThree = new DecimalFormat("#0.000");

    public YKDuiZhangDanFilter(Context context) {
        super(context);
    }

    public YKDuiZhangDanFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Views from the inflated layout can only be looked up once inflation has finished, so
     * initView runs from here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Configures the list, its two footers and the empty layout; the adapter is created here but
     * reads monthGroups and billsByMonth, which stay empty until the first reply.
     */
    public void initView() {
        listView = findViewById(R.id.dzd_filter_listview);
        listView.setGroupIndicator(null);
        listView.setOnHeaderUpdateListener(this);
        Drawable drawable = new ColorDrawable(
                ThemeManager.getColor(
                        getContext(),
                        R.color.list_buttom_divide_color
                )
        );
        listView.setDivider(drawable);
        listView.setDividerHeight(1);
        listView.setSelector(
                ThemeManager.getDrawableRes(
                        getContext(),
                        R.drawable.list_item_pressed_bg
                )
        );
        listView.setChildDivider(
                new ColorDrawable(
                        ThemeManager.getColor(
                                getContext(),
                                R.color.page_dzd_head_bg
                        )
                )
        );
        listView.setFooterDividersEnabled(false);
        listView.setmIsNeedMeaSure(true);
        // Stays hidden until showBills receives the first records; showNoData swaps it for the
        // empty layout.
        listView.setVisibility(View.INVISIBLE);
        adapter = new ExpandableBillsAdapter();
        AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.shen_gou_bottom_height));

        moreDataView = new TextView(getContext());
        moreDataView.setLayoutParams(mLayoutParams);
        moreDataView.setGravity(Gravity.CENTER);
        moreDataView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        // The last argument makes this footer non-selectable; its text and click action are set
        // later by updateFooter. Both footers are added before setAdapter, which older Android
        // versions require.
        listView.addFooterView(moreDataView, null, false);

        // Second footer, below the paging footer, showing the feedback entry at the fixed height
        // from getFeedbackFooterLayoutParams.
        TradeFeedback mDynamicTradeFeedback = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.NORMAL, feedbackId, "jiaoyi_duizhangdan_agu");
        mDynamicTradeFeedback.setLayoutParams(getFeedbackFooterLayoutParams());
        mDynamicTradeFeedback.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        listView.addFooterView(mDynamicTradeFeedback);
        listView.setAdapter(adapter);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        emptyTips = (TextView) emptyLayout.findViewById(R.id.nodata_tips);
        emptyTips.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        RelativeLayout dzdhelp = (RelativeLayout) findViewById(R.id.dzdhelp);
        dzdhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.b(1, "des", null, true);
                showHelpDialog();
            }
        });
        // request is only assigned in requestNetworkData, so the help entry stays visible unless
        // that has already run with an account whose u() is "93".
        if (request != null && TextUtils.equals(request.u(), "93")) {
            dzdhelp.setVisibility(View.GONE);
        } else {
            dzdhelp.setVisibility(View.VISIBLE);
        }
        ImageView imgHelp = (ImageView) findViewById(R.id.img_dzdhelp);
        imgHelp.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.duizhangdan_help));
    }

    private AbsListView.LayoutParams getFeedbackFooterLayoutParams() {
        int h = getResources().getDimensionPixelSize(R.dimen.dp_56);
        return new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
    }

    /**
     * Inflates a themed help layout and shows it in a dialog that closes on an outside touch;
     * nothing is kept, so each click builds a new dialog.
     */
    private void showHelpDialog() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dzd_help, null, false);
        layout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.apply_stock_tip_dialog_bg));

        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));

        TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
        tvContent.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));

        Dialog dialog = DialogFactory.createDialog(getContext(), layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Colours the fixed column header row and the divider view under it with theme colours.
     */
    @Override
    public void initTheme() {
        super.initTheme();
        int color = ThemeUtils.getColor(getContext(), R.color.wt_qsname_text_color);
        int divColor = ThemeUtils.getColor(getContext(), R.color.list_divide_color);
        findViewById(R.id.head).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        ((TextView) findViewById(R.id.head1)).setTextColor(color);
        ((TextView) findViewById(R.id.head2)).setTextColor(color);
        ((TextView) findViewById(R.id.head3)).setTextColor(color);
        findViewById(R.id.slide5).setBackgroundColor(divColor);
    }

    /**
     * Entry point for network replies; it only forwards to the parser that the local callback also
     * uses.
     */
    private void handleResponse(String response) {
        parseJsonResponse(response);
    }

    /**
     * An error_code of "0" counts as success. A success with records adds them to the list; a
     * success with no records keeps the list when earlier records are showing and only refreshes
     * the footer, because totalCount has changed; otherwise the empty view is shown. Malformed
     * JSON is logged and leaves the state as the request advanced it.
     */
    private void parseJsonResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String errorCode = object.optString("error_code");
            JSONObject exData = object.optJSONObject("ex_data");
            // Any error_code other than "0" shows a message and restores the query state from
            // before the request, so the same page can be requested again.
            if (TextUtils.equals(errorCode, "0")) {
                // parseData also updates totalCount, even when the list it returns is empty.
                List<TodayData> bills = parseData(exData);
                if (bills.size() > 0) {
                    // 显示资金账单
                    showBills(bills);
                } else if (monthGroups.size() > 0 && listView.getVisibility() == View.VISIBLE) {
                    // 更新列表底部布局
                    updateFooter();
                    adapter.notifyDataSetChanged();
                } else {
                    showNoData();
                }
            } else {
                // Rolls back to the snapshot taken in saveQueryState before the request, so the
                // next click asks for the same page and window again.
                restoreQueryState();
                ToastUtil2
                        .makeText(getContext(), "查询失败，请稍后重试", 1000, 4, Gravity.CENTER, 0)
                        .show();
            }
        } catch (JSONException ex) {
            Logger2.printStackTrace(ex);
        }
    }

    /**
     * Merges one page into the shared grouping: each record's tradeDate is formatted as yyyyMM, a
     * MonthGroup is appended the first time a month appears, and the record is appended to that
     * month's list in billsByMonth. Both structures only grow, so a later page for a month already
     * shown adds to its existing group, and groups keep the order in which months first arrived
     * across pages and years.
     */
    private void showBills(List<TodayData> list) {
        for (TodayData item : list) {
            String month = DateUtils.formatDate(item.tradeDate, "yyyyMM", true);
            // A fresh probe object is enough here because contains uses MonthGroup.equals, which
            // compares only the month string.
            MonthGroup monthGroup = new MonthGroup();
            monthGroup.a = month;
            // 按月分组
            if (!monthGroups.contains(monthGroup)) {
                monthGroups.add(monthGroup);
            }
            // 将对应月份的账单条目添加到列表（利用 Map 实现）
            if (billsByMonth.containsKey(month)) {
                billsByMonth.get(month).add(item);
            } else {
                ArrayList<TodayData> catTrans = new ArrayList<>();
                catTrans.add(item);
                billsByMonth.put(month, catTrans);
            }
        }
        // Order matters: the adapter is told about the new data before groups are expanded by
        // position.
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        updateFooter();
        expandCurrentGroups();
    }

    /**
     * Expands only groups whose month lies inside the current startDate..endDate window, so groups
     * from earlier windows keep whatever expanded state the user left them in.
     */
    private void expandCurrentGroups() {
        for (MonthGroup group : monthGroups) {
            // indexOf also uses MonthGroup.equals; each month is added once, so it returns the
            // group's own position.
            int groupPosition = monthGroups.indexOf(group);
            if (isMonthInRange(group.a)) {
                if (!listView.isGroupExpanded(groupPosition))
                    listView.expandGroup(groupPosition);
            }
        }
    }

    /**
     * Reduces both window bounds to yyyyMM and compares all three as numbers; any non-numeric
     * value yields false. Example: a window of 201903 to 202003 includes 201912 but not 201902.
     */
    private boolean isMonthInRange(String month) {
        String start = DateUtils.formatDate(startDate, "yyyyMM", true);
        String end = DateUtils.formatDate(endDate, "yyyyMM", true);
        return StringUtils2.isNumber(start) && StringUtils2.isNumber(end)
                && StringUtils2.isNumber(month)
                && Long.parseLong(month) >= Long.parseLong(start)
                && Long.parseLong(month) <= Long.parseLong(end);
    }

    /**
     * Detaches the header listener, unregisters from CapitalSyncManager and removes the local
     * request registered under "bills_list_filter", the same key requestLocalFilterData uses.
     */
    @Override
    public void onRemove() {
        // 将监听对象置空
        if (listView != null) {
            listView.setOnHeaderUpdateListener(null);
        }
        // 反注册资金交易数据监听
        CapitalSyncManager.a(this);
        LocalBizManager.getInstance().remove("bills_list_filter");
    }

    /**
     * Chooses between two empty states. If the day before the current window start is already
     * earlier than startTime, no earlier year can be queried, so a final no-data text is shown
     * with a bordered feedback entry placed below the tips. Otherwise the tips invite a query of
     * the next earlier year, and a click on them calls getFilterData.
     */
    private void showNoData() {
        if (isBeforeStartDate(DateUtils.getPreviousDay(startDate))) {
            String str = getResources().getString(R.string.dzd_no_data_filter);
            emptyIcon.setVisibility(View.VISIBLE);
            emptyTips.setText(str);
            TradeFeedback feedback = TradeFeedback.createDynamicTradeFeedback(getContext(),
                    TradeFeedback.Style.BORDER, feedbackId, "jiaoyi_duizhangdan_agu");
            RelativeLayout.LayoutParams layoutParams = feedback.getBorderStyleLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.nodata_tips);
            emptyLayout.addView(feedback, layoutParams);
        } else {
            emptyIcon.setVisibility(View.VISIBLE);
            // The prompt template is filled with yearOffset as text, then TEXT_QUERY inside it is
            // coloured.
            String str1 = String.format(getResources().getString(R.string.dzd_more_data_year_type), "" + yearOffset);
            emptyTips.setText(highlightText(str1, TEXT_QUERY));
            emptyTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFilterData();
                    StatisticsUtil.b(1, "nextyear.nothing", null, true);
                }
            });
        }
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Colours the first occurrence of subText: with subText at index 6 and four characters long,
     * end is 10 and characters 6 to 9 get the colour. The span is built only when subText occurs
     * in the text.
     */
    private SpannableStringBuilder highlightText(String textAll, String subText) {
        int start = textAll.indexOf(subText);
        SpannableStringBuilder span = null;
        if (start > -1) {
            int end = start + subText.length();
            span = NetworkUtils2.buildColorSpan(ThemeManager.getColor(getContext(), R.color.new_blue), textAll, start, end);
        }
        return span;
    }

    /**
     * Sets the footer from the state left by the last parse: a next-page action while hasMorePages
     * holds, a plain no-more-data text once the day before startDate is earlier than startTime,
     * and otherwise an earlier-year action with TEXT_QUERY highlighted.
     */
    private void updateFooter() {
        // 根据剩余页面，显示列表末尾按钮内容
        if (hasMorePages()) {
            String footer = getResources().getString(R.string.dzd_more_data);
            moreDataView.setText(footer);
            moreDataView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFilterData();
                    StatisticsUtil.b(1, "nextsuite", null, true);
                }
            });
        } else {
            // 已早于查询起始时间时不再提供继续查询，否则可查询更早一年的数据
            if (isBeforeStartDate(DateUtils.getPreviousDay(startDate))) {
                String str = getResources().getString(R.string.dzd_no_data);
                moreDataView.setText(str);
                moreDataView.setClickable(false);
            } else {
                String str2 = String.format(getResources().getString(R.string.dzd_more_data_year), "" + yearOffset);
                moreDataView.setText(highlightText(str2, TEXT_QUERY));
                moreDataView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFilterData();
                        StatisticsUtil.b(1, "nextyear.ending", null, true);
                    }
                });
            }
        }
    }

    /**
     * Reads the table_data rows into TodayData records and skips entries that are not objects.
     * Through the opt getters, missing text fields become empty strings, missing integers 0 and
     * missing doubles NaN; the adapter shows a default string for NaN prices, fees and fund
     * changes. A null object yields an empty list and leaves totalCount unchanged.
     */
    public List<TodayData> parseData(JSONObject object) {
        List<TodayData> list = new ArrayList<>();
        if (object != null) {
            // 资金账户的数据
            JSONArray table_data = object.optJSONArray("table_data");
            if (table_data != null) {
                TodayData todayData;
                for (int i = 0, len = table_data.length(); i < len; i++) {
                    JSONObject obj = table_data.optJSONObject(i);
                    if (obj != null) {
                        todayData = new TodayData();
                        // 日期
                        todayData.tradeDate = obj.optString("jyrq");
                        // 资金项目
                        todayData.fundItem = obj.optString("zjjc");
                        // 资金项目整数
                        todayData.businessCode = obj.optInt("op");
                        // 证券名称
                        todayData.securityName = obj.optString("zqmc");
                        // 资金发生数
                        todayData.fundChange = obj.optDouble("zjfss");
                        // 资金余额
                        todayData.fundBalance = obj.optDouble("zjye");
                        // 费用
                        todayData.fee = obj.optDouble("fy");
                        // 成交时间
                        todayData.dealTime = obj.optString("cjsj");
                        // 成交数量
                        todayData.dealQuantity = obj.optInt("cjsl");
                        // 证券代码
                        todayData.securityCode = obj.optString("zqdm");
                        // 成交价格
                        todayData.dealPrice = obj.optDouble("cjjg");
                        // 业务名称
                        todayData.businessName = obj.optString("ywmc");
                        list.add(todayData);
                    }
                }
            }
            // Read after the rows and stored even when table_data is absent; a missing total sets
            // it to 0.
            totalCount = object.optInt("total");
        }
        return list;
    }

    /**
     * Takes the trade type from a String value and "starttime" from the extras, picks feedbackId
     * for the two known types, then starts fetching once both values are known.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null && param.getValue() instanceof String) {
            tradeType = (String) param.getValue();
            startTime = (String) param.getExtraValue("starttime");
            if (TextUtils.equals("5", tradeType)) {
                feedbackId = "jydzdpaixi";
            } else if (TextUtils.equals("3", tradeType)) {
                feedbackId = "jydzdxingu";
            }
        }
        // A param without these values leaves the list untouched and sends nothing.
        if (tradeType != null && startTime != null) {
            getFilterData();
        }
    }

    /**
     * Returns an empty title struct while tradeType is unset; otherwise the title follows the
     * trade type.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct mTitleStruct = new TitleStruct();
        if (tradeType != null) {
            switch (tradeType) {
                case "5":
                    // 分红送股
                    titleText = getResources().getString(R.string.dzd_pop_fhsg_text);
                    break;
                case "3":
                    // 新股申购
                    titleText = getResources().getString(R.string.weituo_firstpage_xgsg_text);
                    break;
            }
            mTitleStruct.setTitle(titleText);
        }
        return mTitleStruct;
    }

    /**
     * The bottom bar is always hidden on this page.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * 向服务端请求对账单数据
     */
    private void requestNetworkData() {
        // The account is read again on every request and kept in request, which later decides
        // whether a reply belongs to this component.
        request = AccountManager4.getAccount(119);
        // 组装请求字符串，并发送
        String requestText = buildRequest(request);
        // this is passed as the reply listener; results come back through
        // receiveYKBusinessResouceData or receiveYKBusinessTimeOut.
        CapitalSyncManager.a(request, 2158, true, requestText, this);
    }

    /**
     * Advances the paging state and builds the request text. First call: pageNo goes from 0 to 1,
     * yearOffset stays 1, endDate becomes today and startDate the date one year before it. After
     * the last page of a window, yearOffset increments, pageNo resets to 1 and totalCount to 0,
     * and the new window ends on the day before the old start.
     */
    private String buildRequest(AccountInfo mAccountInfo) {
        saveQueryState();
        // 还有下一页则翻页，否则换到更早一年并从第一页开始查询
        if (hasMorePages()) {
            pageNo += 1;
        } else {
            yearOffset += 1;
            // 重置页号和总数
            pageNo = 1;
            totalCount = 0;
            endDate = DateUtils.getPreviousDay(startDate);
        }
        // Only the first window ends on the current date; later windows keep the endDate derived
        // from the previous start.
        if (yearOffset == 1) {
            endDate = ClockManager.getInstance().getCurrentDate(true, true);
        }
        startDate = DateUtils.getYearBefore(endDate);
        // The start date sent is cut at startTime when the window begins earlier than it; pagesize
        // is fixed at 200 here and in the local body.
        return AccountFilter.formatRequest(mAccountInfo, "Host=xcs_analysis\n",
                "Url=capitalinfo/info/filtrationnew?userid=%s&zjzh=%s&qsid=%s&wtid=%s", "&startdate=%s&enddate=%s&type=%s&pageno=%s&pagesize=200&encode=snappy&terminal=2&version=G037.08.431.1.32\nflag=get",
                isBeforeStartDate(startDate) ? startTime : startDate,
                endDate,
                tradeType,
                "" + pageNo
        );
    }

    /**
     * Local mode shows a waiting dialog, which onCallBack(JSONObject) dismisses, or
     * requestLocalFilterData when it sends nothing; the network path shows none.
     */
    private void getFilterData() {
        if (LocalModeChecker.isLocalMode()) {
            showWaitingDialog();
            requestLocalFilterData();
        } else {
            requestNetworkData();
        }
    }

    /**
     * Applies the same state advance as buildRequest, then sends a JSON body with the same fields
     * instead of a request string; the reply comes back in onCallBack(JSONObject).
     */
    private void requestLocalFilterData() {
        saveQueryState();
        // 还有下一页则翻页，否则换到更早一年并从第一页开始查询
        if (hasMorePages()) {
            pageNo += 1;
        } else {
            yearOffset += 1;
            // 重置页号和总数
            pageNo = 1;
            totalCount = 0;
            endDate = DateUtils.getPreviousDay(startDate);
        }
        if (yearOffset == 1) {
            endDate = ClockManager.getInstance().getCurrentDate(true, true);
        }
        startDate = DateUtils.getYearBefore(endDate);
        // 组装请求字符串，并发送
        String start = isBeforeStartDate(startDate) ? startTime : startDate;
        JSONObject bodyJs = LocalBizManager.getInstance().getBaseParams();
        if (bodyJs != null) {
            try {
                bodyJs.put("startdate", start);
                bodyJs.put("enddate", endDate);
                bodyJs.put("type", tradeType);
                bodyJs.put("pagesize", 200);
                bodyJs.put("pageno", pageNo);
            } catch (JSONException ex) {
                Logger2.printStackTrace(ex);
            }
            // Registered under "bills_list_filter", the key onRemove removes.
            LocalBizManager.getInstance().request("bills_list_filter", bodyJs, this);
        } else {
            // Nothing is sent when the local body is null, so the waiting dialog shown by
            // getFilterData is dismissed here.
            dismissWaitingDialog();
        }
    }

    /**
     * 判断对账单列表是否还有更多数据
     */
    private boolean hasMorePages() {
        // Example: after page 2 of a total of 3 this is true, so the next request asks for page 3;
        // after page 3 it is false and the next request moves to an earlier year. A first reply
        // with a total of 0 also makes it false.
        return pageNo == 0 || pageNo < totalCount;
    }

    /**
     * False whenever either value is not numeric. Example: 20191231 against a startTime of
     * 20200101 gives true.
     */
    private boolean isBeforeStartDate(String date) {
        return StringUtils2.isNumber(date) && StringUtils2.isNumber(startTime) && Long.parseLong(date) < Long.parseLong(startTime);
    }

    /**
     * Called before each request advances the state; restoreQueryState is its counterpart for
     * error replies.
     */
    private void saveQueryState() {
        lastPageNo = pageNo;
        lastTotalCount = totalCount;
        lastYearOffset = yearOffset;
        lastStartDate = startDate;
        lastEndDate = endDate;
    }

    private void restoreQueryState() {
        pageNo = lastPageNo;
        totalCount = lastTotalCount;
        yearOffset = lastYearOffset;
        startDate = lastStartDate;
        endDate = lastEndDate;
    }

    private void showTimeoutToast() {
        ToastUtil2
                .makeText(getContext(), getResources().getString(R.string.dzd_timeout), 1000, 4, Gravity.CENTER, 0)
                .show();
    }

    // PinnedHeaderExpandableListView.PinnedHeaderListener
    @Override
    public View getPinnedHeader() {
        // Inflates the same layout as the adapter's group rows so the pinned header looks like
        // them; updatePinnedHeader fills it in.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        // Binds only for a real view and a non-negative group position.
        if (headerView != null && groupPosition >= 0) {
            bindGroupHeader(groupPosition, headerView);
        }
    }

    // 将每个组的对应日期显示在组栏中
    private void bindGroupHeader(final int groupPosition, View view) {
        // Mirrors getGroupView for the pinned copy: month text and an arrow that follows the
        // group's expanded state.
        boolean isExpanded = listView.isGroupExpanded(groupPosition);
        // groupPosition must be within monthGroups, otherwise get throws.
        MonthGroup group = monthGroups.get(groupPosition);
        view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        TextView dateView = (TextView) view.findViewById(R.id.dzd_date);
        ImageView imageView = (ImageView) view.findViewById(R.id.dzd_img);
        dateView.setText(DateUtils.formatDate(group.a, "yyyy年MM月", false));
        dateView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
        if (isExpanded) {
            imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_up));
        } else {
            imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_down));
        }
        // The click toggles expansion of the group this header currently shows; groupPosition is
        // captured when the header is bound.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listView.isGroupExpanded(groupPosition)) {
                    listView.expandGroup(groupPosition);
                } else {
                    listView.collapseGroup(groupPosition);
                }
            }
        });
    }

    /**
     * Gives a fixed id for trade types "5" and "3", an empty string for any other set type, and
     * passes the given id through only while tradeType is unset.
     */
    @Override
    public String onComponentCreateCbasId(String cbasId) {
        String cbas = "";
        if (tradeType != null) {
            switch (tradeType) {
                case "5":
                    // 分红送股
                    cbas = "jiaoyi_liushui_fhsg_agu";
                    break;
                case "3":
                    // 新股申购
                    cbas = "jiaoyi_liushui_xgsg_agu";
                    break;
            }
        } else {
            cbas = cbasId;
        }
        return cbas;
    }

    @Override
    public void receiveYKBusinessResouceData(YkDataRecord resource, String data) {
        Logger2.debug("ykfx_", "YKDuiZhangDanFilter receiveYKBusinessResouceData");
        if (resource == null) {
            return;
        }
        // Replies for another account are dropped; the comparison is against the account used in
        // the last network request.
        if (resource.isSameAccount(request)) {
            handleResponse(data);
        }
    }

    @Override
    public void receiveYKBusinessTextData(YkDataRecord resource, String content) {

    }

    /**
     * Timeouts only produce a toast, and only for the account of the last network request.
     */
    @Override
    public void receiveYKBusinessTimeOut(YkDataRecord resource) {
        if (resource == null) {
            return;
        }
        if (resource.isSameAccount(request)) {
            showTimeoutToast();
        }
    }

    /**
     * Local-mode reply: closes the waiting dialog opened in getFilterData, then parses the JSON's
     * string form with the same parser as network replies.
     */
    @Override
    public void onCallBack(JSONObject obj) {
        Logger2.debug("LocalCalJS", "onCallBack: " + obj);
        dismissWaitingDialog();
        parseJsonResponse(String.valueOf(obj));
    }

    @Override
    public void onCallBack(String s) {

    }

    /**
     * Groups come from monthGroups and children from billsByMonth by the group's month key;
     * showBills puts a list for each new group in the same loop, so every lookup finds one. Ids
     * are positions and reported as stable.
     */
    class ExpandableBillsAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return monthGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String key = monthGroups.get(groupPosition).a;
            return billsByMonth.get(key).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return monthGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String key = monthGroups.get(groupPosition).a;
            return billsByMonth.get(key).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Holder pattern: views are inflated and looked up once, then reused through the tag,
         * while text, colour and arrow are set again on every call.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem, parent, false);
                convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
                holder.dateText = (TextView) convertView.findViewById(R.id.dzd_date);
                holder.arrowIcon = (ImageView) convertView.findViewById(R.id.dzd_img);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            MonthGroup group = monthGroups.get(groupPosition);
            // group.a is a yyyyMM string, shown here in year-month form.
            holder.dateText.setText(DateUtils.formatDate(
                    group.a, "yyyy年MM月", false
            ));
            holder.dateText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
            if (isExpanded) {
                holder.arrowIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_up));
            } else {
                holder.arrowIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_down));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_data_listitem, parent, false);
                convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.imag_dzd_data);
                holder.nameText = (TextView) convertView.findViewById(R.id.dzd_zqmc);
                holder.dateText = (TextView) convertView.findViewById(R.id.dzd_jyrq);
                holder.priceText = (TextView) convertView.findViewById(R.id.dzd_cjjg);
                holder.quantityText = (TextView) convertView.findViewById(R.id.dzd_cjsl);
                holder.amountText = (TextView) convertView.findViewById(R.id.dzd_zjfss);
                holder.feeText = (TextView) convertView.findViewById(R.id.dzd_fy);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // The divider is not kept in the holder, so it is looked up on every call.
            View dataDivider = convertView.findViewById(R.id.dzd_data_divier);
            dataDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dzd_divider_color));
            TodayData data = (TodayData) getChild(groupPosition, childPosition);
            // Business codes 3, 4, 5 and 6 each select their own themed icon.
            switch (data.businessCode) {
                case 4:
                    holder.typeIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_transfer));
                    break;
                case 3:
                    holder.typeIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_ipo));
                    break;
                case 5:
                    holder.typeIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_dividend));
                    break;
                case 6: // 其他
                    holder.typeIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_other));
                    break;
            }
            // op 为 4 时只显示业务名称
            if (data.businessCode == 4) {
                holder.nameText.setText(data.businessName);
            } else {
                holder.nameText.setText(data.businessName + "-" + data.securityName);
            }
            // Joins date and time, then reformats them: "20200315" and "09:30:05" become "03-15
            // 09:30".
            holder.dateText.setText(DateUtils.convertFormat(
                    data.tradeDate + " " + data.dealTime, "yyyyMMdd HH:mm:ss", "MM-dd HH:mm"
            ));
            if (Double.isNaN(data.dealPrice)) {
                holder.priceText.setText(getContext().getResources().getString(R.string.defalut));
            } else {
                holder.priceText.setText(mDecimalFormatThree.format(data.dealPrice));
            }
            // dealQuantity is an int, so a missing quantity shows as 0 rather than the default
            // string.
            holder.quantityText.setText(String.valueOf(data.dealQuantity));
            if (Double.isNaN(data.fee)) {
                holder.feeText.setText(getContext().getResources().getString(R.string.defalut));
            } else {
                // The fee is printed unformatted, e.g. 5.0 stays "5.0".
                holder.feeText.setText(String.valueOf(data.fee));
            }
            int mColor = ThemeManager.getColor(getContext(), R.color.text_dark_new_fontcolor);
            holder.nameText.setTextColor(mColor);
            holder.dateText.setTextColor(mColor);
            holder.priceText.setTextColor(mColor);
            holder.quantityText.setTextColor(mColor);
            holder.feeText.setTextColor(mColor);
            // The sign picks colour and prefix: 1234.5 shows "+1234.50" in the gain colour, -12.3
            // shows "-12.30" in new_blue, zero shows "0.00" in the normal text colour, and NaN
            // shows the default string.
            if (Double.isNaN(data.fundChange)) {
                holder.amountText.setTextColor(mColor);
                holder.amountText.setText(getContext().getResources().getString(R.string.defalut));
            } else if (data.fundChange > 0) {
                holder.amountText.setTextColor(ThemeManager.getColor(getContext(), R.color.ggt_cj_text_color));
                holder.amountText.setText("+" + mDecimalFormatTwo.format(data.fundChange));
            } else if (data.fundChange < 0) {
                holder.amountText.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
                holder.amountText.setText("" + mDecimalFormatTwo.format(data.fundChange));
            } else {
                holder.amountText.setTextColor(mColor);
                holder.amountText.setText("" + mDecimalFormatTwo.format(data.fundChange));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Month key for one group; equals compares only the month string, so a fresh instance finds
     * the stored group in the contains and indexOf calls of showBills and expandCurrentGroups.
     */
    class MonthGroup {
        String a;

        @Override
        public boolean equals(Object object) {
            MonthGroup item = (MonthGroup) object;
            return TextUtils.equals(a, item.a);
        }
    }

    /**
     * Group row views cached as the convertView tag in getGroupView.
     */
    static class GroupViewHolder {
        TextView dateText;
        ImageView arrowIcon;
    }

    /**
     * Child row views cached as the convertView tag in getChildView.
     */
    static class ChildViewHolder {
        ImageView typeIcon;
        TextView nameText;
        TextView dateText;
        TextView priceText;
        TextView quantityText;
        TextView amountText;
        TextView feeText;
    }

}
