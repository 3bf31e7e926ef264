/*
 * Builds a horizontal row of tab items from a list of TabInfo and keeps at most one of them
 * selected. initViews rebuilds the row from scratch and also drops every registered tab listener,
 * so listeners must be added after it. A tap first hides a showing red tip and tells the red-tip
 * listener, then selects the tab and tells each listener onTabClick, then onTabChange with the old
 * and new index. setIndexAndChangeBg selects without telling anyone. The scroll helpers act on the
 * enclosing HorizontalScrollView and do nothing when there is none.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import java.util.ArrayList;
import java.util.List;
import unnamed.TabEventListener;
import unnamed.TabInfo;

/**
 * The row of tabs of a tab layout (inside a horizontal scroller): one item per TabInfo, one of them
 * selected; a click selects the tab and tells the listeners (click, then change).
 */
public class TabBar extends LinearLayout {
    /** Told when the user taps a tab whose red tip was showing. */
    public interface NotifyRedTipClickListener {
        void onRedTipClick(int index);
    }

    /**
     * Item i is child i and click position i, because initViews fills the list and the children
     * together.
     */
    private final List<BaseTabItem> tabItems = new ArrayList<>();
    private final List<TabEventListener> listeners = new ArrayList<>();
    private NotifyRedTipClickListener redTipListener;
    /**
     * Stays -1 until a valid index is selected.
     */
    private int selectedIndex = -1;
    private boolean drawSelectIndicator = true;

    public TabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initViews(List<TabInfo> tabs, int index) {
        removeAllViews();
        tabItems.clear();
        // Listeners added before a rebuild are lost here.
        listeners.clear();
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo info = tabs.get(i);
            SelectBgTabItem item = new SelectBgTabItem(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setId(R.id.redtiptext);
            title.setGravity(Gravity.CENTER);
            item.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.titleView = title;
            item.setTabName(info.getTitle());
            item.setLayoutKey(info.getLayoutKey());
            // New items take the bar's current indicator setting, so calling
            // setDrawSelectIndicator before initViews still applies.
            item.setDrawSelectIndicator(drawSelectIndicator);
            final int position = i;
            item.setOnClickListener(v -> onItemClick(position));
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int pad = getResources().getDimensionPixelSize(R.dimen.dp_12);
            item.setPadding(pad, 0, pad, 0);
            addView(item, lp);
            tabItems.add(item);
        }
        // Reset first so an out-of-range index (for example 5 with 3 tabs) leaves no tab selected
        // rather than keeping the previous row's index.
        selectedIndex = -1;
        setIndexAndChangeBg(index);
    }

    private void onItemClick(int index) {
        BaseTabItem item = tabItems.get(index);
        if (item.isShowRedDot()) {
            item.showRedTip(false);
            if (redTipListener != null) {
                redTipListener.onRedTipClick(index);
            }
        }
        // Read before the change so onTabChange gets the previous index (-1 if none); tapping the
        // selected tab reports old equal to new.
        int old = selectedIndex;
        setIndexAndChangeBg(index);
        // Iterating over a copy lets a listener add or remove listeners inside its callback.
        for (TabEventListener l : new ArrayList<>(listeners)) {
            l.onTabClick(this, index);
        }
        for (TabEventListener l : new ArrayList<>(listeners)) {
            l.onTabChange(this, old, index);
        }
    }

    /** Marks the tab at index selected, the others not, without telling the listeners. */
    public void setIndexAndChangeBg(int index) {
        // An out-of-range index is ignored and the current selection stays.
        if (index < 0 || index >= tabItems.size()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabItems.size(); i++) {
            if (i == index) {
                tabItems.get(i).setSelectedBg();
            } else {
                tabItems.get(i).setDefaultBg();
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public List<BaseTabItem> getTabItems() {
        return tabItems;
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        // Re-applies the item backgrounds for the new theme; with nothing selected (-1) the items
        // are left as they are.
        setIndexAndChangeBg(selectedIndex);
    }

    public void resetTabItemAlpha() {
        for (BaseTabItem item : tabItems) {
            item.setAlpha(1f);
        }
    }

    public void setDrawSelectIndicator(boolean draw) {
        drawSelectIndicator = draw;
        for (BaseTabItem item : tabItems) {
            if (item instanceof SelectBgTabItem) {
                ((SelectBgTabItem) item).setDrawSelectIndicator(draw);
            }
        }
    }

    public void setItemRedTipsHide(int index) {
        if (index >= 0 && index < tabItems.size()) {
            tabItems.get(index).showRedTip(false);
        }
    }

    public void setNotifyRedTipClickListener(NotifyRedTipClickListener listener) {
        redTipListener = listener;
    }

    public void addTabClickListener(TabEventListener listener) {
        // Null and duplicates are skipped, so each listener is told once per tap.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTabClickListener(TabEventListener listener) {
        listeners.remove(listener);
    }

    public void removeTabClickListener() {
        listeners.clear();
    }

    /**
     * Unlike removeTabClickListener(), this also drops the red-tip listener.
     */
    public void clearListener() {
        listeners.clear();
        redTipListener = null;
    }

    /** The horizontal scroller that holds this bar, or null. */
    public View getParentOfHorizontalScrollView() {
        ViewParent parent = getParent();
        // Only the direct parent is checked.
        return parent instanceof HorizontalScrollView ? (View) parent : null;
    }

    public int getParentScrollX() {
        View parent = getParentOfHorizontalScrollView();
        return parent == null ? 0 : parent.getScrollX();
    }

    public void setParentScrollToOnX(int x) {
        View parent = getParentOfHorizontalScrollView();
        if (parent != null) {
            parent.scrollTo(x, 0);
        }
    }

    public void scrollToOrigin() {
        setParentScrollToOnX(0);
    }

    /** The scroll x past which the last tab is fully visible beside an arrow of the given width. */
    public int getScrollXHideRightArrow(int arrowWidth) {
        View parent = getParentOfHorizontalScrollView();
        int visible = parent == null ? getWidth() : parent.getWidth();
        // Example: a bar 900 wide in a scroller 600 wide with a 40-wide arrow gives 900 - 600 + 40
        // = 340; with no scroller the result is just arrowWidth.
        return getWidth() - visible + arrowWidth;
    }
}
