package unnamed;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Records which headline rows have been shown: a row counts as exposed once it is the first visible row
 * (or its top is on screen), and each position is reported once until reset.
 */
public class ExposureTracker {
    private final Set<Integer> exposed = new HashSet<>();
    private View.OnClickListener clickListener;

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void onScroll(int firstVisible, int top, int bottom) {
        // The first visible row counts when its top is on screen or more than half of it shows;
        // otherwise the next row counts. For example, top -40 and bottom 30 count firstVisible +
        // 1.
        int position = top >= 0 || bottom > (bottom - top) / 2 ? firstVisible : firstVisible + 1;
        // add is false for a position already seen, so each position reports only once until
        // reset().
        if (exposed.add(position)) {
            StatisticsUtil.reportAction(2, "show." + position, null, false);
        }
    }

    public void onThemeChanged() {
    }

    public void reset() {
        exposed.clear();
    }

    public void destroy() {
        exposed.clear();
        clickListener = null;
    }
}
