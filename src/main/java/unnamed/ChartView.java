package unnamed;

/**
 * The price node of the home page's yidong fenshi chart (YidongFenshiPage): the same node as
 * CurveChartNode, built the same way (null, 4, 4). The page hands it its chart layer through
 * addElement, which makes the layer this node's parent unit (the layer itself holds the node as its
 * chart), and its callback through setCallback, which is the node's listener.
 */
public class ChartView extends CurveChartNode {
    public ChartView(Object curve, int cursorMode, int drawSize) {
        super(curve, cursorMode, drawSize);
    }

    @Override
    public void addElement(Object c) {
        // A ChartLayer becomes this node's parent rather than a child element; anything else goes
        // to CurveChartNode's addElement.
        if (c instanceof ChartLayer) setParent(c);
        else super.addElement(c);
    }

    public void setCallback(Object callback) { setListener(callback); }
}
