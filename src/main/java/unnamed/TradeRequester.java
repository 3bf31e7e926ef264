/*
 * Holds the listener a page passes in and the page's current account list. Both request names lead
 * to request, which sends nothing.
 */
package unnamed;

import com.evtanix.android.weituo.csdc.CSDCClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the CSDC depository pages; answers go to the page's {@link RuntimeParamListener}, and the
 * last account list is kept here. Not known: the server, wire form and reply format of the four
 * {@link CSDCClient} operations (nothing in the code maps them), so {@link #request} sends nothing and no
 * answer is made up.
 */
public class TradeRequester {
    private final RuntimeParamListener listener;
    /**
     * Never null, because the setter swaps a null for a new empty list. The getter returns the
     * live list, not a copy.
     */
    private List<StockDataBean> stockList = new ArrayList<>();

    public TradeRequester(RuntimeParamListener listener) {
        this.listener = listener;
    }

    public List<StockDataBean> getStockList() { return stockList; }

    public void setStockList(List<StockDataBean> list) { stockList = list == null ? new ArrayList<>() : list; }

    public void request(CSDCClient operation, RequestParams2 params) {
        // Not sent: the operation's request is not shown (see the header); the listener gets no answer.
    }

    public void sendRequest(CSDCClient operation, RequestParams2 params) { request(operation, params); }

}
