package unnamed;

import com.evtanix.android.component.ZiXunToolBar;
import com.evtanix.android.view.ParamSettingToolBar;

/**
 * A news channel tab bar as the channel pages drive it (NaviBar, ZixunSlidingTabIndicator): the
 * tabs are built from names and log ids, the page's focus selects a tab, and a tapped tab is
 * reported to the state listener.
 */
public interface ToolBarView {
    void addStateChangeListener(ParamSettingToolBar.IndexChangeListener listener);

    void addTabExitsNewsCallBack(ZiXunToolBar.TabNewsCallback callback);

    /**
     * Called when the page's focus moves, so the matching tab becomes selected.
     */
    void pageQueueFocusPageChange(int position);

    void changeTheme();

    /**
     * The tab names and their log ids are handed in together.
     */
    void initToolBarModel(String[] items, String[] logids);
}
