/*
 * requestTable must come first to set frame, page and text; sendRequest then picks the stock, arms
 * a 20 s time-out and sends. receive cancels the time-out, keeps the rows of that stock, turns
 * each into a minute point marked B or S, stores them and signals the listener. release cancels
 * the time-out and drops the instance id and listener.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's buy/sell points of one stock on today's time-share chart, from today's deals table
 * (frame and page given to requestTable; code 2102, direction 2109, price 2129, volume 2128, time 2142).
 * The points go to BSPointDataManager; the listener then hears the table (or text, or time-out).
 */
public class WeituoBsRequest implements DataReceiver {
    /**
     * receive reads cols[c] by position in this array, so reordering it changes which column each
     * field comes from.
     */
    private static final int[] FIELDS = {2102, 2109, 2129, 2128, 2142};
    private int frameId, pageId;
    private String param = "";
    private String stockCode;
    private DataRequestHost.TableDataListener listener;
    /**
     * The listener is copied once so the null check and the call use the same reference even if
     * release clears the field.
     */
    private final Runnable timeout = () -> {
        DataRequestHost.TableDataListener l = listener;
        if (l != null) {
            l.receiveDataTimeOut();
        }
    };

    public void setTableListener(DataRequestHost.TableDataListener listener) {
        this.listener = listener;
    }

    public void requestTable(int frameId, int pageId, String param) {
        this.frameId = frameId;
        this.pageId = pageId;
        this.param = param == null ? "" : param;
    }

    /** Sends the request for the param's stock (or the current page's); refresh asks the server again. */
    public void sendRequest(boolean refresh, BsPointParam bsPointParam, AccountInfo account) {
        stockCode = bsPointParam != null ? bsPointParam.stockCode : null;
        if (stockCode == null) {
            EQBasicStockInfo info = MiddlewareProxy.getCurrentPageStockInfo();
            stockCode = info != null ? info.mStockCode : null;
        }
        String text = param;
        if (refresh) {
            // The refresh flag is one more line: "a=1" becomes "a=1\r\nrefresh=1", and an empty
            // param becomes just "refresh=1".
            text = text.isEmpty() ? "refresh=1" : text + "\r\nrefresh=1";
        }
        // Each send posts the time-out again; only receive and release cancel it.
        UiThreadHelper.postDelayed(timeout, 20000L);
        MiddlewareProxy.request(frameId, pageId, InstanceIdManager.getInstanceId(this), text);
    }

    @Override
    public void request() {
        // Always refreshes and uses the current page's stock.
        sendRequest(true, null, null);
    }

    @Override
    public void receive(DataStruct data) {
        UiThreadHelper.removeCallbacks(timeout);
        DataRequestHost.TableDataListener l = listener;
        if (data instanceof StuffTableStruct) {
            StuffTableStruct t = (StuffTableStruct) data;
            String[][] cols = new String[FIELDS.length][];
            for (int c = 0; c < FIELDS.length; c++) {
                cols[c] = t.getStringRow(FIELDS[c]);
            }
            List<BsPointItem> points = new ArrayList<>();
            for (int i = 0; i < t.getRowCount(); i++) {
                // With no stock code every row is skipped, yet setPoints still gets a null code
                // and an empty list.
                if (stockCode == null || !stockCode.equals(cell(cols[0], i))) {
                    continue;
                }
                int index = minuteIndex(cell(cols[4], i));
                String direction = cell(cols[1], i);
                if (index < 0 || direction == null) {
                    continue;
                }
                // A text holding 买 is a buy and 卖 a sell; buy is checked first, so a text with
                // both counts as B, and any other text gives no point.
                String type = direction.contains("买") ? "B" : direction.contains("卖") ? "S" : null;
                if (type != null) {
                    points.add(new BsPointItem(index, type, cell(cols[2], i), cell(cols[3], i)));
                }
            }
            BSPointDataManager.getInstance().setPoints(stockCode, points);
            if (l != null) {
                // The points live in BSPointDataManager, so the listener gets only a signal with
                // no table.
                l.receiveTableData(null, null, false);
            }
        } else if (data instanceof ErrorMessage && l != null) {
            ErrorMessage m = (ErrorMessage) data;
            l.receiveTextData(m.getId(), m.getTitle(), m.getContent());
        }
    }

    public void release() {
        UiThreadHelper.removeCallbacks(timeout);
        InstanceIdManager.removeInstance(this);
        listener = null;
    }

    private static String cell(String[] col, int i) {
        return col != null && i < col.length ? col[i] : null;
    }

    /** The point of a deal time ("HH:mm[:ss]") on the 241-point A-share day (9:30–11:30, 13:00–15:00); -1 outside. */
    static int minuteIndex(String time) {
        if (time == null) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return -1;
        }
        try {
            // Seconds are ignored. Example: "10:05" is 605 minutes, index 35; "11:30" (690) and
            // "13:00" (780) both give 120; "15:00" (900) gives 240, the last of 241 points.
            int m = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
            if (m >= 570 && m <= 690) {
                return m - 570;
            }
            if (m >= 780 && m <= 900) {
                return 120 + m - 780;
            }
        } catch (NumberFormatException e) {
            // A non-numeric hour or minute such as "9a:30" gives -1, like a time outside the
            // session.
            return -1;
        }
        return -1;
    }
}
