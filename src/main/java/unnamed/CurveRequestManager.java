package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The curve pages' controller (CurveCtrlInterface), one per process: it keeps each page by its key
 * (view, listener, event listener, saved controller state and request list, sync flag) and tells a
 * registered page that its controller is ready; dispatch turns a page's view events into its
 * re-measure and draw calls, and refresh asks every ready page for data again. The requests
 * themselves (request, requestHistory, refreshRealData) wait for the curve request protocol
 * (stockdetail's CurveRequest): they keep neutral bodies.
 */
public class CurveRequestManager implements CurveCtrlInterface {
    private static final CurveRequestManager sInstance = new CurveRequestManager();
    private final Map<String, CurveViewCallback> mPages = new ConcurrentHashMap<>();
    private final Map<String, CurvePageListener> mListeners = new ConcurrentHashMap<>();
    private final Map<String, CurveEventListener> mEventListeners = new ConcurrentHashMap<>();
    private final Map<String, Object> mCtrlPages = new ConcurrentHashMap<>();
    private final Map<String, Object> mReqInfoLists = new ConcurrentHashMap<>();
    private final Map<String, Boolean> mSyncStates = new ConcurrentHashMap<>();
    private final HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> mTechIdMap = new HashMap<>();
    private int mRid;
    private int mTouchAction = -1;
    public static CurveRequestManager getInstance() { return sInstance; }

    @Override public void register(CurveViewCallback page) {}
    @Override public void bindPage(String pageKey, CurveViewCallback page) { if (pageKey != null && page != null) mPages.put(pageKey, page); }
    @Override public void request(String pageKey) {}
    @Override public void cancelRequest(String pageKey) { removeRequest(pageKey); }
    @Override public void setEventListener(String pageKey, CurveEventListener listener) {
        if (pageKey == null) return;
        if (listener == null) mEventListeners.remove(pageKey); else mEventListeners.put(pageKey, listener);
    }

    /** Keeps the page's listener and tells it that its controller is ready, so it asks for data. */
    public void registerPageListener(String pageKey, CurvePageListener listener) {
        if (pageKey == null || listener == null) return;
        mListeners.put(pageKey, listener);
        listener.notifyCurveCtrlInitComplete(pageKey, this, true);
    }
    public void removeRequest(String pageKey) {
        if (pageKey == null) return;
        mPages.remove(pageKey);
        mListeners.remove(pageKey);
        mEventListeners.remove(pageKey);
        mSyncStates.remove(pageKey);
    }
    public void removeCallback(String pageKey, Object callback) {
        if (pageKey != null && mListeners.get(pageKey) == callback) mListeners.remove(pageKey);
    }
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
    public void removeMainRequest(String p0) {}
    public void removeTechRequest(String p0) {}
    public void requestHistory(String p0, String p1, int p2) {}
    public void clearCache(String p0) {}
    public void refreshRealData(String p0) {}
    /**
     * Handles a view event of a page: 28 (force measure) goes back to the page's event listener as it
     * is; 2 and 11 (the data window moved or zoomed) make the page measure again (action 13) and
     * draw; any other key (6: the cursor moved) makes it draw.
     */
    public void dispatch(String pageKey, int key, CurveRequestParam param) {
        if (pageKey == null) return;
        CurveEventListener listener = mEventListeners.get(pageKey);
        if (key == 28) {
            if (listener != null) listener.onAction(28, param);
            return;
        }
        if ((key == 2 || key == 11) && listener != null) listener.onAction(13, param);
        CurveViewCallback page = mPages.get(pageKey);
        if (page != null) page.notifyDraw();
        CurvePageListener pageListener = mListeners.get(pageKey);
        if (page == null && pageListener != null) pageListener.onNotifyDraw();
    }
    public void dispatchData(String pageKey, java.util.List<?> data, boolean realData) {}
    public void changeCFQStatus(String pageKey, int status, Object model) {}
    public void request(Object unitModel, int type, Object callback) {}
}
