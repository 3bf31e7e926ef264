package unnamed;

/**
 * The root container of a forecast K-line chart (JustKlinePage): a CurveContainer of a given size
 * whose children are placed at an offset, and which keeps the root config of the page's rid
 * (what the config holds is not shown in the code; it is kept for the children to read).
 */
public class KlineCurveContainer extends CurveContainer {
    private int offsetX, offsetY;
    private Object rootConfig;

    public KlineCurveContainer(Object parent, int width, int height) {
        // Attaches itself only when the parent is a CurveElement; any other parent is ignored.
        if (parent instanceof CurveElement) ((CurveElement) parent).addChild(this);
        CurveLayout.ChartLayoutParams p = new CurveLayout.ChartLayoutParams();
        p.width = width;
        p.height = height;
        setChartLayoutParams(p);
    }
    /**
     * Only stored here; the children read it through the getters.
     */
    public void setOffset(int x, int y) { offsetX = x; offsetY = y; }
    public int getOffsetX() { return offsetX; }
    public int getOffsetY() { return offsetY; }
    public void applyRootConfig(Object config) { rootConfig = config; }
    public Object getRootConfig() { return rootConfig; }
}
