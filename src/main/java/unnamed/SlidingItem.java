package unnamed;

import android.view.View;

/**
 * A list row (or title) with a fixed left part and a part that scrolls sideways with the others:
 * the list hands it each new offset (onSliding) and, when the scroll stops, the offset to settle
 * on (onPreIdle returns it).
 */
public interface SlidingItem {
    int getFixedViewWidth();

    View getSlidingView();

    void onSliding(int offset);

    int onPreIdle(int offset);

    boolean allowToSlid();
}
