package unnamed;

import android.os.Handler;
import android.os.Looper;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The curve pages' controller (CurveCtrlInterface), one per process: it keeps each page by its key
 * (view, listener, event listener, saved controller state and request list, sync flag) and tells a
 * registered page that its controller is ready; dispatch turns a page's view events into its
 * re-measure and draw calls, and refresh asks every ready page for data again.
 * The units of a page (ChartLayer, CurveSubChart, KlineUnit) bind themselves here when the page
 * hands them this controller (bindCtrl). request(pageKey) sends one CurveRequest per unit, for the
 * unit's stock (K-line: its count/start date, period and price-adjust state; indicator: its tech id),
 * and each answer becomes the unit's data (a K-line unit gets it as a JetonDataPacket) on the main
 * thread, after which the page draws. The requests stay under the page key until they are cancelled.
 * Not known: which frame/page ids and key names the K-line and indicator requests use (CurveRequest's
 * defaults are sent), and what requestHistory's type and dispatchData's records mean to the server.
 */
public class CurveRequestManager implements CurveCtrlInterface {
    /**
     * Created with the class; every page shares this one instance and its maps.
     */
    private static final CurveRequestManager sInstance = new CurveRequestManager();
    private final Map<String, CurveViewCallback> mPages = new ConcurrentHashMap<>();
    private final Map<String, CurvePageListener> mListeners = new ConcurrentHashMap<>();
    private final Map<String, CurveEventListener> mEventListeners = new ConcurrentHashMap<>();
    private final Map<String, Object> mCtrlPages = new ConcurrentHashMap<>();
    private final Map<String, Object> mReqInfoLists = new ConcurrentHashMap<>();
    private final Map<String, Boolean> mSyncStates = new ConcurrentHashMap<>();
    /**
     * getTechIdMap hands out this map itself, not a copy.
     */
    private final HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> mTechIdMap = new HashMap<>();
    /**
     * Copy-on-write lists, so send can loop over a page's units while more units bind.
     */
    private final Map<String, List<CurveBoundaryListener>> mUnits = new ConcurrentHashMap<>();
    private final Map<String, List<CurveRequest>> mRequests = new ConcurrentHashMap<>();
    /**
     * Records which unit each live request belongs to. It is used to cancel a unit's earlier
     * request and to tell main requests from indicator ones.
     */
    private final Map<CurveRequest, CurveBoundaryListener> mUnitsOfRequests = new ConcurrentHashMap<>();
    private final Map<String, Integer> mCfqStates = new ConcurrentHashMap<>();
    /**
     * Made the first time an answer arrives off the main thread.
     */
    private Handler mMainHandler;
    private int mRid;
    private int mTouchAction = -1;
    public static CurveRequestManager getInstance() { return sInstance; }

    @Override public void register(CurveViewCallback page) {}
    @Override public void bindPage(String pageKey, CurveViewCallback page) { if (pageKey != null && page != null) mPages.put(pageKey, page); }
    @Override public void request(String pageKey) { send(pageKey, null, null); }
    /** Stops the page's requests that are under way; the page and its units stay bound. */
    @Override public void cancelRequest(String pageKey) { cancel(pageKey, 0); }

