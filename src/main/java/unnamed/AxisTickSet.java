package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AxisTickSet {
    private int mSize;
    private boolean mCenterAligned;
    private int mTickMode;
    private boolean mAutoScale;
    private boolean mDefaultAlgorithm;
    private int mModelIndex;
    private boolean mAutoUnit;
    private boolean mMultiRow;
    private boolean mDecimalAligned;
    private int mVisibleCount;
    private int mDecimal;
    private int mColorRes;
    public int getCount() { return 0; }
    public String getLabel(int p0) { return null; }
    public int getColor(int p0) { return 0; }
    public void clear() {}
    public Object getTick(int p0) { return null; }
    public void apply() {}
    public void onThemeChanged() {}
    public void setSize(int p0) { mSize = p0; }
    public int getDecimal() { return mDecimal; }
    public void refresh() {}
    public void setCenterAligned(boolean p0) { mCenterAligned = p0; }
    public void init() {}
    public void setTickMode(int p0) { mTickMode = p0; }
    public void setAutoScale(boolean p0) { mAutoScale = p0; }
    public void setDefaultAlgorithm(boolean p0) { mDefaultAlgorithm = p0; }
    public void applyDualData(CurveDataBlock p0) {}
    public void applyModelData(CurveDataBlock p0) {}
    public void updateTimeTicks() {}
    public void setModelIndex(int p0) { mModelIndex = p0; }
    public void setAutoUnit(boolean p0) { mAutoUnit = p0; }
    public int getDivisionCount() { return 0; }
    public void getLineDesc() {}
    public Object getMiddleRatio() { return null; }
    public boolean isTextLabel() { return false; }
    public boolean isRawLabel() { return false; }
    public int getImageCount() { return 0; }
    public Object getImage(int p0) { return null; }
    public void setMultiRow(boolean p0) { mMultiRow = p0; }
    public void setDecimalAligned(boolean p0) { mDecimalAligned = p0; }
    public void setVisibleCount(int p0) { mVisibleCount = p0; }
    public void setDecimal(int p0) { mDecimal = p0; }
    public void refreshColors() {}
    public void updateColors() {}
    public void setColorRes(int p0) { mColorRes = p0; }
    public void setColors(int p0, int p1, int p2) {}
    public boolean percent;
}
