/*
 * Lays out and feeds a screen built from a history chart and three stock-list panels, switching
 * between a live mode and a past-date mode. After inflation it wires its child views and two data
 * sources: a PriceRequester for realtime snapshots and price polling, and a lazily created
 * HistoryLoader. Their callbacks, onReceiveData and onHistoryData, fan results out to the chart
 * and the yesterday, kan-duo and potential panels. The selected trading date picks the mode. When
 * it equals the clock's current date the realtime path runs and prices are polled; otherwise
 * history for that date is loaded. A date picked in the calendar dialog arrives in onDateChange,
 * foreground and background callbacks start and stop polling, and the static mCbasTimeStr prefix
 * set by the mode is shared by every statistics event here.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.component.yidong.calendar.YdCalendar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.TitleBarViewFactory;
import unnamed.StateChangeListener;
import unnamed.StockListTagBinder;
import unnamed.TradeDate;
import unnamed.SettingNavigator;
import unnamed.HistoryPoint;
import unnamed.HistoryResponse;
import unnamed.BidPotentialStock;
import unnamed.RealtimeResponse;
import unnamed.DataRequester;
import unnamed.HistoryLoader;
import unnamed.PriceRequester;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ClockManager;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.ResourceManager;

public class DpBidYDContainer extends LinearLayout implements View.OnClickListener, StateChangeListener,
        DataRequester.Callback<RealtimeResponse>, HistoryLoader.Callback,
        DpBidYDCapsule.SelectChangedListener, ComponentContainerListener {
    private DpBidAreaTitle areaTitle;
    private TextView descText;
    private TextView teachEntrance;
    private View titleSpace1;
    private View titleSpace2;
    private View titleSpace3;
    private View titleSpace4;
    private TextView warningText;
    private TextView secretTitle;
    private Button secretEntrance;
    private TextView aboutPcEntrance;

    private TextView dateText;
    private ImageView dateIcon;
    private ImageView dateArrow;
    private Dialog calendarDialog;
    private DpBidYDChartLayout histChartLayout;
    private BidPotentialComponent potentialComponent;
    private BidYesterdayComponent yesterdayComponent;
    private BidYDKanDuoComponent kanDuoComponent;
    /**
     * Created on inflate with this container as listener and then disabled; the same binder is
     * handed to every calendar view built here.
     */
    private StockListTagBinder yidongDataManager;
    /**
     * Serves both the realtime snapshot started by request(), answered in onReceiveData, and the
     * per-stock price polling started by the two request...StockPrice methods.
     */
    private PriceRequester priceRequester;
    /**
     * Created only on first need by ensureHistoryLoader; its replies arrive in onHistoryData.
     */
    private HistoryLoader historyLoader;

    /**
     * Trading date as yyyyMMdd, set only in onDateChange. While it is still null,
     * isSelectedDateToday is false and the past-date path runs.
     */
    private String selectedDate;
    /**
     * Stocks polled for prices in live mode: today's come from the kan-duo and potential panels
     * after the auction, yesterday's from the yesterday panel during it.
     */
    private List<YidongStockInfo> todayStocks, yesterdayStocks;
    /**
     * One guard shared by both price requests, so only one polling request starts until
     * resetStockPriceRequest or the end of the call auction clears it.
     */
    private boolean priceRequested = false;
    /**
     * True while the last snapshot reported the call auction at stage 0 or 1. It gates yesterday
     * price updates and triggers the update toast when the auction ends.
     */
    private boolean inCallAuction = false;

    /**
     * Lets the bottom statistics event be marked once per foreground visit; cleared on background.
     */
    private boolean bottomCbasSent = false;
    /**
     * Decides whether a calendar dismissal logs date.close. It keeps the value from the last
     * dismissCalendar call, so a dismissal by other means reuses it.
     */
    private boolean notifyOnDismiss = true;

    /**
     * Starts at -1 before the first foreground and becomes 1 or 2 there; a later connected
     * foreground turns 2 into 1 and requests data.
     */
    private int foregroundState = -1;//1=前台；2=前台数据未准备好
    /**
     * Set once a date is picked, so a first foreground that comes later does not request again
     * over that date's data.
     */
    private boolean dateChanged = false;
    /**
     * Public and static, so one value is shared by all instances: "today." or "past." from the
     * last mode requested, prefixed to event names.
     */
    public static String mCbasTimeStr = "today.";

    public DpBidYDContainer(Context context) {
        super(context);
    }

    public DpBidYDContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();

        yidongDataManager = new StockListTagBinder();
        yidongDataManager.setDisplayMode(0);
        yidongDataManager.setShowHeader(false);
        yidongDataManager.addListener(this);

        priceRequester = new PriceRequester();
        priceRequester.setListener(this);

        yidongDataManager.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dp_bid_teach_entrance:
                openTeachUrl();
                break;
            case R.id.dby_title:
                showTeachDialog();
                sendCbasEvent("des");
                break;
            case R.id.dby_date_layout:
                showCalendarDialog();
                sendCbasEvent("date");
                break;
            default:
                break;
        }
    }

    private void openTeachUrl() {
        StatisticsUtil.logStatWithAction(5700, DpBidYDContainer.mCbasTimeStr + "jiaoxue",
                new StatParam(String.valueOf(2804), null, "free_jhjjjx"));

        String url = ResourceManager.getInstance().getString(R.string.dp_bid_teach_url);
        UrlUtils.openUrl(url, null, 2804);
    }

    public boolean isSendBottomCbas() {
        return bottomCbasSent;
    }

    /**
     * Marks the bottom event as sent until the next background clears it.
     */
    public void bottomCbasSend() {
        bottomCbasSent = true;
    }

    @Override
    public void onComponentContainerForeground() {
        if (foregroundState == -1) {//首次进入的时候
            if (CommunicationService.getInstance() != null) {
                if(CommunicationService.getInstance().isClientConnected()){//有网络连接时才请求数据
                    if (!dateChanged) {
                        requestDataForSelectedDate();
                    }
                    foregroundState = 1;
                }else {
                    foregroundState = 2;
                }
            } else {
                foregroundState = 2;
            }
        } else if (foregroundState == 2 && CommunicationService.getInstance() != null
                && CommunicationService.getInstance().isClientConnected()) {//之前因为是网络的问题没有数据（前台数据未准备好）时
            foregroundState = 1;
            requestDataForSelectedDate();
        }
        refreshTheme();
        requestTodayStockPrice();
        requestYesterdayStockPrice();
        histChartLayout.onForeground();
    }

    @Override
    public void onComponentContainerBackground() {
        histChartLayout.onBackground();
        bottomCbasSent = false;
        if (isSelectedDateToday()) {
            resetStockPriceRequest();
        }
        inCallAuction = false;
    }

    @Override
    public void onComponentContainerRemove() {
        yidongDataManager.removeListener(this);
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
    }

    /**
     * Caches the child views and wires clicks. The secret and PC entrances get their own
     * listeners; the tutorial link and date row route to onClick.
     */
    private void initViews() {
        areaTitle = (DpBidAreaTitle) findViewById(R.id.dby_title);

        descText = (TextView) findViewById(R.id.dp_bid_desc);
        teachEntrance = (TextView) findViewById(R.id.dp_bid_teach_entrance);
        teachEntrance.setOnClickListener(this);

        titleSpace1 = findViewById(R.id.dby_title_space);
        titleSpace2 = findViewById(R.id.dby_title_space2);
        titleSpace3 = findViewById(R.id.dby_title_space3);
        titleSpace4 = findViewById(R.id.dby_title_space4);

        findViewById(R.id.dby_date_layout).setOnClickListener(this);

        dateText = (TextView) findViewById(R.id.dby_date_text);
        dateText.setTypeface(HexinUtils.getDigitalTypeface());
        dateText.setText("---- -- --");
        dateIcon = (ImageView) findViewById(R.id.dby_date_img);
        dateArrow = (ImageView) findViewById(R.id.dby_date_arrow);

        histChartLayout = (DpBidYDChartLayout) findViewById(R.id.dby_chart_hist_layout);
        histChartLayout.setOnSelectChangeListener(this);

        kanDuoComponent = (BidYDKanDuoComponent) findViewById(R.id.dby_yd_list_layout);

        potentialComponent = (BidPotentialComponent) findViewById(R.id.component_bid_potential);

        yesterdayComponent = (BidYesterdayComponent) findViewById(R.id.dp_bid_yesterday_layout);

        warningText = (TextView) findViewById(R.id.dby_incestment_warning);

        secretTitle = (TextView) findViewById(R.id.dp_bid_use_secret_title);
        secretEntrance = (Button) findViewById(R.id.dp_bid_use_secret_entrance);
        secretEntrance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openFeedback();
            }
        });

        aboutPcEntrance = (TextView) findViewById(R.id.dp_bid_about_pc_func_entrance);
        aboutPcEntrance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Resources resources = getResources();
                String url = resources.getString(R.string.pc_bid_yd_activity_url);
                ActionRequest actionRequest = new ActionRequest(1, 2804);
                // The statistic takes its id from the request built just above, so the log entry
                // and the action carry the same id.
                StatParam statParam = new StatParam(String.valueOf(actionRequest.getRequestId()));
                StatisticsUtil.logStat(DpBidYDContainer.mCbasTimeStr + "pc.introduce", statParam);

                EQParam eqParam = new EQParam(19, CommonBrowserLayout.createCommonBrowserEnity(resources.getString(R.string.dp_bid_pc_dialog_title), url));
                actionRequest.setParam(eqParam);
                MiddlewareProxy.executorAction(actionRequest);
            }
        });
    }

    private void openFeedback() {
        // Records the feedback statistic under the current mode prefix, then builds a browser
        // action for the feedback URL and hands it to the middleware.
        ActionRequest actionRequest = new ActionRequest(1, 2804, false);
        String title = HexinApplication.getInstance().getResources().getString(R.string.feedback_and_opinion);
        StatParam statParam = new StatParam(String.valueOf(2804));
        statParam.setCategory("free_help_feedback");
        StatisticsUtil.logStat(DpBidYDContainer.mCbasTimeStr + "feedback", statParam);
        String feedbackUrl = ResourceManager.getInstance().getString(R.string.feedback_submit_detail_url);
        EQGotoParam eqParam = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, feedbackUrl, "no"));
        actionRequest.setParam(eqParam);
        MiddlewareProxy.executorAction(actionRequest);
    }

    private void ensureHistoryLoader() {
        if (historyLoader == null) {
            historyLoader = new HistoryLoader();
            historyLoader.setListener(this);
        }
    }

    /**
     * Re-reads every themed color and drawable and asks each panel to re-theme. It runs on every
     * foreground, so a theme switch made while away is picked up.
     */
    private void refreshTheme() {
        areaTitle.initTheme();

        descText.setTextColor(getThemeColor(R.color.gray_999999));

        teachEntrance.setTextColor(getThemeColor(R.color.blue_4691EE));

        int c = getThemeColor(R.color.gray_F5F5F5);
        titleSpace1.setBackgroundColor(c);
        titleSpace2.setBackgroundColor(c);
        titleSpace3.setBackgroundColor(c);
        titleSpace4.setBackgroundColor(c);

        setBackgroundColor(getThemeColor(R.color.white_FFFFFF));

        // This is the same view as warningText, whose text color is set again further down, so
        // that later call decides the final color.
        TextView warnTitle = (TextView) findViewById(R.id.dby_incestment_warning);
        warnTitle.setTextColor(getThemeColor(R.color.sales_list_kaihu_record_empty_tip));

        dateText.setTextColor(getThemeColor(R.color.gray_999999));
        dateIcon.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.yidong_calendar));
        dateArrow.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.hangqing_label_grey_expand));

        yesterdayComponent.initTheme();

        potentialComponent.initTheme();

        kanDuoComponent.initTheme();

        warningText.setTextColor(getThemeColor(R.color.gray_999999));
        warningText.setBackgroundColor(getThemeColor(R.color.gray_F5F5F5));
        secretTitle.setTextColor(getThemeColor(R.color.gray_323232));
        aboutPcEntrance.setTextColor(getThemeColor(R.color.blue_4691EE));
        aboutPcEntrance.setBackgroundColor(getThemeColor(R.color.gray_F5F5F5));
        secretEntrance.setTextColor(getThemeColor(R.color.red_E93030));
        secretEntrance.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.dp_bid_btn_bg));
    }

    private void showTeachDialog() {
        // Inflates a fresh tips view on each call and shows it in a confirm dialog with its title
        // hidden; the cancel button is rewired only to dismiss.
        DpBidYDTipsView content = (DpBidYDTipsView) LayoutInflater.from(getContext()).inflate(R.layout.view_dp_bid_teach, null);
        final CommonDialog dialog = DialogFactory2.createConfirmDialog(getContext(), "",
                content, getResources().getString(R.string.know), 0);
        dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        content.initTheme();
        dialog.show();
    }

    /**
     * The Dialog object is reused, but its content is rebuilt on every show, so the calendar picks
     * up the current mode prefix. The window is stretched to full width.
     */
    private void showCalendarDialog() {
        if (calendarDialog == null) {
            calendarDialog = new Dialog(getContext(), R.style.YdCalendarPopStyle);
        }
        calendarDialog.setContentView(createCalendarView());
        Window win = calendarDialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
        }
        // Set again on each show. It logs date.close only when notifyOnDismiss allows, so a
        // dismissal after a date pick, which passes false, stays silent.
        calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (notifyOnDismiss) {
                    sendCbasEvent("date.close");
                }
            }
        });
        calendarDialog.show();
    }

    /**
     * The flag is set before dismiss() so the dismiss listener reads the new value. If the dialog
     * is absent or hidden, nothing happens and the flag is unchanged.
     */
    private void dismissCalendar(boolean notify) {
        if (calendarDialog != null && calendarDialog.isShowing()) {
            this.notifyOnDismiss = notify;
            calendarDialog.dismiss();
        }
    }

    private View createCalendarView() {
        View calendarLayout = LayoutInflater.from(getContext()).inflate(R.layout.yidong_calendar_pop_layout, null);
        TextView cancel = (TextView) calendarLayout.findViewById(R.id.tv_cancel);
        cancel.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.yidong_popcancel_textcolor));
        TextView title = (TextView) calendarLayout.findViewById(R.id.tv_title);
        title.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.yidong_poptitle_textcolor));
        calendarLayout.findViewById(R.id.tv_poptitle_divider).
                setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.yidong_divider_color));
        calendarLayout.findViewById(R.id.ll_content_container).
                setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.yidong_calendar_pop_bg_color));
        YdCalendar yearCalendar = (YdCalendar) calendarLayout.findViewById(R.id.yidong_calendar);
        yearCalendar.inits(0);
        // This is the binder that has this container as listener, so a date picked in the calendar
        // can come back through onDateChange.
        yearCalendar.setmYidongDataManager(yidongDataManager);
        // Joins the global prefix and the mode string, then drops the last character, the trailing
        // dot of "today." or "past.": prefix P in live mode gives "P.today".
        String cprECbasString = StatisticsUtil.getCbasPrefix() + "." + mCbasTimeStr;
        cprECbasString = cprECbasString.substring(0, cprECbasString.length() - 1);
        yearCalendar.setmPreCbas(cprECbasString);

        yearCalendar.setFuncStr("");

        // Both the cancel text and the header area close the calendar and log date.close.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissCalendar(true);
            }
        });

        calendarLayout.findViewById(R.id.head_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissCalendar(true);
            }
        });

        return calendarLayout;
    }

    @Override
    public void onDateChange(TradeDate tradeDate) {
        if (tradeDate != null && tradeDate.isValid()) {
            String txt = tradeDate.format("yyyy-MM-dd");
            String date = tradeDate.format("yyyyMMdd");
            Logger2.i("DpBidYDContainer", "onDateChange date= " + date);

            if (TextUtils.equals(selectedDate, date)) {
                return;
            }

            // The stored value uses yyyyMMdd to match isSelectedDateToday and the history key,
            // while the label shows yyyy-MM-dd; an empty format result stores the dash
            // placeholder.
            selectedDate = TextUtils.isEmpty(date) ? "---- -- --" : date;
            dateText.setText(txt);
            requestDataForSelectedDate();
            dateChanged = true;
        }
        dismissCalendar(false);
    }

    /**
     * Live mode sets the prefix, places the yesterday panel above the potential panel, asks the
     * chart for live data and starts the realtime snapshot. Past mode places the yesterday panel
     * below the kan-duo panel, stops live requests, switches the chart to the date, then loads
     * history.
     */
    private void requestDataForSelectedDate() {
        if (isSelectedDateToday()) {
            mCbasTimeStr = "today.";

            arrangeYesterdayBeforePotential();
            histChartLayout.sendRequest(true);

            priceRequester.request();
        } else {
            ensureHistoryLoader();
            mCbasTimeStr = "past.";

            arrangeYesterdayAfterKanDuo();

            // Only the live-request shutdown and the chart switch depend on a non-empty date; the
            // history request below runs in either case.
            if (!TextUtils.isEmpty(selectedDate)) {
                priceRequester.cancelRequest();
                resetStockPriceRequest();
                histChartLayout.sendRequest(false);
                histChartLayout.onDateChanged(selectedDate);
            }

            historyLoader.requestHistory(selectedDate, histChartLayout.getReqStock());
        }
    }

    @Override
    public void onSelectChanged(int market, int tag) {
        ensureHistoryLoader();
        historyLoader.requestHistory(selectedDate, histChartLayout.getReqStock());
    }

    @Override
    public void onHistoryData(String key, HistoryResponse result) {
        List<HistoryPoint> list;
        if (!TextUtils.equals(selectedDate.concat("_" + histChartLayout.getReqStock()), key)) {
            Logger2.w("AM_DP_BID", "DpBidYDContainer_onHistoryData(): receive a error data, with key = " + key);
            return;
        } else if (result != null) {
            list = result.getPoints();
        } else {
            list = null;
        }

        // A null result or an empty point list shows the chart's empty state. The panels are still
        // updated and receive null when the result is null.
        if (list != null && list.size() > 0) {
            histChartLayout.onReceiveData(list.toArray(new HistoryPoint[0]), false, true);
        } else {
            histChartLayout.onEmptyData();
        }

        // The history path passes true as the last flag to each panel, while onReceiveData passes
        // false.
        yesterdayComponent.stuffData(result != null ? result.getYesterdayData() : null, true);
        kanDuoComponent.updateViewAfterDataRecieve(result != null ? result.getReqStockInfo() : null, true);

        List<BidPotentialStock> items = result != null ? result.getBidStocks() : null;
        if (items != null && items.size() > 0) {
            potentialComponent.setData(items.toArray(new BidPotentialStock[items.size()]), true);
        } else {
            potentialComponent.displayNoData();
        }
    }

    @Override
    public void onReceiveData(RealtimeResponse result, boolean append) {
        if (result == null) {
            Logger2.w("AM_DP_BID", "DpBidYDContainer_onReceiveData(): receive a null data, with append = " + append);
            return;
        }

        result.init();

        yesterdayComponent.stuffData(result.getYesterdayData(), false);

        kanDuoComponent.updateViewAfterDataRecieve(result.getReqStockInfo(), false);

        List<BidPotentialStock> items = result.getBidStocks();
        if (items != null && items.size() > 0) {
            potentialComponent.setData(items.toArray(new BidPotentialStock[items.size()]), false);
        } else {
            potentialComponent.displayNoData();
        }

        Integer stage = result.getStage();
        Boolean inCallAuctionFlag = result.isCallAuction();
        // Auction over. The first snapshot after an auction seen here shows the toast and clears
        // priceRequested, so today's polling can start even though yesterday's polling set the
        // guard.
        if (inCallAuctionFlag != null && !inCallAuctionFlag) {
            if (inCallAuction) {
                inCallAuction = false;
                showUpdateTips();
                priceRequested = false;
            }

            // Today's poll list is the kan-duo stocks followed by the potential stocks, with
            // duplicates removed; toStockInfoList then drops invalid entries.
            List<EQBasicStockInfo> kanDuoStocks = kanDuoComponent.getStockList();
            List<EQBasicStockInfo> moreStocks = potentialComponent.getMStockList();
            List<EQBasicStockInfo> stockStocks = new ArrayList<>();
            stockStocks.addAll(kanDuoStocks);
            stockStocks.addAll(moreStocks);
            removeDuplicateStocks(stockStocks);
            if (stockStocks.size() > 0) {
                Logger2.i("AM_DP_BID", "DpBidYDContainer_onReceiveData(): request stock price size = " + stockStocks.size());
                todayStocks = toStockInfoList(stockStocks);
                // If a poll is already running, this only refreshes todayStocks and starts nothing
                // new.
                requestTodayStockPrice();
            } else {
                Logger2.w("AM_DP_BID", "DpBidYDContainer_onReceiveData(): stock size is empty.");
            }

            // Stage 2 after the auction moves the yesterday panel below the kan-duo panel, the
            // same order used in past mode.
            if (stage != null && stage == 2) {
                arrangeYesterdayAfterKanDuo();
            }
        } else if (inCallAuctionFlag != null) {
            Logger2.i("AM_DP_BID", "DpBidYDContainer_onReceiveData(): isCallAuction = " + inCallAuctionFlag + ", stage = " + stage);

            // In stages 0 and 1 the kan-duo and potential panels show placeholder states and
            // yesterday's stocks are polled instead; any other stage is only logged.
            if (stage != null && (stage == 0 || stage == 1)) {
                kanDuoComponent.showEmptyState();
                potentialComponent.showTimeIsNotView();
                inCallAuction = true;

                List<EQBasicStockInfo> stockStocks = yesterdayComponent.getStockList();
                if (stockStocks != null && stockStocks.size() > 0) {
                    Logger2.i("AM_DP_BID", "DpBidYDContainer_onReceiveData(): request yesterday stock price size = " + stockStocks.size());
                    yesterdayStocks = toStockInfoList(stockStocks);
                    requestYesterdayStockPrice();
                }
            } else {
                Logger2.w("AM_DP_BID", "DpBidYDContainer_onReceiveData(): in callAuction has a error stage : " + stage);
            }
        }
    }

    private void arrangeYesterdayAfterKanDuo() {
        // Moves the spacer and yesterday panel to just after the kan-duo panel, and only if
        // yesterday is still above it. The kan-duo index is read after the removals: spacer 2,
        // yesterday 3, kan-duo 6 becomes kan-duo 4, spacer 5, yesterday 6.
        if (indexOfChild(yesterdayComponent) < indexOfChild(kanDuoComponent)) {
            removeView(titleSpace2);
            removeView(yesterdayComponent);
            int index = indexOfChild(kanDuoComponent);
            addView(titleSpace2, index + 1);
            addView(yesterdayComponent, index + 2);
        }
    }

    private void arrangeYesterdayBeforePotential() {
        // Reverse move, only if yesterday is below potential. The spacer takes the potential
        // panel's index and yesterday the next one, pushing potential down: potential 2, spacer 5,
        // yesterday 6 becomes spacer 2, yesterday 3, potential 4.
        if (indexOfChild(yesterdayComponent) > indexOfChild(potentialComponent)) {
            removeView(titleSpace2);
            removeView(yesterdayComponent);
            int index = indexOfChild(potentialComponent);
            addView(titleSpace2, index);
            addView(yesterdayComponent, index + 1);
        }
    }

    private void showUpdateTips() {
        // Posted through UiThreadHelper, so the toast is made on the UI thread whichever thread
        // the snapshot arrived on.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String txt = getResources().getString(R.string.dp_bid_notify_update_tips);
                ToastUtil2.makeText(getContext(), txt, 4000, 1).show();
            }
        });
    }

    private void resetStockPriceRequest() {
        // Stops polling and clears the guard only if either list is non-empty; with both lists
        // null or empty, the guard is left as it is.
        if ((todayStocks != null && todayStocks.size() > 0)
                || (yesterdayStocks != null && yesterdayStocks.size() > 0)) {
            priceRequester.stopStockPriceRequest();
            priceRequested = false;
        }
    }

    private void requestTodayStockPrice() {
        // Starts polling only in live mode, with a non-empty list and no poll running. Prices go
        // to the kan-duo and potential panels, each null-checked.
        List<YidongStockInfo> stocks = todayStocks;
        if (!priceRequested && stocks != null && stocks.size() > 0 && isSelectedDateToday()) {
            priceRequested = true;

            priceRequester.requestStockPrice(stocks, new Consumer<Map<String, YidongStockInfo>>() {
                @Override
                public void accept(Map<String, YidongStockInfo> stockInfoMap) throws Exception {
                    Logger2.i("AM_DP_BID", "DpBidYDContainer_onReceiveData_call(): receive stock price data size = " + (stockInfoMap != null ? stockInfoMap.size() : 0));

                    if (kanDuoComponent != null) {
                        kanDuoComponent.onReceiveStockPrice(stockInfoMap);
                    }
                    if (potentialComponent != null) {
                        potentialComponent.onReceiveStockPrice(stockInfoMap);
                    }
                }
            });
        }
    }

    private void requestYesterdayStockPrice() {
        // Uses the same guard as today's poll. Prices reach the yesterday panel only while
        // inCallAuction is true, so replies after the auction ends are ignored.
        List<YidongStockInfo> stocks = yesterdayStocks;
        if (!priceRequested && stocks != null && stocks.size() > 0 && isSelectedDateToday()) {
            priceRequested = true;

            priceRequester.requestStockPrice(stocks, new Consumer<Map<String, YidongStockInfo>>() {
                @Override
                public void accept(Map<String, YidongStockInfo> stockInfoMap) {
                    Logger2.i("AM_DP_BID", "DpBidYDContainer_requestYesterdayStockPrice_call(): receive stock price data size = " + (stockInfoMap != null ? stockInfoMap.size() : 0));
                    if (yesterdayComponent != null && inCallAuction) {
                        yesterdayComponent.onReceiveStockPrice(stockInfoMap);
                    }
                }
            });
        }
    }

    private boolean isSelectedDateToday() {
        // Live mode needs the clock's current date in the same text form as selectedDate. A null
        // selectedDate never matches a non-null date.
        String today = ClockManager.getInstance().getCurrentDate(true, true);
        return TextUtils.equals(selectedDate, today);
    }

    private List<YidongStockInfo> toStockInfoList(List<EQBasicStockInfo> basicStocks) {
        // Keeps only non-null entries with a valid code and market, copying just those two fields.
        // Order is kept, and the result may be shorter or empty.
        List<YidongStockInfo> list = new ArrayList<>(basicStocks.size());
        for (EQBasicStockInfo basicStock : basicStocks) {
            if (basicStock != null && basicStock.isStockCodeValiable() && basicStock.isMarketIdValiable()) {
                YidongStockInfo stockInfo = new YidongStockInfo();
                stockInfo.mStockCode = basicStock.mStockCode;
                stockInfo.mMarket = basicStock.mMarket;
                list.add(stockInfo);
            }
        }
        return list;
    }

    private void removeDuplicateStocks(List<EQBasicStockInfo> basicStocks) {
        // Removes duplicates in place, keeping the first occurrence. The inner loop walks back
        // from the end so removals don't shift indices still to visit: [A,B,A,C,B] gives [A,B,C,B]
        // at i=0, then [A,B,C] at i=1. Null entries are never removed.
        for (int i = 0; i < basicStocks.size() - 1; i++) {
            EQBasicStockInfo frontStock = basicStocks.get(i);
            for (int j = basicStocks.size() - 1; j > i; j--) {
                EQBasicStockInfo lastStock = basicStocks.get(j);
                if (lastStock != null && frontStock != null && frontStock.isSameStockInfo(lastStock)) {
                    basicStocks.remove(j);
                }
            }
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onTagChange(String tag) {
    }

    /**
     * Event names carry the current mode prefix, for example "today.date" or "past.des".
     */
    private void sendCbasEvent(String extra) {
        StatisticsUtil.logStatEvent(1, DpBidYDContainer.mCbasTimeStr + extra, null, true);
    }

    private int getThemeColor(int colorId) {
        return ThemeUtils.getThemeColor(getContext(), colorId);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_25);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(padding * 2, padding * 2);
        View settingView = TitleBarViewFactory.
                createIconView(getContext(), R.drawable.setting_common_icon, params);
        if (settingView != null) {
            settingView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
            settingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.logClick(mCbasTimeStr + "set", true);
                    SettingNavigator.INSTANCE.open(getContext());
                }
            });
        }
        struct.setRightView(settingView);
        return struct;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