    /** Keeps a unit of the page, so that request(pageKey) asks for its data (called by the unit's bindCtrl). */
    public void bindUnit(String pageKey, CurveBoundaryListener unit) {
        if (pageKey == null || unit == null) return;
        List<CurveBoundaryListener> units = mUnits.get(pageKey);
        // The first unit of a page makes the page's list; a unit bound twice is kept once.
        if (units == null) mUnits.put(pageKey, units = new CopyOnWriteArrayList<>());
        if (!units.contains(unit)) units.add(unit);
    }
    public List<CurveBoundaryListener> getUnits(String pageKey) {
        List<CurveBoundaryListener> units = pageKey == null ? null : mUnits.get(pageKey);
        // An unknown page gets a fresh empty list, so callers can loop without a null check;
        // adding to that list changes nothing that is kept.
        return units != null ? units : new ArrayList<>();
    }
    public List<CurveRequest> getRequests(String pageKey) {
        List<CurveRequest> list = pageKey == null ? null : mRequests.get(pageKey);
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Sends a request for each unit of the page (only {@code only} when it is given), after cancelling
     * that unit's earlier one; a history date asks the time-share units for that day.
     */
    private void send(String pageKey, CurveBoundaryListener only, String historyDate) {
        if (pageKey == null) return;
        List<CurveRequest> list = mRequests.get(pageKey);
        // The list is made before the loop, so deliver and cancel find it even when no unit sends.
        if (list == null) mRequests.put(pageKey, list = new CopyOnWriteArrayList<>());
        for (CurveBoundaryListener unit : getUnits(pageKey)) {
            if (only != null && unit != only) continue;
            EQBasicStockInfo stock = stockOf(unit);
            // A unit without a stock code gets no request, and its earlier request is not
            // cancelled.
            if (stock == null || stock.mStockCode == null) continue;
            // History requests skip K-line units, which keep their current data.
            if (historyDate != null && unit instanceof KlineUnit) continue;
            // Removing during the loop is allowed on the copy-on-write list; the loop goes on over
            // the list as it was.
            for (CurveRequest old : list) {
                if (mUnitsOfRequests.get(old) == unit) { old.cancel(); list.remove(old); mUnitsOfRequests.remove(old); }
            }
            CurveRequest.ReqInfo info = new CurveRequest.ReqInfo(pageKey, stock);
            if (unit instanceof ReqInfoListener) info.setListener((ReqInfoListener) unit);
            if (unit instanceof KlineUnit) {
                KlineUnit.DataModel model = ((KlineUnit) unit).getUnitModel();
                info.setCount(model.count);
                info.setStartDate(model.startDate);
                Integer cfq = mCfqStates.get(pageKey);
                // The page's last price-adjust state, set by changeCFQStatus; no cfq is sent
                // before the first change.
                if (cfq != null) info.putParam("cfq", String.valueOf(cfq));
            } else if (historyDate != null) {
                // Only units other than K-line take the history day as their start date.
                info.setStartDate(historyDate);
            }
            if (unit instanceof CurveSubChart) {
                CurveSubChart chart = (CurveSubChart) unit;
                if (chart.getPeriod() >= 0) info.setPeriod(chart.getPeriod());
                // A K-line unit never sends a tech id here, and ids of zero or below are left out.
                if (!(unit instanceof KlineUnit) && chart.getTechId() > 0) info.putParam("techid", String.valueOf(chart.getTechId()));
            }
            // The answer may come on another thread. deliver runs on the main thread, and by then
            // the request may have been replaced or cancelled.
            CurveRequest request = new CurveRequest(info, (i, block) -> onMain(() -> deliver(pageKey, unit, i, block)));
            // Mapped and listed before send, so an answer that comes back at once is already seen
            // as live by deliver.
            mUnitsOfRequests.put(request, unit);
            list.add(request);
            request.send();
        }
    }
    /** Asks again for one unit of the page (its indicator changed). */
    public void requestUnit(String pageKey, CurveBoundaryListener unit) { if (unit != null) send(pageKey, unit, null); }

    /** An answer to a request that is still under way: the unit takes the data, then the page draws. */
    private void deliver(String pageKey, CurveBoundaryListener unit, CurveRequest.ReqInfo info, CurveDataBlock block) {
        boolean live = false;
        // Matches on the ReqInfo object itself, since every request has its own. An answer to a
        // cancelled or replaced request is dropped.
        for (CurveRequest r : getRequests(pageKey)) live |= r.getReqInfo() == info;
        if (!live) return;
        // The order of these checks decides which setter a unit matching several types gets;
        // KlineUnit comes first.
        if (unit instanceof KlineUnit) ((KlineUnit) unit).setModel(new JetonDataPacket(block, stockOf(unit)));
        else if (unit instanceof CurveSubChart) ((CurveSubChart) unit).setCurveModel(block);
        else if (unit instanceof ChartLayer) ((ChartLayer) unit).setCurveModel(block);
        CurveViewCallback page = mPages.get(pageKey);
        CurvePageListener listener = mListeners.get(pageKey);
        // The bound view is told first; the listener draws only for a page without a bound view.
        if (page != null) page.notifyDraw();
        else if (listener != null) listener.onNotifyDraw();
    }

    private static EQBasicStockInfo stockOf(CurveBoundaryListener unit) {
        if (unit instanceof KlineUnit) return ((KlineUnit) unit).getJetonDataPacket().getStockInfo();
        if (unit instanceof CurveSubChart) return ((CurveSubChart) unit).getStockInfo();
        if (unit instanceof ChartLayer) return ((ChartLayer) unit).getStockInfo();
        return null;
    }

    /** Cancels the page's requests: 0 all, 1 those of the main units (time-share, K-line), 2 those of the indicators. */
    private void cancel(String pageKey, int which) {
        List<CurveRequest> list = pageKey == null ? null : mRequests.get(pageKey);
        if (list == null) return;
        for (CurveRequest r : list) {
            CurveBoundaryListener unit = mUnitsOfRequests.get(r);
            boolean tech = unit instanceof CurveSubChart && !(unit instanceof KlineUnit);
            // Which 1 picks the requests that are not indicators, K-line included; which 2 picks
            // the indicator requests.
            if (which == 0 || (which == 2) == tech) {
                r.cancel();
                list.remove(r);
                mUnitsOfRequests.remove(r);
            }
        }
    }

    private void onMain(Runnable r) {
        // On the main thread the task runs at once, so deliver then happens inside the answer's
        // own call.
        if (Looper.myLooper() == Looper.getMainLooper()) { r.run(); return; }
        if (mMainHandler == null) mMainHandler = new Handler(Looper.getMainLooper());
        mMainHandler.post(r);
    }
    @Override public void setEventListener(String pageKey, CurveEventListener listener) {
        if (pageKey == null) return;
        if (listener == null) mEventListeners.remove(pageKey); else mEventListeners.put(pageKey, listener);
    }

    /** Keeps the page's listener and tells it that its controller is ready, so it asks for data. */
    public void registerPageListener(String pageKey, CurvePageListener listener) {
        if (pageKey == null || listener == null) return;
        mListeners.put(pageKey, listener);
        // Called at once on the caller's thread, before anything else of the page has to be set.
        listener.notifyCurveCtrlInitComplete(pageKey, this, true);
    }
    public void removeRequest(String pageKey) {
        if (pageKey == null) return;
        cancel(pageKey, 0);
        // Cancel comes first, while the list and the unit map still exist; dropping the list first
        // would leave its requests running.
        mRequests.remove(pageKey);
        // Saved controller states and request-info lists are not dropped here and outlive the
        // page.
        mUnits.remove(pageKey);
        mCfqStates.remove(pageKey);
        mPages.remove(pageKey);
        mListeners.remove(pageKey);
        mEventListeners.remove(pageKey);
        mSyncStates.remove(pageKey);
    }
    public void removeCallback(String pageKey, Object callback) {
        // Only the same listener object is removed, so a newer listener under the key stays.
        if (pageKey != null && mListeners.get(pageKey) == callback) mListeners.remove(pageKey);
    }
    /**
     * A null state is ignored, so a saved state is never cleared through this.
     */
    public void putCurveCtrlPage(String pageKey, Object state) { if (pageKey != null && state != null) mCtrlPages.put(pageKey, state); }
    @SuppressWarnings("unchecked")
    public <T> T getCurveCtrlPage(String pageKey) { return pageKey == null ? null : (T) mCtrlPages.get(pageKey); }
    public void putReqInfoList(String pageKey, Object list) { if (pageKey != null && list != null) mReqInfoLists.put(pageKey, list); }
    @SuppressWarnings("unchecked")
    public <T> T getReqInfoList(String pageKey) { return pageKey == null ? null : (T) mReqInfoLists.get(pageKey); }
    public void setSyncState(String pageKey, boolean sync) { if (pageKey != null) mSyncStates.put(pageKey, sync); }
    /** The last touch phase on the screen (0 down, 1 move, 2 up). */
    public void onTouchAction(int action) { mTouchAction = action; }
    public void setRid(int p0) { mRid = p0; }
    public int getMode() { return 0; }
    public HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> getTechIdMap() { return mTechIdMap; }
    public void init() {}
    /** Asks every page whose controller is ready for its data again (after a setting changed). */
    public void refresh() { for (String key : mListeners.keySet()) request(key); }
    public void removeMainRequest(String pageKey) { cancel(pageKey, 1); }
    public void removeTechRequest(String pageKey) { cancel(pageKey, 2); }
    /** Asks the page's units other than the K-line for the day {@code date} (yyyyMMdd); type goes into no request text (not known). */
    public void requestHistory(String pageKey, String date, int type) { send(pageKey, null, date); }
    /** Drops the data the page's requests and units hold. */
    public void clearCache(String pageKey) {
        cancel(pageKey, 0);
        // The units stay bound, so the next request refills them.
        for (CurveBoundaryListener unit : getUnits(pageKey)) unit.clear();
    }
    /** Asks for today's data again. */
    public void refreshRealData(String pageKey) { request(pageKey); }
    /**
     * Handles a view event of a page: 28 (force measure) goes back to the page's event listener as it
     * is; 2 and 11 (the data window moved or zoomed) make the page measure again (action 13) and
     * draw; any other key (6: the cursor moved) makes it draw. A new period (2 with "period") asks
     * for the data again; a drag (11 with param key 9/10) moves the K-line units' windows.
     */
    public void dispatch(String pageKey, int key, CurveRequestParam param) {
        if (pageKey == null) return;
        CurveEventListener listener = mEventListeners.get(pageKey);
        if (key == 28) {
            // 28 is passed on unchanged and nothing is drawn.
            if (listener != null) listener.onAction(28, param);
            return;
        }
        // The page re-measures before the draw at the end, so the draw uses the new layout.
        if ((key == 2 || key == 11) && listener != null) listener.onAction(13, param);
        // The period value itself is not read. Each unit sends the period it holds.
        if (key == 2 && param != null && param.get("period") != null) request(pageKey);
        if (key == 11 && param != null && (param.key == 9 || param.key == 10)) {
            // a drag by arg1 candles: 10 (the finger went left) shows newer bars, 9 older ones
            for (CurveBoundaryListener unit : getUnits(pageKey)) {
                if (!(unit instanceof KlineUnit)) continue;
                // arg1 and arg2 go to the K-line unit unchanged.
                if (param.key == 10) ((KlineUnit) unit).scrollForward(param.arg1, param.arg2);
                else ((KlineUnit) unit).scrollBackward(param.arg1, param.arg2, false);
            }
        }
        CurveViewCallback page = mPages.get(pageKey);
        if (page != null) page.notifyDraw();
        CurvePageListener pageListener = mListeners.get(pageKey);
        if (page == null && pageListener != null) pageListener.onNotifyDraw();
    }
    public void dispatchData(String pageKey, java.util.List<?> data, boolean realData) {}
    /** A new price-adjust state: the page's K-line units ask again with it. */
    public void changeCFQStatus(String pageKey, int status, Object model) {
        if (pageKey == null) return;
        // Stored before sending so that send puts it into the requests as cfq; it stays until
        // removeRequest.
        mCfqStates.put(pageKey, status);
        // Only K-line units ask again, and each one cancels its own earlier request.
        for (CurveBoundaryListener unit : getUnits(pageKey)) if (unit instanceof KlineUnit) send(pageKey, unit, null);
    }
    /** Asks again for the K-line unit whose request model this is (type 16: the price-adjust state changed). */
    public void request(Object unitModel, int type, Object callback) {
        // Searches every page, so a model bound on several pages is asked for on each. type and
        // callback do not change the request.
        for (Map.Entry<String, List<CurveBoundaryListener>> e : mUnits.entrySet()) {
            for (CurveBoundaryListener unit : e.getValue()) {
                if (unit instanceof KlineUnit && ((KlineUnit) unit).getUnitModel() == unitModel) send(e.getKey(), unit, null);
            }
        }
    }
}
