package unnamed;

import android.view.MotionEvent;

/** A refresh container that turns the touches of a nested scroll into its own pull. */
public interface FeedFlowRefreshable {
    /** @return true when the event moved the pull */
    boolean handleNestScroll(MotionEvent event);
}
