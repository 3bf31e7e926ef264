package unnamed;

import java.util.List;

/** Receives the answers of a {@link TradeRequester} (the CSDC depository pages). */
public interface RuntimeParamListener {
    /** The bound accounts with their holdings. */
    void receiveStockListData(List<StockDataBean> dataBean);

    /** The binding state of the user, as the server words it. */
    void receiveBindStatus(String status);

    /** A save or delete went through. */
    void receiveSaveOrDeleteSucc();
}
