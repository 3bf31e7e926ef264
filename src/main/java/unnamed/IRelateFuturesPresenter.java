package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** What RelateFuturesLayout asks of its presenter: request the futures related to a stock, drop the request, read an HTTP reply. */
public interface IRelateFuturesPresenter {
    void request(EQBasicStockInfo stockInfo);
    /**
     * frameId ties a request to its reply in parseHttpData and to removeRequest.
     */
    void removeRequest(int frameId);
    void parseHttpData(int frameId, String jsonData, boolean isHq);
}
