package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * What the holdings list feeds to an account's capital holder: the positions' real-time quotes
 * (handleData), and the cached positions (setYkData) and capital (setZcData) tables.
 * CapitalDataHolder is the one in the program.
 */
public interface StuffDataListener {
    void handleData(DataStruct data);

    /**
     * Unlike setZcData, the positions table comes with no cache flag.
     */
    void setYkData(StuffTableStruct table);

    /**
     * fromCache tells the holder whether the capital table came from the cache.
     */
    void setZcData(StuffTableStruct table, boolean fromCache);

    void setCapitalUpdateListener(CapitalUpdateListener listener);

    void requestData(boolean pullRefresh, AccountInfo account, DrykManager.DrykCallback callback);

    void release(boolean all);
}
