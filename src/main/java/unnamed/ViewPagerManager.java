package unnamed;

import com.evtanix.android.component.firstpage.feedflow.views.CustomViewPager;

/** The feed flow's pager and its height, kept for the feed items that must stop it from paging while they scroll sideways. */
public final class ViewPagerManager {
    /**
     * A single shared holder. The pager is null until setViewPager runs, and stays set until
     * replaced.
     */
    private static final ViewPagerManager INSTANCE = new ViewPagerManager();
    private CustomViewPager viewPager;
    private int viewPagerHeight;

    public static ViewPagerManager getInstance() {
        return INSTANCE;
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(CustomViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setViewPagerHeight(int height) {
        viewPagerHeight = height;
    }
}
