package unnamed;

import android.view.MotionEvent;

/**
 * Root of a chart's element tree (CurveSurfaceView.curveRootView). Its children are the chart units
 * (ChartLayer, CurveSubChart...), stacked top to bottom by default, each taking its fixed height or a
 * share of the rest by weight (68:32 for price and indicator charts). The view calls setSize,
 * measureUnits and layoutUnits on each measure, draw(0, 0, canvas) on each draw and onTouch with its
 * touches; the last touch point is kept in cursorX/cursorY.
 */
public class CurveLayout extends CurveElement {
    /**
     * -1 marks that no touch point is held.
     */
    public float cursorX = -1;
    public float cursorY = -1;
    private int mLayoutType;
    private int mLayerType;
    private int mLayoutMode;
    private int mZIndex;
    private int mType;
    private int mItemAlign;
    private boolean mFillFlag;
    private int mMeasureFlag;

    public CurveLayout() {
        // Vertical by default so the units stack top to bottom.
        setOrientation(VERTICAL);
    }

    public java.util.List<CurveElement> getUnits() { return children; }
    public java.util.List<CurveElement> getCurveUnits() { return children; }
    public java.util.List<CurveElement> getElements() { return children; }
    public int getUnitCount() { return children.size(); }
    public int getCurveUnitCount() { return children.size(); }
    public int indexOfUnit(CurveElement unit) { return children.indexOf(unit); }
    public void addSubChart(Object unit) { addChild(unit); }
    public void addChart(Object unit) { addChild(unit); }
    public void addChartLayer(Object unit) { addChild(unit); }

    public void setCursorPoint(float x, float y) { cursorX = x; cursorY = y; }

