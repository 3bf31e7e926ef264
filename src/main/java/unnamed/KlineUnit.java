/*
 * Holds one curve's data block and a [start, end) window over it, and turns each new block into a
 * data packet for its listeners. setCurveModel adjusts the window to the new count before the data
 * listener and the chip listener each get a fresh packet. Scrolling, zooming and refreshing move
 * the window, and the cursor index is kept relative to the window start, so getDataPos adds start
 * back. Requests go through the shared request manager under the page key, and release drops them
 * before the parent releases.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The K-line (candle) unit of a curve page: a chart unit like CurveSubChart (it also carries the
 * main indicator) that shows a window of its data block. The window is [start, end) over the data
 * slots; the cursor index is relative to the window start, the data position absolute. Flags are
 * the page's zoom/history states by bit number. New data (setModel/setCurveModel) tells the data
 * listener and the chip (jeton) listener.
 */
public class KlineUnit extends CurveSubChart {
    /** The page that hosts the unit (its taps and cursor go there through the hosts). */
    public interface Listener {}
    /** Told when a data packet arrived. */
    public interface DataListener { void onDataReceived(JetonDataPacket packet); }
    public interface KlineEventListener {}
    /** Told of the drawn lines' state: loading, none to show, closed, synced or not. */
    public interface LineStateListener {
        void handleLineLoad(boolean loading);

        void closeLine();

        void syncStateChange(boolean synced);

        void handleNoData();
    }
    public interface OnBidSwitchListener {}
    public static final int CLOSE = 11;

    /** Where the unit sits in its curve view: the K-line's share of the height, its top and width. */
    public static class LayoutInfo {
        public int klineHeightPercent;
        public int curvePercent;
        public int curveTop;
        public int attachedViewWidth;
        public int getAttachedViewWidth() { return attachedViewWidth; }
    }

    /** What the unit's request is about: market, start date, count. */
    public static class DataModel {
        public int marketType;
        public String startDate;
        public int count;
        public void setMarketType(int marketType) { this.marketType = marketType; }
        /** Bars loaded by the last data; fewer than count asked means the data reaches back to the first bar. */
        public int loaded;
        /**
         * With 200 bars asked for and 150 loaded this is true; a count of 0 never counts as being
         * at the start.
         */
        public boolean isAtStart() { return count > 0 && loaded < count; }
    }

    public DataModel dataModel = new DataModel();
    public PopupWindow popupWindow;
    public View popupContentView;
    private int start, end;
    private int cursorIndex = -1;
    private long flags;
    private boolean historyMode, paused, autoRefresh = true, touchEnabled = true, cursorActive;
    private EQBasicStockInfo stockInfo;
    private KlineChartParams chartParams;
    private CurveKlineLayer klineLayer;
    private final List<CurveMarker> markers = new ArrayList<>();
    private Object cursorListener, zoneClickListener;
    private KlineEventListener klineEventListener;
    private DataListener dataListener;
    private CurveBoundaryListener.JetonDataListener jetonDataListener;
    private Listener listener;

    public KlineUnit() { super(0); }

