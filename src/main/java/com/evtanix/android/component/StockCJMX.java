/*
 * Shows a scrolling list of table rows for one stock, fed by middleware requests. Rows load on
 * demand, pushed rows are appended as they arrive, and pulling down at the top loads earlier rows.
 * The stock comes from parseRuntimeParam or setStockInfo. request and requestOnClickToVisible
 * register this view as receiver under request id 1214. receive turns each result table into a
 * PageData and posts it to MessageHandler, which replaces or extends the CjmxAdapter lists,
 * scrolls, and sends copies to an optional ForwardCallback. Pull-down runs through refreshState,
 * the header padding and a separate refreshClient receiver with a ten-second timeout. initHeader
 * must have run before any header-related method.
 */
package com.evtanix.android.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.fenshitab.CompactListView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MarketUtils;
import unnamed.ParamComponent;
import unnamed.FrameIdUpdatable;
import unnamed.PullTouchHandler;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.UiThreadHelper;
import unnamed.RequestManager;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.DisplayConfig;

/**
 * Registers itself as its own scroll listener in initHeader, so onScrollStateChanged and onScroll
 * see every scroll of this list.
 */
public class StockCJMX extends CompactListView implements AbsListView.OnScrollListener, ParamComponent, PageLifecycle, DataReceiver, FrameIdUpdatable {
    /**
     * Rows are stored as maps keyed by String.valueOf of these ids. Index 5 is read as the row
     * time that anchors pull-down requests. The adapter shows only the first length minus one
     * columns.
     */
    protected int[] columnIds = {1, 10, 49, 2515, 71, 56};
    private CjmxAdapter adapter;
    /**
     * When true, each pushed batch scrolls the list to its last row. A drag past ten times the
     * touch slop clears it; onForeground, requestOnClickToVisible and a qualifying push set it
     * again.
     */
    private boolean followLatest = true;
    private LinearLayout headerView;
    private ProgressBar headerProgressBar;
    private TextView headerText;
    /**
     * While set, click and push results are only forwarded to the callback, not shown, and
     * pull-down results are dropped.
     */
    private boolean inBackground = false;
    /**
     * Holds one of the three STATE_ constants. handleRefreshState turns the value into header
     * padding and, for STATE_WAITONCLICK, a pull-down request.
     */
    private int refreshState;
    /**
     * Set during a touch scroll. Together with flinging, it lets onScroll detect a fling that
     * reaches the top after the user touched the list.
     */
    private boolean scrollActive;
    private boolean flinging;
    /**
     * A Handler created without a looper binds to the thread that builds the view, so load and
     * recover messages are handled there.
     */
    private Handler handler = new MessageHandler();
    private EQBasicStockInfo stockInfo;
    /**
     * -1 means no frame id was supplied through updateCurFrameid, so getFrameId falls back to the
     * current page id.
     */
    private int frameIdOverride = -1;
    /**
     * Measured once in initHeader. A top padding of minus this value hides the header, 0 shows it
     * fully, and moveHeader never goes above this value.
     */
    private int headerHeight;
    /**
     * Time of the top row, captured by requestRefreshData before buildRequestParams writes it, and
     * later compared against the last row of the pull-down result.
     */
    private long endTime;
    /**
     * Page size for pull-down requests and the threshold for hasMore after a pull. It starts at 40
     * and parseRuntimeParam only ever raises it to 500.
     */
    private int rowCount = 40;
    /**
     * False once a request shows no earlier rows remain. The header then hides the progress bar
     * and animates closed instead of requesting again.
     */
    protected boolean hasMore = true;
    private DataReceiver refreshClient;
    private Runnable refreshTimeoutRunnable;
    /**
     * Set by the timeout runnable, so a pull-down result that arrives after ten seconds is
     * ignored.
     */
    private boolean refreshTimedOut;
    private int touchSlop;
    private float touchDownY;
    private ValueAnimator headerAnimator;
    private float lastTouchY;
    /**
     * Sum of vertical finger movement since ACTION_DOWN. It is positive when the finger moves
     * down.
     */
    private float dragDistance = 0f;
    /**
     * -1 after ACTION_DOWN, 0 after a long downward drag, 1 after a long upward drag. The push
     * handler reads it to decide whether to resume following.
     */
    private int dragDirection = 0;
    /**
     * Header states: NORMAL hides the header, WAITONCLICK is armed to request older rows, and
     * REFRESH means a request is in flight.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_WAITONCLICK = 1;
    private static final int STATE_REFRESH = 2;

    private static final int MSG_LOAD = 1;
    private static final int MSG_RECOVER = 2;

    /**
     * Result kinds carried in Message.arg1. The _BG variants are used while in the background and
     * only reach the forwarder.
     */
    private static final int ARG_ON_CLICK = 1001;
    private static final int ARG_ON_PUSH = 1002;
    private static final int ARG_ON_PULL_PUSH = 1003;
    private static final int ARG_ON_CLICK_BG = 1004;
    private static final int ARG_ON_PUSH_BG = 1005;

    /**
     * The only state PositionScroller.run acts on. smoothScrollTo always sets it.
     */
    private static final int FLAG_TROUBLE_SCROLL = 5;
    private SmoothScroller smoothScroller;
    private ForwardCallback forwarder = null;

    public StockCJMX(Context context) {
        super(context);
    }

