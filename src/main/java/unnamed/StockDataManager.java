/*
 * Holds one market page's ETF sector list, and separately keeps a quote store for subscribed
 * stocks. The sector path runs from bindPage or request(frame, row) to request(), which takes a
 * request id from RequestIdAllocator and sends the frame, the page and the start row through
 * RequestBuilder2. The reply comes back to receive, which builds matching BankuaiItem and
 * BankuaiData lists, swaps them in under the instance lock, and then notifies the
 * StockDataListeners outside the lock. The quote path is subscribeStocks, then startRequest, then
 * a loader subclass calling onStocksReceived, which fills the code-keyed map that getStockInfo
 * reads. Listeners are always called on a copy of their list, so they may add or remove themselves
 * during the call.
 */
package unnamed;

import android.os.Handler;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The US market's ETF sectors (frame 2371, page 1360): their list is requested once a page binds
 * it, each row of the answer (code 4, name 55, change 34818) is one sector, and the listeners are
 * then told to request each sector's ETFs with {@link #getRequestText(int, int)}.
 */
public class StockDataManager implements DataReceiver {
    public static final int PAGE_ETF = 1360;
    /**
     * The shared instance returned by getInstance. The constructors are public, so a page can also
     * own an instance whose lists, ids and listeners are separate from this one.
     */
    private static final StockDataManager INSTANCE = new StockDataManager();

    /** Told when the sector list arrived, so that each sector's rows can be requested. */
    public interface StockDataListener {
        void notifyEtfBankuaiRequest();
    }

    /** Told when quotes of the subscribed stocks arrived (read them with {@link #getStockInfo(String)}). */
    public interface DataListener {
        void onDataReceived();
    }

    private final List<StockDataListener> listeners = new ArrayList<>();
    private final List<DataListener> dataListeners = new ArrayList<>();
    /**
     * Keyed by mStockCode, so a later quote for the same code replaces the earlier one.
     */
    private final java.util.Map<String, EQBasicStockInfo> stockInfos = new java.util.HashMap<>();
    /**
     * Replaced as a whole by subscribeStocks. It is protected so a loader subclass can read which
     * stocks to ask for.
     */
    protected final List<EQBasicStockInfo> subscribed = new ArrayList<>();
    protected int functionId;
    protected int dataType;
    /**
     * Starts true, so nothing is asked for before the first startRequest.
     */
    protected boolean paused = true;
    /**
     * bankuaiList and bankuaiData have the same length and order: entry i of one describes the
     * same sector as entry i of the other. Both are null until the first sector reply.
     */
    private List<BankuaiItem> bankuaiList;
    private List<BankuaiData> bankuaiData;
    /**
     * Defaults to 2371. bindPage reuses whatever request(frame, row) stored last.
     */
    private int frameId = 2371;
    private int startRow;
    /**
     * The id of the last sent sector request. If allocation throws QueueFullException, the value
     * from the previous call is sent again.
     */
    private int requestId;

    /** A page's own stock list loader (PSSelfStocksView); the shared instance has none. */
    private StockListController listController;

    public StockDataManager() {
    }

    /** A loader whose lists reach the handler as message 1005, through StockListController. */
    public StockDataManager(Handler handler) {
        // Only this constructor sets the controller, so updateStocks does nothing on the shared
        // instance.
        listController = new StockListController(handler);
    }

    /** Fills the stocks' markets (asking for those not cached) and hands the list to the handler. */
    public void updateStocks(List<EQBasicStockInfo> stocks) {
        if (listController != null) {
            // No callback is given, so the filled list only reaches the handler as message 1005.
            listController.query(stocks, true, null);
        }
    }

    public static StockDataManager getInstance() { return INSTANCE; }

    public synchronized void addListener(StockDataListener l) {
        // Duplicates are ignored, so a listener added twice is still notified once.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public synchronized void removeListener(StockDataListener l) {
        listeners.remove(l);
    }

    /** The quote function (frame) and the data type a loader asks with. */
    public void setFunctionId(int id) { functionId = id; }

    public void setDataType(int type) { dataType = type; }

    public synchronized void registerListener(DataListener l) {
        if (l != null && !dataListeners.contains(l)) dataListeners.add(l);
    }

    /** The stocks whose quotes are asked for from now on. */
    public synchronized void subscribeStocks(List<? extends EQBasicStockInfo> stocks) {
        // Clearing first makes a null argument unsubscribe every stock.
        subscribed.clear();
        if (stocks != null) subscribed.addAll(stocks);
    }

    /** Starts asking for the subscribed stocks' quotes; this base has no quote source, a loader subclass asks. */
    public void startRequest() { paused = false; }

    /** Stops asking until the next startRequest. */
    public void pause() { paused = true; }

