package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.List;
import unnamed.CurveCtrlInterface;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public interface CurveBoundaryListener {
    public default LayoutParams getLayoutParams() { return null; }
    public default void setUnitVisibility(int p0) {}
    public default ChartNode getMainChart() { return null; }
    public default void setContext(Context p0) {}
    public default void setRootView(CurveLayout p0) {}
    public default void setCurveView(Object p0) {}
    public default void setHandler(Handler p0) {}
    public default ChartNode getGraph() { return null; }
    public default Object getLeftPadding() { return null; }
    public default Object getRightPadding() { return null; }
    public default void clearAdditionData() {}
    public default void changeTech(int p0) {}
    public default CurveDataBlock getCurveData() { return null; }
    public default void setLayoutMode(int p0) {}
    public default void setRid(int p0) {}
    public default void addNode(ChartNode p0) {}
    public default void addChild(CurveLayout p0) {}
    public default void addChild(ChartNode p0) {}
    public default void setIndex(Integer p0) {}
    public default List<float[]> getXPositions() { return new java.util.ArrayList<>(); }
    public default int getCursorIndex() { return 0; }
    public default Object getJetonData() { return null; }
    public default Object release() { return null; }
    public default Object setCursorVisible(boolean p0) { return null; }
    public default Object updateWindowPos() { return null; }
    public default Object setPeriod(int p0) { return null; }
    public default Object onUnitInit() { return null; }
    public default Object setStockInfo(EQBasicStockInfo p0) { return null; }
    public default Object resetState() { return null; }
    public default Object adjustStockIndexEntrance(boolean p0) { return null; }
    public default Object clear() { return null; }
    public default Object setRedraw(boolean p0) { return null; }
    public default Object reloadData() { return null; }
    public default CurveDataBlock getCurveModel() { return null; }
    public default void setLayoutParams(Object p0) {}
    public default void setCursorVisibleListener(Object p0) {}
    public default void setJetonDataListener(Object p0) {}
    public default void setCursorPosListener(Object p0) {}
    public default void setMeasureListener(Object p0) {}
    public default Object bindCtrl(String p0, CurveCtrlInterface p1) { return null; }
    public default void setBoundaryCallback(Object p0) {}
    Object graphData = null;
    Object curveType = null;
    public interface CursorVisibleListener {
    
    }
    public interface JetonDataListener {
    
    }
    public interface Callback {
    
    }
    public interface CursorPosListener {
    
    }
    public interface BoundaryCallback {
    
    }
    public interface Host {
    
    }
    public interface MeasureListener {
    
    }
    public interface OnCurveZoneClickListener {
    
    }
    public interface BoundaryHost {
    
    }
    public interface OnCurveClickListener {
    
    }
    public interface CursorListener {
    
    }
    public interface Listener {
    
    }
}
