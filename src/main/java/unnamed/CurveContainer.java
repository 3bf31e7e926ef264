/*
 * A chart plot-area element that stores many display settings and uses a few of them in layout and
 * drawing. Before laying out its children, it widens the padding on all four sides by the inner
 * padding plus the plain padding. When drawn, it fills the background, strokes the border and a
 * mid-height divider, and may clip, all before the inherited draw paints its children.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The plot area of a chart unit: it fills its background, draws its border and divider when asked,
 * and holds the line elements as children (drawn inside the inner padding, clipped when clipping is
 * on). The unit's scales read its place through CurveBoundaryListener.BoundaryHost.
 */
public class CurveContainer extends CurveElement implements CurveBoundaryListener.BoundaryHost, CurveBoundaryListener.Host, CurveBoundaryListener.Callback {
    private int mSpacing, mGap, mDisplayType, mDirection, mLineWidth = 1, mMarkerSize, mDisplayMode;
    private int mLayoutMode, mStyle, mMode, mIndex, mPadding, mAlignMode, mGravity, mItemLayoutMode, mInnerPadding;
    /**
     * The border colour defaults to this constant when setBorderColor is never called.
     */
    private int mOrder, mCurveStyle, mBackgroundColor, mBorderColor = 0xFFDDDDDD;
    private boolean mClipEnabled, mDrawBorder, mShowDivider, mHideIndexBar, mFixed, mCentered, mShadowEnabled;
    private boolean mTimeMode, mTechMode, mFillHeight, mShowTitle = true;

    public void setTextSize(int p0) { super.setTextSize(p0); }
    public void setSpacing(int p0) { mSpacing = p0; }
    public void setGap(int p0) { mGap = p0; }
    public void setClipEnabled(boolean p0) { mClipEnabled = p0; }
    public void setDrawBorder(boolean p0) { mDrawBorder = p0; }
    /**
     * Same field as setDrawBorder, so the last of the two calls wins.
     */
    public void setShowBorder(boolean p0) { mDrawBorder = p0; }
    public void setDisplayType(int p0) { mDisplayType = p0; }
    public void setDirection(int p0) { mDirection = p0; }
    /**
     * Both orientation setters forward to setOrientation, which picks stacked versus overlay child
     * layout.
     */
    public void setLayoutOrientation(int p0) { setOrientation(p0); }
    public void setContainerOrientation(int p0) { setOrientation(p0); }
    public void setBackgroundColor(int p0) { mBackgroundColor = p0; }
    public void setBorderColor(int p0) { mBorderColor = p0; }
    public void setLineWidth(int p0) { mLineWidth = p0; }
    public void setShowDivider(boolean p0) { mShowDivider = p0; }
    public void setHideIndexBar(boolean p0) { mHideIndexBar = p0; }
    public void setMarkerSize(int p0) { mMarkerSize = p0; }
    public void setDisplayMode(int p0) { mDisplayMode = p0; }
    public void setFixed(boolean p0) { mFixed = p0; }
    public void setLayoutMode(int p0) { mLayoutMode = p0; }
    public void setCentered(boolean p0) { mCentered = p0; }
    public void setStyle(int p0) { mStyle = p0; }
    public void setMode(int p0) { mMode = p0; }
    public void setIndex(int p0) { mIndex = p0; }
    public int getIndex() { return mIndex; }
    public void setShadowEnabled(boolean p0) { mShadowEnabled = p0; }
    public void setPadding(int p0) { mPadding = p0; }
    public void setTimeMode(boolean p0) { mTimeMode = p0; }
    public void setAlignMode(int p0) { mAlignMode = p0; }
    public void setTechMode(boolean p0) { mTechMode = p0; }
    public void setGravity(int p0) { mGravity = p0; }
    public void setFillHeight(boolean p0) { mFillHeight = p0; }
    public void setShowTitle(boolean p0) { mShowTitle = p0; }
    public void setItemLayoutMode(int p0) { mItemLayoutMode = p0; }
    /** Space between the border and the lines, on every side. */
    public void setInnerPadding(int p0) { mInnerPadding = p0; }
    public int getInnerPadding() { return mInnerPadding; }
    /**
     * Also passes the order to the superclass, so insert() puts new children first (0) or last
     * (1).
     */
    public void setOrder(int p0) { mOrder = p0; super.setOrder(p0); }
    @Override public void setTypeface(Typeface t) { super.setTypeface(t); }

    @Override
    protected void layoutChildren() {
        // layout() resets padding from the params before calling this, so the additions do not
        // build up across layouts; e.g. param padding 4, inner 6, padding 2 gives 12 on each side.
        padding.left += mInnerPadding + mPadding;
        padding.top += mInnerPadding + mPadding;
        padding.right += mInnerPadding + mPadding;
        padding.bottom += mInnerPadding + mPadding;
        super.layoutChildren();
    }

    @Override
    public void drawSpacing(int w, int h, Canvas canvas) {
        // A colour of 0 means no fill.
        if (mBackgroundColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mBackgroundColor);
            canvas.drawRect(0, 0, w, h, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is kept at least 1 wide even when the line width is 0 or negative.
        paint.setStrokeWidth(Math.max(1, mLineWidth));
        paint.setColor(mBorderColor);
        // The half-pixel inset keeps a 1-wide stroke inside the w×h area instead of half outside
        // it.
        if (mDrawBorder) canvas.drawRect(0.5f, 0.5f, w - 0.5f, h - 0.5f, paint);
        // The divider sits at half the height, e.g. y = 50.5 when h = 101.
        if (mShowDivider) canvas.drawLine(0, h / 2f, w, h / 2f, paint);
        // The clip is still active when drawChildren runs, so children are cut off at this
        // element's bounds.
        if (mClipEnabled) canvas.clipRect(0, 0, w, h);
    }
}
