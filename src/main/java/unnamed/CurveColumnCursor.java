package unnamed;

import unnamed.ChartNode;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CurveColumnCursor extends ChartNode {
    private int mStyle;
    private boolean mVisible;
    private CurveSubChart mHost;
    private boolean mShowLabel;
    private boolean mAutoHide;
    private int mDrawSize;
    private CurveSubChart mParentElement;
    private boolean mCursorEnabled;
    private CurveSubChart mChartHost;
    private Object mColorPalette;
    private int mBackgroundColor;
    private int mColor;
    private Object mLayoutParams;
    public void setStyle(int p0) { mStyle = p0; }
    public void attach(CurveSubChart p0) {}
    public void setVisible(boolean p0) { mVisible = p0; }
    public void setHost(CurveSubChart p0) { mHost = p0; }
    public void setShowLabel(boolean p0) { mShowLabel = p0; }
    public void setAutoHide(boolean p0) { mAutoHide = p0; }
    public void addChild(Object p0) {}
    public void setDrawSize(int p0) { mDrawSize = p0; }
    public void setParentElement(CurveSubChart p0) { mParentElement = p0; }
    public void setCursorEnabled(boolean p0) { mCursorEnabled = p0; }
    public void setChartHost(CurveSubChart p0) { mChartHost = p0; }
    public void addFloater(Object p0) {}
    public void addContainer(CurveContainer p0) {}
    public void addScale(Object p0) {}
    public void setColorPalette(Object p0) { mColorPalette = p0; }
    public void setBackgroundColor(int p0) { mBackgroundColor = p0; }
    public void setColor(int p0) { mColor = p0; }
    public void setLayoutParams(Object p0) { mLayoutParams = p0; }
    public CurveColumnCursor(Object p0, int p1, int p2) {}
}
