package unnamed;

import android.graphics.Canvas;
import android.view.MotionEvent;
import java.util.List;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CurveLayout {
    private int mOrientation;
    private int mLayoutType;
    private int mLayerType;
    private int mLayoutMode;
    private int mZIndex;
    private int mType;
    private int mItemAlign;
    private boolean mFillFlag;
    private int mFillMode;
    private int mMeasureFlag;
    private Object mLayoutParams;
    private Object mParams;
    private Object mChartLayoutParams;
    public void setOrientation(int p0) { mOrientation = p0; }
    public List<CurveElement> getUnits() { return new java.util.ArrayList<>(); }
    public void addChild(CurveSubChart p0) {}
    public void addChild(CurveContainer p0) {}
    public void addChild(ChartLayer p0) {}
    public void setLayoutType(int p0) { mLayoutType = p0; }
    public void addChild(ChartNode p0) {}
    public void addLayer(ChartLayer p0) {}
    public int getUnitCount() { return 0; }
    public void addSubChart(CurveSubChart p0) {}
    public void setCursorPoint(float p0, float p1) {}
    public void addLayer(CurveSubChart p0) {}
    public void setLayerType(int p0) { mLayerType = p0; }
    public void setLayoutMode(int p0) { mLayoutMode = p0; }
    public void setZIndex(int p0) { mZIndex = p0; }
    public void draw(int p0, int p1, Canvas p2) {}
    public void addView(CurveContainer p0) {}
    public int getCurveUnitCount() { return 0; }
    public List<CurveElement> getCurveUnits() { return new java.util.ArrayList<>(); }
    public boolean indexOfUnit(CurveElement p0) { return false; }
    public String getDescription() { return null; }
    public void onTouch(MotionEvent p0) {}
    public void setSize(int p0, int p1) {}
    public void measureUnits() {}
    public void layoutUnits(int p0, int p1) {}
    public List<CurveElement> getChildElements() { return new java.util.ArrayList<>(); }
    public void setType(int p0) { mType = p0; }
    public void addChartLayer(ChartLayer p0) {}
    public void setItemAlign(int p0) { mItemAlign = p0; }
    public void setFillFlag(boolean p0) { mFillFlag = p0; }
    public void addElement(ChartNode p0) {}
    public void addView(ChartNode p0) {}
    public void insert(CurveContainer p0) {}
    public void addElement(CurveContainer p0) {}
    public void setFillMode(int p0) { mFillMode = p0; }
    public void addItem(ChartLayer p0) {}
    public void addItem(CurveSubChart p0) {}
    public void addNode(ChartNode p0) {}
    public void setMeasureFlag(int p0) { mMeasureFlag = p0; }
    public void setLayoutParams(Object p0) { mLayoutParams = p0; }
    public void setParams(Object p0) { mParams = p0; }
    public void setChartLayoutParams(Object p0) { mChartLayoutParams = p0; }
    public float cursorX;
    public float cursorY;
    public static class ChartLayoutParams {
    
    }
    public static class LayoutParams {
    
    }
    public static class ScaleLayoutParams {
    
    }
    public static class GravityLayoutParams {
    
    }
    public static class AlignLayoutParams {
    
    }
    public static class AxisParams {
    
    }
    public static class SizedLayoutParams {
    
    }
    public static class ChartLayoutSlot {
    
    }
    public static class AxisLayoutParams {
    
    }
}
