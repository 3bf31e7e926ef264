/*
 * Holds the stock taken from a page parameter and sends the multi-day fund-flow request for it,
 * tagged with the view's instance id. sendRequest does nothing until parseParam has supplied a
 * stock with a code.
 */
package unnamed;

import com.evtanix.android.component.fenshitab.fund.MultiDayFundFlowComponent;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/** The multi-day fund flow's presenter: request 1228 for the stock the page shows. */
public class FundFlowPresenterImpl implements FundFlowPresenter {
    public static final int PAGE_MULTI_DAY_FLOW = 1228;
    private final MultiDayFundFlowComponent view;
    private EQBasicStockInfo stockInfo;

    public FundFlowPresenterImpl(MultiDayFundFlowComponent view) {
        this.view = view;
    }

    @Override
    public void parseParam(EQParam param) {
        // A parameter without stock info keeps the stock from an earlier call.
        if (param != null && param.getValue() instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) param.getValue();
        }
    }

    @Override
    public void sendRequest(int frameId) {
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return;
        }
        // Code and market are joined by CRLF in one request text, sent under the caller's frame
        // id.
        MiddlewareProxy.request(frameId, PAGE_MULTI_DAY_FLOW, view.getInstanceId(),
                "stockcode=" + stockInfo.mStockCode + "\r\nmarketcode=" + stockInfo.mMarket);
    }
}
