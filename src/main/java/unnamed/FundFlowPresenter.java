package unnamed;

import com.evtanix.app.event.param.EQParam;

/** Keeps the stock of a fund-flow block and sends its data request. */
public interface FundFlowPresenter {
    /**
     * Must run before sendRequest, which sends nothing without a stock.
     */
    void parseParam(EQParam param);

    void sendRequest(int frameId);
}