    public StockCJMX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockCJMX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The header views and the adapter are created here, once inflation is complete. Header
        // methods below use them without null checks.
        super.onFinishInflate();
        touchHandler = new PullTouchHandler(this);
        initHeader();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle away from the top hides the header. A touch scroll turns the scrollbar back on
        // after scrollToBottom hid it. A fling that follows a touch opens the header, with a
        // spinner only if more rows exist.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                scrollActive = false;
                if (getFirstVisiblePosition() != 0) {
                    headerView.setPadding(0, -headerHeight, 0, 0);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrollActive = true;
                flinging = false;
                setVerticalScrollBarEnabled(true);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (scrollActive) {
                    headerProgressBar.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);
                    headerText.setVisibility(View.INVISIBLE);// 隐藏提示文字
                    headerView.setPadding(0, 0, 0, 0);
                }
                flinging = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A fling that lands on the first position after a touch scroll arms a pull-down, unless
        // one is running. The flags are cleared so one fling triggers this only once.
        if (firstVisibleItem == 0 && scrollActive && flinging) {
            if (refreshState != STATE_REFRESH) {
                refreshState = hasMore ? STATE_WAITONCLICK : STATE_NORMAL;
            }
            handleRefreshState();
            scrollActive = false;
            flinging = false;
        }
    }

    protected void initHeader() {
        // The touch slop scales drag thresholds in handleTouch; for example, a slop of 8px makes
        // the follow-toggle threshold 80px.
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_mingxi_pull_to_refresh_header_view, null);
        headerProgressBar = (ProgressBar) headerView.findViewById(R.id.header_progress_bar);
        headerText = (TextView) headerView.findViewById(R.id.header_text_view);
        // measure(0, 0) passes an UNSPECIFIED spec of size 0, so the header reports its natural
        // height before it is attached.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        // The header is added before setAdapter, which older platform versions require for
        // ListView headers.
        addHeaderView(headerView);
        setStackFromBottom(false);
        setOnScrollListener(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (adapter == null) {
            adapter = new CjmxAdapter();
            setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /** 平板固定使用 2201，否则优先使用外部设置的 frameId，再取当前页面 id */
    protected int getFrameId() {
        return DisplayConfig.isTablet ? 2201 : (frameIdOverride != -1 ? frameIdOverride : MiddlewareProxy.getCurrentPageId());
    }

    /**
     * Registers the receiver with RequestManager on each call and returns its id. It returns -1
     * for a null receiver or when registration throws QueueFullException.
     */
    private int getClientId(DataReceiver instance) {
        int clientId = -1;
        try {
            if (instance != null) {
                clientId = RequestManager.register(instance);
            }
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
        return clientId;
    }

    @Override
    public void receive(DataStruct data) {
        final int finalCode;
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            int code = table.isPushData() ? ARG_ON_PUSH : ARG_ON_CLICK;
            PageData pageData = buildPageData(table);
            if (pageData != null) {
                if (inBackground) {
                    code = code == ARG_ON_PUSH ? ARG_ON_PUSH_BG : ARG_ON_CLICK_BG;
                }
                sendPageMessage(pageData, table.getRowCount(), code);
                return;
            } else {
                finalCode = code;
            }
        } else {
            finalCode = -1;
        }
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalCode != ARG_ON_PUSH && forwarder != null) {
                    forwarder.onLoadFailed();
                }
            }
        });
    }

    @Override
    public void request() {
        if (stockInfo == null || getVisibility() != VISIBLE) {
            return;
        }
        String stockcode = stockInfo.mStockCode;
        if (!TextUtils.isEmpty(stockcode)) {
            String requestPushString = buildRequestParams(stockcode, ARG_ON_PUSH);
            MiddlewareProxy.addRequestToBuffer(getFrameId(), 1214, getClientId(this), requestPushString);
        }
    }

    /**
     * Both buffers the request for real-time data and sends it at once, then tells the forwarder a
     * request started. Setting followLatest makes the pushes that follow track the newest rows.
     */
    public void requestOnClickToVisible() {
        if (stockInfo == null || getVisibility() != VISIBLE) {
            return;
        }
        followLatest = true;
        String stockcode = stockInfo.mStockCode;
        if (!TextUtils.isEmpty(stockcode)) {
            String requestClickString = buildRequestParams(stockcode, ARG_ON_CLICK);
            MiddlewareProxy.justAddRequestToBufferForRealdata(getFrameId(), 1214, getClientId(this), requestClickString);
            MiddlewareProxy.request(getFrameId(), 1214, getClientId(this), requestClickString);
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (forwarder != null) {
                        forwarder.onRequestStarted();
                    }
                }
            });
            // STATE_NORMAL collapses the header, snapping shut when more rows exist and animating
            // closed otherwise.
            refreshState = STATE_NORMAL;
            handleRefreshState();
        }
    }

    /**
     * 下拉加载更早的数据，以当前最上面一条的时间作为 endtime 请求
     */
    private void requestRefreshData() {
        // The checks run in order: network, then an in-flight request, then the anchor time. Each
        // early return leaves refreshState out of STATE_REFRESH except the second.
        if (!NetworkUtils2.isNetworkConnected(MiddlewareProxy.getCurrentActivity())) {
            showRefreshError();
            return;
        }
        if (refreshState == STATE_REFRESH) {// 上次还没请求完，不能重复请求
            return;
        }
        // An empty list or a non-numeric top time gives 0. With no anchor, earlier rows cannot be
        // asked for, so hasMore is cleared and the header animates away.
        endTime = getEndTime();
        if (endTime == 0) {
            hasMore = false;
            refreshState = STATE_NORMAL;
            handleRefreshState();
            return;
        }

        // Set before sending, so another WAITONCLICK trigger returns at the duplicate guard until
        // a result, an error or the timeout resets the state.
        refreshState = STATE_REFRESH;
        if (stockInfo != null) {
            String stockcode = stockInfo.mStockCode;
            if (!TextUtils.isEmpty(stockcode)) {
                String requestParams = buildRequestParams(stockcode, ARG_ON_PULL_PUSH);
                DataReceiver client = getRefreshNetWorkClient();
                int clientId = getClientId(client);
                // 下拉刷新依然往界面框架发送
                MiddlewareProxy.request(getFrameId(), 1214, clientId, requestParams, true, false);
                refreshTimedOut = false;
                Runnable runnable = getRefreshTimeOutRunnable();
                // The runnable is removed by refreshClient.receive when any result arrives, and by
                // onRemove through removeCallbacksAndMessages.
                handler.postDelayed(runnable, 10 * 1000);// 十秒超时
                return;
            }
        }
        // Reached when no stock or stock code is set. The header shows its error text instead of a
        // spinner.
        showRefreshError();
    }

    // 刷新成功，重置至普通状态
    private void resetHeaderPadding() {
        // Called after pulled rows are inserted at the top. It puts the header back above the
        // visible area.
        refreshState = STATE_NORMAL;
        headerView.setPadding(0, -headerHeight, 0, 0);
    }

    // 刷新失败，显示error
    private void showRefreshError() {
        // Leaves the header fully open with the text shown and the spinner hidden. The next idle
        // scroll away from the top, or a later handleRefreshState, closes it.
        refreshState = STATE_NORMAL;
        headerProgressBar.setVisibility(INVISIBLE);
        headerText.setVisibility(VISIBLE);
        headerView.setPadding(0, 0, 0, 0);
    }

    /**
     * A separate receiver, so pull-down results are not mixed with click and push results arriving
     * at this.receive. It is created once and kept, so removeRequestStruct and onRemove can target
     * the same instance.
     */
    private DataReceiver getRefreshNetWorkClient() {
        if (refreshClient == null) {
            refreshClient = new DataReceiver() {
                @Override
                public void receive(DataStruct data) {
                    handler.removeCallbacks(refreshTimeoutRunnable);// 不管数据正常否，代表请求有结果了，超时机制无用啦
                    // A late or backgrounded result changes nothing on screen. A table that does
                    // not end at endTime, or data that is not a table, shows the error header.
                    if (!refreshTimedOut && !inBackground) {
                        if (data instanceof StuffTableStruct) {
                            StuffTableStruct table = (StuffTableStruct) data;
                            PageData pageData = buildRefreshData(table);
                            if (pageData != null) {
                                // 减一，返回数据中多了边界上的一条数据
                                sendPageMessage(pageData, table.getRowCount() - 1, ARG_ON_PULL_PUSH);
                                return;
                            }
                        }
                        // receive is not assumed to run on the UI thread, so the header change is
                        // posted to the view.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                showRefreshError();
                            }
                        });
                    }
                }

                @Override
                public void request() {
                }
            };
        }
        return refreshClient;
    }

    private Runnable getRefreshTimeOutRunnable() {
        // Created once and reused, so removeCallbacks in refreshClient matches the instance that
        // was posted.
        if (refreshTimeoutRunnable == null) {
            refreshTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    showRefreshError();
                    refreshTimedOut = true;
                }
            };
        }
        return refreshTimeoutRunnable;
    }

    /**
     * Reads column columnIds[5] of the first row. For example, "93000" gives 93000, while a
     * missing map or a non-numeric value gives 0.
     */
    private long getEndTime() {
        if (adapter != null) {
            List<Map<String, String>> list = adapter.getRows();
            if (list != null && list.size() != 0) {
                Map<String, String> map = list.get(0);// 最上面的一条
                if (map != null) {
                    String endTimeString = map.get(String.valueOf(columnIds[5]));
                    return StringUtils2.isNumeric(endTimeString) ? Long.valueOf(endTimeString) : 0L;
                }
            }
        }
        return 0L;
    }

    /**
     * Builds CRLF-separated key=value lines that begin with a CRLF. stockInfo must be non-null. A
     * pull with rowCount 40 and endTime 93000 ends with nopush=1, rowcount=40, endtime=93000.
     * Click and push add currentpage=1, and marketcode is added only when the market id is valid
     * and non-empty.
     */
    private String buildRequestParams(@NonNull String stockcode, int requestType) {
        StringBuilder sb = new StringBuilder();
        sb.append("\r\n");
        sb.append("stockcode=");
        sb.append(stockcode);

        if (stockInfo.isMarketIdValiable()) {
            String marketcode = stockInfo.mMarket;
            if (!TextUtils.isEmpty(marketcode)) {
                sb.append("\r\n");
                sb.append("marketcode=");
                sb.append(marketcode);
            }
        }

        switch (requestType) {
            case ARG_ON_CLICK:
            case ARG_ON_PUSH:
                sb.append("\r\n");
                sb.append("currentpage=1");
                break;
            case ARG_ON_PULL_PUSH:
                sb.append("\r\n");
                sb.append("nopush=1");
                sb.append("\r\n");
                sb.append("rowcount=");
                sb.append(rowCount);
                sb.append("\r\n");
                sb.append("endtime=");
                sb.append(endTime);
                break;
        }
        return sb.toString();
    }

    /**
     * hasMore after a pull is rowCount returned >= page size; for example, 41 >= 40 keeps it true,
     * and 12 clears it. The last row returned must carry endTime, which is the current top row. It
     * is dropped, so only strictly earlier rows are inserted. Otherwise null is returned and the
     * caller shows the error.
     */
    private PageData buildRefreshData(StuffTableStruct table) {
        PageData pageData = null;
        int rowCount = table.getRowCount();
        hasMore = rowCount >= this.rowCount;
        String[] timeContents = table.getStringRow(columnIds[5]);
        if (rowCount >= 2 && timeContents != null) {
            long newest = Long.valueOf(timeContents[timeContents.length - 1]);
            if (newest == endTime) {
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                List<Map<String, Integer>> colorsList = new ArrayList<Map<String, Integer>>();
                // Walking backward from the second-to-last row while inserting at index 0 keeps
                // the rows in the table's order.
                for (int i = rowCount - 2; i >= 0; i--) {
                    Map<String, String> row = new HashMap<String, String>();
                    Map<String, Integer> colorMap = new HashMap<String, Integer>();
                    fillRow(table, row, colorMap, i);
                    rows.add(0, row);
                    colorsList.add(0, colorMap);
                }
                pageData = new PageData(rows, colorsList);
            }
        }
        return pageData;
    }

    /**
     * Converts every row of a click or push result. Only click results update hasMore, with a
     * fixed threshold of 20 rows; for example, 15 rows clear it.
     */
    protected PageData buildPageData(StuffTableStruct table) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        List<Map<String, Integer>> colorsList = new ArrayList<Map<String, Integer>>();
        int rowCount = table.getRowCount();

        if (!table.isPushData()) {
            hasMore = rowCount >= 20;
        }

        for (int i = 0; i < rowCount; i++) {
            Map<String, String> row = new HashMap<String, String>();
            Map<String, Integer> colorMap = new HashMap<String, Integer>();
            fillRow(table, row, colorMap, i);
            rows.add(row);
            colorsList.add(colorMap);
        }
        return new PageData(rows, colorsList);
    }

    /**
     * Copies the index-th cell of every configured column into row, with null replaced by "", and
     * its color into colorMap. A column absent from the table leaves no key, which getView later
     * shows as "--".
     */
    protected void fillRow(StuffTableStruct data, Map<String, String> row, Map<String, Integer> colorMap, int index) {
        for (int mColumnId : columnIds) {
            String[] columnValues = data.getStringRow(mColumnId);
            int[] columnColors = data.getIntRow(mColumnId);
            if (columnValues != null && columnValues.length > 0) {
                String value = columnValues[index];
                row.put(String.valueOf(mColumnId), value == null ? "" : value);
            }
            if (columnColors != null && columnColors.length > 0) {
                Integer color = columnColors[index];
                colorMap.put(String.valueOf(mColumnId), color);
            }
        }
    }

    /**
     * The count travels in arg2 and the page in obj. A null page or a count of zero or less is
     * dropped silently, so a click result with no rows neither updates the list nor reports
     * failure.
     */
    private void sendPageMessage(PageData pageData, int dataCount, int code) {
        if (pageData == null || dataCount <= 0) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_LOAD;
        msg.arg1 = code;
        msg.arg2 = dataCount;
        msg.obj = pageData;
        handler.sendMessage(msg);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String dataBody) {
        return 0;
    }

    @Override
    public void onBackground() {
        inBackground = true;
    }

    @Override
    public void onForeground() {
        setTheme();
        inBackground = false;
        followLatest = true;
    }

    public void setTheme() {
        // MSG_RECOVER carries no obj, so applyPage receives null and empties the adapter.
        Message msg = Message.obtain();
        msg.what = MSG_RECOVER;
        handler.sendMessage(msg);

        setCacheColorHint(Color.TRANSPARENT);
        if (DisplayConfig.isTablet) {
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
        } else {
            updateBackgroundColor();
        }
        int headerTextColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        headerText.setTextColor(headerTextColor);
    }

    private void updateBackgroundColor() {
        if (!HexinUtils.isLandscape()) {
            setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        } else {
            setBackgroundColor(ThemeManager.getColor(getContext(), R.color.curve_bg));
        }
    }

    @Override
    public void onRemove() {
        RequestManager.unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (refreshClient != null) {
            RequestManager.unregister(refreshClient);
        }
    }

    @Override
    public void onActivity() {
        if (DisplayConfig.isTablet) {
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
        } else {
            updateBackgroundColor();
        }
        resetRequests();
    }

    /**
     * Removes buffered requests, stops any header animation, and returns the header to
     * STATE_NORMAL. The animator is dropped so getHeaderAnimator builds a new one.
     */
    private void resetRequests() {
        removeRequestStruct();
        if (headerAnimator != null) {
            headerAnimator.removeAllListeners();
            headerAnimator.cancel();
            headerAnimator = null;
        }
        refreshState = 0;
        handleRefreshState();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Removes the buffered requests of this view and, if it exists, of refreshClient, each under
     * its id from getClientId.
     */
    public void removeRequestStruct() {
        MiddlewareProxy.removeRequestStruct(getFrameId(), 1214, getClientId(this));
        if (refreshClient != null) {
            MiddlewareProxy.removeRequestStruct(getFrameId(), 1214, getClientId(refreshClient));
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
                if ("@CL0Y".equals(stockInfo.mStockCode) || MarketUtils.isSpecialStock(stockInfo)) {
                    rowCount = 500;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * DOWN records the start point and resets the drag. MOVE moves the header and may stop
     * following new rows. UP applies whatever state the drag reached.
     */
    protected void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                lastTouchY = ev.getY();
                dragDirection = -1;
                dragDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
                handleRefreshState();
                break;
            case MotionEvent.ACTION_MOVE:
                // 当前状态处于刷新尚未结束之前移动是无效的
                if (refreshState != STATE_REFRESH) {
                    // Drags are ignored while a pull-down request is in flight, so the header
                    // stays fully open.
                    dragDistance += (ev.getY() - lastTouchY);
                    // Crossing ten slops fixes the direction and stops following. Upward drags set
                    // direction 1, which lets a later push near the bottom resume following.
                    if (dragDistance > touchSlop * 10) {
                        dragDirection = 0;
                        followLatest = false;
                    } else if (dragDistance < touchSlop * -10) {
                        dragDirection = 1;
                        followLatest = false;
                    }
                    // The header offset follows the total distance from the DOWN point, not the
                    // accumulated drag.
                    int tempHeaderPos = (int) (ev.getY() - touchDownY);
                    moveHeader(tempHeaderPos);
                    lastTouchY = ev.getY();
                }
                break;
        }
    }

    private void moveHeader(int moveValue) {
        // With a header height of 60, a pull of 45 gives -15, which stays NORMAL and shows part of
        // the header. A pull of 70 gives 10, which arms WAITONCLICK when more rows exist. A pull
        // of 150 gives 90, capped to 60.
        final int finalHeaderPos = -headerHeight + moveValue;
        // 第一个可见条目位于列表顶部，并且处于向下拉动的阶段
        if (moveValue > 0 && getFirstVisiblePosition() == 0) {
            // The state changes only on a downward pull while the first row is at the top. Upward
            // moves only reposition the header.
            if (finalHeaderPos >= 0) {
                refreshState = hasMore ? STATE_WAITONCLICK : STATE_NORMAL;// 改变状态，到达请求刷新状态
            } else if (finalHeaderPos < 0) {
                refreshState = STATE_NORMAL;
            }
        }
        int headerTopPadding = finalHeaderPos > headerHeight ? headerHeight : finalHeaderPos;
        headerProgressBar.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);
        headerText.setVisibility(View.INVISIBLE);// 隐藏提示文字
        headerView.setPadding(0, headerTopPadding, 0, 0);
    }

    private void handleRefreshState() {
        // STATE_NORMAL closes the header. STATE_WAITONCLICK fires a request only when the list is
        // at its top. STATE_REFRESH keeps the header open with the spinner.
        switch (refreshState) {
            case STATE_NORMAL:
                if (hasMore) {// 还有更多数据时直接收起 header
                    headerView.setPadding(0, -headerHeight, 0, 0);
                } else {
                    // Without more rows the header slides from its current padding to hidden over
                    // 500ms instead of snapping.
                    ValueAnimator animator = getHeaderAnimator(headerView.getPaddingTop());
                    animator.start();
                }
                break;
            case STATE_WAITONCLICK:
                if (getFirstVisiblePosition() == 0) {
                    headerProgressBar.setVisibility(View.VISIBLE);
                    headerText.setVisibility(View.INVISIBLE);// 隐藏提示文字
                    headerView.setPadding(0, 0, 0, 0);
                    requestRefreshData();// 请求加载更多
                    StatisticsUtil.recordEvent(2, "mingxi.shuaxin", stockInfo);
                }
                break;
            case STATE_REFRESH:
                headerProgressBar.setVisibility(View.VISIBLE);// 刷新中始终显示进度条
                headerText.setVisibility(View.INVISIBLE); // 隐藏提示文字
                headerView.setPadding(0, 0, 0, 0);
                break;
        }
    }

    private ValueAnimator getHeaderAnimator(int initValue) {
        // One animator is kept. Each call resets its range from the given start to minus
        // headerHeight.
        if (headerAnimator == null) {
            headerAnimator = new ValueAnimator();
            headerAnimator.setTarget(headerView);
            headerAnimator.setDuration(500);
            headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    headerView.setPadding(0, value, 0, 0);
                }
            });
        }
        headerAnimator.setIntValues(initValue, -headerHeight);
        return headerAnimator;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @Override
    public void updateCurFrameid(int frameId) {
        frameIdOverride = frameId;
    }

    /**
     * Holds parallel lists: rows[i] holds the cell texts of one row and colors[i] its cell colors.
     * Being an inner class, each instance holds a reference to this view.
     */
    public class PageData {
        public List<Map<String, String>> rows; // 原始数据
        public List<Map<String, Integer>> colors;

        public PageData(List<Map<String, String>> content, List<Map<String, Integer>> colorIndex) {
            setRows(content);
            setColors(colorIndex);
        }

        /**
         * The list is copied into this object's own ArrayList, but the row maps inside are shared.
         * A null argument leaves the field unchanged.
         */
        public void setRows(List<Map<String, String>> row) {
            if ((row != null)) {
                if (rows == null) {
                    rows = new ArrayList<Map<String, String>>();
                } else {
                    rows.clear();
                }
                rows.addAll(row);
            }
        }

        public void setColors(List<Map<String, Integer>> colors) {
            if (colors != null) {
                if (this.colors == null) {
                    this.colors = new ArrayList<Map<String, Integer>>();
                } else {
                    this.colors.clear();
                }
                this.colors.addAll(colors);
            }
        }
    }

    /**
     * Runs on the looper of the thread that created the view. This is where the adapter is changed
     * and the list scrolls.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD:
                    handleLoadMessage(msg);
                    break;
                case MSG_RECOVER:
                    applyPage(msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }

        private void handleLoadMessage(Message msg) {
            // ARG_ON_CLICK replaces the list and, after 50ms, selects the last row. It then falls
            // through to ARG_ON_CLICK_BG, which passes a copy to the forwarder.
            switch (msg.arg1) {
                // 点击
                case ARG_ON_CLICK:
                    applyPage(msg.obj);
                    // The 50ms delay lets the list lay out the new rows before selecting the last
                    // one.
                    UiThreadHelper.postDelayed(new Runnable() {
                        public void run() {
                            if (adapter.getCount() > 0) {
                                int index = adapter.getCount() - 1 + getHeaderViewsCount();
                                setSelection(index);
                            }
                        }
                    }, 50);
                    // 继续通知订阅者

                case ARG_ON_CLICK_BG:
                    // The forwarder receives a new PageData over the same row maps, so its list is
                    // separate from the message's list.
                    if (forwarder != null && msg.obj instanceof PageData) {
                        PageData temp = (PageData) msg.obj;
                        PageData pageData = new PageData(temp.rows, temp.colors);
                        forwarder.onDataUpdated(pageData);
                    }
                    break;

                // In the background pushes bypass the adapter and only reach the forwarder, with
                // the row count from arg2 and type 0.
                case ARG_ON_PUSH_BG:
                    if (forwarder != null && msg.obj instanceof PageData) {
                        PageData temp = (PageData) msg.obj;
                        PageData pageData = new PageData(temp.rows, temp.colors);
                        forwarder.onDataAppended(pageData, msg.arg2, 0);
                    }
                    break;

                // 推送
                case ARG_ON_PUSH:
                    // Pushed rows are always appended at the bottom, whether or not the list
                    // follows them.
                    adapter.appendData(1, msg.obj);

                    // getCount here includes the header. For example, with 100 items and last
                    // visible position 90, the difference is 10, within 14, so the list counts as
                    // near the bottom.
                    int diff = Math.abs(getCount() - getLastVisiblePosition());
                    final boolean shouldScroll = diff <= 14;// 滚动的条件允许一定范围的误差
                    // While following, each push scrolls to the bottom. Otherwise following
                    // resumes only when the last long drag was upward and the list is near the
                    // bottom.
                    if (followLatest) {
                        scrollToBottom(msg.arg2);
                    } else {
                        if (dragDirection == 0) {
                            followLatest = false;
                        } else if (dragDirection == 1 && shouldScroll) {
                            followLatest = true;
                        }

                        if (followLatest) {
                            scrollToBottom(msg.arg2);
                        }
                    }
                    if (forwarder != null && msg.obj instanceof PageData) {
                        PageData temp = (PageData) msg.obj;
                        PageData pageData = new PageData(temp.rows, temp.colors);
                        forwarder.onDataAppended(pageData, msg.arg2, 0);
                    }
                    break;
                // 下拉刷新数据
                case ARG_ON_PULL_PUSH:
                    // 新数据插入顶部，定位到新插入数据的最后一条
                    adapter.appendData(0, msg.obj);
                    // The row at index arg2 - 1 plus the header count is the last inserted row, so
                    // the rows shown before the pull stay just below the top.
                    setSelection(msg.arg2 - 1 + getHeaderViewsCount());
                    resetHeaderPadding();
                    break;
            }
        }

        /**
         * A PageData with both lists replaces the adapter contents. Anything else, including
         * MSG_RECOVER's null, empties the list.
         */
        private void applyPage(Object result) {
            List<Map<String, String>> newRows;
            List<Map<String, Integer>> newColors;
            if (result instanceof PageData) {// 不一定能进
                PageData data = (PageData) result;
                newRows = data.rows;
                newColors = data.colors;
                if (newRows != null && newColors != null) {
                    adapter.replaceData(newRows, newColors);
                    return;
                }
            }
            // 非正常情况集中归到这里
            adapter.replaceData(null, null);
        }

        private void scrollToBottom(int from) {
            // Index of the last data row in list positions, which count header views.
            int index = adapter.getCount() - 1 + getHeaderViewsCount();
            // When there is content above, the scrollbar is hidden during the automatic scroll and
            // shown again on the next touch scroll. When nothing can scroll up, a direct jump is
            // used.
            if (canScrollVertically(-1)) {
                setVerticalScrollBarEnabled(false);
                // A batch of more than one row uses the platform smooth scroll. A single row uses
                // this class's smoothScrollToPositionFromTop override with 4000ms.
                if (from > 1) {
                    smoothScrollToPosition(index);
                } else {
                    smoothScrollToPositionFromTop(index, 0, 4000);
                }
            } else {
                setSelection(index);
            }
        }

    }

    /**
     * rows and colors are parallel lists that always change together, so index i of each describes
     * the same row.
     */
    class CjmxAdapter extends BaseAdapter {
        /**
         * Placeholder shown for positions past the data. getColorArray fills EMPTY_COLORS in place
         * with the theme color.
         */
        private final String[] EMPTY_ROW = new String[] { "--", "--", "--" };
        private final int[] EMPTY_COLORS = new int[] { Color.WHITE, Color.WHITE, Color.WHITE };
        private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        private List<Map<String, Integer>> colors = new ArrayList<Map<String, Integer>>();

        private CjmxAdapter() {

        }

        public List<Map<String, String>> getRows() {
            return rows;
        }

        public List<Map<String, Integer>> getColors() {
            return colors;
        }

        /**
         * Clears first, then adds only when both lists are given, so a null list leaves the
         * adapter empty.
         */
        private void replaceData(List<Map<String, String>> dataRows, List<Map<String, Integer>> colorRows) {
            rows.clear();
            colors.clear();
            if (dataRows != null && colorRows != null) {
                colors.addAll(colorRows);
                rows.addAll(dataRows);
            }
            notifyDataSetChanged();
        }

        // appendFlag: 0 插入顶部，1 追加到底部
        private void appendData(int appendFlag, Object newData) {
            // Data other than PageData, or a page missing either list, changes nothing. Any other
            // appendFlag value still notifies without adding.
            if (newData instanceof PageData) {
                PageData pageData = (PageData) newData;
                List<Map<String, String>> dataRows = pageData.rows;
                List<Map<String, Integer>> colorRows = pageData.colors;
                if (dataRows == null || colorRows == null) {
                    return;
                }
                switch (appendFlag) {
                    case 0:
                        rows.addAll(0, dataRows);
                        colors.addAll(0, colorRows);
                        break;
                    case 1:
                        rows.addAll(dataRows);
                        colors.addAll(colorRows);
                        break;
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return rows == null ? 0 : rows.size();
        }

        @Override
        public Object getItem(int position) {
            // Row data is not exposed through getItem; callers read getRows and getColors instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The view class is chosen from the stock's market when a new view is needed, so stockInfo
         * must be set before rows are drawn. A recycled convertView is reused as is.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cjmxItem = convertView;
            if (convertView == null) {
                if (MarketUtils.isFuturesMarket(stockInfo.mMarket) || MarketUtils.isOptionMarket(stockInfo.mMarket)) {
                    cjmxItem = new QhCJMXTextView(getContext());
                } else {
                    cjmxItem = new CJMXTextView(getContext());
                }
            }
            String[] content = null;
            int[] colorItem = null;
            Map<String, Integer> colorMap = null;
            // Each cell comes from the row map by column id, for the first columnIds.length - 1
            // columns. The time column at index 5 is not drawn.
            if (rows != null && colors != null && position < rows.size() && position < colors.size()) {
                Map<String, String> rowData = rows.get(position);
                colorMap = colors.get(position);

                if (rowData != null && colorMap != null) {
                    // If either map of the row is null, content and colorItem stay null and are
                    // passed on that way.
                    content = new String[columnIds.length - 1];
                    colorItem = new int[columnIds.length - 1];
                    for (int i = 0; i < content.length; i++) {
                        fillCell(rowData, colorMap, content, colorItem, i);
                    }
                }
            } else {
                // Positions past the data get the three-dash placeholder in the current theme's
                // dark text color.
                content = EMPTY_ROW;
                colorItem = getColorArray(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            }
            if (cjmxItem instanceof CJMXTextView) {
                ((CJMXTextView) cjmxItem).setValueAndDraw(content, colorItem);
            }

            // This view type receives the raw color values from the map instead of the transformed
            // ones. A missing color is left at 0.
            if (cjmxItem instanceof QhCJMXTextView && colorMap != null) {
                int[] qhColorItem = new int[columnIds.length - 1];
                for (int i = 0; i < columnIds.length - 1; i++) {
                    if (colorMap.get(String.valueOf(columnIds[i])) != null) {
                        qhColorItem[i] = colorMap.get(String.valueOf(columnIds[i]));
                    }
                }
                ((QhCJMXTextView) cjmxItem).setValueAndDraw(content, qhColorItem);
            }
            return cjmxItem;
        }

        /**
         * An empty or missing text shows "--". A present color is passed through
         * HexinUtils.getTransformedColor, and a missing one becomes black.
         */
        private void fillCell(Map<String, String> rowData, Map<String, Integer> rowColor, String[] contentTexts, int[] contentColor, int cellIndex) {
            String cellText = rowData.get(String.valueOf(columnIds[cellIndex]));
            contentTexts[cellIndex] = TextUtils.isEmpty(cellText) ? "--" : cellText;
            Integer cellColor = rowColor.get(String.valueOf(columnIds[cellIndex]));
            if (cellColor != null) {
                contentColor[cellIndex] = HexinUtils.getTransformedColor(cellColor, getContext(), true);
            } else {
                contentColor[cellIndex] = Color.BLACK;
            }
        }

        /**
         * Only the first element is compared. All three are rewritten together, so the shared
         * array always holds one color.
         */
        private int[] getColorArray(int color) {
            if (EMPTY_COLORS[0] != color) {
                EMPTY_COLORS[0] = color;
                EMPTY_COLORS[1] = color;
                EMPTY_COLORS[2] = color;
            }
            return EMPTY_COLORS;
        }
    }

    /**
     * 设置缓存的订阅者
     */
    public interface ForwardCallback {
        /**
         * 设置缓存订阅者时，recover缓存数据的回调
         */
        void onDataSnapshot(List<Map<String, String>> cacheRows, List<Map<String, Integer>> cacheColors);

        /**
         * 主动请求的数据下发时的回调
         */
        void onDataUpdated(PageData pageData);

        /**
         * 推送数据下发时的回调
         */
        void onDataAppended(PageData pageData, int size, int type);

        /**
         * 发送请求，通知UI创建轮子
         */
        void onRequestStarted();

        /**
         * 请求失败，通知UI去掉轮子
         */
        void onLoadFailed();
    }

    /**
     * Replaces any previous forwarder and immediately sends it a snapshot. The snapshot is made of
     * new lists over the adapter's row maps, so later adapter changes do not alter the forwarder's
     * lists. The lists are null only when no adapter exists.
     */
    public void subscribeForwarder(ForwardCallback callback) {
        if (callback == null) {
            return;
        }

        forwarder = callback;

        List<Map<String, String>> rows = null;
        List<Map<String, Integer>> colors = null;
        // getColors never returns null here, so an existing adapter always yields lists, empty
        // when there are no rows.
        if (adapter != null && (adapter.getCount() > 0 || adapter.getColors() != null)) {
            rows = new ArrayList<Map<String, String>>();
            colors = new ArrayList<Map<String, Integer>>();
            rows.addAll(adapter.getRows());
            colors.addAll(adapter.getColors());
        }
        forwarder.onDataSnapshot(rows, colors);
    }

    public void unsubscribeForwarder() {
        forwarder = null;
    }

    /**
     * On SDK levels above 25, futures, HK and option markets use PositionScroller with double the
     * duration. On EMUI with SDK 28 or higher, the plain position scroll is used and the offset
     * and duration are ignored. Every other case uses the platform method.
     */
    @Override
    public void smoothScrollToPositionFromTop(int position, int offset, int duration) {
        if (Build.VERSION.SDK_INT > 25) {
            if (stockInfo != null && (MarketUtils.isFuturesMarket(stockInfo.mMarket) || MarketUtils.isHkMarket(stockInfo.mMarket) || MarketUtils.isOptionMarket(stockInfo.mMarket))) {
                if (smoothScroller == null) {
                    smoothScroller = createSmoothScroller();
                }
                smoothScroller.smoothScrollTo(position, offset, duration * 2);
            } else if (HexinUtils.isEmui() && Build.VERSION.SDK_INT >= 28) {
                smoothScrollToPosition(position);
            } else {
                super.smoothScrollToPositionFromTop(position, offset, duration);
            }
        } else {
            super.smoothScrollToPositionFromTop(position, offset, duration);
        }
    }

    /**
     * Package-private factory, called once lazily from smoothScrollToPositionFromTop.
     */
    SmoothScroller createSmoothScroller() {
        return new PositionScroller();
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    abstract static class SmoothScroller {
        /**
         * 滚动到指定的位置
         *
         * @param position
         *            要滚动到的位置
         * @param offset
         *            可选参数，滚动到位置后向上或向下的偏移
         * @param duration
         *            滚动的时间
         */
        public abstract void smoothScrollTo(int position, int offset, int duration);

    }

    // 按动画帧分段滚动，直到目标位置进入可见区域后再精确定位
    class PositionScroller extends SmoothScroller implements Runnable {
        /**
         * First visible position seen at the last step. An unchanged value means the previous
         * smoothScrollBy has not moved the list yet.
         */
        private int lastFirstVisible;
        private int targetPosition;
        private int targetTop;
        /**
         * Always FLAG_TROUBLE_SCROLL after smoothScrollTo. Any other value makes run do nothing.
         */
        private int state;
        private int scrollSpeed;

        /**
         * Cancels a pending step first, and does nothing when the list has no children.
         */
        @Override
        public void smoothScrollTo(int position, int offset, int duration) {
            cancelScroll();
            final int childCount = getChildCount();
            if (childCount != 0) {
                final int paddingTop = getPaddingTop();
                final int referenceTop = paddingTop + offset;

                // The target is clamped to the list; for example, position 200 with 150 items
                // becomes 149.
                targetPosition = Math.max(0, Math.min(getCount() - 1, position));
                targetTop = referenceTop;

                lastFirstVisible = AbsListView.INVALID_POSITION;
                state = FLAG_TROUBLE_SCROLL;

                final int firstVisible = getFirstVisiblePosition();
                final int lastVisiblePosition = firstVisible + childCount - 1;
                int distance;
                // A target already on screen is reached with a single smoothScrollBy. Otherwise
                // the distance in rows past the visible edge sets the step speed.
                if (targetPosition < firstVisible) {
                    distance = firstVisible - targetPosition;
                } else if (targetPosition <= lastVisiblePosition) {
                    final int targetIndex = targetPosition - firstVisible;
                    final int targetTop = getChildAt(targetIndex).getTop();

                    // 目标已在屏幕内，直接滚动到目标位置
                    smoothScrollBy(targetTop - referenceTop, duration);
                    return;
                } else {
                    distance = targetPosition - lastVisiblePosition;
                }
                // With 10 children and a target 50 rows beyond the last visible one, the factor is
                // 5. A duration of 8000ms then gives 1600ms per screen-sized step. Targets less
                // than a screen away keep the full duration.
                final float speedFactor = (float) distance / childCount;
                // 控制较远的位置和较近的位置的滚动速度界限不要相差过大
                if (speedFactor < 1) {
                    scrollSpeed = duration;
                } else {
                    scrollSpeed = (int) (duration / speedFactor);
                }

                // -1 equals INVALID_POSITION, so the first run compares against a position that
                // never matches a real first visible row.
                lastFirstVisible = -1;
                postOnAnimation(PositionScroller.this);
            }
        }

        public void cancelScroll() {
            removeCallbacks(PositionScroller.this);
        }

        /**
         * Each animation frame either waits for the list to move, scrolls about one screen toward
         * the target and reposts, or, once the target is visible, scrolls it to targetTop and
         * stops reposting.
         */
        @Override
        public void run() {
            final int first = getFirstVisiblePosition();
            float distanceFactor;
            switch (state) {
                case FLAG_TROUBLE_SCROLL:
                    // If the list has not moved since the last step, no new scroll is started. The
                    // step is just checked again on the next frame.
                    if (lastFirstVisible == first) {// 没滚走，就再滚一次
                        postOnAnimation(PositionScroller.this);
                        return;
                    }
                    lastFirstVisible = first;
                    int childCount = getChildCount();
                    int numberInScreenViews = childCount;
                    int position = targetPosition;
                    int lastVisible = first + childCount - 1;
                    View cacheFirstChildView = getChildAt(0);
                    if (cacheFirstChildView != null) {
                        int firstViewOriginY = cacheFirstChildView.getHeight();// 第一个子控件的高度
                        View cacheLastChildView = getChildAt(childCount - 1);
                        int lastViewOriginY = cacheLastChildView.getHeight();

                        float overScrollRatio;

                        // Visible fraction of the first child. With top -20 and height 80, it is
                        // 60 / 80 = 0.75. A zero height counts as fully visible.
                        float viewsInScreenOfRatio;
                        if (firstViewOriginY == 0.0F) {
                            viewsInScreenOfRatio = 1;
                        } else {
                            // 第一个子控件可见部分占其高度的比例
                            viewsInScreenOfRatio = (cacheFirstChildView.getTop() + (float) firstViewOriginY) / firstViewOriginY;
                        }
                        if (lastViewOriginY == 0.0F) {
                            overScrollRatio = 1;
                        } else {
                            // Visible fraction of the last child. With list height 800, child
                            // height 80 and bottom 840, it is (800 + 80 - 840) / 80 = 0.5.
                            overScrollRatio = (getHeight() + (float) lastViewOriginY - cacheLastChildView.getBottom()) / lastViewOriginY;
                        }

                        // Distance to the target in rows, plus the hidden part of the edge row.
                        // For example, first 30, target 10 and ratio 0.75 give 20 + 0.25 + 1 =
                        // 21.25.
                        if (position < first) {
                            distanceFactor = (first - position) + (1 - viewsInScreenOfRatio) + 1;
                        } else if (position > lastVisible) {
                            distanceFactor = (position - lastVisible) + (1 - overScrollRatio);
                        } else {
                            distanceFactor = 0.0F;
                        }

                        // Distance in screens, capped at one. 21.25 rows over 10 children is
                        // capped to 1, so the step scrolls one full list height in scrollSpeed
                        // milliseconds.
                        final float overScroll = Math.min(Math.abs(distanceFactor / numberInScreenViews), 1);
                        if (position < first) {
                            // A target above gives a negative distance, which scrolls toward the
                            // top. The step duration shrinks in proportion to the part of a screen
                            // covered.
                            final int distance = (int) (-getHeight() * overScroll);
                            final int duration = (int) (overScroll * scrollSpeed);// speed
                            smoothScrollBy(distance, duration);
                            postOnAnimation(PositionScroller.this);
                        } else if (position > lastVisible) {
                            final int distance = (int) (getHeight() * overScroll);
                            final int duration = (int) (overScroll * scrollSpeed);
                            smoothScrollBy(distance, duration);
                            postOnAnimation(PositionScroller.this);
                        } else {
                            // 目标已进入屏幕，滚动到目标顶部位置
                            final int targetIndex = position - first;
                            // The final step aligns the target's top with targetTop, and its
                            // duration scales with the distance. For example, 200px on an 800px
                            // list at 1600ms takes 400ms.
                            final int targetTop = StockCJMX.this.getChildAt(targetIndex).getTop();
                            final int dist = targetTop - this.targetTop;
                            final int duration = (int) (scrollSpeed * ((float) Math.abs(dist) / getHeight())); // 高度小的距离不用花更长的时间
                            smoothScrollBy(dist, duration);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
