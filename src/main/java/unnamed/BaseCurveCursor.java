package unnamed;

/**
 * What the cross, K-line and column cursors share as the DXJL charts set them up: the label width
 * and whether the label shows, the floater background colour, a second floater, the colour palette
 * and the cursor's flags (each setFlag adds a bit). The flag bits' meaning is not shown by callers.
 */
public class BaseCurveCursor extends ChartNode {
    protected int labelWidth;
    /**
     * Labels show unless setShowLabel(false) is called.
     */
    protected boolean showLabel = true;
    protected int backgroundColor;
    protected Object colorPalette;
    protected int flags;

    public void setLabelWidth(int width) { labelWidth = width; }

    public void setShowLabel(boolean show) { showLabel = show; }

    public void setBackgroundColor(int color) { backgroundColor = color; }

    /** A second floater hangs on the cursor like the first. */
    public void addSecondFloater(Object floater) { addFloater(floater); }

    public void setColorPalette(Object palette) { colorPalette = palette; }

    /**
     * Bits accumulate with OR and no call clears one. Example: setFlag(1) then setFlag(4) gives 5.
     */
    public void setFlag(int flag) { flags |= flag; }
}
