/*
 * Shows a list of stock records for a chosen date range, with optional live quotes and a
 * screenshot share. A tab or a custom date range sets queryDates, and requestData fetches the
 * range's start time and the list, either through LocalBizManager in local mode or through
 * CapitalSyncManager. parseSuccessExData then shows the list or the empty layout. Stock lists
 * posted to stockHandler become quote parameters that HangQingRequest sends, and only while
 * isForeground is set; a pending request is sent again in onForeground. The shared
 * ExpandStateManager singleton parses the list data and takes in the quote tables.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.component.tab.TabView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.component.CommonTimeRange;
import com.evtanix.android.weituo.component.TradeFeedback;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.android.weituo.ykfx.View.YKBasePage;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.QingCangMultiTypeRecyclerView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShareInfo;
import unnamed.ShareLauncher;
import unnamed.QRDataBuilderFactory;
import unnamed.StockListController;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.YkDataRecord;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.YkBusinessListener;
import unnamed.YkUpdateListener;
import unnamed.RealtimePriceListener;
import unnamed.LocalBizManager;
import unnamed.LocalModeChecker;
import unnamed.DateRangeHelper;
import unnamed.ExpandStateManager;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.FileUtils;
import unnamed.UiThreadHelper;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.ThemeUtils;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.DialogFactory2;
import unnamed.DimenUtil;
import unnamed.PermissionManager;
import unnamed.PermissionChecker;
import unnamed.BitmapUtils;

/**
 * Page view that serves as tab listener, date-range listener and RealtimePriceListener; its own
 * onCallBack(JSONObject) receives the local-mode interval response, while ykDataListener receives
 * the remote one.
 */
public class QingCangStocksPage extends YKBasePage implements TabView.OnTabChangeListener, CommonTimeRange.DateSetListener, RealtimePriceListener {
    /**
     * Empty until parseStartTime accepts a valid yyyyMMdd start time; once set,
     * requestStartTimeInfo sends no more requests, and the "all" tab and the time range start from
     * it instead of defaultStartDate.
     */
    private String customStartTime = "";
    private QingCangMultiTypeRecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView noDataTips;
    private View lineBelowTab;
    private CommonTimeRange timeRange;

    /**
     * Index 0 holds the end date and index 1 the start date, both as yyyy-MM-dd; null until a tab
     * is chosen or onForeground fills in the recent three months.
     */
    private String[] queryDates;

    private WeiTuoYunyingNotice notice;

    /**
     * Created lazily on first use and then reused for every later share.
     */
    private Dialog shareDialog = null;
    private static final String defaultStartDate = "20140701";
    /**
     * Stays false until tab position 1 has been selected once, so the first selection of that tab
     * sends no click event.
     */
    private boolean hasSelectedThreeMonths = false;
    /**
     * Set when quote parameters are built and cleared by requestData, so onForeground only resends
     * quotes that belong to the list currently shown.
     */
    private boolean hasPendingHangQing = false;
    private boolean isForeground = false;

    private HangQingRequest hangQingRequest;
    private String hangQingParams;
    /**
     * Static, so every instance of the page shares one retry counter; showRetryLaterTipAndHandle
     * moves it between 0 and 1, and onRemove resets it.
     */
    private static int clickStep = 0;

