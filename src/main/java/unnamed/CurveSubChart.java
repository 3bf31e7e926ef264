package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * The indicator (tech) unit of a curve page, below the price chart: a chart unit like ChartLayer
 * that also knows which indicator it shows (techId, its name from setTechInfo). changeTech switches
 * the indicator, unless it is locked, tells the TechChangeListener (the curve view) and asks the
 * request manager for the new indicator's data; releaseTech drops it. moveLeft/moveRight step the
 * cursor by candles.
 */
public class CurveSubChart extends CurveElement implements CurveBoundaryListener, CurveElement.ChartComponentHost, CurveElement.CursorListener {
    /** The curve view's side: told when the user picked another indicator. */
    public interface TechChangeListener { void onTechChange(int techId); }

    protected int rid;
    protected Context context;
    protected CurveLayout rootView;
    protected Handler handler;
    protected Object curveView;
    protected Object boundaryCallback;
    protected Object boundaryHost;
    protected String pageKey;
    protected CurveCtrlInterface ctrl;
    protected CurveDataBlock curveModel;
    protected com.evtanix.app.event.struct.EQBasicStockInfo stockInfo;
    private CurveContainer mContainer;
    private ChartNode mCursor;
    private ChartNode mChart;
    private int mTechId;
    private int mPeriod = -1;
    private String mTechName;
    private boolean mTechLocked;
    private TechChangeListener mTechChangeListener;
    private CursorVisibleListener mCursorVisibleListener;
    private Object mCallback;
    private int mPageId, mUnitId, mLayoutType, mLayerType, mOrder, mType, mZIndex;

    public CurveSubChart(int rid) { this.rid = rid; }

    public void setRid(int rid) { this.rid = rid; }
    /** The same curve type id (ColorTable's rid kinds) under the name some pages use. */
    public void setScreenHeight(int rid) { setRid(rid); }
    public void bindRid(int rid) { this.rid = rid; }
    @Override public void setContext(Context c) { context = c; }
    @Override public void setRootView(CurveLayout root) { rootView = root; }
    public CurveLayout getRootView() { return rootView; }
    @Override public void setCurveView(Object v) { curveView = v; }
    @Override public void setHandler(Handler h) { handler = h; }
    @Override public void setBoundaryCallback(Object c) { boundaryCallback = c; }
    /**
     * These three setters all replace the one callback, so a second add drops the first.
     */
    public void addBoundaryCallback(Object c) { boundaryCallback = c; }
    public void addBoundaryListener(Object c) { boundaryCallback = c; }
    /** The element whose place the unit's scales follow (its plot container). */
    public void setBoundaryHost(Object host) { boundaryHost = host; }
    /** Keeps the page's controller; the request manager also keeps this unit, to ask for its data. */
    @Override public void bindCtrl(String key, CurveCtrlInterface c) {
        pageKey = key;
        ctrl = c;
        // Only a CurveRequestManager also keeps the unit for the page's requests; any other
        // controller is just stored.
        if (c instanceof CurveRequestManager) ((CurveRequestManager) c).bindUnit(key, this);
    }
    @Override public void setStockInfo(com.evtanix.app.event.struct.EQBasicStockInfo info) { stockInfo = info; }
    public com.evtanix.app.event.struct.EQBasicStockInfo getStockInfo() { return stockInfo; }
    @Override public CurveDataBlock getCurveModel() { return curveModel; }
    /**
     * A new model makes the view draw again.
     */
    public void setCurveModel(CurveDataBlock model) { curveModel = model; setRedraw(true); }

    /**
     * Added as a child only when it has no tree parent, so a container already placed elsewhere is
     * not moved. Setting another container leaves the old one as a child.
     */
    public void setContainer(CurveContainer c) { mContainer = c; if (c != null && c.treeParent == null) addChild(c); }
    public void setCurveContainer(CurveContainer c) { setContainer(c); }
    public CurveContainer getContainer() { return mContainer; }
    public void setCursor(ChartNode c) { mCursor = c; if (c != null && c.treeParent == null) addChild(c); }
    /**
     * An object that is not a ChartNode becomes an ordinary child and is not kept as the cursor.
     */
    public void addCursor(Object c) { if (c instanceof ChartNode) setCursor((ChartNode) c); else addChild(c); }
    public ChartNode getCursor() { return mCursor; }
    /** A chart node that the page adds as an element (FenshiHorizontalPage's cursors) is the unit's cursor when none was set. */
    @Override public void addElement(Object c) { if (mCursor == null && c instanceof ChartNode) mCursor = (ChartNode) c; super.addElement(c); }
    /** The indicator bar the page added as a child of this sub chart, or null. */
    public ToolbarController getCursorToolbar() {
        for (CurveElement e : children) if (e instanceof ToolbarController) return (ToolbarController) e;
        return null;
    }
    public void setChart(ChartNode c) { mChart = c; if (c != null && c.treeParent == null) addChild(c); }
    public void setNode(ChartNode c) { setChart(c); }
    public void setRootNode(ChartNode c) { setChart(c); }
    /**
     * With no chart set, the cursor node serves as the graph.
     */
    @Override public ChartNode getGraph() { return mChart != null ? mChart : mCursor; }
    /** Asked of the unit itself, its chart node is its graph (JetonCurve reads the K-line graph's scale through it). */
    @Override public ChartNode getChartNode() { return getGraph(); }

