package unnamed;

import unnamed.CurveElement;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CurveSubChart extends CurveElement implements CurveBoundaryListener {
    private int mRid;
    private int mOrientation;
    private CurveContainer mContainer;
    private int mLayoutMode;
    private Object mCursor;
    private int mLayoutType;
    private int mOrder;
    private CurveContainer mBoundaryHost;
    private int mPageId;
    private int mUnitId;
    private ChartNode mChart;
    private int mLayerType;
    private int mZIndex;
    private ChartNode mRootNode;
    private int mType;
    private ChartNode mNode;
    private CurveContainer mCurveContainer;
    private CurveContainer mBoundaryCallback;
    private int mFillMode;
    private Object mLayoutParams;
    private Object mParams;
    private Object mTechChangeListener;
    private Object mCallback;
    public void setRid(int p0) { mRid = p0; }
    public void addChild(ChartNode p0) {}
    public void setOrientation(int p0) { mOrientation = p0; }
    public void addNode(ChartNode p0) {}
    public void addChild(CurveContainer p0) {}
    public void setContainer(CurveContainer p0) { mContainer = p0; }
    public void addElement(CurveContainer p0) {}
    public void setLayoutMode(int p0) { mLayoutMode = p0; }
    public void setCursor(ChartNode p0) { mCursor = p0; }
    public void addElement(ChartNode p0) {}
    public void addComponent(ChartNode p0) {}
    public void setLayoutType(int p0) { mLayoutType = p0; }
    public void setOrder(int p0) { mOrder = p0; }
    public void insert(ChartNode p0) {}
    public void add(ChartNode p0) {}
    public void setBoundaryHost(CurveContainer p0) { mBoundaryHost = p0; }
    public void addNode(CurveContainer p0) {}
    public void addContainer(CurveContainer p0) {}
    public void changeTech(int p0) {}
    public ChartNode getGraph() { return null; }
    public Object getToolbarController() { return null; }
    public void setCursor(CurveColumnCursor p0) { mCursor = p0; }
    public void setPageId(int p0) { mPageId = p0; }
    public void setUnitId(int p0) { mUnitId = p0; }
    public void addComponent(CurveContainer p0) {}
    public void addChild(CurveLayout p0) {}
    public void setChart(ChartNode p0) { mChart = p0; }
    public void addBoundaryListener(CurveContainer p0) {}
    public void setLayerType(int p0) { mLayerType = p0; }
    public void addNodeBelow(ChartNode p0) {}
    public boolean getLifecycle() { return false; }
    public boolean getController() { return false; }
    public boolean getHistoryView() { return false; }
    public void bindRid(int p0) {}
    public void setZIndex(int p0) { mZIndex = p0; }
    public void setRootNode(ChartNode p0) { mRootNode = p0; }
    public Object getCursorToolbar() { return null; }
    public Object getToolbar() { return null; }
    public Object moveRight(int p0, int p1) { return null; }
    public Object moveLeft(int p0, int p1) { return null; }
    public boolean isTechLocked() { return false; }
    public void setTechInfo(String p0, int p1) {}
    public void onCurveViewClicked(CurveSubChart p0, int p1, Object p2) {}
    public void setType(int p0) { mType = p0; }
    public void setNode(ChartNode p0) { mNode = p0; }
    public void addChild(CurveColumnCursor p0) {}
    public void setCurveContainer(CurveContainer p0) { mCurveContainer = p0; }
    public void addCursor(CurveColumnCursor p0) {}
    public void addContainerBelow(CurveContainer p0) {}
    public void add(CurveContainer p0) {}
    public void insert(CurveContainer p0) {}
    public Object getCursor() { return mCursor; }
    public void setBoundaryCallback(CurveContainer p0) { mBoundaryCallback = p0; }
    public void addCursor(CurveContainer p0) {}
    public void addCursor(ChartNode p0) {}
    public void setFillMode(int p0) { mFillMode = p0; }
    public void addItem(ChartNode p0) {}
    public Object redraw() { return null; }
    public void setLayoutParams(Object p0) { mLayoutParams = p0; }
    public void setParams(Object p0) { mParams = p0; }
    public Object releaseTech() { return null; }
    public int getTechId() { return 0; }
    public void addBoundaryCallback(Object p0) {}
    public void setTechChangeListener(Object p0) { mTechChangeListener = p0; }
    public void setCallback(Object p0) { mCallback = p0; }
    public CurveSubChart(int p0) {}
    public interface TechChangeListener {
    
    }
}
