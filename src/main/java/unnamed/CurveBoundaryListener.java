package unnamed;

import android.content.Context;
import android.os.Handler;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.List;

/**
 * A chart unit of a curve page (ChartLayer, CurveSubChart, the K-line unit): the view hands it its
 * context, root, handler and controller; it holds the unit's data (getCurveModel) and its graph node,
 * and shows or hides its cursor. The defaults do nothing, for units that lack a step.
 */
public interface CurveBoundaryListener {
    default void setUnitVisibility(int visibility) {}
    /**
     * Defaults to the graph node; units with a separate main chart override it.
     */
    default ChartNode getMainChart() { return getGraph(); }
    /** The data index under the main chart's cursor (its cursor binder's, else the K-line slot in the window), or -1. */
    default int getCursorIndex() {
        ChartNode main = getMainChart();
        if (main == null) return -1;
        // The first cursor binder among the children decides the index.
        for (CurveElement e : main.getChildElements()) {
            if (e instanceof CurveCursorBinder) return ((CurveCursorBinder) e).getCursorIndex();
        }
        if (main instanceof CurveKlineCursor) {
            int slot = ((CurveKlineCursor) main).getCursorIndex();
            // The K-line cursor gives a slot in the visible window; adding the window start makes
            // it a data index, e.g. slot 5 in a window starting at 120 is 125. A negative slot, or
            // no window, is returned unchanged.
            return slot < 0 || main.visibleRange == null ? slot : main.visibleRange.getStart() + slot;
        }
        return -1;
    }
    default void setContext(Context context) {}
    default void setRootView(CurveLayout root) {}
    default void setCurveView(Object view) {}
    default void setHandler(Handler handler) {}
    default ChartNode getGraph() { return null; }
    /**
     * 0 when the unit has no graph node.
     */
    default int getLeftPadding() { return getGraph() != null ? getGraph().getLeftPadding() : 0; }
    default int getRightPadding() { return getGraph() != null ? getGraph().getRightPadding() : 0; }
    default void clearAdditionData() {}
    default void changeTech(int techId) {}
    /**
     * The same data as getCurveModel unless a unit overrides one of them.
     */
    default CurveDataBlock getCurveData() { return getCurveModel(); }
    default void setLayoutMode(int mode) {}
    default void setRid(int rid) {}
    default void setIndex(Integer index) {}
    /**
     * A new empty list on each call.
     */
    default List<float[]> getXPositions() { return new java.util.ArrayList<>(); }
    /** The chip distribution data of the unit, or null. */
    default JetonDataPacket getJetonData() { return null; }
    default void release() {}
    /**
     * Does nothing when the unit has no graph.
     */
    default void setCursorVisible(boolean visible) { if (getGraph() != null) getGraph().setCursorVisible(visible); }
    default void updateWindowPos() {}
    default void setPeriod(int period) {}
    default void onUnitInit() {}
    default void setStockInfo(EQBasicStockInfo info) {}
    default void resetState() {}
    default void adjustStockIndexEntrance(boolean show) {}
    default void clear() {}
    default void setRedraw(boolean redraw) {}
    default void reloadData() {}
    default CurveDataBlock getCurveModel() { return null; }
    default <T extends CurveLayout.LayoutParams> T getLayoutParams() { return null; }
    default void setLayoutParams(CurveLayout.LayoutParams p) {}
    default void addNode(Object child) {}
    default void addChild(Object child) {}
    default void setCursorVisibleListener(Object l) {}
    default void setJetonDataListener(JetonDataListener l) {}
    default void setCursorPosListener(CursorPosListener l) {}
    default void setMeasureListener(MeasureListener l) {}
    default void bindCtrl(String pageKey, CurveCtrlInterface ctrl) {}
    default void setBoundaryCallback(Object callback) {}
    /**
     * Interface fields are implicitly public static final: these are shared constants that are
     * always null, not state of each unit.
     */
    JetonDataPacket graphData = null;
    Object curveType = null;

    interface CursorVisibleListener { void onCursorVisible(boolean visible); }
    interface JetonDataListener { void onReceiveJetonData(JetonDataPacket data); }
    interface Callback {}
    interface CursorPosListener { void onCursorPosChange(int pos); }
    /** The curve view: told to draw again when a unit's data or cursor changed. */
    interface BoundaryCallback { default void notifyDraw() {} }
    interface Host {}
    interface MeasureListener { void measureFinish(); }
    interface OnCurveZoneClickListener {}
    interface BoundaryHost {}
    /** Told when the user tapped a chart unit. */
    interface OnCurveClickListener { default void onCurveClick() {} }
    /** The same listener as CursorVisibleListener under another name. */
    interface CursorListener extends CursorVisibleListener {}
    interface Listener {}
}
