package unnamed;

import android.graphics.Typeface;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CurveContainer {
    private int mTextSize;
    private Object mParent;
    private int mFontSize;
    private int mSpacing;
    private int mGap;
    private boolean mClipEnabled;
    private boolean mDrawBorder;
    private int mDisplayType;
    private int mDirection;
    private int mOrientation;
    private int mHeight;
    private int mBackgroundColor;
    private int mLineWidth;
    private boolean mShowDivider;
    private Object mElement;
    private boolean mHideIndexBar;
    private CurveSubChart mParentElement;
    private int mMarkerSize;
    private boolean mShowBorder;
    private int mDisplayMode;
    private boolean mFixed;
    private int mLayoutMode;
    private CurveElement mOwner;
    private boolean mCentered;
    private int mStyle;
    private int mMode;
    private int mLayoutOrientation;
    private int mIndex;
    private boolean mShadowEnabled;
    private int mPadding;
    private boolean mTimeMode;
    private int mAlignMode;
    private boolean mTechMode;
    private int mContainerOrientation;
    private int mGravity;
    private boolean mFillHeight;
    private boolean mShowTitle;
    private int mItemLayoutMode;
    private int mInnerPadding;
    private int mOrder;
    private Typeface mTypeface;
    private int mCurveStyle;
    private Object mLayoutParams;
    private Object mParams;
    private CurveElement mChart;
    public void setTextSize(int p0) { mTextSize = p0; }
    public void setParent(CurveSubChart p0) { mParent = p0; }
    public void setFontSize(int p0) { mFontSize = p0; }
    public void setSpacing(int p0) { mSpacing = p0; }
    public void setGap(int p0) { mGap = p0; }
    public void setClipEnabled(boolean p0) { mClipEnabled = p0; }
    public void setDrawBorder(boolean p0) { mDrawBorder = p0; }
    public void setDisplayType(int p0) { mDisplayType = p0; }
    public void setDirection(int p0) { mDirection = p0; }
    public void attach(ChartLayer p0) {}
    public void setOrientation(int p0) { mOrientation = p0; }
    public void setHeight(int p0) { mHeight = p0; }
    public void setBackgroundColor(int p0) { mBackgroundColor = p0; }
    public void setLineWidth(int p0) { mLineWidth = p0; }
    public void setShowDivider(boolean p0) { mShowDivider = p0; }
    public void setElement(ChartLayer p0) { mElement = p0; }
    public void setElement(CurveSubChart p0) { mElement = p0; }
    public void setHideIndexBar(boolean p0) { mHideIndexBar = p0; }
    public void attachTo(CurveSubChart p0) {}
    public void setParentElement(CurveSubChart p0) { mParentElement = p0; }
    public void setMarkerSize(int p0) { mMarkerSize = p0; }
    public void attach(CurveSubChart p0) {}
    public void setShowBorder(boolean p0) { mShowBorder = p0; }
    public void setDisplayMode(int p0) { mDisplayMode = p0; }
    public void setFixed(boolean p0) { mFixed = p0; }
    public void setLayoutMode(int p0) { mLayoutMode = p0; }
    public void setOwner(CurveElement p0) { mOwner = p0; }
    public void setCentered(boolean p0) { mCentered = p0; }
    public void setStyle(int p0) { mStyle = p0; }
    public void setMode(int p0) { mMode = p0; }
    public void setLayoutOrientation(int p0) { mLayoutOrientation = p0; }
    public void attachTo(CurveElement p0) {}
    public void setIndex(int p0) { mIndex = p0; }
    public void setShadowEnabled(boolean p0) { mShadowEnabled = p0; }
    public void setParent(ChartLayer p0) { mParent = p0; }
    public void attach(CurveElement p0) {}
    public void setPadding(int p0) { mPadding = p0; }
    public void setTimeMode(boolean p0) { mTimeMode = p0; }
    public void setAlignMode(int p0) { mAlignMode = p0; }
    public void setTechMode(boolean p0) { mTechMode = p0; }
    public void setContainerOrientation(int p0) { mContainerOrientation = p0; }
    public void setGravity(int p0) { mGravity = p0; }
    public void setFillHeight(boolean p0) { mFillHeight = p0; }
    public void setShowTitle(boolean p0) { mShowTitle = p0; }
    public void setItemLayoutMode(int p0) { mItemLayoutMode = p0; }
    public void setInnerPadding(int p0) { mInnerPadding = p0; }
    public void setOrder(int p0) { mOrder = p0; }
    public void setTypeface(Typeface p0) { mTypeface = p0; }
    public void setCurveStyle(int p0) { mCurveStyle = p0; }
    public void setLayoutParams(Object p0) { mLayoutParams = p0; }
    public void setParams(Object p0) { mParams = p0; }
    public void setChart(CurveElement p0) { mChart = p0; }
}
