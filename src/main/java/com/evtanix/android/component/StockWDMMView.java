/*
 * Shows a ten-row order book in a custom View: sell levels above buy levels, each row with a
 * label, a colored price and a thousands-separated volume. Table responses arrive in receive(),
 * which picks out the price and volume rows. changeArraysToList pairs them into rows and hands
 * them to updateViewWithNewData. That method posts to the UI thread, keeps the middle ten rows,
 * notifies data listeners and redraws. setStockInfo must run before request(), because it fixes
 * requestPageId and the stock that getRequestText and the request manager work with. Touching a
 * row while dataReady highlights it, and lifting the finger reports that row's price to the select
 * listeners.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.FullSpeedClient;
import unnamed.FullSpeedRequester;
import unnamed.HkQuoteManager;
import unnamed.Logger2;
import unnamed.MarketUtils;
import unnamed.NetworkUtils2;
import unnamed.PankouDataCallback;
import unnamed.PankouDataReceiver;
import unnamed.PankouDataUtils;
import unnamed.PankouRequestManager;
import unnamed.PankouRow;
import unnamed.RequestClientManager;
import unnamed.StockStatsCollector;
import unnamed.StringUtils2;
import unnamed.TradeAccountInfo;
import unnamed.UserManager;
import unnamed.ViewDataListener;

public class StockWDMMView extends View implements FullSpeedRequester, PankouDataReceiver, DataReceiver {

    /**
     * Display order from top to bottom: sell 5 to sell 1, then buy 1 to buy 5. Its length of 10
     * sets the number of drawn rows, rowHeight and the half split in updateViewWithNewData.
     */
    private static final String COMMON_LABELS[] = { "卖5", "卖4", "卖3", "卖2", "卖1",
            "买1", "买2", "买3", "买4", "买5" };

    /**
     * Chosen by setPresType(GUOZHAI_WU). It has the same length as COMMON_LABELS, so all layout
     * and index math stays the same.
     */
    private static final String GUOZHAI_LABELS[] = { "借出5", "借出4", "借出3", "借出2", "借出1",
            "借入1", "借入2", "借入3", "借入4", "借入5" };

    // 五档请求的数据id
    private static final int FIVE_LEVEL_IDS[] = { 156, 157, 152, 153, 34, 35, 32, 33, 30,
            31, 24, 25, 26, 27, 28, 29, 150, 151, 154, 155, };

    // 十档请求的数据id
    private static final int TEN_LEVEL_IDS[] = { 120, 121, 116, 117, 112, 113, 108, 109,
            104, 105, 156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26,
            27, 28, 29, 150, 151, 154, 155, 102, 103, 106, 107, 110, 111, 114,
            115, 118, 119 };

    /**
     * Same value as the literal row id that receive() reads into latestPrices, just as
     * ZUOSHOUJIA_KEY matches the row id 6 it reads for the previous close.
     */
    public static final int ZUIXINJIA_KEY = 10;

    public static final int ZUOSHOUJIA_KEY = 6;

    public static final int SELLINDEX = 8;

    public static final int BUYINDEX = 10;

    /**
     * The only two values setPresType reacts to; any other value leaves labels unchanged.
     */
    public static final int COMMON_WU = 1;

    public static final int GUOZHAI_WU = 2;

    // 当前的价格 和对应的价格等级
    protected double currentPrice = 0;

    /**
     * Sent together with currentPrice to every select listener when the handler processes message
     * 1.
     */
    protected int priceLevel = 0;

    /**
     * -1 means no row is highlighted; touch handling keeps it within 0 to labels.length - 1.
     * clearData, setStockInfo and touches without data reset it.
     */
    protected int selectedIndex = -1;

    /**
     * Stays -1 until setStockInfo computes it. receive() compares it with 1275 to decide whether
     * ten-level rows may be read.
     */
    private int requestPageId = -1;

    /**
     * When null or without a code, getRequestText returns null and request() sends nothing.
     */
    protected EQBasicStockInfo stockInfo;

    /**
     * Each table response triggers notifyUpdateCurrentPrice through the handler, and lifting a
     * finger on a row triggers notifySelectPrice.
     */
    public static interface StockWDMMSelectChangeListener {
        public void notifyUpdateCurrentPrice(double currentPrice, int priceLevel);

        public void notifySelectPrice(String price);
    }

    /**
     * Called with the ten composed display rows each time updateViewWithNewData runs its posted
     * update.
     */
    public static interface StockWDMMDataReceiveListener {
        public void notifyPankouDataReceive(List<PankouRow> rows);
    }

    /**
     * Gates onTouchEvent. It becomes true only after receive() parses a table, and clearData and
     * setStockInfo reset it.
     */
    protected boolean dataReady = false;

    protected Paint textPaint;

    /**
     * Frame argument for every middleware call and for the full-speed client; setFrameid replaces
     * it for later calls.
     */
    private int frameId = 2250;

    /**
     * When false, receive() skips table parsing but still picks up the latest price.
     */
    private boolean isNeedSetData = true;

    /**
     * Recomputed in each onDraw; onTouchEvent divides the touch Y by it to find the row.
     */
    protected float rowHeight;

    /**
     * Only read by clear(): 1 clears the data, 3 becomes 2, and any other value does nothing.
     */
    protected int state;

    protected String[] labels = COMMON_LABELS;

    /**
     * Raw table rows in request-id order, price and volume alternating; only element [0] of each
     * row is used.
     */
    protected String[][] priceStrings;

    /**
     * Int rows parallel to priceStrings; element [0] becomes the row color in changeArraysToList.
     */
    protected int[][] priceIds;

    protected Paint linePaint;

    /**
     * When true, receive() still stores the arrays and sets dataReady but does not rebuild the
     * displayed rows.
     */
    private boolean isForbidenfreshView;

    protected String[] latestPrices;

    /**
     * Set to false by request() and back to true by the next receive().
     */
    private boolean receivedResponse = true;

    /**
     * False after requestStopRealTimeData until the next response. While false, posted updates
     * still store rows and notify data listeners but skip the redraw and the full-speed request.
     */
    private boolean isReceiving = true;

    /**
     * While true, ableToRequestFullSpeed returns false.
     */
    private boolean isBackground = false; // 当前页面是否在后台

    /**
     * The ten rows drawn, indexed like labels. The whole list is replaced on each update and never
     * edited in place.
     */
    protected List<PankouRow> rows;

    /**
     * Created lazily by getFullSpeedClient and reused afterwards; receive() pushes each new latest
     * price into it.
     */
    private FullSpeedClient fullSpeedClient = null; // 将五档行情请求，作为全速请求客户端

    /**
     * Created once in onForeground and then reused. onReceiveData does nothing until it exists.
     */
    private PankouDataCallback dataListener; // 五档行情数据回调监听

    /**
     * 五档的更新时通知当前价格和价格等级的接口
     */
    protected ArrayList<StockWDMMSelectChangeListener> selectListeners;

    /**
     * A second list, kept free of duplicates. It gets notifyUpdateCurrentPrice but, unlike
     * selectListeners, never notifySelectPrice.
     */
    protected final List<StockWDMMSelectChangeListener> selectListenerSet = new ArrayList<StockWDMMSelectChangeListener>();

    /**
     * Kept free of duplicates by contains() in addStockWDMMDataReceiveListener.
     */
    private final List<StockWDMMDataReceiveListener> dataReceiveListeners = new ArrayList<StockWDMMDataReceiveListener>();

    public StockWDMMView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StockWDMMView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockWDMMView(Context context) {
        super(context);
    }

    public void setIsForbidenfreshView(boolean isForbidenfreshView) {
        this.isForbidenfreshView = isForbidenfreshView;
    }

    public void setIsNeedSetData(boolean isNeedSetData) {
        this.isNeedSetData = isNeedSetData;
    }

    /**
     * Swaps the row labels; the drawn rows keep their data.
     */
    public void setPresType(int presType) {
        if (presType == GUOZHAI_WU) {
            labels = GUOZHAI_LABELS;
        }
        else if (presType == COMMON_WU) {
            labels = COMMON_LABELS;
        }
    }

    public boolean hasReceivedResponse() {
        return receivedResponse;
    }

    /**
     * Fills the rows with "--" placeholders so an inflated view draws an empty grid before any
     * data arrives.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        clearData();
    }

    /**
     * 当前页面切到后台
     */
    public void onBackground() {
        // Clearing the requested mark lets the stock request again once back in the foreground.
        // Meanwhile the flag blocks full-speed requests.
        isBackground = true;
        refreshSubscription();
    }

    /**
     * 当前页面切到前台
     */
    public void onForeground() {
        // The manager is re-enabled and restored before the callback is installed. The same
        // listener instance is reused across foreground switches.
        isBackground = false;
        refreshSubscription();
        PankouRequestManager.getInstance().setEnabled(true);
        PankouRequestManager.getInstance().restore();
        if (dataListener == null) {
            dataListener = new ViewDataListener(this);
        }
        PankouRequestManager.getInstance().setDataCallback(dataListener);
    }

    /**
     * 清除当前股票的请求标记，并重置请求状态
     */
    private void refreshSubscription() {
        PankouRequestManager.getInstance().setRequested(stockInfo, false);
        PankouRequestManager.getInstance().reset();
    }

    /**
     * Runs for every response. Only StuffTableStruct payloads update the order book, but any
     * payload may update the latest price.
     */
    @Override
    public void receive(DataStruct stuffBaseStruct) {
        // Any response, table or not, counts as received and re-enables redraws.
        isReceiving = true;
        receivedResponse = true;
        if (stuffBaseStruct instanceof StuffTableStruct) { // 只处理表格数据
            StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
            if (isNeedSetData) {

                // The five-level ids give 20 rows, that is 10 price/volume pairs. The 40 ten-level
                // ids give 20 pairs.
                int ids[] = FIVE_LEVEL_IDS;
                int length = FIVE_LEVEL_IDS.length;
                // Ten-level ids are used only on page 1275 and only when the table has at least 40
                // rows; otherwise it falls back to five levels.
                if (requestPageId == 1275) {
                    if (tableStruct.getStringRows() != null && tableStruct.getStringRows().size() >= TEN_LEVEL_IDS.length) {
                        ids = TEN_LEVEL_IDS;
                        length = TEN_LEVEL_IDS.length;
                    }
                }
                String ss[][] = new String[length][];
                int ai[][] = new int[length][];
                // ss[i] and ai[i] hold the string and int rows for the id ids[i]. A missing id
                // yields null, which later becomes an empty row.
                for (int i = 0; i < length; i++) {
                    ss[i] = tableStruct.getStringRow(ids[i]);
                    ai[i] = tableStruct.getIntRow(ids[i]);
                }
                // The message is queued on the main looper, so listeners run later and get the
                // currentPrice and priceLevel fields.
                handler.sendEmptyMessage(1);
                priceStrings = ss;
                priceIds = ai;
                // For length 20, index 8 is the sell-1 price and index 10 the buy-1 price; for
                // length 40 they are 18 and 20. The buy price is passed first.
                if (this.stockInfo != null && ss[length / 2 - 2] != null && ss[length / 2] != null) {
                    StockStatsCollector.INSTANCE.updateBuySellPrice(this.stockInfo.mStockCode, ss[length / 2][0], ss[length / 2 - 2][0]);
                }
                // Set even when isForbidenfreshView stops the rows from being rebuilt, so touches
                // then select from the older rows.
                dataReady = true;
                if (!isForbidenfreshView) {
                    changeArraysToList(priceStrings, priceIds, length);// 换成List
                }
                // A missing row 6 only skips the previous-close update.
                String preClose[] = tableStruct.getStringRow(6);
                if (preClose != null && this.stockInfo != null) {
                    StockStatsCollector.INSTANCE.updatePreClosePrice(this.stockInfo.mStockCode, preClose[0]);
                }
                latestPrices = tableStruct.getStringRow(10);
            }
        }
        // Runs outside the table branch, so it works even when isNeedSetData is false. A value of
        // -1 keeps the previous latestValue.
        double latest_value = PankouDataUtils.getLatestPrice(stuffBaseStruct);
        if (latest_value != -1) { // -1 表示没有取到最新价
            latestValue = latest_value;
            if (fullSpeedClient != null) {
                fullSpeedClient.setLatestPrice(latestValue);
            }
        }
    }

    /**
     * Stays -1 until a response gives a price; getFullSpeedClient and receive pass it to the
     * full-speed client.
     */
    protected double latestValue = -1; // 最新一次取到的最新价

    public void requestStopRealTimeData() {
        // Cleared first so that an update already posted stores its rows without redrawing or
        // requesting full speed.
        isReceiving = false;
        MiddlewareProxy.removeRequestStruct(frameId, requestPageId, RequestClientManager.getInstanceId(this));
        RequestClientManager.unregister(this);
        // After the request is removed and this view unregistered, the flush is forced. Then the
        // manager's mark is cleared, the full-speed client is unregistered and the grid is reset
        // to placeholders.
        MiddlewareProxy.requestFlush(true);
        refreshSubscription();
        if (fullSpeedClient != null) {
            RequestClientManager.unregister(fullSpeedClient);
        }
        clearData();
    }

    /**
     * array的顺序和显示的顺序一致。即卖5，卖4，卖3，卖2，卖1，买1，买2，买3，买4，买5
     */

    protected List<PankouRow> upperRows;

    /**
     * upperRows and lowerRows hold the complete lists last given to updateViewWithNewData, not
     * just the displayed halves. onReceiveData merges new data into them.
     */
    protected List<PankouRow> lowerRows;

    public void changeArraysToList(String[][] priceStrings, int ids[][], int len, int f, int g) {
        // 空兼容性处理函数，不执行代码
    }

    /**
     * 前一半数组为卖盘，后一半为买盘，每两项组成一档
     * 
     * @param step
     *            数组的长度
     */
    public void changeArraysToList(String[][] priceStrings, int ids[][], int step) {
        // With null arrays or a step of zero or less, nothing is posted and the display keeps its
        // old rows.
        if (priceStrings == null || ids == null || step <= 0) {
            return;
        }
        List<PankouRow> upperRows = new ArrayList<PankouRow>();
        List<PankouRow> lowerRows = new ArrayList<PankouRow>();
        // With step 20, i runs 0, 2, 4, 6, 8, pairing (0,1) to (8,9) into five sell rows; the
        // lower loop pairs (10,11) to (18,19). With step 40 each side gets ten rows.
        for (int i = 0; i < step / 2; i = i + 2) { // 每两项组成一档
            PankouRow pankouRow = null;
            if (priceStrings[i] == null || priceStrings[i + 1] == null || ids[i] == null || ids[i + 1] == null) {
                // Any missing half of a pair turns the whole level into an empty row, and the
                // other levels stay in place.
                pankouRow = PankouDataUtils.createEmptyRow(200);
            }
            else {
                String[] prices = { priceStrings[i][0], priceStrings[i + 1][0] };
                // Each row takes element [0] of its two int rows; onDraw uses only colors[0], as
                // the price color.
                int[] colors = { ids[i][0], ids[i + 1][0] };
                pankouRow = new PankouRow(prices, colors);
            }
            upperRows.add(pankouRow);
        }
        for (int j = step / 2; j < step; j = j + 2) {
            PankouRow pankouRow1 = null;
            if (priceStrings[j] == null || priceStrings[j + 1] == null || ids[j] == null || ids[j + 1] == null) {
                pankouRow1 = PankouDataUtils.createEmptyRow(200);
            }
            else {
                String[] prices = { priceStrings[j][0], priceStrings[j + 1][0] };
                int[] colors = { ids[j][0], ids[j + 1][0] };
                pankouRow1 = new PankouRow(prices, colors);
            }
            lowerRows.add(pankouRow1);
        }
        // Passing true lets each table-driven update try a full-speed request.
        updateViewWithNewData(upperRows, lowerRows, true);
    }

    /**
     * 创建空的五档行情数据
     */
    private List<PankouRow> createEmptyRows() {
        // Gives one "--" row with color -1 for each label, so onDraw's size check passes and
        // placeholders are drawn.
        List<PankouRow> rows = new ArrayList<PankouRow>();
        for (int i = 0; i < labels.length; i++) {
            PankouRow itemRow = new PankouRow(new String[] { "--", "--" }, new int[] { -1, -1 });
            rows.add(itemRow);
        }
        return rows;
    }

    /**
     * An empty or null side is ignored. The rest runs through post so the fields, listener calls
     * and invalidate happen on the UI thread.
     */
    @Override
    public void updateViewWithNewData(final List<PankouRow> upper, final List<PankouRow> lower,
            final boolean fullSpeed) {
        if (upper == null || upper.size() == 0 || lower == null || lower.size() == 0) {
            return;
        }
        post(new Runnable() {

            @Override
            public void run() {
                upperRows = upper;
                lowerRows = lower;
                // 取卖盘的后半段和买盘的前半段拼成显示的档位
                List<PankouRow> tempRows = new ArrayList<PankouRow>();
                // For ten labels half is 5: the last five upper rows, sell 5 to sell 1, are joined
                // with the first five lower rows, buy 1 to buy 5.
                int half = labels.length / 2;
                int maxIndex = upperRows.size();
                // This returns when there are fewer than half upper rows, when half is zero, or
                // when lower has fewer than half rows. For example, 10 upper rows give subList(5,
                // 10).
                if (maxIndex - half < 0 || maxIndex - half >= maxIndex || lowerRows.size() < half) {
                    return;
                }
                tempRows.addAll(upperRows.subList(maxIndex - half, maxIndex));
                tempRows.addAll(lowerRows.subList(0, half));
                // A new list is assigned so that onDraw, touch handling and getPrice always read a
                // complete set.
                rows = tempRows;
                notifyDataReceivers(rows);
                if (isReceiving) {
                    invalidate();
                    if (fullSpeed) {
                        // ableToRequestFullSpeed also requires the manager not to report this
                        // stock as already requested.
                        if (ableToRequestFullSpeed()) {
                            PankouRequestManager.getInstance().requestFullSpeed();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取要请求的五档页面ID
     */
    private int getRequestPageId() {
        // Returns 1275 only with realtime permission, an enabled manager and a full-speed market;
        // otherwise 1211. A null stock is checked with an empty market string.
        return hasRealtimePermission() && PankouRequestManager.getInstance().isEnabled()
                && MarketUtils.isFullSpeedMarket(stockInfo != null ? stockInfo.mMarket : "") ? 1275
                : 1211;
    }

    /**
     * Removing pending handler messages keeps listeners from being called after removal. onDraw
     * recreates the nulled textPaint if the view draws again.
     */
    public void onRemove() {
        RequestClientManager.unregister(this);
        stockInfo = null;
        priceStrings = null;
        textPaint = null;
        handler.removeCallbacksAndMessages(null);
        if (fullSpeedClient != null) { // 取消五档全速数据订阅
            PankouRequestManager.getInstance().cancelFullSpeed();
            RequestClientManager.unregister(fullSpeedClient);
        }
        PankouRequestManager.getInstance().setDataCallback((PankouDataCallback) null);
    }

    @Override
    public void request() {
        // Reset before sending so hasReceivedResponse reports false until receive() runs.
        receivedResponse = false;
        String requestText = getRequestText();
        if (requestText != null) {
            // The same request is added to the realtime buffer and also sent at once, both under
            // this view's client id and requestPageId.
            MiddlewareProxy.justAddRequestToBufferForRealdata(frameId, requestPageId,
                    RequestClientManager.getInstanceId(this), requestText);
            MiddlewareProxy.request(frameId, requestPageId, RequestClientManager.getInstanceId(this), requestText,
                    true, false);
        }
    }

    /**
     * Only buffers the request; it sends nothing and leaves receivedResponse unchanged.
     */
    public void addRequestToRealdataBuff() {
        String requestText = getRequestText();
        if (requestText != null) {
            MiddlewareProxy.addRequestToBuffer(frameId, requestPageId, RequestClientManager.getInstanceId(this),
                    requestText);
        }
    }

    /**
     * 拼装请求参数，没有股票代码时返回null
     */
    private String getRequestText() {
        // Each parameter is prefixed with CRLF. For a stock "S" in market "M" the text is
        // "\r\nstockcode=S\r\nmarketcode=M", plus a skip flag when shouldSkipHkPushLimit is true.
        String text;
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            StringBuilder builder = new StringBuilder();
            builder.append("\r\nstockcode=").append(stockInfo.mStockCode);
            if (stockInfo.isMarketIdValiable()) {
                builder.append("\r\nmarketcode=").append(stockInfo.mMarket);
            }
            if (shouldSkipHkPushLimit()) {
                builder.append("\r\nskiphkpushlimit=1");
            }
            text = builder.toString();
        } else {
            text = null;
        }
        return text;
    }

    /**
     * 在指定页面上，判断请求是否需要带上跳过港股推送限制的参数
     */
    private boolean shouldSkipHkPushLimit() {
        // It applies only on pages 2682 and 2604. It is true only when account 119 is a logged-in
        // TradeAccountInfo and there is no HK realtime access.
        boolean skip = false;
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        if (currentPageId == 2682 || currentPageId == 2604) {
            AccountInfo accountInfo = AccountManager.getAccountInfo(119);
            if (accountInfo instanceof TradeAccountInfo) {
                boolean loggedIn = ((TradeAccountInfo) accountInfo).isLoggedIn();
                boolean hasHkRealtime = HkQuoteManager.getInstance().hasHkRealtime();
                skip = loggedIn && !hasHkRealtime;
            }
        }
        return skip;
    }

    public void clear() {
        if (state == 1) {
            clearData();
        } else if (state == 3) {
            state = 2;
        }
    }

    /**
     * The 20 placeholder entries match the five-level layout, so getCurrenrPrice returns null for
     * them. Resetting dataReady disables touch selection.
     */
    public void clearData() {
        dataReady = false;
        selectedIndex = -1;
        priceStrings = new String[][] { { "--" }, { "--" }, { "--" },
                { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" },
                { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" },
                { "--" }, { "--" }, { "--" }, { "--" }, { "--" } };
        priceIds = new int[][] { { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
                { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
                { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
                { -1 } };
        // 把卖5-买5都置为空
        rows = createEmptyRows();
        invalidate();
    }

    /**
     * While data is shown, every event is consumed so ACTION_UP reaches this view; moves are
     * ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 当前有数据时进行处理
        if (dataReady) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // With paddingTop 0 and rowHeight 30, a touch at y = 95 gives row 3, sell 2.
                // Touches above or below are clamped to the first or last row.
                int currentIndex = (int) ((event.getY() - getPaddingTop()) / rowHeight);
                Logger2.d("KOP", "onTouchEvent currentIndex" + currentIndex);
                if (currentIndex <= 0) {
                    currentIndex = 0;
                } else if (currentIndex >= labels.length) {
                    currentIndex = labels.length - 1;
                }
                if (currentIndex != selectedIndex) {
                    selectedIndex = currentIndex;
                    postInvalidate();
                }
            }
                break;
            case MotionEvent.ACTION_UP: {
                Logger2.d("KOP", "MotionEvent.ACTION_UP");
                // 通知选择了哪一个
                notifySelectPrice();
            }
                break;
            }
            return true;
        }
        // Without data the selection is reset and the event goes to the default handling, without
        // a redraw.
        selectedIndex = -1;
        return super.onTouchEvent(event);
    }

    /**
     * 通知选择的价格的接口
     */
    public void notifySelectPrice() {
        // Reads the price, values[0], of the highlighted display row. An empty price and null
        // listeners are skipped, and only selectListeners are told.
        List<PankouRow> priceRows = rows;
        if (priceRows != null && priceRows.size() > 0 && selectedIndex >= 0 && selectedIndex < priceRows.size()) {
            String priceString = priceRows.get(selectedIndex).getValues()[0];
            if (selectListeners != null && selectListeners.size() > 0) {
                for (StockWDMMSelectChangeListener listener : selectListeners) {
                    if (listener != null) {
                        if (!TextUtils.isEmpty(priceString)) {
                            listener.notifySelectPrice(priceString);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取指定索引的五档值的价格
     */
    public String getPrice(int index) {
        // The index is a display-row index, 0 to 9, unlike getCurrenrPrice.
        List<PankouRow> priceRows = rows;
        if (priceRows != null && index >= 0 && index < priceRows.size()) {
            return priceRows.get(index).getValues()[0];
        }
        return null;
    }

    /**
     * 获取指定索引的当前价
     */
    public String getCurrenrPrice(int index_price) {
        // Indexes the raw priceStrings instead, where price and volume alternate; in a five-level
        // table, 8 is sell-1 and 10 is buy-1. Placeholders "--" return null.
        if (index_price >= 0 && priceStrings != null && priceStrings.length > index_price) {
            String[] current = priceStrings[index_price];
            if (current != null && current.length > 0 && !"--".equals(current[0])) {
                return current[0];
            }
        }
        return null;
    }

    /**
     * 最新价
     */
    public String getZuiXinJia() {
        // First element of row 10 from the last parsed table, or null before any.
        if (latestPrices != null && latestPrices.length > 0) {
            return latestPrices[0];
        }
        return null;
    }

    public void setStockInfo(EQBasicStockInfo eqbasicstock) {
        // The old rows stay drawn until new data or clearData. The requested mark is cleared
        // before requestPageId is recomputed for the new stock.
        dataReady = false;
        selectedIndex = -1;
        stockInfo = eqbasicstock;
        refreshSubscription();
        requestPageId = getRequestPageId();
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    public void addStockWDMMSelectChangeListner(StockWDMMSelectChangeListener selectListener) {
        if (selectListeners == null) {
            selectListeners = new ArrayList<StockWDMMSelectChangeListener>();
        }
        selectListeners.add(selectListener);
    }

    public void removeStockWDMMSelectChangeListner(StockWDMMSelectChangeListener selectListener) {
        if (selectListeners != null) {
            selectListeners.remove(selectListener);
        }
    }

    /**
     * Created once, but size and theme color are applied on each call so theme changes show up.
     */
    protected Paint getLinePaint() {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setFakeBoldText(true);
        }
        float textFontSize = getResources().getDimension(R.dimen.weituo_font_size_largest);
        linePaint.setTextSize(textFontSize);
        linePaint.setColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        return linePaint;
    }

    /**
     * All drawing is inside try so any exception is logged and that frame is left partly drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (rows != null) {
                int color_text = ThemeManager.getColor(getContext(), R.color.text_dark_color);
                int color_divide = ThemeManager.getColor(getContext(), R.color.list_divide_color);
                float width = getWidth();
                float paddingLeft = getPaddingLeft();
                float paddingRight = getPaddingRight();
                float top = getPaddingTop();
                if (textPaint == null) {
                    textPaint = new Paint();
                    textPaint.setAntiAlias(true);
                }
                float textFontSize = getResources().getDimension(R.dimen.weituo_font_size_smaller);
                textPaint.setTextSize(textFontSize);
                textPaint.setStyle(Paint.Style.STROKE); // 设置画笔为空心的，画的矩形就没有填充的，只画轮廓
                textPaint.setColor(color_divide);

                // The outline is inset by 1–2 px so the stroke stays inside the padded bounds.
                canvas.drawRect(paddingLeft + 1, top + 1, width - paddingRight - 2, getHeight() - top - 2, textPaint);

                float padding = getResources().getDimensionPixelOffset(R.dimen.dp_4);
                float textCenterLeft = paddingLeft + padding;
                // 可用于显示文字的宽度
                float contentWidth = width - textCenterLeft - (paddingRight + padding);

                // With a 300 px height and no padding, each of the 10 rows is 30 px.
                rowHeight = (getHeight() - top - getPaddingBottom()) / labels.length;

                // 从上往下遍历所有文字，找到左右两列最长的文字
                if (rows == null || rows.size() < labels.length) {
                    return;
                }
                // The widest price and the widest volume across all rows are found so the two
                // columns can be sized to their content.
                String oldMaxLeftText = rows.get(0).getValues()[0];// 先赋一个初始值
                String oldMaxRightText = rows.get(0).getValues()[1];// 先赋一个初始值
                if (oldMaxLeftText == null || oldMaxRightText == null) {
                    return;
                }
                for (int ii = 1; ii < labels.length; ii++) {
                    if (textPaint.measureText(rows.get(ii).getValues()[0]) > textPaint.measureText(oldMaxLeftText)) {
                        oldMaxLeftText = rows.get(ii).getValues()[0];
                    }
                    if (textPaint.measureText(rows.get(ii).getValues()[1]) > textPaint.measureText(oldMaxRightText)) {
                        oldMaxRightText = rows.get(ii).getValues()[1];
                    }
                }
                // 左右文字分别的最大长度：
                float oldTextLeft = (int) textPaint.measureText(oldMaxLeftText);
                float oldTextRight = (int) textPaint.measureText(oldMaxRightText);
                // 文字总长度：
                float oldTextTotalLength = oldTextLeft + oldTextRight;

                // 按最长文字的比例分配左右两列的宽度
                float rightWidth = (int) (oldTextRight
                        * (contentWidth - textPaint.measureText(labels[0])) / oldTextTotalLength);
                // Centers text vertically in the first row; the loop adds rowHeight for each next
                // row.
                float textBaseLine = rowHeight / 2 + getFontHeight(textPaint) / 2 - textPaint.getFontMetrics().descent;
                textPaint.setStyle(Paint.Style.FILL);
                // Width after the label is split by the widest texts. For example, 300 content
                // minus a 40 label leaves 260; maxima of 60 and 40 give a left of 156 and a right
                // of 104.
                float leftWidth = (int) (oldTextLeft
                        * (contentWidth - textPaint.measureText(labels[0])) / oldTextTotalLength);

                for (int i = 0; i < labels.length; i++) {
                    String[] strs = rows.get(i).getValues();
                    int[] rowColors = rows.get(i).getColors();
                    String volumeText = "--";
                    String priceText = "--";
                    int color;
                    // A row without two values and two colors draws "--" in the plain text color.
                    if (strs != null && strs.length > 1 && rowColors != null && rowColors.length > 1) {
                        priceText = strs[0];
                        volumeText = StringUtils2.formatThousands(strs[1]); // 买卖量加千分位
                        color = rowColors[0];
                    } else {
                        color = color_text;
                    }
                    textPaint.setColor(color_text);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.setTextSize(textFontSize);
                    canvas.drawText(labels[i], 1 + textCenterLeft, textBaseLine, textPaint);

                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    textPaint.setColor(HexinUtils.getTransformedColor(color, getContext()));

                    // The price is right-aligned at the edge of the volume column and sized by
                    // fitTextSize for the left width.
                    textPaint.setTextSize(NetworkUtils2.fitTextSize((int) leftWidth - 1, priceText, textFontSize, textPaint));
                    canvas.drawText(priceText, width - rightWidth - padding, textBaseLine, textPaint);

                    textPaint.setColor(color_text);
                    textPaint.setTextSize(NetworkUtils2.fitTextSize((int) rightWidth - 1, volumeText, textFontSize, textPaint));
                    canvas.drawText(volumeText, width - padding, textBaseLine, textPaint);

                    // With ten labels, row 4 is sell 1, so the divider falls a quarter row below
                    // its baseline, between sell and buy.
                    if (i == 4) {
                        // 卖盘和买盘之间的分割线
                        Paint p = getLinePaint();
                        float lineY = textBaseLine + rowHeight / 4;
                        canvas.drawLine(paddingLeft + 1, lineY, width - 2, lineY, p);
                    }
                    // The translucent fill is drawn after the row's text, over it.
                    if (i == selectedIndex) {
                        textPaint.setStyle(Paint.Style.FILL); // 改成实心
                        textPaint.setColor(0x88CB3D3D);
                        canvas.drawRect(paddingLeft + 1, 1 + (i * rowHeight + top), width - 2,
                                (i + 1) * rowHeight + top - 2, textPaint);

                    }
                    textBaseLine += rowHeight;
                }
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    /**
     * Measured from top to descent, and used to center the baseline in a row.
     */
    protected float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.descent - fm.top;
        return h;
    }

    public void startBaseRequest() {

    }

    public void stopBaseRequest() {

    }

    /**
     * Bound to the main looper, so listeners run on the UI thread. Message 1 from receive()
     * notifies both listener lists.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                if (selectListeners != null) {
                    for (StockWDMMSelectChangeListener listener : selectListeners) {
                        listener.notifyUpdateCurrentPrice(currentPrice, priceLevel);
                    }
                }
                if (selectListenerSet != null) {
                    for (StockWDMMSelectChangeListener listener : selectListenerSet) {
                        listener.notifyUpdateCurrentPrice(currentPrice, priceLevel);
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Only later requests and the next getFullSpeedClient call use the new id.
     */
    public void setFrameid(int frameid) {
        frameId = frameid;
    }

    public int getFrameId() {
        return frameId;
    }

    /**
     * Built once, but frame, requester, stock, latest price and a 300 interval are reapplied each
     * call to match the current state.
     */
    @Override
    public FullSpeedClient getFullSpeedClient() {
        if (fullSpeedClient == null) {
            fullSpeedClient = new FullSpeedClient(getFrameId(), this);
        }
        fullSpeedClient.setFrameId(getFrameId());
        fullSpeedClient.setRequester(this);
        fullSpeedClient.setStockInfo(stockInfo);
        fullSpeedClient.setLatestPrice(latestValue);
        fullSpeedClient.setRequestInterval(300);
        return fullSpeedClient;
    }

    /**
     * 判断当前用户是否有实时权限
     */
    private boolean hasRealtimePermission() {
        // Needs both the user realtime flag and permission 12.
        return UserManager.INSTANCE.isRealtimeEnabled() && HexinUtils.hasPermission(12);
    }

    @Override
    public int getTheFrameId() {
        return frameId;
    }

    @Override
    public boolean isRequestSent() {
        return PankouRequestManager.getInstance().isRequested(stockInfo);
    }

    /**
     * True when the manager is disabled or has no request marked for this stock.
     */
    public boolean notifyByBaseData() {
        return (!PankouRequestManager.getInstance().isEnabled()) || !isRequestSent();
    }

    /**
     * 是否能请求单次全速五档行情（符合条件，并且该股还没有发出请求）
     */
    public boolean ableToRequestFullSpeed() {
        // The same conditions as page 1275 in getRequestPageId, plus no pending request for this
        // stock and a foreground page.
        return hasRealtimePermission() && PankouRequestManager.getInstance().isEnabled() && !isRequestSent()
                && MarketUtils.isFullSpeedMarket(stockInfo != null ? stockInfo.mMarket : "") && !isBackground;
    }

    /**
     * Hands the stored complete lists, the new arrays, the label count and 200 to the listener's
     * merge.
     */
    @Override
    public void onReceiveData(List<PankouRow> buyArray, List<PankouRow> sellArray) {
        if (dataListener != null) {
            dataListener.merge(upperRows, lowerRows, buyArray, sellArray, labels.length, 200);
        }
    }

    public void addStockWDMMDataReceiveListener(StockWDMMDataReceiveListener dataReceiverListener) {
        if (!dataReceiveListeners.contains(dataReceiverListener)) {
            dataReceiveListeners.add(dataReceiverListener);
        }
    }

    public void addStockWDMMSelectChangeListener(StockWDMMSelectChangeListener selectChangeListener) {
        if (!selectListenerSet.contains(selectChangeListener)) {
            selectListenerSet.add(selectChangeListener);
        }
    }

    /**
     * 移除外部的监听
     */
    public void removeStockWDMMDataReceiveListener(StockWDMMDataReceiveListener listener) {
        dataReceiveListeners.remove(listener);
    }

    /**
     * Runs inside the posted update on the UI thread; null entries are skipped.
     */
    private void notifyDataReceivers(List<PankouRow> rows) {
        for (StockWDMMDataReceiveListener listener : dataReceiveListeners) {
            if (listener != null) {
                listener.notifyPankouDataReceive(rows);
            }
        }
    }
}
