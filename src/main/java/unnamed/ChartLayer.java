package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * The time-share (price) unit of a curve page: a chart unit whose children are its plot container,
 * its cursor node and what hangs on them. It keeps what the view hands it (context, root, handler,
 * controller and page key), the unit's data, the head view that shows the cursor's values, and the
 * listeners; hiding it takes it out of layout and drawing.
 */
public class ChartLayer extends CurveElement implements CurveBoundaryListener, CurveElement.ChartComponentHost, CurveElement.CursorListener {
    /** Told about a tap on the chart (which is 4 for the chart area) and about each data packet the unit gets. */
    public interface Listener extends FenshiDataProvider.FenshiDataListener { void onCurveViewClicked(CurveElement source, int which, android.view.MotionEvent e); }
    /** How far (px) a touch may move and still be a tap. */
    private static final float TAP_SLOP = 16f;
    /**
     * Set on each ACTION_DOWN. A lift with no down before it is compared with 0,0 or with the
     * previous touch.
     */
    private float mDownX, mDownY;

    protected int rid;
    protected Context context;
    protected CurveLayout rootView;
    protected Handler handler;
    protected Object curveView;
    protected Object boundaryCallback;
    protected String pageKey;
    protected CurveCtrlInterface ctrl;
    protected CurveDataBlock curveModel;
    protected com.evtanix.app.event.struct.EQBasicStockInfo stockInfo;
    private CurveContainer mContainer;
    private ChartNode mCursor;
    private ChartNode mChart;
    private String mText;
    private int mUnitId, mLayerType, mLayoutType, mOrder, mType, mItemAlign, mZIndex;
    private Object mCursorListener, mHangqingView, mHeadView, mCurveClickListener;
    private CursorVisibleListener mCursorVisibleListener;

    public void setRid(int rid) { this.rid = rid; }
    /** The same curve type id (ColorTable's rid kinds) under the name some pages use. */
    public void setScreenHeight(int rid) { setRid(rid); }
    public void bindRid(int rid) { this.rid = rid; }
    public int getRid() { return rid; }
    @Override public void setContext(Context c) { context = c; }
    @Override public void setRootView(CurveLayout root) { rootView = root; }
    public CurveLayout getRootView() { return rootView; }
    @Override public void setCurveView(Object v) { curveView = v; }
    @Override public void setHandler(Handler h) { handler = h; }
    @Override public void setBoundaryCallback(Object c) { boundaryCallback = c; }
    /** Keeps the page's controller; the request manager also keeps this unit, to ask for its data. */
    @Override public void bindCtrl(String key, CurveCtrlInterface c) {
        // The key and controller are replaced on each bind.
        pageKey = key;
        ctrl = c;
        // Only a CurveRequestManager controller gets the unit bound to it; other controllers are
        // just kept.
        if (c instanceof CurveRequestManager) ((CurveRequestManager) c).bindUnit(key, this);
    }
    @Override public void setStockInfo(com.evtanix.app.event.struct.EQBasicStockInfo info) { stockInfo = info; }
    public com.evtanix.app.event.struct.EQBasicStockInfo getStockInfo() { return stockInfo; }
    @Override public CurveDataBlock getCurveModel() { return curveModel; }
    /** New data: the hosts and the quote view that take data packets get it with the unit's stock, then the view draws. */
    public void setCurveModel(CurveDataBlock model) {
        // The model is stored before the hosts hear of it, so a host that reads getCurveModel sees
        // the new data.
        curveModel = model;
        if (model != null) {
            JetonDataPacket packet = new JetonDataPacket(model, stockInfo);
            // The hosts are copied so that the quote view can be added without changing the hosts.
            // The contains check keeps a quote view that is also a host from getting the packet
            // twice.
            java.util.List<Object> targets = new java.util.ArrayList<>(hosts);
            if (mHangqingView != null && !targets.contains(mHangqingView)) targets.add(mHangqingView);
            for (Object t : targets) {
                if (t instanceof FenshiDataProvider.FenshiDataListener) ((FenshiDataProvider.FenshiDataListener) t).onReceiveFenshiData(packet);
            }
        }
        // A redraw is asked for even when the model is null, so clearing the data clears the
        // drawing too.
        setRedraw(true);
    }

    /** The plot container; it is added as a child when it has no parent yet. */
    public void setContainer(CurveContainer c) { mContainer = c; if (c != null && c.treeParent == null) addChild(c); }
    public void setCurveContainer(CurveContainer c) { setContainer(c); }
    public CurveContainer getContainer() { return mContainer; }
    /**
     * Only a node with no parent is added as a child, so a node already placed in the tree is not
     * moved. addElement may also set the cursor when none was set.
     */
    public void setCursor(ChartNode c) { mCursor = c; if (c != null && c.treeParent == null) addChild(c); }
    public ChartNode getCursor() { return mCursor; }
    /** A chart node that the page adds as an element (FenshiHorizontalPage's cursors) is the unit's cursor when none was set. */
    @Override public void addElement(Object c) { if (mCursor == null && c instanceof ChartNode) mCursor = (ChartNode) c; super.addElement(c); }
    public void setChart(ChartNode c) { mChart = c; if (c != null && c.treeParent == null) addChild(c); }
    public void setNode(ChartNode c) { setChart(c); }
    public void setRootNode(ChartNode c) { setChart(c); }
    /** The graph node: the chart node when one was set, else the cursor. */
    @Override public ChartNode getGraph() { return mChart != null ? mChart : mCursor; }
    public ChartNode getContentNode() { return getGraph(); }

