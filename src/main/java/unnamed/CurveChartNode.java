package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The price node of the yidong (stock move) fenshi curve: a ChartNode that tells its listener when the
 * curve was updated and when the marks of the day's move records were laid out on it, main records and
 * minor records apart, each mark as a map of its values (the listener's mark views read them). Where
 * the original took the records' places on the curve from is not shown in the code: the marks come in
 * through setMainMarks/setMinorMarks.
 */
public class CurveChartNode extends ChartNode {
    /** Hears the node's curve updates and mark layouts. */
    public interface Listener {
        void onCurveUpdate();

        void notifyCreateMainView(int size, ArrayList<HashMap<String, Object>> marks);

        void notifyCreateMinorView(int size, ArrayList<HashMap<String, Object>> marks);
    }

    private final int cursorMode;
    private final int drawSize;
    private Listener listener;

    /** curve: the owning curve (may be null); cursorMode and drawSize as for the chart cursors. */
    public CurveChartNode(Object curve, int cursorMode, int drawSize) {
        this.cursorMode = cursorMode;
        this.drawSize = drawSize;
        // A null curve leaves the parent unit unset.
        if (curve != null) setParent(curve);
    }

    public int getCursorMode() { return cursorMode; }
    public int getDrawSize() { return drawSize; }

    @Override
    public void setListener(Object l) {
        super.setListener(l);
        // Any other kind of listener still reaches the superclass, but then this node's curve and
        // mark notifications go nowhere.
        listener = l instanceof Listener ? (Listener) l : null;
    }

    /** The curve's data changed: the listener lays its marks out again. */
    public void notifyCurveUpdate() {
        if (listener != null) listener.onCurveUpdate();
    }

    public void setMainMarks(ArrayList<HashMap<String, Object>> marks) {
        // A null list is not passed on. An empty list still reaches the listener, with size 0.
        if (listener != null && marks != null) listener.notifyCreateMainView(marks.size(), marks);
    }

    public void setMinorMarks(ArrayList<HashMap<String, Object>> marks) {
        if (listener != null && marks != null) listener.notifyCreateMinorView(marks.size(), marks);
    }
}
