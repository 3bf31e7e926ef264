package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One chart data request of a curve page (time-share or K-line), the way CurveRequestManager sends it:
 * {@link ReqInfo} says what is asked (page key, stock, frame and page, period, count, start date, more
 * key=value pairs) and who asked (its ReqInfoListener). send() puts it through MiddlewareProxy.request
 * under this receiver's instance id, with the request text built from those values as CRLF key=value
 * lines (stockcode and marketcode first, as the first page's time-share card sends them). Each answer
 * (StuffCurveStruct) is joined to the earlier one (CurveMerger, for real-time pushes) and handed to the
 * callback as a CurveDataBlock: one line per data id, the stock code and the answer itself.
 * Not known: the K-line request's page id and the names of its period/count/date keys; the callers give
 * the frame and page, the time-share default is frame 2201 page 1351 (FirstPageSimpleFenshi).
 */
public class CurveRequest implements NetworkClient {
    public static final int FRAME_CURVE = 2201;
    public static final int PAGE_FENSHI = 1351;

    /** Gets the data of a request. */
    public interface Callback {
        void onCurveData(ReqInfo info, CurveDataBlock data);
    }

    /** What a curve request asks for, and who asked. */
    public static class ReqInfo {
        private final String pageKey;
        private final EQBasicStockInfo stockInfo;
        private int frameId = FRAME_CURVE;
        private int pageId = PAGE_FENSHI;
        /**
         * -1 means unset, and buildRequestText then leaves the value out; a count of 0 is left out
         * too.
         */
        private int period = -1;
        private int count = -1;
        private String startDate;
        private final Map<String, String> params = new LinkedHashMap<>();
        private ReqInfoListener listener;

        public ReqInfo(String pageKey, EQBasicStockInfo stockInfo) {
            this.pageKey = pageKey;
            this.stockInfo = stockInfo;
        }

        public String getPageKey() { return pageKey; }
        public EQBasicStockInfo getStockInfo() { return stockInfo; }
        public void setPage(int frameId, int pageId) { this.frameId = frameId; this.pageId = pageId; }
        public int getFrameId() { return frameId; }
        public int getPageId() { return pageId; }
        public void setPeriod(int period) { this.period = period; }
        public int getPeriod() { return period; }
        public void setCount(int count) { this.count = count; }
        public void setStartDate(String startDate) { this.startDate = startDate; }
        /**
         * A null key is ignored. A null value is stored but never written.
         */
        public void putParam(String key, String value) { if (key != null) params.put(key, value); }
        public ReqInfoListener getListener() { return listener; }
        public void setListener(ReqInfoListener listener) { this.listener = listener; }

        /** The request text: "\r\nkey=value" per value that is set. */
        public String buildRequestText() {
            StringBuilder sb = new StringBuilder();
            if (stockInfo != null) {
                append(sb, "stockcode", stockInfo.mStockCode);
                append(sb, "marketcode", stockInfo.mMarket);
            }
            if (period >= 0) append(sb, "period", String.valueOf(period));
            if (count > 0) append(sb, "count", String.valueOf(count));
            append(sb, "startdate", startDate);
            // Extra pairs follow the fixed keys in insertion order. A key put twice keeps its
            // first place and takes the last value.
            for (Map.Entry<String, String> e : params.entrySet()) append(sb, e.getKey(), e.getValue());
            return sb.toString();
        }

        private static void append(StringBuilder sb, String key, String value) {
            if (value != null && !value.isEmpty()) sb.append("\r\n").append(key).append('=').append(value);
        }
    }

    private final ReqInfo info;
    private final Callback callback;
    private StuffCurveStruct curve;
    private boolean cancelled;

    public CurveRequest(ReqInfo info, Callback callback) {
        this.info = info;
        this.callback = callback;
    }

    public ReqInfo getReqInfo() { return info; }

    /** Sends the request; nothing is sent without a stock code. */
    public void send() {
        if (info == null || info.stockInfo == null || info.stockInfo.mStockCode == null) return;
        // Clears an earlier cancel so that answers to this send are taken again. The merged curve
        // is not reset here.
        cancelled = false;
        // The answers come back under the receiver id that ClientIdManager gives this object.
        MiddlewareProxy.request(info.frameId, info.pageId, ClientIdManager.getId(this), info.buildRequestText());
    }

    @Override
    public void request() { send(); }

    /** Stops taking answers: the receiver id is given back, and the earlier data is dropped. */
    public void cancel() {
        cancelled = true;
        // With the curve dropped, a later send starts merging from its first answer.
        curve = null;
        ClientIdManager.remove(this);
    }

    @Override
    public void receive(DataStruct data) {
        // Answers that arrive after cancel, or that are of another kind, are ignored.
        if (cancelled || !(data instanceof StuffCurveStruct)) return;
        // merge returns the old curve for a null or unaligned push, so the callback can get the
        // same data again.
        curve = CurveMerger.merge((StuffCurveStruct) data, curve);
        if (curve != null && callback != null) callback.onCurveData(info, toDataBlock(curve, info.stockInfo));
    }

    /** The lines of an answer as a unit's data block. */
    public static CurveDataBlock toDataBlock(StuffCurveStruct struct, EQBasicStockInfo stock) {
        CurveDataBlock block = new CurveDataBlock();
        // Each line wraps the answer's array for that id.
        for (Integer id : struct.getDataIds()) block.putLine(id, new CurveDataBlock.CurveLine(struct.getData(id)));
        block.setType(struct.getType());
        block.setCurveStruct(struct);
        if (stock != null) block.setStockCode(stock.mStockCode);
        return block;
    }
}
