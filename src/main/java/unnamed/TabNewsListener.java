package unnamed;

import com.evtanix.android.component.ZiXunToolBar;

/** A page queue's navigation bar as its queue sees it: which tabs have news (red points), and whether the bar is shown. */
public interface TabNewsListener extends ZiXunToolBar.TabNewsCallback {
    /**
     * Called with the bar's new shown state.
     */
    void onVisibleChange(boolean visible);
}