    /**
     * The listener hears the change even when there is no cursor node.
     */
    @Override public void setCursorVisible(boolean visible) {
        if (mCursor != null) mCursor.setCursorVisible(visible);
        if (mCursorVisibleListener != null) mCursorVisibleListener.onCursorVisible(visible);
    }
    /**
     * An object that is not a CursorVisibleListener, null included, removes the listener.
     */
    @Override public void setCursorVisibleListener(Object l) { mCursorVisibleListener = l instanceof CursorVisibleListener ? (CursorVisibleListener) l : null; }
    /**
     * Any value other than VISIBLE, INVISIBLE or GONE alike, hides the unit.
     */
    @Override public void setUnitVisibility(int visibility) { setVisible(visibility == View.VISIBLE); }
    /**
     * postInvalidate can be called from any thread. Nothing happens when redraw is false or the
     * curve view is not a View.
     */
    @Override public void setRedraw(boolean redraw) { if (redraw && curveView instanceof View) ((View) curveView).postInvalidate(); }
    /** Asks the view to draw again. */
    public void redraw() { setRedraw(true); }
    /**
     * Only the data and the cursor are cleared; the hosts, listeners and controller stay.
     */
    @Override public void clear() { curveModel = null; if (mCursor != null) mCursor.setCursorVisible(false); }
    public void reset() { clear(); }
    /**
     * Also drops the controller, so the unit no longer reaches it.
     */
    @Override public void release() { clear(); ctrl = null; }

    public void setText(String p0) { mText = p0; }
    /**
     * The base description shows until setText gives a non-null text.
     */
    @Override public String getDescription() { return mText != null ? mText : super.getDescription(); }
    public void setUnitId(int p0) { mUnitId = p0; }
    public void setLayerType(int p0) { mLayerType = p0; }
    public void setLayoutType(int p0) { mLayoutType = p0; }
    /**
     * Values other than HORIZONTAL and VERTICAL are ignored.
     */
    public void setLayoutMode(int p0) { if (p0 == HORIZONTAL || p0 == VERTICAL) setOrientation(p0); }
    /**
     * The order is kept here and also passed to the base element.
     */
    public void setOrder(int p0) { mOrder = p0; super.setOrder(p0); }
    public void setType(int p0) { mType = p0; }
    public void setItemAlign(int p0) { mItemAlign = p0; }
    public void setZIndex(int p0) { mZIndex = p0; }
    public void setCursorListener(Object p0) { mCursorListener = p0; }
    /**
     * Returns the listener that was removed, or null when none was set.
     */
    public Object removeCursorListener() { Object l = mCursorListener; mCursorListener = null; return l; }
    public void setHangqingView(Object p0) { mHangqingView = p0; }
    public void setHeadView(Object p0) { mHeadView = p0; }
    public Object getHeadView() { return mHeadView; }
    public void setCurveClickListener(Object p0) { mCurveClickListener = p0; }
    /**
     * The listener becomes a host, so it hears taps and data packets like the other hosts.
     */
    public void setListener(Object l) { addHost(l); }

    /** A touch that lifts near where it went down is a tap: the hosts and the click listener hear it. */
    @Override
    public boolean onTouch(android.view.MotionEvent event) {
        // The base handles the touch first, then this method looks for a tap.
        boolean handled = super.onTouch(event);
        int action = event.getActionMasked();
        // A lift counts as a tap when it is within TAP_SLOP (16 px) of the down point on both
        // axes. For example, a lift 10 px right and 5 px down is a tap; 20 px right is not.
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (action == android.view.MotionEvent.ACTION_UP
                && Math.abs(event.getX() - mDownX) < TAP_SLOP && Math.abs(event.getY() - mDownY) < TAP_SLOP) {
            java.util.List<Object> targets = new java.util.ArrayList<>(hosts);
            // The contains check keeps a click listener that is also a host from hearing the tap
            // twice.
            if (mCurveClickListener != null && !targets.contains(mCurveClickListener)) targets.add(mCurveClickListener);
            for (Object t : targets) {
                // A target that implements both interfaces hears both calls.
                if (t instanceof Listener) ((Listener) t).onCurveViewClicked(this, 4, event);
                if (t instanceof OnCurveClickListener) ((OnCurveClickListener) t).onCurveClick();
            }
            // A tap counts as handled even when no target listened.
            handled = true;
        }
        return handled;
    }
    public Object getCurveClickListener() { return mCurveClickListener; }
    public void showOperationGuide(boolean show, int type) {}
}
