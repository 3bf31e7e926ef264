package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import com.evtanix.android.component.stockgroup.SlidingMenuContent;

/**
 * Flings on the sliding menu: a fling up opens the dynamic groups (scrolls to the bottom), a fling
 * down closes them (scrolls to the top). Source 3 marks a fling in the statistics.
 */
public class SlidingGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int SOURCE_FLING = 3;
    private final SlidingMenuContent content;

    public SlidingGestureListener(SlidingMenuContent content) {
        this.content = content;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null || Math.abs(velocityY) < Math.abs(velocityX)) {
            return false;
        }
        if (e2.getY() < e1.getY()) {
            content.simpleScrollToBottom(SOURCE_FLING);
        } else {
            content.simpleScrollToTop(SOURCE_FLING);
        }
        return true;
    }
}
