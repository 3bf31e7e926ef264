/*
 * load chooses between the account's cached table and a server request; both paths end in
 * notifyListener, from load directly or from receive. receive keeps a table answer as the current
 * table and saves it, with a timestamp, in the account's holder, so a later load can reuse it.
 * findPosition and getChicangList read the last held table and find nothing before the first one.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.data.WTCCLBDataItem;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions of the logged-in trade account (positions query 2606/1891, or the account's cached
 * positions table when it is from today), for pages that ask whether a stock is held: a held stock's
 * row comes back by column id (2102 code, 2103 name, 2117 holding, 2121 available, 2122 cost, ...).
 * The listener hears when the positions are there (also after an error, with no positions).
 */
public class ChicangDataManager2 implements DataReceiver {
    public interface ChicangDataListener {
        void judgeChiCangData();
    }

    private ChicangDataListener listener;
    private StuffTableStruct table;

    public void setListener(ChicangDataListener l) { listener = l; }

    /** Loads the positions: the account's cache when fresh, else the server. */
    public void load() {
        AccountInfo account = AccountManager4.getAccount(116);
        // With no account or no cached item, load falls through to the server request.
        AbsWTDataItem item = account == null ? null : account.getStockListHolder().getItem(1);
        if (item != null) {
            if (AccountData.isFresh(item)) {
                table = item.getStuffTable();
                notifyListener();
                return;
            }
        }
        // The listener is told only once the answer arrives in receive.
        MiddlewareProxy.request(2606, 1891, InstanceIdManager.getInstanceId(this), "addAccount=1\r\nsupporterrmsg=1");
    }

    public void requestData() { load(); }

    @Override
    public void request() { load(); }

    @Override
    public void receive(DataStruct data) {
        // The registration is dropped on any answer, table or not.
        InstanceIdManager.removeInstance(this);
        // Any other answer keeps the previous table, but the listener is still told.
        if (data instanceof StuffTableStruct) {
            table = (StuffTableStruct) data;
            AccountInfo account = AccountManager4.getAccount(116);
            if (account != null) {
                WTCCLBDataItem item = new WTCCLBDataItem();
                item.setStuffTable(table);
                item.setTimestamp(AccountData.getCurrentTime());
                account.getStockListHolder().saveItem(item);
            }
        }
        notifyListener();
    }

    private void notifyListener() {
        ChicangDataListener l = listener;
        if (l != null) l.judgeChiCangData();
    }

    /** The position row of the stock by column id, or null when it is not held. */
    public SparseArray<String> findPosition(EQBasicStockInfo stock) {
        StuffTableStruct t = table;
        if (t == null || stock == null || TextUtils.isEmpty(stock.mStockCode)) return null;
        // Rows are matched by the code column 2102, and the first matching row wins.
        String[] codes = t.getStringRow(2102);
        int[] ids = t.getColumnIds();
        if (codes == null || ids == null) return null;
        for (int row = 0; row < codes.length; row++) {
            if (!stock.mStockCode.equals(codes[row])) continue;
            SparseArray<String> r = new SparseArray<>();
            for (int id : ids) {
                String[] col = t.getStringRow(id);
                // A column shorter than the matched row's index is left out of the result.
                if (col != null && row < col.length) r.put(id, col[row]);
            }
            return r;
        }
        return null;
    }

    public SparseArray<String> getChicangData(EQBasicStockInfo stock) { return findPosition(stock); }
    public SparseArray<String> getHoldingInfo(EQBasicStockInfo stock) { return findPosition(stock); }

    /** The held stocks (name and code). */
    public List<EQBasicStockInfo> getChicangList() {
        List<EQBasicStockInfo> list = new ArrayList<>();
        StuffTableStruct t = table;
        String[] codes = t == null ? null : t.getStringRow(2102);
        String[] names = t == null ? null : t.getStringRow(2103);
        if (codes == null) return list;
        for (int i = 0; i < codes.length; i++) {
            // The name is null when the name column is missing or too short.
            list.add(new EQBasicStockInfo(names != null && i < names.length ? names[i] : null, codes[i]));
        }
        return list;
    }
}
