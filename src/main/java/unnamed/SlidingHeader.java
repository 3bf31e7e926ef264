package unnamed;

import android.view.View;

/** A list title whose columns slide sideways with the rows: the view to scroll, and the new offset. */
public interface SlidingHeader {
    View getSlidingView();

    void onSliding(int scrollX);
}
