package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionTitleContainer;
import com.evtanix.plat.monitrade.R;

/** The copy of the stock page's tab bar pinned to the top (view_fenshi_top_tabbar): tab bar, forum tab, contribution title. */
public class FenShiTopTabBar extends LinearLayout {
    public FenShiTopTabBar(Context context) {
        super(context);
    }

    public FenShiTopTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TabBar getTabBar() {
        // Looked up on every call; null when the layout has no R.id.tabbar.
        return (TabBar) findViewById(R.id.tabbar);
    }

    /** Shows the tab bar again, scrolled back to its first tab. */
    public void resetTabBar() {
        TabBar bar = getTabBar();
        if (bar != null) {
            bar.setVisibility(VISIBLE);
            bar.scrollToOrigin();
        }
    }

    /** The scroller that holds the tab bar (with its arrow), shown beside the forum tab. */
    public View getLGTTabBar() {
        TabBar bar = getTabBar();
        // Null when there is no tab bar or when its parent is not a HorizontalScrollView.
        return bar == null ? null : bar.getParentOfHorizontalScrollView();
    }

    public FenshiContributionTitleContainer getTopContributionTitle() {
        // Null when the layout has no such view; the cast throws if the id belongs to another view
        // type.
        return (FenshiContributionTitleContainer) findViewById(R.id.contribution_title_container);
    }

    public void initTheme() {
        TabBar bar = getTabBar();
        if (bar != null) {
            // Repaints the tab bar's background and reapplies its selection.
            bar.initTheme();
        }
    }
}
