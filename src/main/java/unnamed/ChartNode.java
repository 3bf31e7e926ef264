package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * The graph node of a chart unit (its getGraph()): the plot area that the unit's scales and floaters
 * hang on, and where the cursor is drawn. Scales and floaters are children (drawn over the plot);
 * the cursor point comes from the touches that reach the node or from setCursorPosition, and is kept
 * inside the padded area. The cursor classes (CurveCrossCursor, CurveColumnCursor, CurveKlineCursor)
 * draw their lines from it. Style setters are kept for the drawing code that reads them.
 */
public class ChartNode extends CurveElement {
    private final List<CurveElement> mScales = new ArrayList<>();
    private final List<CurveElement> mFloaters = new ArrayList<>();
    /**
     * -1 on both coordinates means there is no cursor point.
     */
    protected float cursorX = -1;
    protected float cursorY = -1;
    protected boolean cursorVisible;
    private CurveContainer mContainer;
    /**
     * mLineWidth and mStrokeWidth start at 1. Drawing never uses a width below 1.
     */
    private int mDrawOrder, mMaxCount, mSubMode, mCursorSize, mSpan, mLineWidth = 1, mZOrder, mMargin, mDrawFlags;
    private boolean mShowVerticalLine = true, mShowHorizontalLine = true, mShowPrice, mShowTime, mShowTechIndex;
    private int mStyle, mSpacing, mColor, mStyleFlags, mStrokeWidth = 1, mDirection, mWindowPos, mNodeType;
    /**
     * Cursor lines are grey (0xFF888888) until setLineColor or setCursorStyle changes the colour.
     */
    private int mItemSize, mRadius, mLineColor = 0xFF888888, mBackgroundRes;
    private boolean mNeedClear;
    private String mLineColorKey, mColorKey;
    private Object mAxisFloater, mColors, mColorTable, mCursorColors, mCursorStyle;
    private Object mFenshiListener, mCursorListener, mListener, mElementListener;
    private BsPointData mBsPointData = new BsPointData();
    private TechAnimator mAnimator;
    private KlineListener mKlineListener;
    /** The data window the graph shows (first and last data index); null before data came. */
    public VisibleRange visibleRange;
    /** The line of a history time-share shown over a K-line, while one is open. */
    public CurveElement historyLine;
    public com.evtanix.android.component.curve.view.historycurve.HistoryFenshiContainer historyContainer;
    public CurveKlineCursor klineCursor;
    public Object historyListener;
    public int leftOffset;

    public interface FenshiListener {}
    public interface KlineListener {}
    public static class VisibleRange {
        private int start, end;
        public VisibleRange(int start, int end) { set(start, end); }
        /**
         * Puts the two ends in order, so (9, 3) is stored as 3..9.
         */
        public void set(int start, int end) { this.start = Math.min(start, end); this.end = Math.max(start, end); }
        public int getStart() { return start; }
        public int getEnd() { return end; }
        /**
         * Both ends are inclusive: 3..9 gives 7.
         */
        public int getCount() { return end - start + 1; }
    }
    /** The buys and sells marked on a time-share graph, or on a K-line graph. */
    public static class FenshiPoints extends BsPointData {
        /**
         * A null list keeps the empty list that BsPointData starts with.
         */
        public FenshiPoints(Object owner, List<BsPointItem> points) { if (points != null) this.points = points; }
    }
    public static class KlinePoints extends BsPointData {
        public KlinePoints(Object owner, List<BsPointItem> points) { if (points != null) this.points = points; }
    }
    /** Sets the marked buys and sells (FenshiPoints, KlinePoints). */
    public void setPoints(Object points) { mBsPointData = points instanceof BsPointData ? (BsPointData) points : new BsPointData(); }

    // ---- scales and floaters (children kept in their own lists too) ----
    public void addScale(Object scale) { if (scale instanceof CurveElement) { mScales.add((CurveElement) scale); addChild(scale); } }
    /**
     * Anything that is not a CurveElement is ignored. A floater is kept in mFloaters and also
     * added as a child.
     */
    public void addFloater(Object floater) { if (floater instanceof CurveElement) { mFloaters.add((CurveElement) floater); addChild(floater); } }
    public void addTopFloater(Object f) { addFloater(f); }
    public void addBottomFloater(Object f) { addFloater(f); }
    public void addExtraFloater(Object f) { addFloater(f); }
    public void addSecondaryFloater(Object f) { addFloater(f); }
    /**
     * Goes to the front of the floater list and is placed with insert rather than addChild.
     */
    public void addFloaterBelow(Object f) { if (f instanceof CurveElement) { mFloaters.add(0, (CurveElement) f); insert(f); } }
    /**
     * The axis floater is also added as an ordinary floater.
     */
    public void setAxisFloater(Object f) { mAxisFloater = f; addFloater(f); }
    /**
     * Unchecked: the caller picks T. A type that not all scales have fails with ClassCastException
     * when an element is read.
     */
    @SuppressWarnings("unchecked")
    public <T extends CurveElement> List<T> getScales() { return (List<T>) mScales; }
    @SuppressWarnings("unchecked")
    public <T extends CurveElement> T getScale() { return mScales.isEmpty() ? null : (T) mScales.get(0); }
    @SuppressWarnings("unchecked")
    public <T extends CurveElement> List<T> getFloaters() { return (List<T>) mFloaters; }

