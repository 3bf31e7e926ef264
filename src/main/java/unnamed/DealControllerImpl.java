package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Asks the quote server for a STAR-market stock's session status and after-hours fixed-price deal
 * (price, volume, amount) on the caller's frame, and hands each reply to the listener on the main thread.
 * Not known: the page and the status column of that request. It uses the one-stock quote page
 * (1269, as StockQuoteRequest) with the quote's price/volume/amount columns (10/13/19) and
 * {@link #COLUMN_STATUS} for the status; a reply without a status row gives status -1 (hidden).
 */
public class DealControllerImpl implements DealController, DataReceiver {
    static final int PAGE_ID = StockQuoteRequest.PAGE_QUOTE;
    static final int COLUMN_PRICE = 10;
    static final int COLUMN_VOLUME = 13;
    static final int COLUMN_AMOUNT = 19;
    /** Not known; the session state code column. */
    static final int COLUMN_STATUS = 34338;

    private DealListener listener;
    private EQBasicStockInfo stockInfo;
    /**
     * -1 means no frame has been given yet, so pauseRequest removes nothing.
     */
    private int frameId = -1;

    public DealControllerImpl(DealListener listener) {
        this.listener = listener;
    }

    @Override
    public void request(EQBasicStockInfo stockInfo, int frameId) {
        this.stockInfo = stockInfo;
        this.frameId = frameId;
        request();
    }

    @Override
    public void request() {
        // Nothing is sent without a stock code. The market code is added only when the stock
        // reports a valid market id.
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return;
        }
        // The parameters are key=value lines, each led by \r\n.
        StringBuilder sb = new StringBuilder("\r\nstockcode=").append(stockInfo.mStockCode);
        if (stockInfo.isMarketIdValiable()) {
            sb.append("\r\nmarketcode=").append(stockInfo.mMarket);
        }
        MiddlewareProxy.request(frameId, PAGE_ID, RequestIdHelper.getInstanceId(this), sb.toString());
    }

    @Override
    public void receive(DataStruct data) {
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        // A status cell that is missing, empty or not a number leaves the code at -1, which means
        // hidden.
        String[] status = table.getStringRow(COLUMN_STATUS);
        int code = -1;
        if (status != null && status.length > 0) {
            try {
                code = Integer.parseInt(status[0].trim());
            } catch (NumberFormatException e) {
                code = -1;
            }
        }
        // Missing price, volume or amount cells read as "--". A missing price colour falls back to
        // 0.
        String price = first(table.getStringRow(COLUMN_PRICE));
        int[] colors = table.getIntRow(COLUMN_PRICE);
        String[] volume = splitUnit(first(table.getStringRow(COLUMN_VOLUME)));
        String[] amount = splitUnit(first(table.getStringRow(COLUMN_AMOUNT)));
        final StockStatusData.StatusInfo info = new StockStatusData.StatusInfo(code, price,
                colors != null && colors.length > 0 ? colors[0] : 0, volume[0], volume[1], amount[0], amount[1]);
        // The listener is only ever called on the main thread, and it is read again when the
        // posted runnable runs.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.notifyDataArrived(info);
                }
            }
        });
    }

    private static String first(String[] row) {
        return row != null && row.length > 0 ? row[0] : "--";
    }

    /** "12.3万" gives {"12.3", "万"}; a value without a 万/亿 suffix has an empty unit. */
    static String[] splitUnit(String text) {
        // The length check keeps a lone "万" as a value with no unit. Null and "--" pass through
        // with an empty unit.
        if (text != null && text.length() > 1 && (text.endsWith("万") || text.endsWith("亿"))) {
            return new String[]{text.substring(0, text.length() - 1), text.substring(text.length() - 1)};
        }
        return new String[]{text, ""};
    }

    /** Stops the request; a later request(stock, frame) starts it again. */
    @Override
    public void pauseRequest() {
        // Before any request(stock, frame) the frame is -1, so there is no request to remove.
        if (frameId != -1) {
            MiddlewareProxy.removeRequestStruct(frameId, PAGE_ID, this);
        }
    }

    @Override
    public void release() {
        // The request is removed first, then this instance's request id is dropped.
        pauseRequest();
        RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(this));
    }
}
