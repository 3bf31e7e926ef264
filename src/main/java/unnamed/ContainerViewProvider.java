package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.evtanix.android.component.firstpage.feedflow.views.FirstPageNestScrollView;
import com.evtanix.android.component.firstpage.tab.FirstPageContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

/**
 * Finds the first page's outer views from anywhere in its feed (the page content, the first
 * page's nested scroll view, its tab container), and the fling arithmetic the feed lists share
 * with that scroll view: a fling slows down evenly, so what is left of it after a time is the
 * start velocity less the deceleration times the time.
 */
public final class ContainerViewProvider {
    /** Deceleration of a fling, in pixels per second per second. */
    static final double DECELERATION = 4000.0;

    private ContainerViewProvider() {
    }

    /** A list inside the first page that carries on a fling the outer scroll view could not use. */
    public interface FlingHelper {
        void onFlingFinished(int velocity);
    }

    private static Activity activity() {
        // Null before the main activity exists; every getter below then returns null.
        return MiddlewareProxy.getHexin();
    }

    /** The decor view of the app's window. */
    public static View getContainerView() {
        Activity activity = activity();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** The view that holds the current page. */
    public static View getHexinContent() {
        Activity activity = activity();
        return activity == null ? null : activity.findViewById(R.id.tabcontent);
    }

    public static View getContentView() {
        return getHexinContent();
    }

    /** The first page's nested scroll view, null when the first page is not built. */
    public static FirstPageNestScrollView getNestScrollView() {
        // Depth-first from the page holder; the first match in child order wins.
        return find(getHexinContent(), FirstPageNestScrollView.class);
    }

    public static FirstPageNestScrollView getInstance() {
        return getNestScrollView();
    }

    public static FirstPageNestScrollView getScrollView() {
        return getNestScrollView();
    }

    public static FirstPageNestScrollView getFirstpageScrollView() {
        return getNestScrollView();
    }

    public static FirstPageNestScrollView getFirstPageScrollView() {
        return getNestScrollView();
    }

    /** The first page's tab container, null when it is not built. */
    public static FirstPageContainer getFirstPageContainer() {
        return find(getHexinContent(), FirstPageContainer.class);
    }

    /** The first page's tab container while it is shown. */
    public static FirstPageContainer getCurrentContainer() {
        FirstPageContainer container = getFirstPageContainer();
        // isShown is false when the view or any ancestor is not visible, so a built but hidden
        // container gives null.
        return container != null && container.isShown() ? container : null;
    }

    /**
     * The view itself is checked before its children, so a matching view is returned without
     * searching inside it.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (view == null) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How far the scroll view can scroll: its content height less its own height. */
    public static int getMaxScrollY(NestedScrollView scrollView) {
        // An empty scroll view has nothing to scroll.
        if (scrollView.getChildCount() == 0) {
            return 0;
        }
        View child = scrollView.getChildAt(0);
        // Example: child 2000 px, view 800 px with 50 px top and bottom padding: 2000 - 700 =
        // 1300. A child that fits gives 0.
        return Math.max(0, child.getHeight() - (scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom()));
    }

    public static boolean isScrolledToBottom(NestedScrollView scrollView) {
        // >= rather than == so an overscrolled position also counts as the bottom.
        return scrollView.getScrollY() >= getMaxScrollY(scrollView);
    }

    /** The velocity a fling still has after durationMillis, 0 once it has stopped; the sign stays. */
    public static double getRemainingVelocity(float velocity, long durationMillis) {
        // Example: 3000 px/s after 500 ms leaves 3000 - 4000 * 0.5 = 1000 px/s; from 750 ms on it
        // is 0.
        double left = Math.abs(velocity) - DECELERATION * durationMillis / 1000.0;
        // copySign keeps the direction of a negative velocity.
        return left <= 0 ? 0 : Math.copySign(left, velocity);
    }

    public static float getCurrentVelocity(float velocity, long durationMillis) {
        return (float) getRemainingVelocity(velocity, durationMillis);
    }

    public static float calcFlingVelocity(float velocity, long durationMillis) {
        // Speed only: the sign is dropped.
        return Math.abs(getCurrentVelocity(velocity, durationMillis));
    }
}
