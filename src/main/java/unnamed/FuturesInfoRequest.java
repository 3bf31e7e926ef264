package unnamed;

import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * The simulated futures contracts' deposit query that the futures first page sends (page {@value #PAGE_ID}, the
 * query FuturesMoniChiCang's DepositRequest sends too): contract code (2102) and deposit (3705) per row, cached
 * with FuturesUtil.saveDepositMap for the positions and order pages. Which contract info the first page wanted
 * beyond the deposits is not known.
 */
public class FuturesInfoRequest implements DataReceiver {
    public static final int PAGE_ID = 22835;

    public void request() {
        MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), PAGE_ID, InstanceIdHelper.getInstanceId(this), "");
    }

    @Override
    public void receive(DataStruct data) {
        // Only table replies carry the code and deposit rows; any other reply is dropped.
        if (!(data instanceof StuffTableStruct)) return;
        StuffTableStruct table = (StuffTableStruct) data;
        String[] codes = table.getStringRow(2102);
        String[] deposits = table.getStringRow(3705);
        // If either row is missing, nothing is saved and the cached deposits stay as they were.
        if (codes == null || deposits == null) return;
        Map<String, String> map = new HashMap<>();
        // Rows are paired by index up to the shorter row; a repeated code keeps its last deposit.
        for (int i = 0; i < codes.length && i < deposits.length; i++) map.put(codes[i], deposits[i]);
        FuturesUtil.saveDepositMap(AppContextHolder.getContext(), map);
    }
}
