package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A scroller that turns a view pager's page in a fixed, slower time, for banners that page by themselves. */
public class ViewPagerScroller extends Scroller {
    private static final int DURATION_MILLIS = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * The caller's duration is ignored, so every page turn takes 800 ms whatever the distance.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION_MILLIS);
    }

    /**
     * This form also gets the fixed time instead of the scroller's default.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION_MILLIS);
    }
}