    // ---- the indicator ----
    /** The K-line period the page picked (-1: none yet); the unit's requests carry it. */
    @Override public void setPeriod(int period) { mPeriod = period; }
    public int getPeriod() { return mPeriod; }
    public int getTechId() { return mTechId; }
    public String getTechName() { return mTechName; }
    public void setTechInfo(String name, int techId) { mTechName = name; mTechId = techId; }
    public boolean isTechLocked() { return mTechLocked; }
    public void setTechLocked(boolean locked) { mTechLocked = locked; }
    public void setTechChangeListener(TechChangeListener l) { mTechChangeListener = l; }
    @Override public void changeTech(int techId) {
        // A locked indicator, or the same id again, changes nothing and asks for nothing.
        if (mTechLocked || techId == mTechId) return;
        mTechId = techId;
        // The old data is dropped first, so it is not drawn under the new id.
        curveModel = null;
        if (mTechChangeListener != null) mTechChangeListener.onTechChange(techId);
        // Sends a request for this unit alone, cancelling its earlier one. A released unit has no
        // ctrl and sends nothing.
        if (ctrl instanceof CurveRequestManager) ((CurveRequestManager) ctrl).requestUnit(pageKey, this);
        setRedraw(true);
    }
    /** Drops the indicator's data and returns the id it had. */
    public Object releaseTech() { int id = mTechId; curveModel = null; return id; }
    /** A click on the chart (type 4: on the indicator's name) moves to the next indicator's choice. */
    public void onCurveViewClicked(CurveSubChart chart, int type, Object event) {
        // The current id is passed on, and the unit's own id is not changed here.
        if (mCallback instanceof TechChangeListener) ((TechChangeListener) mCallback).onTechChange(mTechId);
    }

    // ---- cursor ----
    @Override public void setCursorVisible(boolean visible) {
        if (mCursor != null) mCursor.setCursorVisible(visible);
        if (mCursorVisibleListener != null) mCursorVisibleListener.onCursorVisible(visible);
    }
    /**
     * Any object that is not a CursorVisibleListener clears the listener.
     */
    @Override public void setCursorVisibleListener(Object l) { mCursorVisibleListener = l instanceof CursorVisibleListener ? (CursorVisibleListener) l : null; }
    /** Moves the cursor by steps of one candle slot (or one pixel when the chart has no slots). */
    public Object moveLeft(int steps, int unused) { return move(-steps); }
    public Object moveRight(int steps, int unused) { return move(steps); }
    private Object move(int steps) {
        ChartNode g = getGraph();
        // Nothing moves while the cursor is hidden, and null tells the caller so.
        if (g == null || !g.isCursorVisible()) return null;
        float slot = g instanceof CurveKlineCursor ? ((CurveKlineCursor) g).getSlotWidth() : 1;
        // The node's offsets are added back to its cursor x and y, and a slot narrower than 1
        // counts as 1. For example, offset 20, cursor x 100, slot 8 and 2 steps left give 20 + 100
        // - 16 = 104.
        g.setCursorPosition(g.offsetX + g.getCursorX() + steps * Math.max(1, slot), g.offsetY + g.getCursorY());
        setRedraw(true);
        return g;
    }

    @Override public void setUnitVisibility(int visibility) { setVisible(visibility == View.VISIBLE); }
    /**
     * postInvalidate may be called off the main thread; false does nothing.
     */
    @Override public void setRedraw(boolean redraw) { if (redraw && curveView instanceof View) ((View) curveView).postInvalidate(); }
    public Object redraw() { setRedraw(true); return null; }
    /**
     * Only the data and the cursor are cleared; the tech id, period and stock stay.
     */
    @Override public void clear() { curveModel = null; if (mCursor != null) mCursor.setCursorVisible(false); }
    /**
     * The manager keeps the unit in its list after release; with ctrl null, changeTech then sends
     * nothing.
     */
    @Override public void release() { clear(); ctrl = null; }
    public CurveBoundaryListener getLifecycle() { return this; }
    public CurveCtrlInterface getController() { return ctrl; }
    public ToolbarController getToolbarController() { return getCursorToolbar(); }
    public ToolbarController getToolbar() { return getCursorToolbar(); }
    /** The history time-share opened from this chart's cursor, or null. */
    public com.evtanix.android.component.curve.view.historycurve.HistoryFenshiContainer getHistoryView() {
        return mCursor != null ? mCursor.historyContainer : null;
    }

    public void setCallback(Object p0) { mCallback = p0; }
    public void setPageId(int p0) { mPageId = p0; }
    public void setUnitId(int p0) { mUnitId = p0; }
    public void setLayoutType(int p0) { mLayoutType = p0; }
    /**
     * Any other value is ignored.
     */
    public void setLayoutMode(int p0) { if (p0 == HORIZONTAL || p0 == VERTICAL) setOrientation(p0); }
    public void setLayerType(int p0) { mLayerType = p0; }
    /**
     * Kept here and also passed on to the element.
     */
    public void setOrder(int p0) { mOrder = p0; super.setOrder(p0); }
    public void addMarker(CurveMarker m) { addChild(m); }
    public void setType(int p0) { mType = p0; }
    public void setZIndex(int p0) { mZIndex = p0; }
}
