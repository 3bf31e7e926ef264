package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * A curve page's request state as its controller (CurveRequestManager) keeps it under the page key:
 * the stock asked for, the period, and the last data received. A page takes it when it goes to the
 * background and hands it back when it is restored, so the chart shows again without a new request.
 */
public class CurveCtrlPage {
    private final String pageKey;
    private EQBasicStockInfo stockInfo;
    /**
     * -1 until a period is set.
     */
    private int period = -1;
    /**
     * null until data has arrived. Once set, a restored page can show it without a new request.
     */
    private CurveDataBlock data;

    public CurveCtrlPage(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getPageKey() { return pageKey; }
    public EQBasicStockInfo getStockInfo() { return stockInfo; }
    public void setStockInfo(EQBasicStockInfo stockInfo) { this.stockInfo = stockInfo; }
    public int getPeriod() { return period; }
    public void setPeriod(int period) { this.period = period; }
    public CurveDataBlock getData() { return data; }
    public void setData(CurveDataBlock data) { this.data = data; }
}
