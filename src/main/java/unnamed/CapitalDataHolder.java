/*
 * Adapts DrykManager to the data callbacks by forwarding each one to the matching DrykManager
 * method: live quotes to handleRealData, the positions table to setChiCangData and the capital
 * table to setCapitalData.
 */
package unnamed;

/** The ordinary (A-share) account's capital, positions and day profit: the DrykManager the trade pages create. */
public class CapitalDataHolder extends DrykManager implements StuffDataListener {
    /** The positions' real-time quotes (frame 2250). */
    @Override
    public void handleData(DataStruct data) {
        handleRealData(data);
    }

    /** The cached positions table. */
    @Override
    public void setYkData(com.evtanix.middleware.data.mobile.StuffTableStruct table) {
        setChiCangData(table);
    }

    /** The cached capital table. */
    @Override
    public void setZcData(com.evtanix.middleware.data.mobile.StuffTableStruct table, boolean fromCache) {
        // fromCache passes straight through, so DrykManager decides how cached and fresh capital
        // are treated.
        setCapitalData(table, fromCache);
    }

    /** Forgets the figures when its page is removed (after release(true) released the requests). */
    public void forgetData() {
        clearData();
    }
}
