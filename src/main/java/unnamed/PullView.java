package unnamed;

import android.view.View;

import com.evtanix.plat.refreshlayout.SwipeRefreshLayout;

/**
 * The header or footer of a SwipeRefreshLayout: it follows the pull (a fraction of the trigger
 * distance), shows the refresh or load while it runs, and resets when it finishes.
 */
public interface PullView {
    /** The view the layout adds above or below its content. */
    View getView();

    /** The view was bound to its layout. */
    void onAttach(SwipeRefreshLayout swipeRefreshLayout);

    /** Being pulled: {@code percentage} of the distance that triggers a refresh. */
    void onPull(float percentage);

    /** Released and scrolling back: {@code percentage} of the trigger distance is left. */
    void onPullReleasing(float percentage);

    /** The refresh (or load) started. */
    void onRefreshing();

    /** The refresh (or load) finished. */
    void onFinish();

    void onDestroy();
}
