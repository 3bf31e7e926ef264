package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class ChartNode {
    private Object mParent;
    private int mDrawOrder;
    private Object mHost;
    private int mMaxCount;
    private int mSubMode;
    private int mCursorSize;
    private int mSpan;
    private int mLineWidth;
    private int mZOrder;
    private int mMargin;
    private int mDrawFlags;
    private Object mComponentHost;
    private Object mElement;
    private CurveContainer mContainer;
    private boolean mShowVerticalLine;
    private int mStyle;
    private Object mAxisFloater;
    private CurveSubChart mElementListener;
    private int mSpacing;
    private int mColor;
    private CurveElement mOwner;
    private int mStyleFlags;
    private int mStrokeWidth;
    private CurveContainer mScaleHost;
    private String mLineColorKey;
    private boolean mShowHorizontalLine;
    private boolean mShowPrice;
    private int mDirection;
    private Object mCurveElement;
    private Object mCurveHost;
    private int mWindowPos;
    private boolean mNeedClear;
    private int mNodeType;
    private String mColorKey;
    private int mItemSize;
    private int mRadius;
    private boolean mShowTime;
    private boolean mShowTechIndex;
    private Object mParentElement;
    private int mWidth;
    private int mHeight;
    private int mLineColor;
    private Object mColors;
    private Object mColorTable;
    private Object mCursorColors;
    private int mBackgroundRes;
    private Object mCursorStyle;
    private Object mLayoutParams;
    private Object mParams;
    private Object mFenshiListener;
    private Object mChartLayoutParams;
    private CurveElement mChart;
    private Object mCursorListener;
    private Object mListener;
    public void addScale(Object p0) {}
    public void addFloater(Object p0) {}
    public void addNode(Object p0) {}
    public void addChild(Object p0) {}
    public void setParent(CurveSubChart p0) { mParent = p0; }
    public void add(Object p0) {}
    public void setDrawOrder(int p0) { mDrawOrder = p0; }
    public void addComponent(Object p0) {}
    public void setHost(CurveSubChart p0) { mHost = p0; }
    public void setMaxCount(int p0) { mMaxCount = p0; }
    public Object getKlineUnit() { return null; }
    public void setSubMode(int p0) { mSubMode = p0; }
    public void addContainer(CurveContainer p0) {}
    public void setCursorSize(int p0) { mCursorSize = p0; }
    public void setSpan(int p0) { mSpan = p0; }
    public Object getGraphModel() { return null; }
    public void setLineWidth(int p0) { mLineWidth = p0; }
    public void setZOrder(int p0) { mZOrder = p0; }
    public void setMargin(int p0) { mMargin = p0; }
    public Object getLayoutParams() { return mLayoutParams; }
    public int getHeight() { return mHeight; }
    public void setDrawFlags(int p0) { mDrawFlags = p0; }
    public Object getScale() { return null; }
    public void setComponentHost(ChartLayer p0) { mComponentHost = p0; }
    public void setElement(ChartLayer p0) { mElement = p0; }
    public void setElement(CurveSubChart p0) { mElement = p0; }
    public void setComponentHost(CurveSubChart p0) { mComponentHost = p0; }
    public void setContainer(CurveContainer p0) { mContainer = p0; }
    public void addSecondaryFloater(Object p0) {}
    public boolean getBsPointData() { return false; }
    public void setShowVerticalLine(boolean p0) { mShowVerticalLine = p0; }
    public void setHost(ChartLayer p0) { mHost = p0; }
    public void setStyle(int p0) { mStyle = p0; }
    public int getWidth() { return mWidth; }
    public Object getTop() { return null; }
    public void setAxisFloater(Object p0) { mAxisFloater = p0; }
    public void setElementListener(CurveSubChart p0) { mElementListener = p0; }
    public void add(CurveContainer p0) {}
    public void attach(Object p0) {}
    public void setSpacing(int p0) { mSpacing = p0; }
    public void setColor(int p0) { mColor = p0; }
    public void setOwner(CurveElement p0) { mOwner = p0; }
    public void attachTo(CurveSubChart p0) {}
    public void setStyleFlags(int p0) { mStyleFlags = p0; }
    public void setStrokeWidth(int p0) { mStrokeWidth = p0; }
    public void setScaleHost(CurveContainer p0) { mScaleHost = p0; }
    public CurveDataBlock getKlineCurveObj() { return null; }
    public void setLineColorKey(String p0) { mLineColorKey = p0; }
    public void setShowHorizontalLine(boolean p0) { mShowHorizontalLine = p0; }
    public void setShowPrice(boolean p0) { mShowPrice = p0; }
    public void attach(ChartLayer p0) {}
    public void attach(CurveSubChart p0) {}
    public void setDirection(int p0) { mDirection = p0; }
    public void setCurveElement(CurveSubChart p0) { mCurveElement = p0; }
    public void setCurveHost(CurveSubChart p0) { mCurveHost = p0; }
    public void refresh() {}
    public void setWindowPos(int p0) { mWindowPos = p0; }
    public boolean contains(float p0, float p1) { return false; }
    public int getLeftPadding() { return 0; }
    public int getRightPadding() { return 0; }
    public void setNeedClear(boolean p0) { mNeedClear = p0; }
    public void setMargins(int p0, int p1) {}
    public void setNodeType(int p0) { mNodeType = p0; }
    public void addElement(Object p0) {}
    public void setColorKey(String p0) { mColorKey = p0; }
    public void setComponentHost(CurveBoundaryListener p0) { mComponentHost = p0; }
    public void setElement(CurveBoundaryListener p0) { mElement = p0; }
    public void setItemSize(int p0) { mItemSize = p0; }
    public void setRadius(int p0) { mRadius = p0; }
    public void bindContainer(CurveContainer p0) {}
    public void addExtraFloater(Object p0) {}
    public void attachTo(CurveElement p0) {}
    public void setShowTime(boolean p0) { mShowTime = p0; }
    public void addFloaterBelow(Object p0) {}
    public void insert(Object p0) {}
    public Object getScales() { return null; }
    public void addComponent(CurveContainer p0) {}
    public void setShowTechIndex(boolean p0) { mShowTechIndex = p0; }
    public void setParentElement(ChartLayer p0) { mParentElement = p0; }
    public void setParentElement(CurveSubChart p0) { mParentElement = p0; }
    public void addChild(CurveContainer p0) {}
    public int getElementWidth() { return 0; }
    public Object getElementTop() { return null; }
    public void setWidth(int p0) { mWidth = p0; }
    public void setHeight(int p0) { mHeight = p0; }
    public void setParent(ChartLayer p0) { mParent = p0; }
    public void setCurveHost(ChartLayer p0) { mCurveHost = p0; }
    public void setCurveElement(ChartLayer p0) { mCurveElement = p0; }
    public void setLineColor(int p0) { mLineColor = p0; }
    public void setCursorPosition(Object p0, Object p1) {}
    public void setColors(Object p0) { mColors = p0; }
    public void setColorTable(Object p0) { mColorTable = p0; }
    public void setCursorColors(Object p0) { mCursorColors = p0; }
    public void setBackgroundRes(int p0) { mBackgroundRes = p0; }
    public void setCursorStyle(Object p0) { mCursorStyle = p0; }
    public void setLayoutParams(Object p0) { mLayoutParams = p0; }
    public void setParams(Object p0) { mParams = p0; }
    public void setFenshiListener(Object p0) { mFenshiListener = p0; }
    public void setChartLayoutParams(Object p0) { mChartLayoutParams = p0; }
    public void bindHost(Object p0) {}
    public void setChart(CurveElement p0) { mChart = p0; }
    public void setCursorListener(Object p0) { mCursorListener = p0; }
    public void setListener(Object p0) { mListener = p0; }
    public Object visibleRange;
    public Object historyLine;
    public Object historyContainer;
    public Object klineCursor;
    public Object historyListener;
    public int leftOffset;
    public int left;
    public int top;
    public int width;
    public int height;
    public interface FenshiListener {
    
    }
    public interface KlineListener {
    
    }
    public static class FenshiPoints {
    
    }
    public static class KlinePoints {
    
    }
}