    /**
     * 行情数据推送回调Handler
     */
    private Handler stockHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1005 && isForeground) {
                ArrayList<EQBasicStockInfo> stockInfoList = new ArrayList<EQBasicStockInfo>();
                if (msg.obj != null) {
                    // A null obj leaves the empty list, which builds empty buffers, so
                    // requestHQAddMarket sends nothing.
                    stockInfoList = (ArrayList<EQBasicStockInfo>) msg.obj;
                }
                // Builds two pipe-terminated lists in the same order: for two stocks, the second
                // without a valid market id, the codes become "A|B|" and the markets "M|0|".
                StringBuffer hqCodeStringBuffer = new StringBuffer();
                StringBuffer hqMarketStringBuffer = new StringBuffer();
                if (stockInfoList.size() > 0) {
                    for (EQBasicStockInfo eqBasicStockInfo : stockInfoList) {
                        hqCodeStringBuffer.append(eqBasicStockInfo.mStockCode).append("|");
                        String market = eqBasicStockInfo.mMarket;
                        // A stock without a usable market id gets "0", so both lists always have
                        // one entry per stock and stay aligned.
                        if (!eqBasicStockInfo.isMarketIdValiable()) {
                            market = "0";
                        }
                        hqMarketStringBuffer.append(market).append("|");
                    }
                }
                int expandCount = stockInfoList.size();
                requestHQAddMarket(hqCodeStringBuffer, hqMarketStringBuffer, expandCount);
            }
        }
    };

    /**
     * Reused quote receiver: request() sends the current requestParams under an id from
     * InstanceIdManager, and each table received in the foreground is handed to
     * ExpandStateManager.
     */
    class HangQingRequest implements DataReceiver {
        String requestParams = "";
        private int requestId;

        @Override
        public void receive(DataStruct dataStruct) {
            if (dataStruct instanceof StuffTableStruct && isForeground) {
                StuffTableStruct stuffTableStruct = (StuffTableStruct) dataStruct;
                ExpandStateManager.getInstance().onHangQingReceived(stuffTableStruct);
            }
        }

        @Override
        public void request() {
            // Empty parameters send nothing, so a request made before any stock list was built is
            // a no-op.
            if (!"".equals(requestParams)) {
                // The id is tied to this receiver object and is released in onRemove.
                requestId = InstanceIdManager.getInstanceId(this);
                MiddlewareProxy.request(2250, 1307, requestId, requestParams, false, false);
            }
        }
    }

    /**
     * Remote-path receiver for the interval request; it parses only records for the current
     * account, so replies for another account are ignored.
     */
    private YkBusinessListener ykDataListener = new YkBusinessListener() {
        @Override
        public void receiveYKBusinessResouceData(YkDataRecord record, String data) {
            if (record != null && record.isSameAccount(currentAccount)) {
                try {
                    Logger2.info("ykfx_", "YKBasePage receive data=" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    // A malformed body throws JSONException before parseStartTime runs, leaving
                    // customStartTime as it was.
                    parseStartTime(jsonObject);
                } catch (JSONException e) {
                    Logger2.printException(e);
                }
            }
        }

        @Override
        public void receiveYKBusinessTextData(YkDataRecord record, String data) {

        }

        @Override
        public void receiveYKBusinessTimeOut(YkDataRecord request) {

        }
    };

    public QingCangStocksPage(Context context) {
        super(context);
    }

    public QingCangStocksPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * dataLoaded is reset so that the first onForeground loads data, and the account is read after
     * the views exist.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        dataLoaded = false;
        initViews();
        currentAccount = AccountManager4.getAccount(119);
    }

    /**
     * Looks up and sets up the views, then adds a dynamic empty-state block and wires the tab view
     * and time range to this page. ExpandStateManager is given the quote handler last.
     */
    private void initViews() {
        notice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
        notice.setPageStatus(true);
        notice.showAt(YYWConstant.PageShowNotice.QINGCANG_STOCKS_PAGE);
        recyclerView = (QingCangMultiTypeRecyclerView) findViewById(R.id.recyclerview);
        // The list stays hidden until parseSuccessExData reports data.
        recyclerView.setVisibility(GONE);
        recyclerView.init();
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        LinearLayout emptyContainer = new LinearLayout(getContext());
        emptyContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams emptyContainerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        emptyContainer.setLayoutParams(emptyContainerLayoutParams);
        // The rules are added after setLayoutParams but go onto the same params object, and that
        // object is passed again to addView, so they take effect and place the tip block under the
        // no-data text.
        emptyContainerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyContainerLayoutParams.addRule(RelativeLayout.BELOW, R.id.nodata_tips);

        TextView tipsTv = new TextView(getContext());
        tipsTv.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
        tipsTv.setText(getContext().getResources().getString(R.string.qc_select_time_tip));
        tipsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_20));
        tipsTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        LinearLayout.LayoutParams tipsLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsTv.setLayoutParams(tipsLayoutParams);
        TradeFeedback feedback = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.BORDER, "jyyqc", "jiaoyi_chaxun_yiqingcang_agu");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(feedback.getBorderStyleLayoutParams());
        feedback.setLayoutParams(params);

        emptyContainer.addView(tipsTv);
        emptyContainer.addView(feedback);
        emptyLayout.addView(emptyContainer, emptyContainerLayoutParams);

        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        noDataTips = (TextView) findViewById(R.id.nodata_tips);
        noDataTips.setText(getResources().getString(R.string.weituo_no_qingcang_data));
        lineBelowTab = findViewById(R.id.qc_line_below_tab);

        TabView tabView = (TabView) findViewById(R.id.tab_fenshi);
        timeRange = (CommonTimeRange) findViewById(R.id.qc_time_range_container);
        timeRange.initDefaultQueryTime(DateRangeHelper.getDefaultRange()[1], DateRangeHelper.getDefaultRange()[0]);
        // Before any start time has been received, the range shows defaultStartDate.
        timeRange.setStartTime(TextUtils.isEmpty(customStartTime) ? defaultStartDate : customStartTime);
        timeRange.setDateSetListener(this);
        tabView.initById(getResources().getStringArray(R.array.weituo_qingcang_stock));
        tabView.setTabChangeListener(this);
        // Gives the shared singleton a StockListController around stockHandler; that singleton
        // also parses list data, takes quote tables and is cleared in onRemove.
        ExpandStateManager.getInstance().setStockListController(new StockListController(stockHandler));
    }

    /**
     * Builds a new right-side view with search and share icons on each call.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View view = createTitleRightView();
        titleStruct.setRightView(view);
        return titleStruct;
    }

    private void gotoSearchPage() {
        ActionRequest actionRequest = new ActionRequest(1, 2163);
        EQGotoParam param = new EQGotoParam(102, null);
        actionRequest.setGotoParam(param);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * isForeground is set first, because requestHangQing and both quote receivers check it; then
     * any pending quote request is resent, and data loads only if it has not loaded yet.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        isForeground = true;
        if (notice != null) {
            notice.onForeground();
        }
        if (hasPendingHangQing && !TextUtils.isEmpty(hangQingParams)) {
            requestHangQing(hangQingParams);
        }
        if (!dataLoaded) {
            if (queryDates == null) {
                // With no tab chosen yet, the first load uses the recent three months, which
                // becomes queryDates.
                queryDates = DateRangeHelper.getRecentThreeMonths();
            }
            requestData(queryDates);
        }
    }

    /**
     * Timeouts are only logged; no tip or retry is shown.
     */
    @Override
    public void receiveYKBusinessTimeOut(YkDataRecord request) {
        Logger2.info("ykfx_", "YKBasePage receiveYKBusinessTimeOut ");
    }

    @Override
    public void initTheme() {
        super.initTheme();
        emptyIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        noDataTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        lineBelowTab.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        timeRange.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        timeRange.initTheme();
    }

    /**
     * 请求行情，addmarket行情数据
     *
     * @param hqCodeStringBuffer
     * @param hqMarketStringBuffer
     */
    public void requestHQAddMarket(StringBuffer hqCodeStringBuffer, StringBuffer hqMarketStringBuffer, int expandCount) {
        String hqCodeStr = hqCodeStringBuffer.toString();
        String hqMarketStr = hqMarketStringBuffer.toString();
        if (hqCodeStr.length() > 0 && hqMarketStr.length() > 0) {
            hqCodeStr = hqCodeStr.substring(0, hqCodeStr.length() - 1);
            hqMarketStr = hqMarketStr.substring(0, hqMarketStr.length() - 1);
            StringBuffer hqParams = new StringBuffer();
            hqParams.append("stocklist=").append(hqCodeStr).append("\r\n");
            hqParams.append("marketlist=").append(hqMarketStr).append("\r\n");
            hqParams.append("rowcount=").append(expandCount);
            hangQingParams = hqParams.toString();
            hasPendingHangQing = true;
            requestHangQing(hangQingParams);
        }
    }

    /**
     * Full reload for one range: clears the pending quote flag and dataLoaded, asks for the start
     * time (skipped once known), asks for the list, and refreshes the data-time tip.
     */
    private void requestData(String[] queryDate) {
        hasPendingHangQing = false;
        dataLoaded = false;
        requestStartTimeInfo();
        requestClearingStock(queryDate);
        setDataTimeSpan();
    }

    /**
     * queryDate[1] is the start and queryDate[0] the end. The local path converts both from
     * yyyy-MM-dd to yyyyMMdd and waits on a dialog; the remote path puts them into the request in
     * start, end order and uses this page as the listener.
     */
    private void requestClearingStock(String[] queryDate) {
        if (LocalModeChecker.isClearStockLocalMode()) {
            showWaitingDialog();
            JSONObject reqParam = LocalBizManager.getInstance().getBaseParams();
            // With no base parameters no request is made, and the waiting dialog shown above is
            // dismissed.
            if (reqParam != null) {
                try {
                    String startDate = DateUtils.convertFormat(queryDate[1], "yyyy-MM-dd", "yyyyMMdd");
                    String endDate = DateUtils.convertFormat(queryDate[0], "yyyy-MM-dd", "yyyyMMdd");
                    reqParam.put("startdate", startDate);
                    reqParam.put("enddate", endDate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LocalBizManager.getInstance().requestWithParams("clear_stock_list", reqParam, new RealtimePriceListener() {
                    @Override
                    public void onCallBack(JSONObject data) {
                        // The dialog is dismissed before parsing; a null response becomes the
                        // string "null" through String.valueOf.
                        dismissWaitingDialog();
                        parseResouceData(String.valueOf(data));
                    }

                    @Override
                    public void onCallBack(String text) {

                    }
                });
            } else {
                dismissWaitingDialog();
            }
        } else {
            String reQParam = AccountFilter.buildRequestParam(currentAccount,
                    "Host=xcs_analysis\n", "Url=capitalinfo/data/clearingStock?userid=%s&zjzh=%s&qsid=%s",
                    "&startdate=%s&enddate=%s&encode=snappy&terminal=2&version=G037.08.431.1.32\nflag=get",
                    queryDate[1], queryDate[0]);
            CapitalSyncManager.request(currentAccount, 2151, true, reQParam, this);
        }
    }

    /**
     * Sends the start-time request only while no start time is known. In local mode the reply
     * comes to this page's onCallBack(JSONObject); otherwise it comes to ykDataListener.
     */
    public void requestStartTimeInfo() {
        if (TextUtils.isEmpty(customStartTime)) {
            if (LocalModeChecker.isIntervalLocalMode()) {
                showWaitingDialog();
                LocalBizManager.getInstance().request("bills_inteval", this);
            } else {
                if (TextUtils.isEmpty(customStartTime) ) {
                    String reQParam = AccountFilter.buildRequestParam(currentAccount,
                            "Host=xcs_analysis\n", "Url=capitalinfo/info/interval?userid=%s&zjzh=%s&qsid=%s",
                            "&encode=snappy&terminal=2&version=G037.08.431.1.32\nflag=get");
                    CapitalSyncManager.request(currentAccount, 2151, true, reQParam, ykDataListener);
                }
            }
        }
    }

    /**
     * Local-mode interval reply: the waiting dialog shown by requestStartTimeInfo is always
     * dismissed, even when data is null.
     */
    @Override
    public void onCallBack(JSONObject data) {
        dismissWaitingDialog();
        if (data != null) {
            Logger2.info("ykfx_", "YKBasePage receive data=" + data);
            parseStartTime(data);
        }
    }

    /**
     * Accepts the start time only when error_code is "0", ex_data exists and DateUtils.checkDate
     * returns 5 for the yyyyMMdd pattern; in any other case the current start time is kept.
     * optString gives "" for a missing key, so a missing field fails these checks.
     */
    private void parseStartTime(JSONObject data) {
        String errorCode = data.optString("error_code");
        JSONObject exData = data.optJSONObject("ex_data");
        if ("0".equals(errorCode) && exData != null) {
            String start = exData.optString("start_time");
            if (DateUtils.checkDate("yyyyMMdd", start) == 5) {
                customStartTime = start;
                timeRange.setStartTime(customStartTime);
            }
        }
    }

    /**
     * Text replies are ignored.
     */
    @Override
    public void onCallBack(String text) {

    }


    /**
     * When a cache record exists, starts a data update with this page as the update listener and
     * shows an updating tip. The tip shows updateTime if set, else dataTime, converted from
     * yyyyMMdd to yyyy/MM/dd. It returns false when there is no record, so the caller can hide the
     * tip.
     */
    private boolean applyCachedDataTime() {
        if (AccountFilter.hasCacheRecord(currentAccount)) {
            CapitalSyncManager.startUpdate(currentAccount, this);
            YkDataRecord cacheRecord = AccountFilter.getCacheRecord(currentAccount);
            if (cacheRecord != null) {
                showUpdatingTip(DateUtils.convertFormat(!TextUtils.isEmpty(cacheRecord.updateTime) ? cacheRecord.updateTime : cacheRecord.dataTime, "yyyyMMdd", "yyyy/MM/dd"));
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the data-time tip only when a cache record exists, an account is set and
     * ExpandStateManager asks for it for this account id. Clicking the blue span starts an update
     * through applyCachedDataTime or hides the tip.
     */
    private void setDataTimeSpan() {
        if (AccountFilter.hasCacheRecord(currentAccount) && currentAccount != null) {
            if (ExpandStateManager.getInstance().needShowDataTime(currentAccount.getAccountId())) {
                YkDataRecord cacheRecord = AccountFilter.getCacheRecord(currentAccount);
                if (cacheRecord != null) {
                    showDataTimeTip(new ClickableSpan() {
                        @Override
                        public void onClick(View v) {
                            StatisticsUtil.sendClickEvent(1, "jiaoyi_chaxun_yiqingcang_agu.shujugengx", null, false);
                            if (!applyCachedDataTime()) {
                                hideTipView();
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ThemeManager.getColor(QingCangStocksPage.this.getContext(), R.color.mgkh_text_blue));
                            ds.setUnderlineText(false);
                        }
                    }, DateUtils.convertFormat(!TextUtils.isEmpty(cacheRecord.updateTime) ? cacheRecord.updateTime : cacheRecord.dataTime, "yyyyMMdd", "yyyy/MM/dd"));
                }
            }
        }
    }

    /**
     * Shows the list when ExpandStateManager accepts the data, otherwise the empty layout; the
     * empty text names the queried range when queryDates is set.
     */
    @Override
    public void parseSuccessExData(JSONObject exData) {
        if (ExpandStateManager.getInstance().parseData(exData)) {
            recyclerView.setVisibility(VISIBLE);
            emptyLayout.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(GONE);
            emptyLayout.setVisibility(VISIBLE);
            if (queryDates != null) {
                noDataTips.setText(DateRangeHelper.buildNoDataTip(queryDates[1], queryDates[0],
                        getResources().getString(R.string.weituo_no_qingcang_data)));
            } else {
                noDataTips.setText(getResources().getString(R.string.weituo_no_qingcang_data));
            }
        }
    }

    /**
     * Does nothing in the background or with empty parameters. One HangQingRequest is reused, and
     * each call overwrites its parameters, so only the latest list is requested.
     */
    public void requestHangQing(String param) {
        if (!TextUtils.isEmpty(param) && isForeground) {
            if (hangQingRequest == null) {
                hangQingRequest = new HangQingRequest();
            }
            hangQingRequest.requestParams = param;
            hangQingRequest.request();
        }
    }

    /**
     * Clearing isForeground makes the handler and the receiver ignore later quote traffic, and the
     * live data for 2250, the code used by HangQingRequest, is stopped.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        isForeground = false;
        if (notice != null) {
            notice.onBackground();
        }
        MiddlewareProxy.requestStopRealTimeData(2250);
    }

    /**
     * Undoes everything the page registered: it resets the static retry counter and removes the
     * update and data listeners. It also clears the shared singleton, drops the local-mode
     * callbacks under the same names the requests used, and releases the quote receiver's id.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        if (notice != null) {
            notice.onRemove();
        }
        clickStep = 0;
        hideTipView();
        CapitalSyncManager.removeUpdateListener((YkUpdateListener) this);
        CapitalSyncManager.removeDataListener(ykDataListener);
        CapitalSyncManager.removeDataListener(this);
        ExpandStateManager.getInstance().clear();
        LocalBizManager.getInstance().removeCallback("clear_stock_list");  // 清空清仓股 本地模式回调
        LocalBizManager.getInstance().removeCallback("bills_inteval");
        if (hangQingRequest != null) {
            InstanceIdManager.release(hangQingRequest);
        }
    }

    /**
     * The listener is removed before the retry tip is shown, so only a later applyCachedDataTime
     * registers it again.
     */
    @Override
    public void notifyYKUpdateLoadDataFail() {
        super.notifyYKUpdateLoadDataFail();
        CapitalSyncManager.removeUpdateListener((YkUpdateListener) this);
        showRetryLaterTipAndHandle();
    }

    @Override
    public void notifyYKUpdateDataFail() {
        super.notifyYKUpdateDataFail();
        CapitalSyncManager.removeUpdateListener((YkUpdateListener) this);
        showRetryLaterTipAndHandle();
    }

    /**
     * After a successful update the list is fetched again for the recent three months, through
     * requestClearingStock alone, and the tip is hidden.
     */
    @Override
    public void notifyYKUpdateDataSucc() {
        super.notifyYKUpdateDataSucc();
        CapitalSyncManager.removeUpdateListener((YkUpdateListener) this);
        requestClearingStock(DateRangeHelper.getRecentThreeMonths());
        hideTipView();
    }

    /**
     * The array is built as end, start to match the queryDates order used by requestClearingStock;
     * the request goes out before queryDates is replaced.
     */
    @Override
    public void onDateSet(String startTime, String endTime) {
        String[] dates = new String[]{endTime, startTime};
        requestData(dates);
        queryDates = dates;
    }

    /**
     * Live data from the previous range is stopped first. Positions 0 to 3 each set a range,
     * reload and hide the custom picker; position 4 only shows the picker, and loading waits for
     * onDateSet.
     */
    @Override
    public void onSelected(int position) {
        MiddlewareProxy.requestStopRealTimeData(2250);
        switch (position) {
            case 0:  //本月
                StatisticsUtil.sendClickEvent(1, "jiaoyi_chaxun_yiqingcang_agu.benyue", null, false);
                queryDates = DateRangeHelper.getCurrentMonth();
                requestData(queryDates);
                timeRange.setVisibility(GONE);
                break;
            case 1:  //近3月
                // The click event is sent only after the tab has been selected once before.
                if (hasSelectedThreeMonths) {
                    StatisticsUtil.sendClickEvent(1, "jiaoyi_chaxun_yiqingcang_agu.jinsanyue", null, false);
                }
                queryDates = DateRangeHelper.getRecentThreeMonths();
                requestData(queryDates);
                timeRange.setVisibility(GONE);
                hasSelectedThreeMonths = true;
                break;
            case 2:  //近半年
                StatisticsUtil.sendClickEvent(1, "jiaoyi_chaxun_yiqingcang_agu.jinbannian", null, false);
                queryDates = DateRangeHelper.getRecentHalfYear();
                requestData(queryDates);
                timeRange.setVisibility(GONE);
                break;
            case 3:  //全部
                StatisticsUtil.sendClickEvent(1, "jiaoyi_chaxun_yiqingcang_agu.quanbu", null, false);
                timeRange.setVisibility(GONE);
                // Starts from the three-month range to get the end date, then replaces the start
                // with the known start time or defaultStartDate, formatted as yyyy-MM-dd.
                queryDates = DateRangeHelper.getRecentThreeMonths();
                String start = DateUtils.formatDate(TextUtils.isEmpty(customStartTime) ?
                        defaultStartDate : customStartTime, "yyyy-MM-dd");
                queryDates[1] = start;
                requestData(queryDates);
                break;
            case 4:  //自定义
                StatisticsUtil.sendClickEvent(1, "jiaoyi_chaxun_yiqingcang_agu.zidyi", null, false);
                timeRange.setVisibility(VISIBLE);
                break;
        }
    }

    /** 根据重试次数展示重试提示或稍后重试提示 */
    private void showRetryLaterTipAndHandle() {
        if (clickStep == 0) {
            if (AccountFilter.getCacheRecord(currentAccount) != null) {
                showRetryTip(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClickEvent(1, "jiaoyi_chaxun_yiqingcang_agu.dianjichsh", null, false);
                        clickStep++;
                        // If there is no cache record to update from, the tip is removed and the
                        // counter goes back to 0, so the next failure starts at step 0 again.
                        if (!applyCachedDataTime()) {
                            hideTipView();
                            clickStep = 0;
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ThemeManager.getColor(QingCangStocksPage.this.getContext(),
                                R.color.mgkh_text_blue));
                        ds.setUnderlineText(false);
                    }
                });
            } else {
                hideTipView();
            }
        } else if (clickStep == 1) {
            if (AccountFilter.getCacheRecord(currentAccount) != null) {
                showRetryLaterTip();
                clickStep = 0;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideTipView();
                    }
                }, 3000);
            }
        }
    }

    /**
     * Sends the action with a StatParam built from the page id 2163; an empty action sends
     * nothing.
     */
    private void trackClickEvent(String action) {
        if (!TextUtils.isEmpty(action)) {
            StatisticsUtil.sendEvent(action,
                    new StatParam(String.valueOf(2163)));
        }

    }

    /**
     * 创建右上角的搜索 和 分享
     */
    private View createTitleRightView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.qingcang_layout_title_right_view, null, false);

        ImageView searchImg = (ImageView) view.findViewById(R.id.search_img);
        ImageView shareImg = (ImageView) view.findViewById(R.id.share_img);

        // title bar search
        int searchIcId = R.drawable.title_bar_search_normal;
        searchImg.setImageResource(searchIcId);

        // share
        int shareIcId = R.drawable.ic_yqc_share;
        shareImg.setImageResource(shareIcId);

        searchImg.setOnClickListener(v -> {
            trackClickEvent("sousuo");
            gotoSearchPage();
        });


        shareImg.setOnClickListener(v -> {
            StatisticsUtil.sendClickEvent(1, "jiaoyi_chaxun_yiqingcang_agu.share", null, false);
            showShareDialog();
        });
        return view;
    }

    /**
     * Captures only when storage write permission is held or is granted later; a denied request
     * ends silently.
     */
    private void shareScreenshot(boolean isHideJinE) {
        if (PermissionChecker.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            captureAndShare(isHideJinE);
        } else {
            PermissionManager.getInstance().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    (granted, denied) -> {
                        if (granted) {
                            captureAndShare(isHideJinE);
                        }
                    });
        }
    }

    /**
     * Amounts are hidden on the calling thread before the background task starts. The task builds
     * a timestamped file, captures the window on the UI thread, merges it with a background image,
     * saves it and then shares it from the UI thread. Hidden amounts are restored at the end in
     * every case, including after an exception.
     */
    private void captureAndShare(boolean isHideJinE) {
        if (isHideJinE) {
            hideAmount();
        }

        BackgroundExecutor.execute(() -> {
            try{
                int navBarHeight = 0;

                // 同名文件会妨碍创建目录,先删除
                File historyFile = new File(Environment.getExternalStorageDirectory(), "Hexin_image");
                if (historyFile.exists() && historyFile.isFile()) {
                    historyFile.delete();
                }

                // The millisecond timestamp gives each capture its own name, so the existence
                // check normally passes and a new image is written.
                String fileName = ("qingcang" + "_" + System.currentTimeMillis());
                FileUtils.makeDir("Hexin_image");
                String filePath = "Hexin_image" + File.separator + fileName;
                if (!FileUtils.isFileExist(filePath)) {
                    File imageFile = FileUtils.createFile(filePath);
                    Bitmap source;
                    Bitmap result;
                    Bitmap background;
                    Activity activity = MiddlewareProxy.getCurrentActivity();
                    if (activity != null) {
                        WindowManager windowManager = activity.getWindowManager();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        Display display = windowManager.getDefaultDisplay();
                        display.getMetrics(outMetrics);
                        ViewGroup v = (ViewGroup) activity.getWindow().getDecorView();

                        // The navigation bar view is looked up only on API 21 and above; otherwise
                        // its height stays 0 and the full decor view height is used.
                        if (Build.VERSION.SDK_INT >= 21) {
                            View navBar = v.findViewById(android.R.id.navigationBarBackground);
                            if (navBar != null) {
                                navBarHeight = navBar.getHeight();
                            }
                        }
                        // The capture runs on the UI thread, after the pending layout that
                        // hides the amounts.
                        final int navHeight = navBarHeight;
                        FutureTask<Bitmap> captureTask = new FutureTask<>(() -> {
                            v.setDrawingCacheEnabled(true);
                            Bitmap captured = Bitmap.createBitmap(v.getDrawingCache(), 0, 0,
                                    v.getWidth(),
                                    v.getHeight() - navHeight);
                            v.destroyDrawingCache();
                            v.setDrawingCacheEnabled(false);
                            return captured;
                        });
                        UiThreadHelper.post(captureTask);
                        // get() blocks this background thread until the UI thread has run the
                        // capture; a failure arrives as an exception and is logged by the outer
                        // catch.
                        source = captureTask.get();
                        background = BitmapFactory.decodeResource(getResources(),
                                R.drawable.bg_share_trade);
                        // The capture is merged onto the decoded share background using the dp_16
                        // and dp_72 dimensions, then written to the new file.
                        result = BitmapUtils.mergeWithBackground(source, background,
                                getResources().getDimensionPixelSize(R.dimen.dp_16),
                                getResources().getDimensionPixelSize(R.dimen.dp_72));
                        BitmapUtils.saveToFile(result, imageFile);

                        // All three bitmaps are recycled once saved; a RuntimeException during
                        // recycling is only logged, so sharing still goes ahead.
                        try {
                            if (result != null) {
                                result.recycle();
                            }
                            if (background != null) {
                                background.recycle();
                            }
                            if (source != null) {
                                source.recycle();
                            }
                        } catch (RuntimeException e) {
                            Logger2.printException(e);
                        }
                    }
                }
                // Sharing looks for the image under the external storage root by the same relative
                // path, and happens only if the file exists there.
                File file = new File(Environment.getExternalStorageDirectory(), filePath);
                if (file.exists()) {
                    UiThreadHelper.runOnUiThread(() -> {
                        Bitmap tmpBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // The file is read back and compressed as JPEG at quality 80 for the QR
                        // data, while shareImage is given the saved file's path.
                        Bitmap resultBitmap = BitmapUtils.compress(tmpBitmap, Bitmap.CompressFormat.JPEG, 80);

                        QRData qrData = QRDataBuilderFactory.Builder.newBuilder()
                                .setBitmap(resultBitmap).build();
                        ShareInfo shareInfo = ShareInfo.ShareInfoBuilder.create(2)
                                .setSource("10jqka")
                                .setQRData(qrData).build();
                        ShareLauncher.of(shareInfo, getContext()).shareImage(file.getAbsolutePath());
                    });
                }
            } catch (Exception e) {
                Logger2.printException(e);
            }

            // Runs after the try block, so the amounts come back even when capture or saving
            // failed.
            UiThreadHelper.runOnUiThread(() -> {
                if (isHideJinE) {
                    showAmount();
                }
            });
        });
    }

    /**
     * 隐藏列表中的 金额
     */
    private void hideAmount() {
        recyclerView.hideJine();
    }

    /**
     * 显示列表中的 金额
     */
    private void showAmount() {
        recyclerView.showJine();
    }


    /**
     * 展示分享弹窗
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            View contentView = createShareView();
            shareDialog = DialogFactory2.createDialog(getContext(), contentView);
            shareDialog.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
        }
        RadioButton rb_normal = (RadioButton) shareDialog.findViewById(R.id.rb_normal);
        rb_normal.setChecked(true);

        shareDialog.show();
    }

    /**
     * 私有化弹窗view
     */
    private View createShareView() {
        View content = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_wtyk_qingcang_share_model, null, false);

        content.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.dialog_normal_bg));

        RadioButton rb_hide_jine = (RadioButton) content.findViewById(R.id.rb_hide_jine);
        RadioButton rb_normal = (RadioButton) content.findViewById(R.id.rb_normal);
        ImageView iv_close = (ImageView) content.findViewById(R.id.iv_close);
        iv_close.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.close));

        Button btn_share = (Button) content.findViewById(R.id.bt_share);
        rb_hide_jine.setButtonDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.collection_check_backgroud));
        rb_hide_jine.setTextColor(ThemeUtils.getColor(getContext(), R.color.dialog_normal_text_color));
        rb_normal.setButtonDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.collection_check_backgroud));
        rb_normal.setTextColor(ThemeUtils.getColor(getContext(), R.color.dialog_normal_text_color));
        rb_normal.setChecked(true);

        btn_share.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_fp_button_color));
        btn_share.setOnClickListener(v -> {
            // The choice is read before dismissal; true hides amounts in the captured list.
            boolean isHideJinE = rb_hide_jine.isChecked();
            shareDialog.dismiss();
            shareScreenshot(isHideJinE);
            // track
            String eventName = isHideJinE
                    ? ("jiaoyi_chaxun_yiqingcang_agu.private.share")
                    : ("jiaoyi_chaxun_yiqingcang_agu.normal.share");
            StatisticsUtil.sendClickEvent(1, eventName, null, false);
        });

        rb_hide_jine.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getPixelSize(R.dimen.font_32));
        rb_normal.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getPixelSize(R.dimen.font_32));
        btn_share.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getPixelSize(R.dimen.font_46));

        return content;
    }

}