    /** The last quote of the code, or null. */
    public synchronized EQBasicStockInfo getStockInfo(String code) { return stockInfos.get(code); }

    /** A loader hands in the quotes it received; the data listeners are then told. */
    protected void onStocksReceived(java.util.Collection<? extends EQBasicStockInfo> stocks) {
        List<DataListener> copy;
        // The map is updated and the listener list copied under the lock. The callbacks then run
        // without it, so a listener may register others without changing the list being iterated.
        synchronized (this) {
            if (stocks != null) for (EQBasicStockInfo s : stocks) if (s != null) stockInfos.put(s.mStockCode, s);
            copy = new ArrayList<>(dataListeners);
        }
        for (DataListener l : copy) l.onDataReceived();
    }

    /** Requests the sector list for the frame, from the start row. */
    public void request(int frame, int row) {
        // Both values are stored so that a later plain request(), such as the one bindPage
        // triggers, repeats them.
        frameId = frame;
        startRow = row;
        request();
    }

    /** The page shows the sectors: their list is requested for it. */
    public void bindPage(int pageId, int row) {
        // Only the row comes from the page. The frame stays the one last stored, 2371 by default.
        request(frameId, row);
    }

    @Override
    public void request() {
        try {
            // The id ties the reply to this receiver, so receive gets it.
            requestId = RequestIdAllocator.getRequestId(this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        // The request text carries only the start row, e.g. "startrow=0".
        RequestBuilder2.getClient().addRequest(frameId, PAGE_ETF, requestId, "startrow=" + startRow);
        RequestBuilder2.getClient().flush();
    }

    @Override
    public void receive(DataStruct data) {
        // Any other reply type leaves the lists unchanged and notifies no one.
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct t = (StuffTableStruct) data;
        String[] codes = t.getStringRow(4);
        String[] names = t.getStringRow(55);
        String[] changes = t.getStringRow(34818);
        List<BankuaiItem> items = new ArrayList<>();
        List<BankuaiData> values = new ArrayList<>();
        // The code column decides how many sectors there are. Shorter name or change columns give
        // null. For example, 3 codes and 2 names make the third sector's name null.
        for (int i = 0; codes != null && i < codes.length; i++) {
            String name = names != null && i < names.length ? names[i] : null;
            // The name fills both name arguments. The member list starts empty, so right after a
            // reply getIndex only finds sector codes.
            items.add(new BankuaiItem(codes[i], name, name, new ArrayList<BankuaiItem>()));
            BankuaiData d = new BankuaiData();
            d.stockCode = codes[i];
            d.name = name;
            d.changeRate = changes != null && i < changes.length ? changes[i] : null;
            values.add(d);
        }
        List<StockDataListener> copy;
        // The new lists replace the old ones whole, so a reader never sees a half-built list.
        synchronized (this) {
            bankuaiList = items;
            bankuaiData = values;
            copy = new ArrayList<>(listeners);
        }
        for (StockDataListener l : copy) {
            l.notifyEtfBankuaiRequest();
        }
    }

    /** The sectors, null before their list arrived. */
    public synchronized List<BankuaiItem> getBankuaiList() { return bankuaiList; }

    /** The sectors' names and changes, null before their list arrived. */
    public synchronized List<BankuaiData> getBankuaiDataList() { return bankuaiData; }

    /** The request of a sector's first rows, e.g. "stockcode=XLK\nrowcount=3\nstartrow=0". */
    public synchronized String getRequestText(int index, int rowCount) {
        // An index out of range, or a call before the list arrived, yields an empty code, e.g.
        // "stockcode=\nrowcount=3\nstartrow=0".
        String code = bankuaiList != null && index >= 0 && index < bankuaiList.size() ? bankuaiList.get(index).getCode() : "";
        return "stockcode=" + code + "\nrowcount=" + rowCount + "\nstartrow=0";
    }

    public String getRequestStr(int index, int rowCount) { return getRequestText(index, rowCount); }

    /**
     * Where the code stands: the sector's index (sector true), or its index among the sector's
     * members (false; 0 when the code is the sector itself). -1/0 when it is not in the list.
     */
    public synchronized int getIndex(String code, boolean sector) {
        if (bankuaiList != null && code != null) {
            for (int i = 0; i < bankuaiList.size(); i++) {
                BankuaiItem b = bankuaiList.get(i);
                if (code.equals(b.getCode())) {
                    // A code equal to a sector's own code gives the sector index, or 0 for its
                    // member position.
                    return sector ? i : 0;
                }
                List<BankuaiItem> members = b.getMembers();
                for (int j = 0; members != null && j < members.size(); j++) {
                    if (code.equals(members.get(j).getCode())) {
                        return sector ? i : j;
                    }
                }
            }
        }
        // Not found: -1 when asking for the sector, 0 when asking for the member position.
        return sector ? -1 : 0;
    }
}
