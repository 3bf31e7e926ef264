package com.evtanix.android.view;

/**
 * The tab bars' selection callback under the name its users give it (NaviBar, ZixunNaviBar,
 * ZixunSlidingTabIndicator); no toolbar of this name is built in the code, only its listener.
 */
public final class ParamSettingToolBar {
    /**
     * Holds only the interface and is never built.
     */
    private ParamSettingToolBar() {}

    /** Told the index of the tab the user selected. */
    public interface IndexChangeListener {
        void onSelectedIndexChange(int index);
    }
}
