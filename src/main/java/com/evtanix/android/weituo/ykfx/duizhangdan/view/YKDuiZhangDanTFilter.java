/*
 * Shows a T+0 trade statement as a list of months, each expandable to its stock entries and, under
 * those, their individual trades, with a summary header above the list. A query window [startDay,
 * endDay] is built from the current date or the previous window, and requested either through
 * local calculation or through a capital-sync network request. Both paths end in handleResponse,
 * which stores per-window totals in statsByRange, rebuilds the header from all windows so far, and
 * merges the entries into groups and monthData keyed by "yyyyMM". Each "query more" tap moves the
 * window by maxMonth months and adds maxMonth to monthOffset. A timeout on the network path rolls
 * the window back to the values saved just before the request.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.TextView;

import com.evtanix.android.component.PinnedHeaderExpandableListView;
import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.view.swipe.HXSlideListView;
import com.evtanix.android.weituo.component.TradeFeedback;
import com.evtanix.android.weituo.view.ChiCangFunctionButton;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.android.weituo.ykfx.duizhangdan.model.DuiZhangDanTDataModel;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MarketUtils;
import unnamed.TitleBarViewFactory;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.ChedanListAdapter;
import unnamed.ClockManager;
import unnamed.FunctionClickListener;
import unnamed.YkDataRecord;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.DuiZhangDanCache;
import unnamed.YkDataManager;
import unnamed.RealtimePriceListener;
import unnamed.LocalBizManager;
import unnamed.LocalModeChecker;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.JsonUtils;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.YkFormatUtils;
import unnamed.ComponentCbasIdProvider;

public class YKDuiZhangDanTFilter extends BaseRelativeComponent
        implements  PinnedHeaderExpandableListView.PinnedHeaderListener,ComponentContainerListener, BottomBarHost,ComponentCbasIdProvider {
    // 查询
    public static final String TEXT_QUERY = "点击查询";

    /**
     * Two-decimal pattern used only to round the success rate before it is turned into a whole
     * percentage in recordStats.
     */
    private static final DecimalFormat percentFormat = new DecimalFormat("#0.00");//百分比数字显示样式
    /*listview相关模块*/
    private PinnedHeaderExpandableListView listView;//按月分组的列表
    /**
     * Reads groups and monthData directly, so those two collections must be updated before
     * notifyDataSetChanged is called.
     */
    private MonthExpandableAdapter adapter;

    private String startDay;// 开始日期
    private String endDay;// 结束日期
    /**
     * Snapshot of the window taken in requestFromNetwork before buildRequestUrl moves it, so a
     * timeout can restore it; the local-calculation path never sets these.
     */
    private String prevStartDay;
    private String prevEndDay;
    private TextView footerTips;// 底部提示，当无结果时提示更多时间的查询条件

    /*头部模块相关*/
    private YkDuiZhangDanTHeaderView headerView;//头部内容
    // 无结果模块
    private View emptyLayout;
    private ImageView emptyIcon;//无结果模块图片
    private TextView emptyTips;// 空的提示

    private AccountInfo tradeAccount;// 交易账户
    private TradeFeedback feedbackView;//默认反馈页面
    /**
     * Compared numerically as yyyyMMdd in isDateTooEarly; filled once in initView from the sync
     * cache or, when that is empty, from the current date passed through DateUtils.offsetMonths
     * with 24.
     */
    private String latestDate;// 最早可查询日期
    /**
     * Replaced in initView by the value stored in preferences and later by the max value in each
     * parsed response, which recordStats also writes back to preferences.
     */
    private int maxMonth = 3; // 默认为3月
    /**
     * Months covered by the queries so far, passed to getQueryMoreText for the prompt text; it is
     * set from the field default of 3 before initView loads the stored maxMonth, so it starts at 3
     * whatever value is stored.
     */
    private int monthOffset = maxMonth;

    /*后台数据模块*/
    private List<MonthGroup> groups = new ArrayList<MonthGroup>();

    // 按月份存放的数据
    private Map<String, ArrayList<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData>> monthData = new HashMap<String, ArrayList<com.evtanix.android.weituo.ykfx.duizhangdan.model.DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData>>();

    /**
     * Three-decimal pattern for trade price and cash change in TransAdapter, e.g. 12.5 is shown as
     * "12.500".
     */
    private final DecimalFormat volumeFormat = new DecimalFormat("#0.000"); //文本的格式

    /**
     * 按日期区间记录的统计信息
     */
    static class TradeStatistics {
        // 盈亏
        double profit;
        // 次数
        int count;
        // 成功次数
        int successCount;
        // 成功率
        double rate;
        String dateRange;

        /**
         * Per-window totals from one response; dateRange stays null here and is only set on the
         * combined object returned by computeSummary.
         */
        TradeStatistics(double profit, int count, int successCount, double rate) {
            this.profit = profit;
            this.count = count;
            this.successCount = successCount;
            this.rate = rate;
        }

        /**
         * Used only for the combined summary, whose dateRange is the display string for the
         * earliest to latest month seen.
         */
        TradeStatistics(double profit, int count, int successCount, double rate, String dateRange) {
            this.profit = profit;
            this.count = count;
            this.successCount = successCount;
            this.rate = rate;
            this.dateRange = dateRange;
        }
    }

    // 按日期区间记录统计信息，区间格式为yyyy/MM_yyyy/MM
    private Map<String, TradeStatistics> statsByRange = new HashMap<String, TradeStatistics>();

    public YKDuiZhangDanTFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YKDuiZhangDanTFilter(Context context) {
        super(context);
    }

    /**
     * Only a timeout for the current trade account is handled: startDay and endDay go back to the
     * pre-request values so the next tap rebuilds the same window. monthOffset is reduced only
     * when prevEndDay was set. On the first request prevEndDay is still empty, so endDay becomes
     * empty again and the next request starts from today. The offset stays at its initial value.
     */
    @Override
    public void receiveYKBusinessTimeOut(YkDataRecord record){
        if(record==null){
            return;
        }
        if(record.matchesAccount(tradeAccount)){
            showTimeoutToast();
            startDay = prevStartDay;
            endDay = prevEndDay;
            if (!TextUtils.isEmpty(prevEndDay)) {
                monthOffset = monthOffset - maxMonth;
                showFooterTips();
            }
        }
    }

    /**
     * Network results for other accounts are dropped; a match is passed to handleResponse, the
     * same entry point used by the local-calculation callback.
     */
    @Override
    public void receiveYKBusinessResouceData(YkDataRecord record,final String data){
        Logger2.log("ykfx_","YKDuiZhangDanFilter receiveYKBusinessResouceData="+data);
        if (record == null) {
            return;
        }
        if (record.matchesAccount(tradeAccount)) {
            handleResponse(data);
        }
    }

    @Override
    public void receiveYKBusinessTextData(YkDataRecord record,String data){
    }

    /**
     * The account is read before initView, so the help button check in initView sees it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The account is read before initView, so the help button check in initView sees it.
        tradeAccount = AccountManager4.getAccount(119);
        initView();
    }

    /**
     * The help dialog is shown only on the first visit, tracked by a preference flag that is
     * cleared right after. The first request is sent only when no month data exists and no
     * successful response has been received yet.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        if (SharedPrefsHelper.getBoolean("sp_status", "sp_key_first_in_dzdt_page", true)) {
            // 首次进入，展示帮助页面
            showTHelpDialog();
            SharedPrefsHelper.putBoolean("sp_status", "sp_key_first_in_dzdt_page", false);
        }
        if(monthData.isEmpty()&&!hasLoaded){
            requestIfNeeded();
        }
        YkDataManager.getInstance().notifyForeground();
    }

    /**
     * 满足条件时发起数据请求
     *
     * @return 是否发起了请求
     */
    private boolean requestIfNeeded() {
        // Returns true only when a request was actually sent, and the "query more" click handlers
        // add maxMonth to monthOffset only in that case. It returns false without a network
        // connection, for an account that is present but not valid, or in local mode with no trade
        // parameters. In that last case the footer prompt is shown again so the user can retry.
        // The footer is hidden before any request.
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            return false;
        }
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        if (accountInfo == null || accountInfo.isValid()) {
            footerTips.setVisibility(View.INVISIBLE);
            boolean isLocal = LocalModeChecker.isLocalMode();
            if (isLocal) {
                if (LocalBizManager.getInstance().getTradeParams() == null) {
                    footerTips.setVisibility(View.VISIBLE);
                    return false;
                }
                showWaitingDialog();
                requestData();
            } else {
                requestFromNetwork();
            }
            return true;
        }
        return false;
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The first call (endDay empty) ends the window at the current date and adjusts startDay
        // with YkFormatUtils.adjustDate. Later calls derive the new endDay from the old one moved
        // by maxMonth and adjust endDay instead, leaving startDay unadjusted. The dates are
        // written into the object from getTradeParams before the "bills_list_t" request.
        boolean setEnd = true;
        if (TextUtils.isEmpty(endDay)) {// 首次请求
            endDay = ClockManager.getInstance().getCurrentDate(true, true);
        } else {//点击查询的时候
            endDay = DateUtils.offsetMonths(endDay, maxMonth);
            endDay = YkFormatUtils.adjustDate(endDay);
            setEnd = false;
        }
        startDay = DateUtils.offsetMonths(endDay, maxMonth);
        if (setEnd) {
            startDay = YkFormatUtils.adjustDate(startDay);
        }
        Logger2.log("AM_TRADE", ":getRequestBaseStr mStartDay is " + startDay + " mEndDay is " + endDay);
        JSONObject tradeArgs = LocalBizManager.getInstance().getTradeParams();
        if (tradeArgs != null) {
            try {
                tradeArgs.put("startdate", startDay);
                tradeArgs.put("enddate", endDay);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
            LocalBizManager.getInstance().request("bills_list_t", tradeArgs, new RealtimePriceListener() {

                @Override
                public void onCallBack(String str) {

                }

                // The waiting dialog opened in requestIfNeeded is closed before the result is
                // handled, so it is closed whether the result is data or an error.
                @Override
                public void onCallBack(JSONObject result) {
                    Logger2.log("LocalCalJS", "YKDuiZhangDanTFilter: " + result);
                    dismissWaitingDialog();
                    handleResponse(String.valueOf(result));
                }
            });
        }
    }

    /**
     * 初始化listview相关
     */
    @SuppressLint("InflateParams")
    public void initView() {
        // Group indicators are turned off because bindGroupHeader and getGroupView draw their own
        // up/down arrows.
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.dzd_filter_listview);
        listView.setGroupIndicator(null);//隐藏默认的展开/折叠图标
        listView.setOnHeaderUpdateListener(this);
        listView.setSelector(ThemeUtils.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        listView.setChildDivider(new ColorDrawable(ThemeUtils.getColor(getContext(), R.color.page_dzd_head_bg)));
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setmIsNeedMeaSure(true);
        // Kept hidden until addMonthlyItems has data to show, and handleResponse uses that
        // visibility to tell whether data is already on screen.
        listView.setVisibility(View.INVISIBLE);
        adapter = new MonthExpandableAdapter();
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.shen_gou_bottom_height));
        // The "query more" footer is added as a non-selectable footer before the feedback view, so
        // it sits directly under the last month.
        footerTips = new TextView(getContext());
        footerTips.setLayoutParams(params);
        footerTips.setGravity(Gravity.CENTER);//居中显示
        footerTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        listView.addFooterView(footerTips, null, false);
        feedbackView = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.NORMAL, "jydzd", "jiaoyi_duizhangdan_agu");
        addFeedbackView();
        headerView = (YkDuiZhangDanTHeaderView) LayoutInflater.from(getContext()).inflate(R.layout.view_duizhangdan_t_header, null);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        emptyLayout = findViewById(R.id.empty_layout);//无结果时候的模块
        emptyIcon = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        emptyTips = (TextView) emptyLayout.findViewById(R.id.nodata_tips);
        emptyTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_account_text_color));

        ImageView imageView = (ImageView) headerView.findViewById(R.id.img_dzdhelp);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.sendClick(
                        1,
                        "des",
                        null, true);
                showDzdHelpDialog();
            }
        });
        // 账户类型为93时隐藏帮助按钮
        if(tradeAccount != null && TextUtils.equals(tradeAccount.getAccountType(),"93")){
            imageView.setVisibility(View.GONE);
        }else{
            imageView.setVisibility(View.VISIBLE);
        }
        ImageView imag_dzdhelp = (ImageView) findViewById(R.id.img_dzdhelp);
        imag_dzdhelp.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_help));
        // The default of 3 applies when no response has stored a max value yet.
        maxMonth = SharedPrefsHelper.getInt("sp_name_dzdt", "sp_key_dzdt_support_max_month", 3);
        // latestDate is filled only when it is still empty.
        if(TextUtils.isEmpty(latestDate)){
            long current = System.currentTimeMillis();
            String newTime = DateUtils.offsetMonths(DateUtils.formatTime(current,"yyyyMMdd"),24);
            this.latestDate =  TextUtils.isEmpty(DuiZhangDanCache.getInstance().getSyncDate()) ?newTime : DuiZhangDanCache.getInstance().getSyncDate() ;
        }
    }

    /**
     * Shows the statement help content in a dialog that closes on an outside touch; the dialog has
     * no button handling of its own.
     */
    private void showDzdHelpDialog() {
        View dialogContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dzd_help, null);
        dialogContentView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.apply_stock_tip_dialog_bg));
        TextView titleTv = (TextView) dialogContentView.findViewById(R.id.tv_title);
        titleTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_qsname_text_color));
        TextView textTv = (TextView) dialogContentView.findViewById(R.id.tv_content);
        textTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_qsname_text_color));
        Dialog dialog = DialogFactory2.createCustomDialog(getContext(), dialogContentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void initTheme() {
        super.initTheme();
        headerView.initTheme();
    }

    /**
     * Becomes true on the first response with error_code "0" and is never reset, so onForeground
     * stops auto-requesting after that.
     */
    private boolean hasLoaded = false;//全局控制是否进行请求，只有成功该标记才会变化
    /**
     * 处理响应，有可能是网络请求的回调，也可能是本地计算的回调
     *
     * @param content
     */
    private void handleResponse(String content) {
        // Empty content is ignored with no UI change. Error code "0" with a parsable ex_data
        // records statistics and merges months. Error code "0" without a model shows the footer
        // prompt when months are already visible, and the empty layout when none are. Any other
        // error code, or a JSON parse failure, shows the empty layout.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject object = new JSONObject(content);
                String errorCode = object.optString("error_code");
                JSONObject exData = object.optJSONObject("ex_data");
                if (TextUtils.equals(errorCode, "0")) {//请求成功
                    hasLoaded = true;//全局控制是否可以进行请求
                    DuiZhangDanTDataModel model = exData == null ? null : parseData(exData);
                    if (model != null) {
                        recordStats(model);
                        addMonthlyItems(model.getList());
                    } else {
                        if (groups.size() > 0 && (listView.getVisibility() == View.VISIBLE)) {
                            showFooterTips();
                            adapter.notifyDataSetChanged();
                        } else {
                            showEmptyState();
                        }
                    }
                } else {
                    showEmptyState();
                }
            } catch (JSONException e) {
                Logger2.logException(e);
                showEmptyState();
            }
        }
    }

    /**
     * 记录统计信息并刷新头部
     * @param model
     */
    @SuppressLint("SetTextI18n")
    private void recordStats(DuiZhangDanTDataModel model) {
        // The window key is built from the response dates, e.g. start 20160105 and end 20160320
        // give "2016/01_2016/03". A key already present keeps its first totals, so fetching the
        // same window again does not count its trades twice.
        String dateFormat = DateUtils.convertFormat(model.getStartdate(), "yyyyMMdd", "yyyy/MM");
        String dateTo = DateUtils.convertFormat(model.getEnddate(), "yyyyMMdd", "yyyy/MM");
        String dateRange = String.format("%s_%s", dateFormat, dateTo);//格式为2016/01_2016/02
        if (!statsByRange.containsKey(dateRange)) {
            statsByRange.put(dateRange, new TradeStatistics(model.getZyk(), model.getZcs(), model.getCgcs(), model.getCgl()));
        }

        // This also runs from showEmptyState with a max of 3, so an empty result resets maxMonth
        // to 3 and stores 3.
        maxMonth = model.getMax();//数据模块中的最大的月份
        SharedPrefsHelper.putInt("sp_name_dzdt",
                "sp_key_dzdt_support_max_month", maxMonth);
        TradeStatistics colllen = computeSummary();
        if (0 >= colllen.count) { //没有数据的处理
            headerView.getSuccessLv().setText("--");
        } else {//有数据的处理
            // The rate is rounded to two decimals, scaled by 100 and truncated, e.g. 3 successes
            // in 6 trades give 0.5, then "0.50", then "50%".
            float calc = Float.parseFloat(percentFormat.format(colllen.rate));
            int floatFormat = (int) (calc * 100);
            headerView.getSuccessLv().setText(String.valueOf(floatFormat) + "%"); //成功率
        }
        headerView.getTCounter().setText(String.format(getContext().getString(R.string.dzd_t_counter), String.valueOf(colllen.count)));
        headerView.getSuccessCounter().setText(String.format(getContext().getString(R.string.dzd_t_counter), String.valueOf(colllen.successCount)));
        headerView.getDateArea().setText(colllen.dateRange);
        YkFormatUtils.setProfitText(getContext(), headerView.getTotalMoney(), colllen.profit);
    }

    /**
     * 做统计及排重
     * @return
     */
    private TradeStatistics computeSummary() {

        // Sums the count, success count and profit over every stored window. It collects each
        // window's start and end months as integers, e.g. "2016/01_2016/03" becomes
        // "201601_201603" and then 201601 and 201603, each kept once. After sorting, the smallest
        // and largest values become the displayed range. statsByRange must not be empty here,
        // since lists.get(0) is read. recordStats always inserts or finds its key before calling
        // this.
        double totalIncome = 0d;// 总收益
        int tCount = 0;// T+0次数
        int successCount = 0;// 成功次数
        double rate = 0d;//成功率
        List<Integer> lists = new ArrayList<Integer>();
        for (Map.Entry<String, TradeStatistics> entry : statsByRange.entrySet()) {
            TradeStatistics statistics = entry.getValue();
            tCount += statistics.count;
            successCount += statistics.successCount;
            totalIncome += statistics.profit;
            String key = entry.getKey();
            String forKey = key.replaceAll("/", "");
            String[] arrays = forKey.split("_");

            for (String s : arrays) {
                int value = Integer.parseInt(s);
                if (!lists.contains(value)) {
                    lists.add(value);
                }
            }
        }

        // With no trades the rate stays 0, and recordStats shows "--" instead of using it.
        if (tCount > 0) {
            rate = ((double) successCount) / tCount;
        }

        Collections.sort(lists, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {

                return compareIntegers((Integer) o1, (Integer) o2);
            }

            public int compareIntegers(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });

        String lineOne = String.valueOf(lists.get(0));
        String oneDate = DateUtils.convertFormat(lineOne, "yyyyMM", "yyyy/MM");
        String endOneDate = String.valueOf(lists.get(lists.size() - 1));
        String circleDate = DateUtils.convertFormat(endOneDate, "yyyyMM", "yyyy/MM");
        String dateLast = String.format(getContext().getString(R.string.dzd_t_date), oneDate, circleDate);
        //总盈亏/次数/成功次数/成功率/日期区间
        return new TradeStatistics(totalIncome, tCount, successCount, rate, dateLast);
    }

    /**
     * 开始日期是否早于最早可查询日期
     *
     * @param startDate
     * @return
     */
    private boolean isDateTooEarly(String startDate) {
        // Both dates are compared as yyyyMMdd numbers, e.g. 20150101 against 20150315 gives true.
        // If either is not numeric the result is false, and the callers then offer another query
        // instead of the final "no earlier data" text.
        if (StringUtils2.isNumeric(startDate)
                && StringUtils2.isNumeric(latestDate)) {
            long startNumber = Long.parseLong(startDate);
            long dateNumber = Long.parseLong(latestDate);
            return startNumber < dateNumber;
        }
        return false;
    }

    /**
     * 添加月份数据
     *
     * @param list
     */
    private void addMonthlyItems(List<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel> list) {
        // A null list changes nothing, not even visibility. Entries with an empty inner list are
        // skipped, so every group added here also gets a monthData entry. getChildrenCount relies
        // on that.
        if(list!= null){
            String month ;
            for(DuiZhangDanTDataModel.DuiZhangDanTItemDataModel item : list){
                if(!item.getList().isEmpty()){//数据不为空
                    //获取月份的年月，年月的格式为"yyyyMM"
                    month = DateUtils.convertFormat(item.getMonth(), "yyyy-MM", "yyyyMM"); //yyyy-MM
                    //月份组模块
                    MonthGroup group = new MonthGroup();
                    group.month = month;
                    // contains uses MonthGroup.equals, which compares only month, so a month
                    // returned by two queries gets one group and its entries are merged. Groups
                    // keep the order in which they first arrived.
                    if(!groups.contains(group)){
                        groups.add(group);
                    }

                    //月份列表
                    for (DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData data : item.getList()) {
                        //存在相同的月份，那么进行合并
                        if (monthData.containsKey(month)) {
                            monthData.get(month).add(data);
                        } else {
                            //不存在相同月份的的话，为某该月份进行赋值
                            ArrayList<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData> monthData1 = new ArrayList<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData>();
                            monthData1.add(data);
                            monthData.put(month, monthData1);
                        }
                    }
                }
            }
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

            // The footer is refreshed after each batch, so it shows either the next "query more"
            // prompt or the final text once startDay is before latestDate.
            showFooterTips();
            expandMatchingGroups();
        }
    }

    /**
     * 展开查询区间内的月份
     */
    private void expandMatchingGroups() {
        // Only groups whose month lies inside the current [startDay, endDay] are expanded. Months
        // from earlier windows keep whatever expanded or collapsed state they have. The index
        // comes from indexOf, which also matches by month.
        int position;
        for (MonthGroup group : groups) {
            position = groups.indexOf(group);
            if (YkFormatUtils.isInRange(startDay, endDay, group.month)
                    && !listView.isGroupExpanded(position)) {
                listView.expandGroup(position);
            }
        }
    }

    /**
     * Detaches the header listener and unregisters from CapitalSyncManager so later network
     * callbacks no longer reach this view.
     */
    @Override
    public void onRemove() {
        if(listView!=null){
            listView.setOnHeaderUpdateListener(null);
        }
        CapitalSyncManager.unregister(this);
    }

    /**
     * 没有数据时的处理
     */
    private void showEmptyState() {
        // When startDay is already before latestDate, the final tip is shown and the tip is not
        // clickable. This branch does not change the empty layout's or the list's visibility.
        // Otherwise a clickable prompt is shown, the list is swapped for the empty layout, and a
        // model holding only the window dates is recorded. That way the header still shows the
        // queried range.
        if (isDateTooEarly(startDay)) {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyTips.setText(getResources().getString(R.string.dzd_t_empty_tips));
            emptyTips.setClickable(false);
        } else {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyTips.setClickable(true);
            emptyTips.setText(highlightText(YkFormatUtils.getQueryMoreText(getContext(), monthOffset), TEXT_QUERY));
            // A tap sends the next request, which continues from the current endDay; monthOffset
            // grows only if the request actually went out.
            emptyTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (requestIfNeeded()) {
                        monthOffset = monthOffset + maxMonth;
                        StatisticsUtil.sendClick(
                                1,
                                "more",null, true);
                    }
                }
            });
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            DuiZhangDanTDataModel model = new DuiZhangDanTDataModel();
            model.setStartdate(startDay);
            model.setEnddate(endDay);
            model.setMax(3);
            recordStats(model);
        }
    }

    /**
     * Colors the first occurrence of key in string. If the key is not found the result is null,
     * which leaves the TextView empty.
     */
    private SpannableStringBuilder highlightText(String string, String key) {
        int startIndex = string.indexOf(key);
        SpannableStringBuilder spanBuilder = null;
        if (startIndex > -1) {
            int endIndex = startIndex + key.length();
            spanBuilder= NetworkUtils2.buildColorSpan( ThemeUtils.getColor(getContext(), R.color.new_blue), string, startIndex, endIndex);
        }
        return spanBuilder;
    }

    /**
     * 展示底部提示
     */
    private void showFooterTips() {
        // Same choice as showEmptyState, but shown under the list: the final text when the window
        // is before latestDate, otherwise a tappable prompt that extends the query.
        footerTips.setVisibility(View.VISIBLE);
        if(isDateTooEarly(startDay)){//如果是很早的时候
            footerTips.setText(getResources().getString(R.string.dzd_t_empty_tips));
            footerTips.setClickable(false);
        }else{//如果不是很早的时候
            footerTips.setText(highlightText(YkFormatUtils.getQueryMoreText(getContext(), monthOffset), TEXT_QUERY));
            footerTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {//点击更多
                    if (requestIfNeeded()) {//需要请求数据
                        monthOffset = monthOffset + maxMonth;//增加偏移
                        StatisticsUtil.sendClick(
                                1,
                                "more", null,true);
                    }
                }
            });
        }
    }
    /**
     * 添加反馈页面
     */
    public void addFeedbackView() {
        // Removing before adding keeps the feedback view from being attached twice if this is
        // called again.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(feedbackView);
        }

        AbsListView.LayoutParams layoutParams = getFeedbackFooterLayoutParams();
        feedbackView.setLayoutParams(layoutParams);

        listView.addFooterView(feedbackView);
    }

    /**
     * 反馈页面的参数
     * @return
     */
    private AbsListView.LayoutParams getFeedbackFooterLayoutParams() {
        // Fixed 56dp-high, full-width layout for the feedback footer.
        return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_56));
    }

    /**
     * 解析数据
     *
     * @return
     */
    public DuiZhangDanTDataModel parseData(JSONObject jsonObject) {
        // The ex_data object is converted back to a string so JsonUtils can map it onto
        // DuiZhangDanTDataModel; a failed mapping leads handleResponse to its no-model branch.
        DuiZhangDanTDataModel model = JsonUtils.parseObject(jsonObject.toString(), DuiZhangDanTDataModel.class);
        return model;
    }

    /**
     * 获取标题栏对象
     *
     * @return
     */
    @Override
    public TitleStruct getTitleStruct() {
        // Title bar with the T+0 title and a help text button that logs a "help" event and opens
        // the same dialog shown on the first visit.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getResources().getString(R.string.wt_menu_t));
        titleStruct.setRightView(TitleBarViewFactory.createTextButton(getContext(), MiddlewareProxy.getUiManager().getActivity(), getResources().getString(R.string.weituo_help),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendEvent("help", (EQBasicStockInfo) null, true);
                        showTHelpDialog();
                    }
                }));
        return titleStruct;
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

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    /**
     * T+0帮助页面
     */
    private void showTHelpDialog() {
        // One-button dialog whose OK button closes it only if it is still showing.
        final CommonDialog dialog = DialogFactory2.createOneButtonDialog(getContext(), getResources().getString(R.string.dzd_t_help_title),
                (CharSequence) getResources().getString(R.string.dzd_t_help_content), getResources().getString(R.string.dzd_t_help_btn));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 获取请求数据
     */
    private String buildRequestUrl(AccountInfo accountInfo) {
        // Advances startDay and endDay exactly as requestData does, so each call moves the window.
        // It must run once per request, after requestFromNetwork has saved the previous values.
        // The dates are appended after the fixed url template.
        boolean setEnd = true;
        if (TextUtils.isEmpty(endDay)) {
            endDay = ClockManager.getInstance().getCurrentDate(true, true);
        } else {
            endDay = DateUtils.offsetMonths(endDay, maxMonth);
            endDay = YkFormatUtils.adjustDate(endDay);
            setEnd = false;
        }
        startDay = DateUtils.offsetMonths(endDay, maxMonth);
        if (setEnd) {
            startDay = YkFormatUtils.adjustDate(startDay);
        }
        Logger2.log("AM_TRADE", ":getRequestBaseStr mStartDay is " + startDay + " mEndDay is " + endDay);

        String baseTemplate = AccountFilter.buildRequest(accountInfo, "Host=xcs_analysis\n",
                "Url=capitalinfo/info/duizhangdanT?userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                "&startdate=%s&enddate=%s&terminal=2&version=G037.08.431.1.32\nflag=get", startDay, endDay);

        return baseTemplate;
    }

    /**
     * 从网络请求，实际上是走资金同步
     */
    private void requestFromNetwork() {
        // The snapshot must come before buildRequestUrl, which overwrites startDay and endDay;
        // receiveYKBusinessTimeOut restores from it. The result returns through
        // receiveYKBusinessResouceData or receiveYKBusinessTimeOut, because this object is passed
        // as the listener.
        prevStartDay = startDay;
        prevEndDay = endDay;
        CapitalSyncManager.request(tradeAccount,
                2159,
                false, buildRequestUrl(tradeAccount),
                this);
    }

    /**
     * 超时时的toast
     */
    private void showTimeoutToast() {
        // Centered toast with the timeout text; the remaining numeric arguments are passed to
        // ToastUtil2 as they are.
        ToastUtil2.makeText(getContext(), getResources().getString(R.string.dzd_timeout),
                1000, 4, Gravity.CENTER, 0).show();
    }

    /**
     * 获取置顶的view
     *
     * @return
     */
    @Override
    public View getPinnedHeader() {
        // Uses the same layout as a month row in getGroupView, so bindGroupHeader can fill it in
        // the same way as a regular group row.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * 更新组的view
     *
     * @param headerView    置顶的view
     * @param groupPosition 组序号
     */
    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        // A negative position means no group is at the top, and the header is then left as it is.
        if (headerView != null && groupPosition >= 0) {
            bindGroupHeader(groupPosition, headerView);
        }
    }

    /**
     * 初始化groupView
     * @param groupPosition 组的位置
     * @param view  指向的View
     */
    private void bindGroupHeader(final int groupPosition, View view) {
        // Fills the pinned header from the group at the top. The arrow reflects that group's
        // current expansion, and a tap toggles it, just as tapping the row itself would.
        boolean adjustedVisible = listView.isGroupExpanded(groupPosition);
        MonthGroup itemData = groups.get(groupPosition);
        view.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.dzdt_date_bg));
        TextView dateView = (TextView) view.findViewById(R.id.dzd_date);
        ImageView imageView = (ImageView) view.findViewById(R.id.dzd_img);
        dateView.setText(DateUtils.formatDate(itemData.month, "yyyy年MM月", false));
        dateView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        if (adjustedVisible) {
            imageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_up));
        } else {
            imageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_down));
        }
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
     * Caches the date and arrow views of a recycled month row so getGroupView does not search the
     * layout again.
     */
    static class GroupViewHolder {
        TextView dateView;
        ImageView arrowView;
    }

    /**
     * Caches the views of a recycled stock row, including the nested trade list that getChildView
     * fills with a new TransAdapter each time.
     */
    static class ChildViewHolder {
        TextView stockNameView;
        TextView tInfoView;
        TextView moneyView;
        TextView ykView;
        HXSlideListView transListView;
        View divider;
    }

    /**
     * Groups are months in the order of groups; children are the entries stored under that month
     * in monthData. Ids are simply positions, and they stay valid because groups and entries are
     * only appended.
     */
    class MonthExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Requires a monthData entry for every group's month; addMonthlyItems creates both
            // together.
            return monthData.get(groups.get(groupPosition).month).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return monthData.get(groups.get(groupPosition).month).get(childPosition);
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
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem, parent, false);
                convertView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.dzdt_date_bg));
                holder.dateView = (TextView) convertView.findViewById(R.id.dzd_date);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.dzd_img);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            MonthGroup itemData = groups.get(groupPosition);
            if(itemData!= null){
                // Month keys are "yyyyMM" strings and are shown through the "yyyy年MM月" pattern.
                holder.dateView.setText(DateUtils.formatDate(itemData.month, "yyyy年MM月", false));
            }
            holder.dateView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            if (isExpanded) {
                holder.arrowView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_up));
            } else {
                holder.arrowView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_down));
            }
            return convertView;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem_t, parent, false);
                convertView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
                holder.stockNameView = (TextView) convertView.findViewById(R.id.tv_stock_name);
                holder.tInfoView = (TextView) convertView.findViewById(R.id.tv_t_info);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
                holder.ykView = (TextView) convertView.findViewById(R.id.tv_yk);
                holder.transListView = (HXSlideListView) convertView.findViewById(R.id.listview);
                holder.divider = convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // A new TransAdapter is made on every bind, so the row marked as opened in its
            // selectedKey starts over whenever the stock row is redrawn.
            DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData item = (DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData) getChild(groupPosition,childPosition);
            if (item != null) {
                TransAdapter adapter = new TransAdapter();
                holder.transListView.setAdapter(adapter);
                adapter.setData(holder.transListView, item.getTrans(), groupPosition);
                holder.transListView.notifyAllDataChanged();
                YkFormatUtils.setProfitText(getContext(), holder.moneyView, item.getTyk());
                holder.tInfoView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));//T+0的颜色
                holder.stockNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));//股票名称的颜色
                holder.divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));//分割线的显示
                // The T+0 line is filled from the entry's tgs and tcj values through the
                // dzd_t_info format string.
                holder.tInfoView.setText(String.format(getContext().getString(R.string.dzd_t_info), String.valueOf(item.getTgs()), String.valueOf(item.getTcj())));
                holder.stockNameView.setText(item.getZqmc());
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
    /**
     * Adapter for the trades of one stock entry inside the slide list. selectedKey holds the
     * position of the last tapped row, as a string, and decides which row may keep its action
     * panel open.
     */
    class TransAdapter implements ChedanListAdapter {
        private List<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData.DuiZhangDanItemData> transList;
        private HXSlideListView listView;
        private int groupIndex;
        private String selectedKey="";

        // 初始化数据
        void setData(HXSlideListView listView, List<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData.DuiZhangDanItemData> transList,
                            int groupIndex) {
            // Must be called before the list asks for rows. getCount treats a null list as empty,
            // but getView reads transList directly.
            this.transList = transList;
            this.listView = listView;
            this.groupIndex = groupIndex;
        }

        @Override
        public int getCount() {
            return transList == null ? 0 : transList.size();
        }

        /**
         * Recycled rows are refilled completely. The divider is hidden on the last row, and the
         * icon follows ywdm: 1 buy, 2 sell, anything else the neutral icon.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_data_listitem, null);
            }
            convertView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
            ImageView imag_type = (ImageView) convertView.findViewById(R.id.imag_dzd_data);
            TextView name = (TextView) convertView.findViewById(R.id.dzd_zqmc);
            TextView time = (TextView) convertView.findViewById(R.id.dzd_jyrq);
            TextView price = (TextView) convertView.findViewById(R.id.dzd_cjjg);
            TextView amount = (TextView) convertView.findViewById(R.id.dzd_cjsl);
            TextView balance = (TextView) convertView.findViewById(R.id.dzd_zjfss);
            TextView fee = (TextView) convertView.findViewById(R.id.dzd_fy);
            View divider = convertView.findViewById(R.id.dzd_data_divier);//分割线
            final DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData.DuiZhangDanItemData item = transList.get(position);
            if (item != null) {
                divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
                if (position == transList.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                if (1 == item.getYwdm()) {
                    imag_type.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_buy));
                } else if (2 == item.getYwdm()) {
                    imag_type.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_sell));
                } else {
                    imag_type.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_other));
                }
                name.setText(item.getYwmc());
                // If the trade time is missing only "MM-dd" is shown, otherwise "MM-dd HH:mm",
                // e.g. 20160105 and 093015 give "01-05 09:30".
                if (TextUtils.isEmpty(item.getJyrq()) || TextUtils.isEmpty(item.getCjsj())) {//交易日期或成交时间为空的情况下
                    time.setText(DateUtils.convertFormat(item.getJyrq(), "yyyyMMdd", "MM-dd"));
                } else {//交易日期和成交时间都不为空的情况下
                    time.setText(DateUtils.convertFormat(item.getJyrq(), "yyyyMMdd", "MM-dd") + " " + DateUtils.convertFormat(item.getCjsj(), "HH:mm:ss", "HH:mm"));
                }
                price.setText(volumeFormat.format(item.getCjjg()));
                // The minus sign is removed so sold quantities show as positive, e.g. -500 is
                // shown as "500".
                amount.setText(String.valueOf(item.getCjsl()).replace("-", ""));
                fee.setText(String.valueOf(item.getJyfy()));
                balance.setText(volumeFormat.format(item.getZjfss()));
                int normalColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
                name.setTextColor(normalColor);
                time.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
                price.setTextColor(normalColor);
                amount.setTextColor(normalColor);
                fee.setTextColor(normalColor);
                balance.setTextColor(normalColor);
            }

            final View editLayout = convertView.findViewById(R.id.edit_layout);
            String key = String.format("%s", position);
            // Rows other than the selected one always close their action panel; the selected row
            // keeps its current visibility.
            if(!selectedKey.equals(key)){
                editLayout.setVisibility(View.GONE);
            }
            View line1 = editLayout.findViewById(androidx.loader.R.id.line1);
            int color = ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE);
            line1.setBackgroundColor(color);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The statistics id is 1-based on the month group, e.g. group 0 sends
                    // "stock.1". A tap on an open row closes it. A tap on a closed row fills its
                    // buttons through bindTransItem before the list is refreshed.
                    selectedKey = String.format("%s",position);
                    //给不同的组添加的不同的值
                    String id = String.format("stock.%s", groupIndex + 1);
                    StatisticsUtil.sendClick(
                            1,
                            id,null,true);
                    if (editLayout.getVisibility() == View.VISIBLE) {
                        editLayout.setVisibility(View.GONE);
                    } else {
                        editLayout.setVisibility(View.VISIBLE);
                        bindTransItem(editLayout, item, position);
                        listView.notifyAllDataChanged();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 绑定功能按钮的view
     *
     * @param convertView
     * @param item
     * @param position
     */
    private void bindTransItem(View convertView,
                               DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData.DuiZhangDanItemData item, int position) {
        // Sets up the action buttons for one trade. The detail button appears only when
        // AccountFilter.supportsDetail allows it for the account. The tjd button appears only when
        // MarketUtils.isTjdSupported accepts the stock info built from the trade's code, name,
        // looked-up market and "yyyy-MM-dd" date.
        if (item != null) {
            ChiCangFunctionButton button = (ChiCangFunctionButton) convertView.findViewById(R.id.functionlayout);
            button.initTheme();
            button.setPosition(position);
            if (AccountFilter.supportsDetail(tradeAccount)) {
                button.setDetailVisibility(View.VISIBLE);
            } else {
                button.setDetailVisibility(View.GONE);
            }

            YKStockInfo info = new YKStockInfo();
            info.mStockCode = item.getZqdm();
            info.mStockName = item.getZqmc();
            info.mMarket = MiddlewareProxy.getStockMarketByCodeAndName(info);
            String formatData = DateUtils.convertFormat(item.getJyrq(),"yyyyMMdd","yyyy-MM-dd");
            info.tradeDate = formatData;
            if (MarketUtils.isTjdSupported(info)) {
                button.setTjdVisibility(View.VISIBLE);
            } else {
                button.setTjdVisibility(View.GONE);
            }
            button.setOnChicangFunctionClickListener(
                    new FunctionClickListener(
                            tradeAccount,
                            info));
        }
    }

    /**
     * The argument is ignored and the same id is always returned.
     */
    @Override
    public String onComponentCreateCbasId(String cbasId) {
        return "jiaoyi_liushui_tjiaoyi_agu";
    }

    /**
     * 月份模块
     */
    static class MonthGroup {

        /**
         * "yyyyMM" key shared with monthData, e.g. "201601".
         */
        String month;

        /**
         * Two groups are equal when their month strings match, null included, which is what the
         * List contains and indexOf calls in this class rely on.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof MonthGroup) {
                MonthGroup g = (MonthGroup) o;
                if (TextUtils.equals(this.month, g.month)) {
                    return true;
                }
            }
            return false;
        }
    }
}
