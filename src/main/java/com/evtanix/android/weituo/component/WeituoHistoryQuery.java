/*
 * Shows the account's history of deals as a paged list over a date range chosen by tab: seven
 * days, thirty days, or a custom range from CommonTimeRange. Tab and date callbacks set startDate
 * and endDate in yyyyMMdd form, refreshByDateRange checks the range, and requestData or
 * notifyLoadMore send a TableRequester request built by buildRequestParams. Results come back
 * through receiveTableData, which replaces or appends to resultRows and resultColors and hands
 * them to HistoryAdapter; receiveTextData and receiveDataTimeOut go to handleRequestError. The
 * flags isRefreshing, isLoadingMore and isLoginRequest mark which request is in flight so a
 * refresh and a load-more do not overlap, and pageIndex holds the next page to ask for.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.tab.TabView;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.TableRequester;
import unnamed.TableData;
import unnamed.TitleStruct;
import unnamed.ListUtils;
import unnamed.DataRequestHost;
import unnamed.RefreshClickHandler;
import unnamed.ViewClickBinder;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.EventCenter;
import unnamed.StatParam;
import unnamed.ThemeUtils;
import unnamed.ParamBuilder;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.TitleBarViewFactory;
import unnamed.ServerTime;

public class WeituoHistoryQuery extends WeiTuoActionbarFrame implements TabView.OnTabChangeListener, CommonTimeRange.DateSetListener, LoadMoreListView.LoadMoreListener, DataRequestHost.TableDataListener, EventCenter.EventCenterListener {

    /**
     * Null until onFinishInflate creates it; every request goes through it, and onRemove cancels
     * it.
     */
    private TableRequester requester;
    /**
     * A single adapter instance, attached to listView by the first receiveTableData call.
     */
    private final HistoryAdapter adapter = new HistoryAdapter();

    private View emptyLayout; // empty layout
    private ImageView emptyIcon;
    private TextView noDataTips;
    private LoadMoreListView listView; // history deal list
    private CommonTimeRange timeRange; //query time range

    /**
     * Produces the yyyyMMdd form that startDate and endDate hold and that buildRequestParams
     * sends.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Both bounds are kept in yyyyMMdd form; onDateSet and the custom tab convert them from the
     * picker's yyyy-MM-dd form before storing.
     */
    private String startDate;
    private String endDate;
    private AccountInfo accountInfo;
    /**
     * Rows of every page received so far, in order, paired index by index with resultColors. A
     * fresh response clears them and a load-more response grows them.
     */
    private List<String[]> resultRows = new ArrayList<>();
    private List<int[]> resultColors = new ArrayList<>();
    /**
     * Page number the next load-more will request. A fresh request asks for page 0 and resets this
     * to 1; notifyLoadMore sends the current value and then increments it, and a failed load-more
     * decrements it.
     */
    private int pageIndex = 1;
    /**
     * True while a load-more request is in flight. requestData does not start while it is set, and
     * receiveTableData uses it to choose between appending and replacing.
     */
    private boolean isLoadingMore = false;
    /**
     * Set by handleLoginSuccssEvent for its forced request; while set, requestData and
     * notifyLoadMore send nothing.
     */
    private boolean isLoginRequest = false;
    /**
     * True while a plain refresh is in flight; notifyLoadMore does not page while it is set.
     */
    private boolean isRefreshing = false;
    private WeiTuoYunyingNotice yunyingNotice;
    /**
     * Passed with the page id to every requestByIds call, both in onFinishInflate and when
     * parseRuntimeParam switches modes.
     */
    private static final int[] extraIds = new int[]{
            2103,
            2141,
            2129,
            0,
            2128,
            2117,
            2109,
            2131,
            2142,
            2102
    };

    /**
     * Taken from the runtime parameter; selects the alternate request id and the cbas id returned
     * by onComponentCreateCbasId.
     */
    private boolean isSpdjBusiness = false;

    public WeituoHistoryQuery(Context context){
        super(context);
    }

    public WeituoHistoryQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts a fresh first-page query for the current range. It is skipped while a load-more or
     * login request is pending, so responses from two requests do not mix in resultRows. pageIndex
     * goes back to 1 because this request asks for page 0, leaving page 1 for the first load-more.
     */
    public void requestData() {
        if (!this.isLoadingMore && !this.isLoginRequest) {
            this.isRefreshing = true;
            this.pageIndex = 1;
            String params = buildRequestParams(0);
            this.requester.request(params, false);
        }
    }

    /**
     * initViews runs first because it sets the default dates that later requests read. Then the
     * view registers with EventCenter, which onRemove undoes, reads the account and builds the
     * requester with the default ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        EventCenter.getInstance().addListener(this);
        accountInfo = AccountManager4.getAccountInfo(119);
        requester = new TableRequester();
        requester.setListener(this);
        requester.requestByIds(2611, 1824, extraIds);
    }

    /**
     * Recolours the page, the list and its divider, the empty state and the header views from the
     * current theme; onForeground calls it, so a theme change shows when the page returns.
     */
    private void applyTheme() {
        int textDarkColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        int grayEEEEEE = ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE);

        int leftSpace = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        // The divider is inset by the same amount on both sides, so the line between rows stops
        // short of the list edges.
        listView.setDivider(new InsetDrawable(new ColorDrawable(grayEEEEEE), leftSpace, 0, leftSpace, 0));
        listView.setDividerHeight(1);

        listView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        emptyIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        noDataTips.setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.shizhi)).setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.yingkui)).setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.chicangandcanuse)).setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.chengbenandnewprice)).setTextColor(textDarkColor);
        (findViewById(R.id.title1)).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.line0).setBackgroundColor(grayEEEEEE);
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(grayEEEEEE);
        findViewById(R.id.line_below_tab).setBackgroundColor(grayEEEEEE);
        ((ImageView) findViewById(R.id.t_entry_icon)).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_firstpage_forward));
        ((TextView) findViewById(R.id.t_entry)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));

    }

    /**
     * Binds the views and sets up the entry click, the time range and the tabs. It ends by setting
     * the first tab's seven-day range directly, so startDate and endDate exist before any request.
     */
    private void initViews() {
        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
        yunyingNotice.setPageStatus(true);
        yunyingNotice.showAt(YYWConstant.PageShowNotice.HISTORY_DEAL_PAGE);

        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        noDataTips = (TextView) findViewById(R.id.nodata_tips);

        listView = (LoadMoreListView) findViewById(R.id.codelist);

        RelativeLayout rl_t_entry = (RelativeLayout) findViewById(R.id.layout_t_entry);
        // Logs a statistic whose name depends on whether AccountFilter treats the account as
        // special, then opens the page through CapitalSyncManager with the same id.
        rl_t_entry.setOnClickListener(view -> {
            StatParam statParam = new StatParam(String.valueOf(2166));
            if (AccountFilter.isSpecialAccount(accountInfo)) {
                StatisticsUtil.logStat("tjiaoyi", statParam, true);
            } else {
                StatisticsUtil.logStat("tjiaoyikt", statParam, true);
            }
            CapitalSyncManager.openPage(WeituoHistoryQuery.this.getContext(), accountInfo, 2166);
        });

        TabView tabView = (TabView) findViewById(R.id.tab_history_deal);
        timeRange = (CommonTimeRange) findViewById(R.id.time_range_container);
        // The custom picker defaults to DateUtils.daysAgo(-30) through today by the server clock,
        // in yyyy-MM-dd form, while the list itself starts on the seven-day range set below.
        String currentDate = DateUtils.format(ServerTime.Clock.now(), "yyyy-MM-dd");
        String weituoHistoryThirtyDate = DateUtils.convert(DateUtils.daysAgo(-30), "yyyyMMdd", "yyyy-MM-dd");
        this.timeRange.initDefaultQueryTime(weituoHistoryThirtyDate, currentDate);
        this.timeRange.setDateSetListener(this);
        tabView.initById(getResources().getStringArray(R.array.weituo_history_deal));
        tabView.setTabChangeListener(this);
        tabView.setDefaultSelectedPosition(0);
        StatisticsUtil.logSelect(1, "day", null, true);
        updateDateRange(7);
    }

    /**
     * Sets endDate to today on the device clock and startDate to that date minus the given number
     * of days, both in yyyyMMdd. With days 7 the start is the date one week before today. No
     * request is sent here.
     */
    private void updateDateRange(int days) {
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        endDate = dateFormat.format(today);
        startDate = dateFormat.format(calendar.getTime());
    }

    /**
     * Receives a custom range in yyyy-MM-dd form, stores it as yyyyMMdd and reruns the query
     * through the range check.
     */
    @Override
    public void onDateSet(String startDate, String endDate) {
        this.startDate = DateUtils.convert(startDate, "yyyy-MM-dd", "yyyyMMdd");
        this.endDate = DateUtils.convert(endDate, "yyyy-MM-dd", "yyyyMMdd");
        refreshByDateRange();
    }

    /**
     * Tabs 0 and 1 set a fixed range back from today and hide the picker. Tab 2 shows the picker
     * and queries only when it already holds a start and an end choice; otherwise the query waits
     * for onDateSet.
     */
    @Override
    public void onSelected(int index) {
        switch (index) {
            case 0: {
                updateDateRange(7);
                timeRange.setVisibility(View.GONE);
                refreshByDateRange();
                StatisticsUtil.logSelect(1, "day", null, true);
            }
            break;
            case 1: {
                updateDateRange(30);
                refreshByDateRange();
                timeRange.setVisibility(View.GONE);
                refreshByDateRange();
                StatisticsUtil.logSelect(1, "month", null, true);
            }
            break;
            case 2: {
                timeRange.setVisibility(View.VISIBLE);
                timeRange.initTheme();
                // If the ListUtils check fails, the dates from the previous tab stay in place and
                // no request is made until a range is picked.
                if (ListUtils.isNotEmpty(new String[]{
                        timeRange.getCurrentChoiceStartTime(),
                        timeRange.getCurrentChoiceEndTime()})) {
                    endDate = DateUtils.convert(timeRange.getCurrentChoiceEndTime(), "yyyy-MM-dd", "yyyyMMdd");
                    startDate = DateUtils.convert(timeRange.getCurrentChoiceStartTime(), "yyyy-MM-dd", "yyyyMMdd");
                    refreshByDateRange();
                }
                StatisticsUtil.logSelect(1, "zidingyi", null, true);
            }
        }
    }

    /**
     * Only switches what is visible; the adapter data must already be set, as receiveTableData
     * does before calling this.
     */
    private void showResultList() {
        this.emptyLayout.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Always hides the list. With a null message the tips text is not replaced and the empty
     * layout's visibility is left as it was.
     */
    private void showEmptyMessage(String message) {
        listView.setVisibility(View.GONE);
        if (message != null) {
            this.noDataTips.setText(message);
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rethemes and asks for fresh data each time the page comes to the foreground, subject to the
     * guards in requestData.
     */
    @Override
    public void onForeground() {
        applyTheme();
        if (yunyingNotice != null) {
            yunyingNotice.onForeground();
        }
        requestData();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (yunyingNotice != null) {
            yunyingNotice.onBackground();
        }
    }

    /**
     * Cancels any pending request and unregisters from EventCenter, undoing what onFinishInflate
     * set up.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        if (yunyingNotice != null) {
            yunyingNotice.onRemove();
        }
        this.requester.cancel();
        EventCenter.getInstance().removeListener(this);
    }

    /**
     * Switches request ids by business description. The default ids are restored only when leaving
     * spdj mode, so repeated non-spdj params leave the requester as it is. The requester must
     * already exist, as it does after onFinishInflate.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            boolean wasSpdj = isSpdjBusiness;
            isSpdjBusiness = "spdj".equals(param.getExtraValue("business_description"));
            if (isSpdjBusiness) {
                requester.requestByIds(2611, 22920, extraIds);
            } else if (wasSpdj) {
                requester.requestByIds(2611, 1824, extraIds);
            }
        }
    }

    /**
     * Returns a dedicated statistics id only in spdj mode, and null otherwise.
     */
    @Override
    public String onComponentCreateCbasId(String parentCbas) {
        if (isSpdjBusiness) {
            return "jiaoyi_chaxun_hisdeal_agu_spdj";
        }
        return null;
    }

    /**
     * Takes one page of rows plus one colour array per row. The footer and its listener are added
     * once, the first time the response reports more pages; the load-more flag is then updated on
     * every response. A response that is not a load-more replaces all rows and scrolls to the top,
     * while a load-more response is appended. Example: with 40 rows shown, a load-more returning
     * 40 more grows resultRows to 80 and keeps the scroll position.
     */
    @Override
    public void receiveTableData(String[][] result, int[][] color, boolean hasMore) {
        if (listView.getAdapter() == null) {
            this.listView.setAdapter(adapter);
        }

        if (hasMore && listView.getFooterViewsCount() == 0) {
            Logger2.log("HistoryLoadMore", "receive history deal data and add load more");
            listView.addLoadMoreFooterView();
            listView.addLoadMoreListener(this);
        }

        listView.setLoadMoreFlag(hasMore);

        boolean isNeedScrollTop = false;
        if (!isLoadingMore) {
            if (isLoginRequest) {
                isLoginRequest = false;
                listView.notifyLoadMoreFinish();
            }
            if (isRefreshing) {
                isRefreshing = false;
            }
            resultRows.clear();
            resultColors.clear();
            isNeedScrollTop = true;
        } else {
            isLoadingMore = false;
            listView.notifyLoadMoreFinish();
        }

        Collections.addAll(resultRows, result);
        Collections.addAll(resultColors, color);
        // The adapter copies the whole accumulated list each time; its setData ignores the call
        // when the list is empty or the row and colour counts differ.
        adapter.setData(resultRows, resultColors);
        showResultList();

        if (isNeedScrollTop) {
            listView.setSelection(0);
        }
    }

    @Override
    public void receiveTableData(TableData tableData) {
        // do nothing
    }

    /**
     * A text reply is handled as a failed request, and its message is what gets shown.
     */
    @Override
    public void receiveTextData(int reid, String code, String message) {
        handleRequestError(message);
    }

    @Override
    public void receiveDataTimeOut() {
        Logger2.log("HistoryLoadMore", "receive history deal data time out");
        // The timeout text, which asks the user to tap refresh, goes through the same error path
        // as text replies.
        handleRequestError("请求超时,请点击刷新重试");
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Builds a title bar with one refresh button; the tag and click handler are applied only when
     * the factory returns a view.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View refreshView = TitleBarViewFactory.createView(this.getContext(), R.drawable.hk_refresh_img, layoutParams);
        if (refreshView != null) {
            refreshView.setTag("hexintj_shuaxin");
            ViewClickBinder.bind(refreshView, getCommonRefreshClickHandler());
            titleStruct.addView(refreshView);
        }
        return titleStruct;
    }

    /**
     * Builds the refresh handler once and keeps it in refreshClickHandler, so each getTitleStruct
     * call reuses the same one. A click runs refreshByDateRange, so the refresh button also goes
     * through the date check.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            View.OnClickListener listener = v -> refreshByDateRange();
            refreshClickHandler = new RefreshClickHandler(listener) {

                @Override
                public boolean canRefresh() {
                    return WeituoHistoryQuery.this.requester.isRequesting() || super.canRefresh();
                }
            };
        }
        return refreshClickHandler;
    }

    /**
     * diffDays gets the same yyyyMMdd pattern that startDate and endDate use; any result other
     * than DateUtils.VALID becomes text through describeDays and takes the list's place.
     */
    private void refreshByDateRange() {
        // The check of the range from startDate to endDate decides whether a request is sent (a
        // valid range) or the check's message is shown instead.
        int days = DateUtils.diffDays("yyyyMMdd", startDate, endDate, -1);
        if (days == DateUtils.VALID) {
            this.requestData();
        } else {
            this.showEmptyMessage(DateUtils.describeDays(getContext(), days));
        }
    }

    /**
     * Clears the refresh and login flags, then splits on the request kind. A failed load-more
     * rolls pageIndex back and marks the footer failed while the rows already shown stay; any
     * other failure replaces the list with the message. Example: pageIndex is 3 after asking for
     * page 2; on failure it returns to 2, so the next load-more asks for page 2 again.
     */
    private void handleRequestError(String message) {
        if (this.isLoginRequest) {
            this.isLoginRequest = false;
        }

        if (this.isRefreshing) {
            this.isRefreshing = false;
        }

        if (this.isLoadingMore) {
            this.isLoadingMore = false;
            --this.pageIndex;
            this.listView.notifyLoadMoreFail();
        } else {
            this.showEmptyMessage(message);
        }
    }

    /**
     * Called by the list when its footer is reached. It sends pageIndex and then increments it:
     * after a fresh load pageIndex is 1, so the first load-more asks for page 1 and leaves 2 for
     * the next. While a refresh or login request is pending it only closes the footer.
     */
    @Override
    public void notifyLoadMore() {
        if (!this.isRefreshing && !this.isLoginRequest) {
            this.isLoadingMore = true;
            String params = buildRequestParams(this.pageIndex++);
            this.requester.request(params, false);
        } else {
            Logger2.log("HistoryLoadMore", "load more is disable because in refresh or force request");
            this.listView.notifyLoadMoreFinish();
        }
    }

    /**
     * Builds the query for one page: the two date bounds under their field ids, fixed control
     * values, 40 rows per page and the page id. Page 0, the fresh query, has no reqtype entry;
     * every later page adds one.
     */
    private String buildRequestParams(int pageIndex) {
        Logger2.log("HistoryLoadMore", "request history deal in page " + pageIndex);
        ParamBuilder builder = new ParamBuilder()
                .add(36633, startDate)
                .add(36634, endDate)
                .append("reqctrl=4223")
                .append("rowcount=40")
                .append("rollpageid=" + pageIndex);
        if (pageIndex != 0) {
            builder.append("reqtype=196608");
        }
        return builder.toString();
    }

    /**
     * After login succeeds, forces a fresh first-page request (second argument true) and drops the
     * other flags, so its response replaces the rows. isLoginRequest blocks refresh and load-more
     * until that response or an error clears it.
     */
    @Override
    public void handleLoginSuccssEvent(String errMessage, String successMessage) {
        this.isLoginRequest = true;
        if (this.isLoadingMore) {
            this.isLoadingMore = false;
        }
        if (this.isRefreshing) {
            this.isRefreshing = false;
        }

        this.pageIndex = 1;
        String params = buildRequestParams(0);
        this.requester.request(params, true);
    }

    @Override
    public void handleLoginFailEvent() {
        // do nothing
    }

    /**
     * Holds its own copies of the rows and colours and renders each row into the history item
     * layout through a view holder.
     */
    class HistoryAdapter extends BaseAdapter {

        private List<String[]> rows = new ArrayList<>();
        private List<int[]> colors = new ArrayList<>();

        public int getCount() {
            return ListUtils.size(this.rows);
        }

        /**
         * Returns the row array, or the integer 0 when there are no rows.
         */
        public Object getItem(int position) {
            return this.rows != null && this.rows.size() != 0 ? this.rows.get(position) : 0;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Reads fixed columns from each row: 0 to 7 fill the text views, 8 is appended to column 1
         * after a space, 6 also picks the buy or sell icon, and 9, when present, may show a tag
         * icon. So each row needs at least nine entries and each colour array at least eight.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ResultViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(WeituoHistoryQuery.this.getContext()).inflate(R.layout.view_result_table_item_history, parent, false);
                holder = new ResultViewHolder();
                holder.buySaleIcon = (ImageView) convertView.findViewById(R.id.buysale_image);
                holder.labelIcon = (ImageView) convertView.findViewById(R.id.label);
                holder.column0 = (TextView) convertView.findViewById(R.id.result0);
                holder.column1 = (TextView) convertView.findViewById(R.id.result1);
                holder.column2 = (TextView) convertView.findViewById(R.id.result2);
                holder.column3 = (TextView) convertView.findViewById(R.id.result3);
                holder.firstText = (TextView) convertView.findViewById(R.id.first_tv);
                holder.secondText = (TextView) convertView.findViewById(R.id.second_tv);
                holder.column6 = (TextView) convertView.findViewById(R.id.result6);
                holder.column7 = (TextView) convertView.findViewById(R.id.result7);
                convertView.setTag(holder);
            } else {
                holder = (ResultViewHolder) convertView.getTag();
            }

            String buySale = this.rows.get(position)[6];
            if (!TextUtils.isEmpty(buySale)) {
                // The side is found by the buy or sell character anywhere in column 6; any other
                // text hides the icon.
                if (buySale.contains("买")) {
                    holder.buySaleIcon.setVisibility(View.VISIBLE);
                    holder.buySaleIcon.setImageResource(ThemeUtils.getDrawableRes(WeituoHistoryQuery.this.getContext(), R.drawable.icon_weituo_opt_buy));
                } else if (buySale.contains("卖")) {
                    holder.buySaleIcon.setVisibility(View.VISIBLE);
                    holder.buySaleIcon.setImageResource(ThemeUtils.getDrawableRes(WeituoHistoryQuery.this.getContext(), R.drawable.icon_weituo_opt_sell));
                } else {
                    holder.buySaleIcon.setVisibility(View.GONE);
                }
            } else {
                holder.buySaleIcon.setVisibility(View.GONE);
            }

            // Column 9 is read only when the row has more than nine entries, so shorter rows get
            // no tag.
            if (ListUtils.isKrEnabled() && this.rows.get(position).length > 9 && ListUtils.isKrTag(this.rows.get(position)[9])) {
                holder.labelIcon.setImageResource(ThemeUtils.getDrawableRes(WeituoHistoryQuery.this.getContext(), R.drawable.img_tag_kr));
                holder.labelIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the tag icon's space in the layout, unlike the GONE used for the
                // buy or sell icon.
                holder.labelIcon.setVisibility(View.INVISIBLE);
            }

            holder.column0.setTextSize(TypedValue.COMPLEX_UNIT_PX, WeituoHistoryQuery.this.getResources().getDimension(R.dimen.weituo_font_size_large));
            setColoredText(holder.column0, ListUtils.formatText(this.rows.get(position)[0]), this.colors.get(position)[0]);

            setColoredText(holder.column1, this.rows.get(position)[1] + " " + this.rows.get(position)[8], this.colors.get(position)[1]);
            setColoredText(holder.column2, this.rows.get(position)[2], this.colors.get(position)[2]);
            setColoredText(holder.column3, this.rows.get(position)[3], this.colors.get(position)[3]);
            setColoredText(holder.firstText, this.rows.get(position)[4], this.colors.get(position)[4]);
            setColoredText(holder.secondText, this.rows.get(position)[5], this.colors.get(position)[5]);
            setColoredText(holder.column6, this.rows.get(position)[6], this.colors.get(position)[6]);
            setColoredText(holder.column7, this.rows.get(position)[7], this.colors.get(position)[7]);
            return convertView;
        }

        /**
         * Empty or null text hides the view; otherwise the colour id is mapped through HexinUtils
         * to a real colour before use.
         */
        private void setColoredText(TextView textView, String text, int colorId) {
            if (textView != null) {
                if (TextUtils.isEmpty(text)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                    textView.setTextColor(HexinUtils.getTransformedColor(colorId, WeituoHistoryQuery.this.getContext()));
                }
            }
        }

        /**
         * Replaces the contents only when both lists are non-null, non-empty and of equal length;
         * otherwise the previous rows stay on screen.
         */
        public void setData(List<String[]> newRows, List<int[]> newColors) {
            if (newRows != null && newColors != null && newRows.size() == newColors.size() && newRows.size() > 0) {
                this.rows.clear();
                this.colors.clear();
                this.rows.addAll(newRows);
                this.colors.addAll(newColors);
            }

        }

        /**
         * Keeps a row's child views so a recycled row skips the findViewById lookups.
         */
        class ResultViewHolder {
            ImageView buySaleIcon;
            ImageView labelIcon;
            TextView column0;
            TextView column1;
            TextView column2;
            TextView column3;
            TextView firstText;
            TextView secondText;
            TextView column6;
            TextView column7;

            ResultViewHolder() {
            }
        }
    }
}