    // ---- data and window ----
    @Override public void setCurveModel(CurveDataBlock model) {
        super.setCurveModel(model);
        int count = model != null ? model.getCount() : 0;
        // Recorded before the listeners run, so isAtStart() already reflects the new data when
        // they read it.
        dataModel.loaded = count;
        // An empty window shows the whole block: [0, 0) with 100 slots becomes [0, 100). A window
        // past the end keeps its span and ends at the last slot: [60, 120) with 100 slots becomes
        // [40, 100).
        if (end <= start) setWindow(0, count);
        else if (end > count) setWindow(Math.max(0, count - (end - start)), count);
        // Each listener gets its own packet built from the current window, so one listener's
        // changes to its range do not reach the other.
        if (dataListener != null) dataListener.onDataReceived(getJetonDataPacket());
        if (jetonDataListener != null) jetonDataListener.onReceiveJetonData(getJetonDataPacket());
    }
    public void setModel(JetonDataPacket packet) {
        // A packet without a stock keeps the stock already known, while a null packet clears the
        // block.
        if (packet != null && packet.getStockInfo() != null) stockInfo = packet.getStockInfo();
        setCurveModel(packet != null ? packet.getDataBlock() : null);
    }
    @Override public void setStockInfo(EQBasicStockInfo info) { stockInfo = info; }
    public CurveDataBlock getDataBlock() { return curveModel; }
    public DataModel getDataModel() { return dataModel; }
    public CurveDataBlock getKlineCurveObj() { return curveModel; }
    public boolean hasData() { return curveModel != null && curveModel.getCount() > 0; }
    /**
     * Uses the same ordering and clamping as JetonDataPacket.setRange: (5, 3) gives [3, 5), and a
     * negative start becomes 0. The end is not capped at the count.
     */
    public void setWindow(int start, int end) { this.start = Math.max(0, Math.min(start, end)); this.end = Math.max(start, end); }
    public int getStartIndex() { return start; }
    public int getWindowOffset() { return start; }
    public CurveGraphModel getGraphModel() { return curveModel == null ? null : new CurveGraphModel(curveModel, start, end); }
    /** The packet of the data in view, with the stock. */
    public JetonDataPacket getJetonDataPacket() {
        JetonDataPacket p = new JetonDataPacket(curveModel, stockInfo);
        p.setRange(start, end);
        return p;
    }
    /** Moves the window n slots back (to older data); the cursor stays on its bar when keep is set. */
    public void scrollBackward(int n, int unused, boolean keep) {
        // The step is cut to the number of slots before start: start 10, end 70 and n 30 give a
        // step of 10 and the window [0, 60).
        int step = Math.min(n, start);
        setWindow(start - step, end - step);
        // Adding the step keeps the cursor on the same absolute bar: cursor 5 at start 10 becomes
        // 15 at start 0. The result is capped at the last slot of the window.
        if (keep && cursorIndex >= 0) cursorIndex = Math.min(cursorIndex + step, Math.max(0, end - start - 1));
        setRedraw(true);
    }
    /** Moves the window n slots forward (to newer data). */
    public void scrollForward(int n, int unused) {
        int count = curveModel != null ? curveModel.getCount() : 0;
        // The step is capped at the number of slots after end: with 100 slots, end 90 and n 30,
        // the window moves 10. The cursor index is left as it was.
        int step = Math.max(0, Math.min(n, count - end));
        setWindow(start + step, end + step);
        setRedraw(true);
    }
    /** The window position kept after a zoom, clamped to the data. */
    public int computeWindowPos(CurveDataBlock data, int lastPos) {
        int count = data != null ? data.getCount() : 0;
        // Clamps into 0..count-1; with no data, count-1 is -1, so the result is 0.
        return Math.max(0, Math.min(lastPos, count - 1));
    }
    @Override public void updateWindowPos() {
        int count = curveModel != null ? curveModel.getCount() : 0;
        int span = end - start;
        // Keeps the span and pins the window to the newest data: a span of 60 with 150 slots gives
        // [90, 150).
        setWindow(Math.max(0, count - span), count);
    }
    /** The last close, or 0 without data. */
    public double getNewPrice() { return close(1); }
    /** The close before the last one (the base of the day's change). */
    public double getZsPrice() { return close(2); }
    private double close(int back) {
        CurveDataBlock.Line line = curveModel != null ? curveModel.getLine(CLOSE) : null;
        // back 1 is the last value and back 2 the one before it. A line that is too short, no line
        // at all, or an invalid value gives 0.0.
        int i = line != null ? line.getLength() - back : -1;
        return i >= 0 && !CurveDataBlock.isInvalid(line.values[i]) ? line.values[i] : 0.0;
    }

    // ---- cursor ----
    public void setCursorIndex(int index) { cursorIndex = index; if (klineLayer != null) klineLayer.setCursorIndex(index < 0 ? -1 : start + index); }
    @Override public int getCursorIndex() { return cursorIndex; }
    /** The cursor's absolute data position (the last bar in view while no cursor shows). */
    public int getDataPos() { return cursorIndex >= 0 ? start + cursorIndex : Math.max(0, end - 1); }
    /**
     * Returns the same as getDataPos: start 40 and cursor 5 give 45. With no cursor and end 100 it
     * is 99, and an empty window gives 0.
     */
    public int getCursorPos() { return getDataPos(); }
    public void setCursorActive(boolean active) { cursorActive = active; setCursorVisible(active); }
    public void setCursorListener(Object l) { cursorListener = l; }
    public Object removeCursorListener() { Object l = cursorListener; cursorListener = null; return l; }

