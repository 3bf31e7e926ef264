package unnamed;

import unnamed.ChartNode;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CurveCrossCursor extends ChartNode {
    private boolean mCursorEnabled;
    private int mCursorPadding;
    private int mDrawSize;
    public void addScale(Object p0) {}
    public void setCursorEnabled(boolean p0) { mCursorEnabled = p0; }
    public void setCursorPadding(int p0) { mCursorPadding = p0; }
    public void setDrawSize(int p0) { mDrawSize = p0; }
    public void addFloater(Object p0) {}
    public void addTopFloater(Object p0) {}
    public void addBottomFloater(Object p0) {}
    public CurveCrossCursor(Object p0, int p1, int p2) {}
    public CurveCrossCursor(Object p0, int p1, int p2, boolean p3) {}
}
