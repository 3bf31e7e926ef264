package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** What a web tab gets as its runtime param (type 54): the stock, the formatted url, the statistics id. */
public class TabPageParam {
    /**
     * Plain public fields; nothing here checks them for null or fills defaults.
     */
    public EQBasicStockInfo stockInfo;
    public String url;
    public String cbasId;
}
