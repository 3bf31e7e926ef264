/*
 * A tab strip of group names built on ExpandedTabLayout, with autoSelect turned off in every
 * constructor. setAppNodes decides whether the incoming list may differ from the current one and
 * rebuilds the tabs only in that case. refreshTabs applies themed colors, text size and boldness,
 * picks a tab mode from the group count, and recreates one tab per group name. Touch dispatch
 * keeps ancestors from intercepting, and setSelect sets a selected index inside one tab.
 */
package com.evtanix.android.component.firstpage.entry.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.evtanix.android.component.firstpage.feedflow.views.tablayout.ExpandedTabLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.EntryData;

public class GroupTab extends ExpandedTabLayout {
    private List<EntryData.Group> appNodes;

    public GroupTab(Context context) {
        super(context);
        autoSelect = false;
    }

    public GroupTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoSelect = false;
    }

    public GroupTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        autoSelect = false;
    }

    public List<EntryData.Group> getAppNodes() {
        return appNodes;
    }

    public void setAppNodes(List<EntryData.Group> appNodes) {
        int oldSize = this.appNodes != null ? this.appNodes.size() : 0;
        int newSize = appNodes != null ? appNodes.size() : 0;

        // A different list object or a different size counts as a change. Passing the same list
        // object again, even with mutated contents, skips the rebuild. A new list holding equal
        // groups still triggers one because the references differ.
        boolean mayDiff = this.appNodes != appNodes || oldSize != newSize;
        if (!mayDiff && this.appNodes != null && appNodes != null) {
            // 内部判断
            for (int i = 0; i < oldSize; i++) {
                if (this.appNodes.get(i) != appNodes.get(i)) {
                    mayDiff = true;
                    break;
                }
            }
        }

        if (mayDiff) {
            // A null or empty list is still stored, but refreshTabs then returns early and the old
            // tabs stay on screen.
            this.appNodes = appNodes;
            refreshTabs();
        }
    }

    private void refreshTabs() {
        if (appNodes == null || appNodes.size() == 0) return;

        Context context = getContext();
        int selectColor = ThemeManager.getColor(context, R.color.red_E93030);
        int unselectedColor = ThemeManager.getColor(context, R.color.text_dark_color);
        int textSize =
                getResources().getDimensionPixelSize(R.dimen.font_28);

        setTabTextColors(unselectedColor, selectColor);
        setSelectedTabIndicatorColor(selectColor);
        setTabTextSize(textSize, textSize);
        setTabTextBold(false, true);
        // The mode is chosen by count: four groups give mode 1, five or more give mode 0.
        if (appNodes.size() <= 4) {
            setTabMode(1);
        } else {
            setTabMode(0);
        }

        // The old tabs are cleared first so the tab count always equals the group count after the
        // loop.
        removeAllTabs();
        for (EntryData.Group title : appNodes) {
            addTab(newTab()
                    .setText(title.getName()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 禁止父view拦截事件
        ViewParent parent = getParent();
        // Runs on every event, so no ancestor can take over a gesture that starts on the tabs.
        parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public void setSelect(int position, int selectedTabPos) {
        ExpandedTabLayout.Tab tabAt = getTabAt(position);
        // A position with no tab leaves everything unchanged. Otherwise any running animation is
        // cancelled before the tab's inner index is set.
        if (tabAt != null) {
            cancelAnimator();
            tabAt.setSelectedIndex(selectedTabPos);
        }
    }
}