    /** Lays the whole tree out in this root's size, starting at (x, y). */
    public void layoutUnits(int x, int y) { layout(x, y, width, height); }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Cancel returns the point to (-1, -1), the value before any touch; every other action
        // records the touch point.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            setCursorPoint(-1, -1);
        } else {
            setCursorPoint(event.getX(), event.getY());
        }
        // The point is stored before the children see the event, so they can read it during their
        // own handling.
        return super.onTouch(event);
    }

    public void setLayoutType(int p0) { mLayoutType = p0; }
    public void setLayerType(int p0) { mLayerType = p0; }
    public void setLayoutMode(int p0) { mLayoutMode = p0; }
    public void setZIndex(int p0) { mZIndex = p0; }
    public void setType(int p0) { mType = p0; }
    public void setItemAlign(int p0) { mItemAlign = p0; }
    /**
     * Setting the flag also sets fill mode 1; clearing it leaves the fill mode as it was.
     */
    public void setFillFlag(boolean p0) { mFillFlag = p0; if (p0) setFillMode(1); }
    public void setMeasureFlag(int p0) { mMeasureFlag = p0; }

    /**
     * An element's place in its parent. The callers set the same setting under several names (a
     * left margin as leftMargin or marginLeft, the weight as weight, fixedSize, fixedHeight or kind,
     * the width as width or lastScrollPosition, the height as height or layoutHeight): the engine
     * reads them through the resolving getters below, so each name works.
     * Sizes: -1 fills the parent, -2 takes the element's own size (wrap), a positive value is pixels.
     */
    public static class LayoutParams {
        public static final int MATCH_PARENT = -1;
        public static final int WRAP_CONTENT = -2;
        public int width = MATCH_PARENT;
        public int height = MATCH_PARENT;
        public int weight;
        public int fixedSize;
        public int fixedHeight;
        public int kind;
        public float percent;
        public int leftMargin, topMargin, rightMargin, bottomMargin;
        public int marginLeft, marginTop, marginRight, marginBottom, marginStart, marginEnd;
        public int left, top, right, bottom;
        public int leftPadding, topPadding, rightPadding, bottomPadding;
        public int paddingLeft, paddingTop, paddingRight, paddingBottom;
        public int insetLeft, insetTop;
        public int gravity;
        public int layoutGravity;
        public int minHeight;
        public int bgColor;
        public int backgroundColor;
        public int layoutHeight;
        public int lastScrollPosition;
        public int scaleSpacing;
        public int clipMode;
        public int mode;
        public int extra;
        public boolean expand;
        public boolean fillFlag;
        public boolean showBorder;
        public boolean centerVertical;
        public boolean centerHorizontal;
        public boolean alignBottom;
        public boolean autoWidth, expanded, stretch, stretched, sticky, showTopLine;
        public int borderMode, rule, startMargin, endMargin, startPadding, minSize, maxSize;
        /** fixedWidth is a width in pixels; padding pads every side; position and axisMode are the axis' place and kind. */
        public int fixedWidth, padding, position, axisMode;
        public boolean fillWidth, fillHeight;

        public LayoutParams() {}

        public LayoutParams(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * 0 counts as unset, so a name set to 0 falls through to the next; a deliberate zero
         * cannot override another name.
         */
        private static int or(int a, int b) { return a != 0 ? a : b; }

        /**
         * fixedWidth wins only when positive, lastScrollPosition whenever non-zero, so -1 or -2
         * there also override width.
         */
        public int resolvedWidth() { return fixedWidth > 0 ? fixedWidth : lastScrollPosition != 0 ? lastScrollPosition : width; }
        /**
         * layoutHeight overrides height whenever it is non-zero.
         */
        public int resolvedHeight() { return layoutHeight != 0 ? layoutHeight : height; }
        /** The share of the parent's free space; the weight's other names, then a small bgColor (1..100). */
        public int resolvedWeight() {
            // The first non-zero name wins in this order; percent is truncated, so 0.5 counts as
            // unset. Example: weight 0 and fixedSize 68 give 68.
            int w = or(weight, or(fixedSize, or(fixedHeight, or(kind, (int) percent))));
            // A colour counts as a weight only in 1..100; ARGB colours with alpha are negative or
            // far larger and are skipped.
            if (w == 0 && backgroundColor > 0 && backgroundColor <= 100) w = backgroundColor;
            if (w == 0 && bgColor > 0 && bgColor <= 100) w = bgColor;
            return w;
        }
        /**
         * The first non-zero name wins: leftMargin 4 with marginLeft 8 gives 4.
         */
        public int marginL() { return or(leftMargin, or(marginLeft, or(marginStart, or(startMargin, left)))); }
        public int marginT() { return or(topMargin, or(marginTop, top)); }
        public int marginR() { return or(rightMargin, or(marginRight, or(marginEnd, or(endMargin, right)))); }
        public int marginB() { return or(bottomMargin, or(marginBottom, bottom)); }
        /**
         * padding applies only to a side with no side-specific value: padding 6 with paddingLeft 2
         * gives left 2 and 6 on the other sides.
         */
        public int padL() { return or(or(leftPadding, or(paddingLeft, or(startPadding, insetLeft))), padding); }
        public int padT() { return or(or(topPadding, or(paddingTop, insetTop)), padding); }
        public int padR() { return or(or(rightPadding, paddingRight), padding); }
        public int padB() { return or(or(bottomPadding, paddingBottom), padding); }
        /**
         * fillWidth and fillHeight count only when both are set.
         */
        public boolean fills() { return fillFlag || expand || expanded || stretch || stretched || (fillWidth && fillHeight); }
    }

    public static class ChartLayoutParams extends LayoutParams {
        public ChartLayoutParams() {}
        public ChartLayoutParams(int width, int height) { super(width, height); }
    }

    /** The params of a scale; the int is its gravity (0 the right side). */
    public static class ScaleLayoutParams extends ChartLayoutParams {
        public ScaleLayoutParams() {}
        public ScaleLayoutParams(int gravity) { this.gravity = gravity; }
    }

    public static class GravityLayoutParams extends ChartLayoutParams {
        public GravityLayoutParams() {}
        public GravityLayoutParams(int gravity) { this.gravity = gravity; }
    }

    public static class AlignLayoutParams extends ChartLayoutParams {
        public AlignLayoutParams() {}
        public AlignLayoutParams(int gravity) { this.gravity = gravity; }
    }

    public static class AxisParams extends ChartLayoutParams {
        public AxisParams() {}
        public AxisParams(int gravity) { this.gravity = gravity; }
    }

    /** Params with a fixed size: the int is the size in pixels along the parent's direction. */
    public static class SizedLayoutParams extends ChartLayoutParams {
        public SizedLayoutParams() {}
        /**
         * A zero or negative size keeps MATCH_PARENT on both axes; a positive one sets width and
         * height alike.
         */
        public SizedLayoutParams(int size) { if (size > 0) { this.width = size; this.height = size; } }
    }

    public static class ChartLayoutSlot extends ChartLayoutParams {
        public ChartLayoutSlot() {}
        public ChartLayoutSlot(int gravity) { this.gravity = gravity; }
    }

    public static class AxisLayoutParams extends ChartLayoutParams {
        public AxisLayoutParams() {}
        public AxisLayoutParams(int gravity) { this.gravity = gravity; }
    }
}
