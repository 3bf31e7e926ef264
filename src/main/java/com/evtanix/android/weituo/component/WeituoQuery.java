/*
 * Shows the history of trade orders for a date range chosen by tabs: the last 7 days, the last 30
 * days, or a custom range from CommonTimeRange. Each choice writes startDate and endDate as
 * yyyyMMdd, which queryByDateRange checks before requestData passes them to WTQueryView. The page
 * registers with EventCenter when inflated and unregisters in onRemove; login success or failure
 * events send the query view to the background. A runtime parameter marked "spdj" sets up the
 * query view with 22922 instead of 1825 and changes the statistics id.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.tab.TabView;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.view.WTQueryView;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DateUtils;
import unnamed.EventCenter;
import unnamed.ListUtils;
import unnamed.RefreshClickHandler;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ViewClickBinder;
import unnamed.ServerTimeProvider;

public class WeituoQuery extends WeiTuoActionbarFrame implements TabView.OnTabChangeListener, CommonTimeRange.DateSetListener, EventCenter.EventCenterListener {
    public static final String TAG = "WeituoQuery";

    /**
     * startDate and endDate are shared by the tab handler, onDateSet and requestData; whichever
     * ran last decides what the next request uses.
     */
    private String startDate;

    private String endDate;

    private WTQueryView queryView;

    private CommonTimeRange timeRange;

    /**
     * Formats the day strings written by setRecentDays; DateUtils receives the same yyyyMMdd
     * pattern in checkDateRange.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    private WeiTuoYunyingNotice yunyingNotice;

    /**
     * Tracks whether the query view is set up for "spdj", so parseRuntimeParam sets it up again
     * only when the mode is entered or left.
     */
    private boolean isSpdjMode = false;

    public WeituoQuery(Context context) {
        super(context);
    }

    public WeituoQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoQuery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        yunyingNotice = findViewById(R.id.container_notice_yunying);
        yunyingNotice.setPageStatus(true);
        yunyingNotice.showAt(YYWConstant.PageShowNotice.HISTORY_WEITUO_PAGE);

        queryView = findViewById(R.id.wtqueryview);
        queryView.initWeituoQueryPage(true, 2612, 1825, queryPageIds);
        // Registered before any data is requested and removed in onRemove, so login events reach
        // the query view for as long as the page exists.
        EventCenter.getInstance().addListener(this);

        TabView tabView = (TabView) findViewById(R.id.tab_history_deal);
        timeRange = findViewById(R.id.time_range_container);
        // 初始化的默认日期 是今天以及前一个月的日期,年月日之间用 "-"分隔
        String endTime = DateUtils.formatTime(ServerTimeProvider.INSTANCE.getCurrentTime(), "yyyy-MM-dd");
        // The custom picker starts at 30 days before today and ends at today's server date, while
        // the request fields below start with a 7-day range on the device clock to match the
        // default tab 0.
        String startTime = DateUtils.convertFormat(DateUtils.getOffsetDate(-30), "yyyyMMdd", "yyyy-MM-dd");
        timeRange.initDefaultQueryTime(startTime, endTime);
        timeRange.setDateSetListener(this);
        String[] datas = getResources().getStringArray(R.array.weituo_history_deal);
        tabView.initById(datas);
        tabView.setTabChangeListener(this);
        tabView.setDefaultSelectedPosition(0);

        // 选择本周的发送cbas
        StatisticsUtil.sendTabCbas(1, "day", null, true);
        setRecentDays(7);
    }

    private void setRecentDays(int days) {
        // The end is today on the device clock and the start is the same time of day shifted back
        // by days calendar days; for days 7 both are formatted as yyyyMMdd seven days apart.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -days);
        endDate = dateFormat.format(date);
        startDate = dateFormat.format(calendar.getTime());
    }

    @Override
    public void onDateSet(String fromStartTime, String toEndTime) {
        // The picker reports yyyy-MM-dd and is converted to yyyyMMdd, the only format
        // queryByDateRange and the query view receive.
        startDate = DateUtils.convertFormat(fromStartTime, "yyyy-MM-dd", "yyyyMMdd");
        endDate = DateUtils.convertFormat(toEndTime, "yyyy-MM-dd", "yyyyMMdd");
        queryByDateRange();
    }

    @Override
    public void onSelected(int index) {
        switch (index) {
            case 0:
                setRecentDays(7);
                timeRange.setVisibility(GONE);
                queryByDateRange();
                StatisticsUtil.sendTabCbas(1, "day", null, true);
                break;
            case 1:
                setRecentDays(30);
                queryByDateRange();
                timeRange.setVisibility(GONE);
                queryByDateRange();
                StatisticsUtil.sendTabCbas(1, "month", null, true);
                break;
            case 2:
                timeRange.setVisibility(VISIBLE);
                timeRange.initTheme();
                String[] times = new String[]{timeRange.getCurrentChoiceStartTime(), timeRange.getCurrentChoiceEndTime()};
                // The custom tab requests data only when the picker already holds both a start and
                // an end; otherwise the old dates stay and no request is made.
                if (ListUtils.isAllNotEmpty(times)) {
                    endDate = DateUtils.convertFormat(timeRange.getCurrentChoiceEndTime(), "yyyy-MM-dd", "yyyyMMdd");
                    startDate = DateUtils.convertFormat(timeRange.getCurrentChoiceStartTime(), "yyyy-MM-dd", "yyyyMMdd");
                    queryByDateRange();
                }
                StatisticsUtil.sendTabCbas(1, "zidingyi", null, true);
                break;
            default:
                break;
        }
    }

    /**
     * 按当前日期筛选
     */
    private void queryByDateRange() {
        // Data is requested only when checkDateRange returns 5; any other result is turned into a
        // range tip and shown in the empty view, with no request sent.
        int diff = DateUtils.checkDateRange("yyyyMMdd", startDate, endDate, -1);
        if (diff == 5) {
            requestData();
        } else {
            //提示用户最长范围查询
            String tips = DateUtils.getRangeTip(getContext(), diff);
            queryView.showEmptyView(tips);
        }
    }

    /**
     * 页面可见
     */
    @Override
    public void onForeground() {
        if (yunyingNotice != null) {
            yunyingNotice.onForeground();
        }
        // Coming to the foreground requests with the stored dates directly, without the range
        // check.
        requestData();
        applyTheme();
    }

    private void applyTheme() {
        Context context = getContext();
        setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5));
        findViewById(androidx.loader.R.id.title)
                .setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF));
        findViewById(R.id.codelist)
                .setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF));
        findViewById(R.id.split_1)
                .setBackgroundColor(ThemeUtils.getColor(context, R.color.list_buttom_divide_color));
        findViewById(R.id.line_below_tab)
                .setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_EEEEEE));
        queryView.initTheme();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (yunyingNotice != null) {
            yunyingNotice.onBackground();
        }
        queryView.onBackground();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (yunyingNotice != null) {
            yunyingNotice.onRemove();
        }
        queryView.onRemove();
        EventCenter.getInstance().removeListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // A null parameter leaves the mode and the query view as they are. Entering "spdj" sets
        // the view up again every time, and leaving it restores 1825 once.
        if (param != null) {
            boolean wasSpdj = isSpdjMode;
            isSpdjMode = "spdj".equals(param.getExtraValue("business_description"));
            if (isSpdjMode) {
                queryView.initWeituoQueryPage(true, 2612, 22922, queryPageIds);
            } else if (wasSpdj) {
                queryView.initWeituoQueryPage(true, 2612, 1825, queryPageIds);
            }
        }
    }

    public void requestData() {
        queryView.setRequestTime(startDate, endDate);
        queryView.requestData();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View view = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, param);
        if (view != null) {
            view.setTag("hexintj_shuaxin");
            ViewClickBinder.bind(view, getCommonRefreshClickHandler());
            titleStruct.setRightView(view);
        }
        return titleStruct;
    }

    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            // Created once and cached. The refresh button may be clicked once the query view has
            // had a response, or whenever the base handler's own rule allows it.
            View.OnClickListener delegate = view -> requestData();

            refreshClickHandler = new RefreshClickHandler(delegate) {
                @Override
                public boolean canClick() {
                    return queryView.hasReceivedResponse() || super.canClick();
                }
            };
        }
        return refreshClickHandler;
    }

    @Override
    public void handleLoginSuccssEvent(String userId, String sessionId) {
        // Both login outcomes send the query view to the background, which onForeground undoes by
        // requesting again.
        queryView.onBackground();
    }

    @Override
    public void handleLoginFailEvent() {
        queryView.onBackground();
    }

    @Override
    public String onComponentCreateCbasId(final String cbasPrefix) {
        // Outside "spdj" mode this returns null.
        if (isSpdjMode) {
            return "jiaoyi_chaxun_hiswt_agu_spdj";
        }
        return null;
    }

    /**
     * The same page id list is passed to the query view in both modes.
     */
    private static final int queryPageIds[] = {
            2103,
            2139,
            2127,
            2129,
            2126,
            2128,
            2109,
            2105,
            2102,
            2140
    };
}
