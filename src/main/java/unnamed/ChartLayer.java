package unnamed;

import unnamed.CurveElement;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class ChartLayer extends CurveElement implements CurveBoundaryListener {
    private int mRid;
    private int mOrientation;
    private int mLayoutMode;
    private CurveContainer mContainer;
    private int mLayerType;
    private int mOrder;
    private Object mCursorListener;
    private int mLayoutType;
    private String mText;
    private ChartNode mChart;
    private ChartNode mCursor;
    private int mUnitId;
    private Object mHangqingView;
    private int mType;
    private int mItemAlign;
    private CurveContainer mCurveContainer;
    private ChartNode mNode;
    private int mFillMode;
    private int mZIndex;
    private ChartNode mRootNode;
    private Object mHeadView;
    private Object mLayoutParams;
    private Object mParams;
    private Object mChartLayoutParams;
    private Object mCurveClickListener;
    public void setRid(int p0) { mRid = p0; }
    public void addChild(ChartNode p0) {}
    public void addChild(CurveLayout p0) {}
    public void addNode(ChartNode p0) {}
    public void setOrientation(int p0) { mOrientation = p0; }
    public void setLayoutMode(int p0) { mLayoutMode = p0; }
    public ChartNode getGraph() { return null; }
    public void addComponent(ChartNode p0) {}
    public void setContainer(CurveContainer p0) { mContainer = p0; }
    public void setLayerType(int p0) { mLayerType = p0; }
    public void addLayout(CurveLayout p0) {}
    public void setOrder(int p0) { mOrder = p0; }
    public void add(ChartNode p0) {}
    public void insert(ChartNode p0) {}
    public void setCursorListener(Object p0) { mCursorListener = p0; }
    public void setLayoutType(int p0) { mLayoutType = p0; }
    public void addChild(CurveContainer p0) {}
    public void setText(String p0) { mText = p0; }
    public void addNode(CurveContainer p0) {}
    public void setChart(ChartNode p0) { mChart = p0; }
    public void setCursor(ChartNode p0) { mCursor = p0; }
    public void setUnitId(int p0) { mUnitId = p0; }
    public void addContainer(CurveContainer p0) {}
    public void addComponent(CurveContainer p0) {}
    public ChartNode getContentNode() { return null; }
    public ChartNode getCursor() { return mCursor; }
    public void redraw() {}
    public void showOperationGuide(boolean p0, int p1) {}
    public void setHangqingView(Object p0) { mHangqingView = p0; }
    public void insert(CurveContainer p0) {}
    public void add(CurveContainer p0) {}
    public void setType(int p0) { mType = p0; }
    public void reset() {}
    public void setItemAlign(int p0) { mItemAlign = p0; }
    public void attach(ChartNode p0) {}
    public Object removeCursorListener() { return null; }
    public void setCurveContainer(CurveContainer p0) { mCurveContainer = p0; }
    public void addElement(CurveContainer p0) {}
    public void addNodeBelow(ChartNode p0) {}
    public void setNode(ChartNode p0) { mNode = p0; }
    public void setFillMode(int p0) { mFillMode = p0; }
    public void addItem(CurveContainer p0) {}
    public void addItem(ChartNode p0) {}
    public void bindRid(int p0) {}
    public void setZIndex(int p0) { mZIndex = p0; }
    public void setRootNode(ChartNode p0) { mRootNode = p0; }
    public void setHeadView(Object p0) { mHeadView = p0; }
    public void setLayoutParams(Object p0) { mLayoutParams = p0; }
    public void setParams(Object p0) { mParams = p0; }
    public void setChartLayoutParams(Object p0) { mChartLayoutParams = p0; }
    public void setCurveClickListener(Object p0) { mCurveClickListener = p0; }
}
