package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main chart of the history fenshi page (HistoryFenshiPage): a CurveSubChart that shows one day
 * of the K-line unit's data. It keeps the K-line unit, the day's data position and date (yyyyMMdd),
 * whether that day is today, its cursor listeners and the view shown when there is no data. How the
 * original fetched the day's minutes is not shown in the code; the page's units draw what they hold.
 */
public class CurveChart extends CurveSubChart {
    private final List<CurveCursorListener> cursorListeners = new ArrayList<>();
    private boolean active, todayFlag, released;
    private KlineUnit klineUnit;
    /**
     * -1 until a data position is set.
     */
    private int dataPos = -1;
    private String historyTime = "";
    private TextView noDataView;
    private ChartNode rootNode;

    public CurveChart() {
        super(0);
    }

    public void setActive(boolean active) { this.active = active; }
    public boolean isActive() { return active; }

    public void setKlineUnit(KlineUnit unit) {
        klineUnit = unit;
        // The no-data view follows the unit: it is updated whenever the unit or the view is set.
        updateNoDataView();
    }
    public KlineUnit getKlineUnit() { return klineUnit; }

    public void setDataPos(int pos) { dataPos = pos; }
    public int getDataPos() { return dataPos; }

    /**
     * Null is stored as "", so getHistoryTime never returns null.
     */
    public void setHistoryTime(String date) { historyTime = date == null ? "" : date; }
    public String getHistoryTime() { return historyTime; }

    public void setTodayFlag(boolean today) { todayFlag = today; }
    public boolean isToday() { return todayFlag; }

    public void setReleased(boolean released) { this.released = released; }
    public boolean isReleased() { return released; }

    public void setRootNode(ChartNode node) { rootNode = node; }
    public ChartNode getRootNode() { return rootNode; }

    /** Adds a listener of the cursor's values; null removes them all. */
    public void addCursorListener(CurveCursorListener listener) {
        // A listener already added is skipped, so it is told once per change.
        if (listener == null) cursorListeners.clear();
        else if (!cursorListeners.contains(listener)) cursorListeners.add(listener);
    }

    /** Tells the cursor listeners the values under the cursor. */
    public void notifyCursorChange(CurveCursorData item, String key, int pos, CurveDataBlock block) {
        // Iterates over a copy so a listener may add or clear listeners during the call.
        for (CurveCursorListener l : new ArrayList<>(cursorListeners)) l.cursorChange(item, key, pos, block);
    }

    /** The view shown instead of the curve while the K-line unit holds no data. */
    public void setNoDataView(TextView view) {
        noDataView = view;
        updateNoDataView();
    }

    private void updateNoDataView() {
        // Visibility changes only when setKlineUnit or setNoDataView runs, not when the unit later
        // receives data.
        if (noDataView != null) noDataView.setVisibility(klineUnit != null && klineUnit.hasData() ? View.GONE : View.VISIBLE);
    }
}