    // ---- the container (plot area) ----
    public void setContainer(CurveContainer c) { mContainer = c; }
    /**
     * Like setContainer, this only keeps the container. bindContainer also adds it as a child.
     */
    public void setScaleHost(CurveContainer c) { mContainer = c; }
    public void bindContainer(CurveContainer c) { mContainer = c; addChild(c); }
    public CurveContainer getContainer() { return mContainer; }

    // ---- cursor ----
    /** Puts the cursor at the root point (x, y); a negative x hides it. */
    public void setCursorPosition(float fx, float fy) {
        // A negative x hides the cursor and resets both coordinates to -1.
        if (fx < 0) { cursorVisible = false; cursorX = cursorY = -1; return; }
        // Root coordinates become node coordinates through the offsets and are then kept inside
        // the padded area. For example, width 300, right padding 10, offsetX 50 and fx 400 give
        // 350, clamped to 290.
        cursorX = clamp(fx - offsetX, padding.left, width - padding.right);
        cursorY = clamp(fy - offsetY, padding.top, height - padding.bottom);
        cursorVisible = true;
    }
    /**
     * When the padding leaves no room (hi < lo), the value is pinned to lo.
     */
    private static float clamp(float v, float lo, float hi) { return hi < lo ? lo : Math.max(lo, Math.min(hi, v)); }
    public float getCursorX() { return cursorX; }
    public float getCursorY() { return cursorY; }
    public boolean isCursorVisible() { return cursorVisible; }
    public void setCursorVisible(boolean visible) { cursorVisible = visible; }

