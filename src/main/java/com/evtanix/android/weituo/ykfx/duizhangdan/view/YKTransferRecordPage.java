/*
 * Shows a twelve-month window of fund transfer records as an expandable list with one group per
 * month, fetching older windows page by page when the user asks for more. onForeground starts the
 * flow: it loads the earliest available date through SupportMonthsLoader when startDate is empty,
 * otherwise it runs the first query. getFilterData sends each request to LocalBizManager in local
 * mode, or to CapitalSyncManager otherwise. Responses reaching parseSuccessExData are parsed into
 * monthGroups and monthItems, which the inner adapter reads. The paging state (pageNo, totalCount,
 * yearIndex, queryStartDate, queryEndDate) is shared by all queries. advanceQueryPage must run
 * exactly once before each request, because it moves that state forward.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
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
import com.evtanix.android.weituo.component.TradeFeedback;
import com.evtanix.android.weituo.ykfx.View.YKBasePage;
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

import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.BottomBarHost;
import unnamed.CapitalSyncManager;
import unnamed.ClockManager;
import unnamed.DateUtils;
import unnamed.DuiZhangDanCache;
import unnamed.ListUtils;
import unnamed.LocalBizManager;
import unnamed.LocalModeChecker;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.RealtimePriceListener;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.SupportMonthsLoader;
import unnamed.ThemeUtils;
import unnamed.TitleStruct;
import unnamed.TodayData;

public class YKTransferRecordPage extends YKBasePage implements BottomBarHost,
        SupportMonthsLoader.Callback , RealtimePriceListener {
    public static final String TEXT_QUERY = "点击查询";
    /**
     * Earliest date that can be queried, as yyyyMMdd. parseRuntimeParam or the support-months
     * result replaces it. isBeforeStartDate compares query starts against it to tell when the
     * history has run out.
     */
    private String startDate = "20150101";
    // 初始pageno为0，后台从1开始
    private int pageNo = 0;
    /**
     * Copied from the response's "total" field by parseData and compared with pageNo in
     * hasMorePages. It is reset to 0 whenever the query window moves back.
     */
    private int totalCount = 0;
    private PinnedHeaderExpandableListView listView;
    private TransferRecordAdapter adapter;
    /**
     * Month groups in first-seen order, kept unique by MonthGroup.equals. The adapter uses each
     * group's position as its group index.
     */
    private List<MonthGroup> monthGroups = new ArrayList<>();
    /**
     * Records keyed by yyyyMM month. addRecords creates an entry for every month it adds to
     * monthGroups, which getChildrenCount relies on.
     */
    private Map<String, ArrayList<TodayData>> monthItems = new HashMap<>();
    private TextView footerView;
    private RelativeLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView noDataTips;
    private TransferRecordHeadView headView;
    private SupportMonthsLoader loader;
    /**
     * Counts windows backwards from today, so 1 is the current twelve months. It is shown in the
     * header and in the "more data" prompts.
     */
    private int yearIndex = 1; // 第几个自然年
    /**
     * Formats amounts with exactly two decimals, e.g. 1234.5 becomes "1234.50".
     */
    public DecimalFormat mDecimalFormatTwo = new DecimalFormat("#0.00");

    // 查询条件
    private String queryStartDate;
    private String queryEndDate;
    /**
     * Set once any response is bound. onForeground checks it so a page that got an empty result
     * does not query again automatically.
     */
    private boolean hasLoaded = false;

    public YKTransferRecordPage(Context context) {
        super(context);
    }

    public YKTransferRecordPage(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Hidden until addRecords has rows to show. Two footers sit under the list: the paging
     * footerView first and the feedback view after it. The account is fetched here so
     * buildRequestParams and requestCacheData can use it.
     */
    public void initView() {
        listView = findViewById(
                R.id.dzd_filter_listview);
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setChildDivider(null);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setmIsNeedMeaSure(true);
        listView.setVisibility(View.INVISIBLE);

        headView = findViewById(R.id.header);

        adapter = new TransferRecordAdapter();
        initFooter();

        // 底部声明
        TradeFeedback feedback = TradeFeedback.createDynamicTradeFeedback(getContext(),
                TradeFeedback.Style.NORMAL, "chaxunyzzz", "jiaoyi_duizhangdan_agu");
        feedback.setLayoutParams(getFeedbackFooterLayoutParams());
        feedback.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));

        listView.addFooterView(footerView);
        listView.addFooterView(feedback);
        listView.setAdapter(adapter);

        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = emptyLayout.findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(ThemeUtils.getResId(getContext(), R.drawable.weituo_no_data_imge));
        noDataTips = emptyLayout.findViewById(R.id.nodata_tips);
        noDataTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        currentAccount = AccountManager4.getAccount(119);
    }

    /**
     * The footer's text and click handler are left empty here; updateFooterText sets them after
     * every bind.
     */
    private void initFooter() {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.shen_gou_bottom_height));
        footerView = new TextView(getContext());
        footerView.setLayoutParams(lp);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.font_26));
    }

    private AbsListView.LayoutParams getFeedbackFooterLayoutParams() {
        return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_56));
    }

    @Override
    public void initTheme() {
        super.initTheme();
        headView.initTheme();
    }

    @Override
    public void parseSuccessExData(JSONObject jsonObject) {
        bindRecordData(jsonObject);
    }

    /**
     * Updates the header and then either appends rows, refreshes the footer or shows the empty
     * state. The header's displayed start is clamped to startDate when the query window begins
     * earlier. When an empty page arrives but earlier pages are already on screen, only the footer
     * changes. That way the user keeps the rows they have and sees the next-year prompt.
     */
    private void bindRecordData(JSONObject response) {
        if (response == null) {
            return;
        }
        this.hasLoaded = true;
        List<TodayData> data = parseData(response);
        String jlr = response.optString("jlr");

        String tempStartDate = isBeforeStartDate(queryStartDate) ? startDate : queryStartDate;
        // Passed to the header as "<start>_<end>" using the raw query dates.
        String time2 = String.format("%s_%s", queryStartDate, queryEndDate);
        String timeView = DateUtils.convertFormat(tempStartDate, "yyyyMMdd",
                "yyyy年MM月dd日");
        headView.setData(yearIndex, time2, timeView, jlr);
        headView.setVisibility(VISIBLE);
        if (data.size() > 0) {
            addRecords(data);
        } else {
            // 已经有查询到数据不需要再显示空view
            if (monthGroups.size() > 0 && listView.getVisibility() == VISIBLE) {
                updateFooterText();
                adapter.notifyDataSetChanged();
            } else {
                showEmptyState();
            }
        }
    }

    /**
     * Appends each record to its month bucket. The month key is the record's trade date reduced to
     * yyyyMM. The MonthGroup created on each pass is a probe: contains matches it by month, so a
     * month is added only once, in the order it first appears.
     */
    private void addRecords(List<TodayData> data) {
        for (TodayData record : data) {
            String month = DateUtils.formatDate(record.tradeDate, "yyyyMM", true);

            MonthGroup group = new MonthGroup();
            group.month = month;
            if (!monthGroups.contains(group)) {
                monthGroups.add(group);
            }

            if (monthItems.containsKey(month)) {
                monthItems.get(month).add(record);
            } else {
                ArrayList<TodayData> list = new ArrayList<>();
                list.add(record);
                monthItems.put(month, list);
            }
        }

        emptyLayout.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
        // The footer must be refreshed after every append, because hasMorePages may have changed
        // with the new totalCount.
        updateFooterText();

        expandMatchingGroups();

    }

    /**
     * 对于查询范围的日期进行展开
     */
    private void expandMatchingGroups(){
        for (MonthGroup group : monthGroups) {
            int index = monthGroups.indexOf(group);
            if (isInQueryRange(group.month)) {
                // 设置展开
                if (!listView.isGroupExpanded(index)) {
                    listView.expandGroup(index);
                }
            }
        }
    }

    /**
     * Compares the yyyyMM forms as numbers, inclusive at both ends. For example, with a window
     * from month 202301 to month 202312, 202306 is in range and 202401 is not. Any non-numeric
     * value makes it false.
     */
    private boolean isInQueryRange(String month) {

        String startMonth = DateUtils.formatDate(queryStartDate, "yyyyMM", true);
        String endMonth = DateUtils.formatDate(queryEndDate, "yyyyMM", true);
        return StringUtils2.isNumber(startMonth) && StringUtils2.isNumber(endMonth) && StringUtils2.isNumber(month) && Long.parseLong(month) >= Long.parseLong(startMonth) && Long.parseLong(month) <= Long.parseLong(endMonth);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Drops the local-mode request registered by requestLocalData under this key, along with
        // the related "bills_inteval" entry.
        LocalBizManager.getInstance().remove("bills_list_filter");
        LocalBizManager.getInstance().remove("bills_inteval");
    }

    /**
     * Two empty cases. If the query window already starts before startDate, there is no older
     * history, so a fixed message and a bordered feedback view are shown. Otherwise the message
     * names the current yearIndex, and clicking it queries the next window back.
     */
    private void showEmptyState() {
        if (isBeforeStartDate(queryStartDate)) {
            String var = getResources().getString(R.string.dzd_no_data_filter);
            emptyIcon.setVisibility(VISIBLE);
            headView.setVisibility(GONE);
            noDataTips.setText(var);
            TradeFeedback feedback = TradeFeedback.createDynamicTradeFeedback(getContext(),
                    TradeFeedback.Style.BORDER, "chaxunyzzz", "jiaoyi_duizhangdan_agu");
            RelativeLayout.LayoutParams layoutParams = feedback.getBorderStyleLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.nodata_tips);
            emptyLayout.addView(feedback, layoutParams);
        } else {
            emptyIcon.setVisibility(VISIBLE);
            headView.setVisibility(GONE);
            String var = getResources().getString(R.string.dzd_more_data_year_type);
            var = String.format(var, "" + yearIndex);
            noDataTips.setText(highlightText(var, TEXT_QUERY));
            noDataTips.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    getFilterData();
                    // 统计抛点
                    StatisticsUtil.b(1,
                            "nextyear.nothing", null, true);
                }
            });
        }
        emptyLayout.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    /**
     * 将文本中的search部分标为高亮色，找不到时返回null
     */
    private SpannableStringBuilder highlightText(String source, String search) {
        SpannableStringBuilder builder = null;
        int dzdearchStartIndex = source.indexOf(search);
        if (dzdearchStartIndex > -1) {
            int dzdearchEndIndex = dzdearchStartIndex + search.length();
            builder = NetworkUtils2.buildColorSpan(ThemeUtils.getColor(getContext(), R.color.new_blue), source,
                    dzdearchStartIndex, dzdearchEndIndex);
        }
        return builder;
    }

    /**
     * The footer has three states. While pages remain, it loads the next page. When the window is
     * exhausted but older history exists, it offers the next year. When the window starts before
     * startDate, it shows a non-clickable end message.
     */
    private void updateFooterText() {
        if (hasMorePages()) {
            String more = getResources().getString(R.string.dzd_more_data);
            footerView.setText(more);
            footerView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    getFilterData();
                    // 统计抛点
                    StatisticsUtil.b(1,
                            "nextsuite", null, true);
                }
            });
        } else {
            if (isBeforeStartDate(queryStartDate)) {
                String var = getResources().getString(R.string.dzd_no_data);
                footerView.setText(var);
                footerView.setClickable(false);
            } else {
                String var = getResources().getString(R.string.dzd_more_data_year);
                var = String.format(var, "" + yearIndex);
                footerView.setText(highlightText(var, TEXT_QUERY));
                footerView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getFilterData();
                        // 统计抛点
                        StatisticsUtil.b(1,
                                "nextyear.ending", null, true);
                    }

                });
            }
        }
    }

    /**
     * Missing numeric fields come back from optInt as 0 and from optDouble as NaN. getChildView
     * shows the default placeholder for NaN amounts. Items that are not objects are skipped.
     */
    public List<TodayData> parseData(JSONObject response) {
        List<TodayData> data = new ArrayList<>();
        if (response == null) {
            return data;
        }
        JSONArray array = response.optJSONArray("table_data");
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    TodayData record = new TodayData();
                    record.tradeDate = item.optString("jyrq");// 交易日期
                    record.fundItem = item.optString("zjjc");// 资金名称
                    record.businessCode = item.optInt("op");// 业务代码
                    record.securityName = item.optString("zqmc");// 证券名称
                    record.fundChange = item.optDouble("zjfss");// 资金发生数
                    record.fundBalance = item.optDouble("zjye");// 资金余额
                    record.fee = item.optDouble("fy");// 费用
                    record.dealTime = item.optString("cjsj");// 成交时间
                    record.dealQuantity = item.optInt("cjsl");// 成交数量
                    record.securityCode = item.optString("zqdm");// 证券代码
                    record.dealPrice = item.optDouble("cjjg");// 成交价格
                    record.businessName = item.optString("ywmc");// 业务名称
                    record.shareBalance = item.optDouble("gfye");// 股份余额
                    record.realisedProfit = item.optDouble("sxyk");// 实现盈亏
                    data.add(record);
                }
            }
        }
        // This runs as a side effect of parsing, so bindRecordData's later updateFooterText sees
        // the new page total.
        totalCount = response.optInt("total");
        return data;
    }

    @Override
    public void onReceivedSupportMonthsArea(Map<String, String> result) {
        // Stores the start date in the shared cache and then sends the first query.
        startDate = result.get("starttime");
        DuiZhangDanCache.getInstance().setStartTime(startDate);
        getFilterData();
    }

    @Override
    public void showWaitingDialog() {
        super.showWaitingDialog();
    }

    @Override
    public void dismissWaitingDialog() {
        super.dismissWaitingDialog();
    }

    @Override
    public void parseRuntimeParam(EQParam paramEQ) {
        // Only when the main value is a String is startDate replaced, and it is taken from the
        // "starttime" extra.
        if (paramEQ != null && paramEQ.getValue() instanceof String) {
            startDate = (String) paramEQ.getExtraValue("starttime");
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (NetworkUtils2.isNetworkConnected(getContext())) {
            if (TextUtils.isEmpty(
                    startDate)) {
                loadSupportMonths();
            } else if (monthItems.isEmpty() && !this.hasLoaded) {
                // 若是初次点到，进行手动获取当前年的交易记录
                getFilterData();
            }
        }

    }

    /**
     * The loader is created lazily and reused on later foregrounds.
     */
    private void loadSupportMonths() {
        if (loader == null) {
            loader = new SupportMonthsLoader();
        }
        loader.loadMonthSpan(this);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getResources().getString(R.string.dzd_new_zzjl));
        return titleStruct;
    }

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
     * Calling this advances the paging state, so it must be called exactly once per request. The
     * four format arguments fill the start date, end date, type 4 and page number. Pages hold up
     * to 200 rows.
     */
    private String buildRequestParams(AccountInfo account) {
        // 构造查询条件
        advanceQueryPage();
        String request = AccountFilter.formatRequest(account,
                "Host=xcs_analysis\n",
                "Url=capitalinfo/info/filtrationnew?userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                "&startdate=%s&enddate=%s&type=%s&pageno=%s&pagesize=200&encode=snappy&terminal=2&version=G037.08.431.1.32\nflag=get", queryStartDate,
                queryEndDate, Integer.valueOf(4), pageNo + "");
        return request;
    }

    /**
     * 每次查询前推进页数或月数 当前页数小于总页数时，+1 以当前页数下表查询最新月开始查询 月数为date2，startdate取11个月前+1月的第一天--Date1
     */
    private void advanceQueryPage() {
        if (hasMorePages()) {
            pageNo = pageNo + 1;
        } else {
            if (!isBeforeStartDate(queryStartDate)) {
                yearIndex = yearIndex + 1;
            }
            pageNo = 1;
            totalCount = 0;
            queryEndDate = queryStartDate;
        }
        if (yearIndex == 1) {
            queryEndDate = ClockManager.getInstance().getCurrentDate(true,true);
        }
        queryStartDate = DateUtils.offsetMonths(queryEndDate,-11);
        queryStartDate = DateUtils.toFirstDayOfMonth(DateUtils.convertFormat(queryStartDate, "yyyyMMdd", "yyyyMM"));
    }

    /**
     * Local mode shows a waiting dialog that onCallBack or a null base-params path dismisses. The
     * remote path relies on the base page's own handling.
     */
    private void getFilterData() {
        if (LocalModeChecker.isLocalMode()) {
            showWaitingDialog();
            requestLocalData();
        } else {
            requestCacheData();
        }
    }

    /**
     * A JSONException is only logged, and the request is still sent with whatever fields were set.
     * If there are no base params, no request is made and the dialog is closed.
     */
    private void requestLocalData() {
        // 构造查询条件
        advanceQueryPage();
        JSONObject request = LocalBizManager.getInstance().getBaseParams();
        if (request != null) {
            try {
                request.put("startdate", queryStartDate);
                request.put("enddate", queryEndDate);
                request.put("type", 4);
                request.put("pagesize", 200);
                request.put("pageno", pageNo);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
            LocalBizManager.getInstance().request("bills_list_filter", request, this);
        } else {
            dismissWaitingDialog();
        }
    }

    private void requestCacheData() {
        CapitalSyncManager.a(currentAccount, 2158,
                true,
                buildRequestParams(currentAccount),
                this);
    }

    /**
     * Page 0 means nothing has been fetched yet, so there is always a first page. After that it is
     * true while pageNo is below totalCount. For example, pageNo 2 with totalCount 3 is true, and
     * pageNo 3 is false.
     */
    private boolean hasMorePages() {
        return pageNo == 0 || pageNo < totalCount;
    }

    /**
     * Compares two yyyyMMdd strings as numbers. It is false if either is non-numeric, including
     * before the first query has set queryStartDate.
     */
    private boolean isBeforeStartDate(String date) {
        return StringUtils2
                .isNumber(date) && StringUtils2
                .isNumber(startDate) && Long.parseLong(date) < (double) Long
                .parseLong(startDate);
    }

    @Override
    public String onComponentCreateCbasId(String s) {
        return "jiaoyi_liushui_yzzz_agu";
    }

    @Override
    public void onCallBack(JSONObject jsonObject) {
        Logger2.debug("LocalCalJS", "onCallBack: " + jsonObject);
        dismissWaitingDialog();
        parseResouceData(String.valueOf(jsonObject));
    }

    @Override
    public void onCallBack(String s) {

    }

    /**
     * Adds up the raw fund changes of one yyyyMM month and returns 0 for an unknown or empty
     * month. The group header shows this total.
     */
    private double sumAmountByMonth(String yearmonth) {
        ArrayList<TodayData> items = monthItems.get(yearmonth);
        double sum = 0;
        if (items != null && !items.isEmpty()) {
            for (TodayData item : items) {
                sum = sum + item.fundChange;
            }
        }
        return sum;
    }

    /**
     * Reads the shared monthGroups and monthItems directly, so notifyDataSetChanged must follow
     * any change to them.
     */
    class TransferRecordAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return monthGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String month = monthGroups.get(groupPosition).month;
            return monthItems.get(month).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return monthGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String month = monthGroups.get(groupPosition).month;
            ArrayList<TodayData> items = monthItems.get(month);
            return items.get(childPosition);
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

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.view_duizhangdan_transfer_record_month_item, parent, false);
                convertView
                        .setBackgroundColor(
                                ThemeUtils
                                        .getColor(getContext(), R.color.dzdt_date_bg));

                holder.date = convertView
                        .findViewById(R.id.dzd_date);
                holder.arrow = convertView
                        .findViewById(R.id.dzd_img);
                holder.jlr = convertView
                        .findViewById(R.id.dzd_jlr);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            convertView.findViewById(R.id.line)
                    .setBackgroundColor(
                            ThemeUtils
                                    .getColor(getContext(), R.color.gray_EEEEEE));
            MonthGroup group = monthGroups.get(groupPosition);
            String mon = DateUtils.convertFormat(group.month, "yyyyMM", "yyyy-MM");
            holder.date.setText(mon);
            holder.date.setTextColor(
                    ThemeUtils.getColor(getContext(), R.color.gray_666666));
            holder.jlr.setTextColor(
                    ThemeUtils.getColor(getContext(), R.color.gray_666666));
            double sum = sumAmountByMonth(group.month);
            String var = getContext().getString(R.string.dzd_new_zzjl_jzr);
            holder.jlr.setText(String.format(var, ListUtils.formatDouble(sum)));
            if (isExpanded) {
                holder.arrow.setImageResource(
                        ThemeUtils.getResId(getContext(), R.drawable.duizhangdan_arrow_up));
            } else {
                holder.arrow.setImageResource(
                        ThemeUtils.getResId(getContext(), R.drawable.duizhangdan_arrow_down));
            }

            return convertView;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.view_duizhangdan_transfer_record_listitem, parent, false);
                convertView.setBackgroundColor(
                        ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
                holder.title = convertView
                        .findViewById(androidx.loader.R.id.title);
                holder.date = convertView
                        .findViewById(R.id.date);
                holder.amount = convertView
                        .findViewById(R.id.tv_zjfss);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            View lineView = convertView.findViewById(R.id.line);
            if (isLastChild) {
                lineView.setVisibility(GONE);
            } else {
                lineView.setVisibility(VISIBLE);
                convertView.findViewById(R.id.line)
                        .setBackgroundColor(
                                ThemeUtils
                                        .getColor(getContext(), R.color.gray_EEEEEE));
            }
            TodayData item = (TodayData) getChild(groupPosition, childPosition);

            holder.title.setTextColor(
                    ThemeUtils.getColor(getContext(), R.color.gray_323232));
            holder.date.setTextColor(
                    ThemeUtils.getColor(getContext(), R.color.gray_999999));
            holder.title.setText(item.getFundItem());
            // 有些交易没有成交时间，则时间不显示
            if (TextUtils.isEmpty(item.tradeDate) || TextUtils.isEmpty(
                    item.dealTime)) {
                String date = DateUtils.convertFormat(item.tradeDate, "yyyyMMdd", "MM-dd");
                holder.date.setText(date);
            } else {
                String date = DateUtils.convertFormat(item.tradeDate, "yyyyMMdd", "MM-dd");
                String time = DateUtils.convertFormat(item.dealTime, "HH:mm:ss", "HH:mm");
                holder.date.setText(date + " " + time);
            }
            int color = ThemeUtils.getColor(getContext(), R.color.gray_323232);
            holder.amount.setTextColor(color);
            if (Double.isNaN(item.fundChange)) {
                holder.amount.setText(getContext().getResources().getString(R.string.defalut));
            } else {
                holder.amount.setText(mDecimalFormatTwo.format(item.fundChange));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    static class GroupViewHolder {
        TextView date;
        ImageView arrow;
        TextView jlr;
    }

    static class ChildViewHolder {
        TextView title;
        TextView date;
        TextView amount;
    }

    /**
     * Two groups are equal when their month strings match, including both being null. contains and
     * indexOf in addRecords and expandMatchingGroups depend on this.
     */
    class MonthGroup {
        String month;

        @Override
        public boolean equals(Object o) {
            if (o != null && o instanceof MonthGroup) {
                MonthGroup other = (MonthGroup) o;
                return TextUtils.equals(month, other.month);
            }
            return false;
        }
    }
}