    // ---- states ----
    public void setFlag(int bit, boolean on) { if (on) flags |= 1L << bit; else flags &= ~(1L << bit); }
    /**
     * Bits 0 to 63 fit, because the mask is built from a long; setFlag sets or clears the same
     * bit.
     */
    public boolean getFlag(int bit) { return (flags & (1L << bit)) != 0; }
    public boolean isHistoryMode() { return historyMode; }
    public void setHistoryMode(boolean history) { historyMode = history; }
    public void setPaused(boolean p) { paused = p; }
    public boolean isPaused() { return paused; }
    public void setAutoRefresh(boolean a) { autoRefresh = a; }
    public void setTouchEnabled(boolean t) { touchEnabled = t; }
    /**
     * With touch turned off, the event is not passed on and counts as not handled.
     */
    @Override public boolean onTouch(android.view.MotionEvent e) { return touchEnabled && super.onTouch(e); }
    public void setStartDate(String date) { dataModel.startDate = date; }
    public void setKlineCount(int count) { dataModel.count = count; }
    public DataModel getUnitModel() { return dataModel; }
    /** Stops asking for data: the page's requests are dropped. */
    public void stop() { removeRequest(); }
    /**
     * Without a page key there is nothing to remove, so the call does nothing.
     */
    public void removeRequest() { if (pageKey != null) CurveRequestManager.getInstance().removeRequest(pageKey); }
    public void refresh() { setRedraw(true); }
    /**
     * Resumes, and redraws at once when auto refresh is on; otherwise only the paused flag
     * changes.
     */
    public void onPageActivity() { paused = false; if (autoRefresh) refresh(); }
    /** A new price-adjust (cfq) state: the data is asked again. */
    public void onCfqChanged() { clear(); CurveRequestManager.getInstance().request(dataModel, 16, null); }
    public void showOperationGuide(boolean show, int type) {}

    // ---- parts ----
    public KlineChartParams getChartParams() { return chartParams; }
    public void setKlineParams(KlineChartParams p) { chartParams = p; }
    public CurveKlineLayer getKlineLayer() { return klineLayer; }
    public void setKlineLayer(CurveKlineLayer layer) { klineLayer = layer; }
    /**
     * A marker already in the list is ignored. A new marker that already has a tree parent is
     * added to the list but not added as a child again.
     */
    public void addMarker(CurveMarker marker) { if (marker != null && !markers.contains(marker)) { markers.add(marker); if (marker.getTreeParent() == null) addChild(marker); } }
    public void bindHeadView(Object head) { setHeadView(head); }
    private Object headView;
    public void setHeadView(Object head) { headView = head; }
    public Object getHeadView() { return headView; }

    /** The unit's place: its share of the root's height, the plot's top and the width. */
    public LayoutInfo getLayoutInfo() {
        LayoutInfo info = new LayoutInfo();
        CurveLayout root = getRootView();
        int rootHeight = root != null ? root.getHeight() : 0;
        // Gives the height as an integer share of the root's height: 300 of 1200 gives 25. A root
        // with no height yet, or no root at all, gives 100.
        info.klineHeightPercent = info.curvePercent = rootHeight > 0 ? height * 100 / rootHeight : 100;
        info.curveTop = getCurveRect().top;
        info.attachedViewWidth = width;
        return info;
    }
    public LayoutInfo getLayoutConfig() { return getLayoutInfo(); }
    public LayoutInfo getCurveLayout() { return getLayoutInfo(); }
    public LayoutInfo getKlineConfig() { return getLayoutInfo(); }
    /** The plot area in view coordinates: the container's, else the unit's own. */
    public Rect getCurveRect() {
        // Takes the container's offset and size when the unit has a container, and its own
        // otherwise.
        CurveElement e = getContainer() != null ? getContainer() : this;
        return new Rect(e.offsetX, e.offsetY, e.offsetX + e.width, e.offsetY + e.height);
    }

    // ---- listeners ----
    public void setKlineEventListener(KlineEventListener l) { klineEventListener = l; }
    public void setOnCurveZoneClickListener(Object l) { zoneClickListener = l; }
    public void setOnDataReceivedListener(DataListener l) { dataListener = l; }
    public void setListener(Listener l) { listener = l; addHost(l); }
    @Override public void setJetonDataListener(CurveBoundaryListener.JetonDataListener l) { jetonDataListener = l; }
    public CurveBoundaryListener.JetonDataListener getJetonDataListener() { return jetonDataListener; }

    /**
     * Requests are dropped before the parent's release; after it, the popup window is dismissed
     * and both popup fields are cleared.
     */
    @Override public void release() { removeRequest(); super.release(); if (popupWindow != null) popupWindow.dismiss(); popupWindow = null; popupContentView = null; }
}
