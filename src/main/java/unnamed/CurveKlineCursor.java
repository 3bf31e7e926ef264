package unnamed;

import unnamed.ChartNode;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CurveKlineCursor extends ChartNode {
    private int mMaxCount;
    private int mCandleSpacing;
    private int mCandleStrokeWidth;
    private int mDrawFlags;
    private int mStrokeWidth;
    private int mLength;
    private int mCursorSize;
    private int mCursorGap;
    private int mSpacing;
    private int mRadius;
    private int mItemSize;
    private Object mLayoutParams;
    public void addScale(Object p0) {}
    public void addFloater(Object p0) {}
    public void setMaxCount(int p0) { mMaxCount = p0; }
    public void setCandleSpacing(int p0) { mCandleSpacing = p0; }
    public void setCandleStrokeWidth(int p0) { mCandleStrokeWidth = p0; }
    public void setDrawFlags(int p0) { mDrawFlags = p0; }
    public void setStrokeWidth(int p0) { mStrokeWidth = p0; }
    public void setLength(int p0) { mLength = p0; }
    public void setCursorSize(int p0) { mCursorSize = p0; }
    public void attach(CurveElement p0) {}
    public void add(Object p0) {}
    public void setCursorGap(int p0) { mCursorGap = p0; }
    public void setSpacing(int p0) { mSpacing = p0; }
    public void setRadius(int p0) { mRadius = p0; }
    public void setItemSize(int p0) { mItemSize = p0; }
    public void setLayoutParams(Object p0) { mLayoutParams = p0; }
    public Object getTechAnimator() { return null; }
    public CurveKlineCursor(Object p0, int p1, int p2) {}
}
