package unnamed;

import android.view.View;

/** Told when a scroll container scrolls. */
public interface ScrollChangeListener {
    void onScrollChange(View view, int left, int top, int oldLeft, int oldTop);
}