    @Override
    public boolean onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // Cancel hides the cursor but keeps its point. Every other action, ACTION_UP included,
        // moves the cursor and shows it.
        if (action == MotionEvent.ACTION_CANCEL) cursorVisible = false;
        else setCursorPosition(event.getX(), event.getY());
        // The base still gets the touch, but this node always claims it.
        return super.onTouch(event) || true;
    }

    /** Asks the unit that holds this node to lay it out again before the next draw. */
    public void refresh() {
        // The cursor is reset before layout only when setNeedClear(true) was called.
        if (mNeedClear) { cursorVisible = false; cursorX = cursorY = -1; }
        measureUnits();
    }

    /** Draws the cursor lines in the padded area: a vertical line, and a horizontal one when asked. */
    protected void drawCursorLines(Canvas canvas, boolean horizontal) {
        // Nothing is drawn while the cursor is hidden or has no point.
        if (!cursorVisible || cursorX < 0) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, mStrokeWidth));
        paint.setColor(mLineColor);
        if (mShowVerticalLine) canvas.drawLine(cursorX, padding.top, cursorX, height - padding.bottom, paint);
        if (horizontal && mShowHorizontalLine) canvas.drawLine(padding.left, cursorY, width - padding.right, cursorY, paint);
    }

    /** Divides the padded area by rows x columns thin lines (the plot grid). */
    protected void drawGrid(Canvas canvas, int rows, int columns) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, mLineWidth));
        // A colour of 0 counts as unset and gives light grey 0xFFE5E5E5.
        paint.setColor(mColor != 0 ? mColor : 0xFFE5E5E5);
        float l = padding.left, t = padding.top, r = width - padding.right, b = height - padding.bottom;
        // Nothing is drawn when the padding leaves no plot area.
        if (r <= l || b <= t) return;
        // Only inner lines are drawn: rows = 4 gives 3 lines, at 1/4, 1/2 and 3/4 of the height.
        // The edges are not drawn.
        for (int i = 1; i < rows; i++) { float y = t + (b - t) * i / rows; canvas.drawLine(l, y, r, y, paint); }
        for (int i = 1; i < columns; i++) { float x = l + (r - l) * i / columns; canvas.drawLine(x, t, x, b, paint); }
    }

    // ---- the unit's data, through the parent unit ----
    public CurveDataBlock getKlineCurveObj() {
        CurveElement unit = getChartNode();
        // Null when the parent unit is not a CurveBoundaryListener.
        return unit instanceof CurveBoundaryListener ? ((CurveBoundaryListener) unit).getCurveModel() : null;
    }
    /** The K-line unit this node belongs to, or null. */
    public KlineUnit getKlineUnit() { CurveElement u = getChartNode(); return u instanceof KlineUnit ? (KlineUnit) u : null; }
    /** The unit's data with the window the graph shows (visibleRange, else all slots); null before data came. */
    public CurveGraphModel getGraphModel() {
        CurveDataBlock block = getKlineCurveObj();
        if (block == null) return null;
        // The window end is inclusive, so 1 is added to make an end like the count used for the
        // whole block. For example, a window of 3..9 gives (3, 10).
        return visibleRange != null ? new CurveGraphModel(block, visibleRange.getStart(), visibleRange.getEnd() + 1)
                : new CurveGraphModel(block, 0, block.getCount());
    }
    /** The account's buys and sells marked on this graph. */
    public BsPointData getBsPointData() { return mBsPointData; }
    public static class BsPointData { public List<BsPointItem> points = new ArrayList<>(); }

    // ---- parts drawn with the node: each is a child element ----
    /** Hangs a cursor binder on this node (its constructor already did; adding again keeps one). */
    public void setCursorBinder(CurveCursorBinder b) { addChild(b); }
    /**
     * These binder and part setters all add the part as a child, so calling them again goes
     * through addChild each time.
     */
    public void addBinder(CurveCursorBinder b) { addChild(b); }
    public void addCursorBinder(CurveCursorBinder b) { addChild(b); }
    public void addCursorListener(CurveCursorBinder b) { addChild(b); }
    public void addDecoration(CurveDecoration d) { addChild(d); }
    public void setDecoration(CurveDecoration d) { addChild(d); }
    public void setLineStyle(CurveLineStyle s) { addChild(s); }
    public void setText(CurveTextItem t) { addChild(t); }
    public void setHistoryLabel(CurveTextItem t) { addChild(t); }
    public void setLine(CurveMarker m) { addChild(m); }
    public void setMarker(CurveMarker m) { addChild(m); }
    public void setBoundary(CurveContainer c) { setContainer(c); }
    /**
     * The priority is stored as the z order.
     */
    public void setPriority(int p) { setZOrder(p); }
    /** The animation of a technical line change plays on this node's view. */
    public void setAnimator(TechAnimator a) { mAnimator = a; }
    public void addAnimator(TechAnimator a) { mAnimator = a; }
    public TechAnimator getAnimator() { return mAnimator; }
    public void setKlineListener(KlineListener l) { mKlineListener = l; }
    /** Whether a history time-share is open over this K-line. */
    public boolean isHistoryShowing() { return historyLine != null; }
    public int getElementTop() { return top; }

    // ---- style ----
    public void setDrawOrder(int p0) { mDrawOrder = p0; }
    public void setMaxCount(int p0) { mMaxCount = p0; }
    public int getMaxCount() { return mMaxCount; }
    public void setSubMode(int p0) { mSubMode = p0; }
    public void setCursorSize(int p0) { mCursorSize = p0; }
    public void setSpan(int p0) { mSpan = p0; }
    public void setLineWidth(int p0) { mLineWidth = p0; }
    public void setZOrder(int p0) { mZOrder = p0; }
    public void setMargin(int p0) { mMargin = p0; }
    public void setDrawFlags(int p0) { mDrawFlags = p0; }
    public void setShowVerticalLine(boolean p0) { mShowVerticalLine = p0; }
    public void setShowHorizontalLine(boolean p0) { mShowHorizontalLine = p0; }
    public void setShowPrice(boolean p0) { mShowPrice = p0; }
    public void setShowTime(boolean p0) { mShowTime = p0; }
    public void setShowTechIndex(boolean p0) { mShowTechIndex = p0; }
    public void setStyle(int p0) { mStyle = p0; }
    public void setSpacing(int p0) { mSpacing = p0; }
    public int getSpacing() { return mSpacing; }
    public void setColor(int p0) { mColor = p0; }
    public void setStyleFlags(int p0) { mStyleFlags = p0; }
    public void setStrokeWidth(int p0) { mStrokeWidth = p0; }
    public void setLineColorKey(String p0) { mLineColorKey = p0; }
    public void setColorKey(String p0) { mColorKey = p0; }
    public void setLineColor(int p0) { mLineColor = p0; }
    public void setDirection(int p0) { mDirection = p0; }
    public int getDirection() { return mDirection; }
    public void setWindowPos(int p0) { mWindowPos = p0; }
    public int getWindowPos() { return mWindowPos; }
    public void setNeedClear(boolean p0) { mNeedClear = p0; }
    public void setNodeType(int p0) { mNodeType = p0; }
    public void setItemSize(int p0) { mItemSize = p0; }
    public void setRadius(int p0) { mRadius = p0; }
    public void setColors(Object p0) { mColors = p0; }
    public void setColorTable(Object p0) { mColorTable = p0; }
    public void setCursorColors(Object p0) { mCursorColors = p0; }
    /** The cursor line colour comes from an int style, or from the first of an int[] style. */
    public void setCursorStyle(Object style) {
        // The style is kept in every case. An int[] that is empty, or any other type, leaves the
        // line colour as it was.
        mCursorStyle = style;
        if (style instanceof Integer) mLineColor = (Integer) style;
        else if (style instanceof int[] && ((int[]) style).length > 0) mLineColor = ((int[]) style)[0];
    }
    public void setBackgroundRes(int p0) { mBackgroundRes = p0; }
    public void setFenshiListener(Object p0) { mFenshiListener = p0; }
    public void setCursorListener(Object p0) { mCursorListener = p0; }
    public void setListener(Object p0) { mListener = p0; }
    public void setElementListener(Object p0) { mElementListener = p0; }
}
