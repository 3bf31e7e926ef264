/*
 * Builds a HorizontalScrollView whose only child is a LinearLayout strip holding one TabView per
 * Tab, with the tabs list kept in the same order. The field selected is the one source of
 * selection. Clicks (through onTabClicked), the pager (through pageListener) and
 * Tab.setSelectedIndex all end in selectTab. selectTab restyles the old and new tab, moves the
 * pager, scrolls the tab to the centre, redraws the indicator in onDraw, and then tells the
 * listeners. Tabs must come from newTab before addTab, because addTab and styleTab use the view
 * that newTab attaches.
 */
package com.evtanix.android.component.firstpage.feedflow.views.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with a line under the selected one. It scrolls sideways (mode 0) or shares
 * the width out (mode 1), can follow a ViewPager (tabs from the page titles, selection both
 * ways), and tells its listeners when a tab is selected, unselected or selected again. With
 * autoSelect off a click only tells the listeners; the owner then selects through Tab.setSelectedIndex.
 */
public class ExpandedTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** Told about tab selection. */
    public interface TabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its text, tag, position and view. */
    public class Tab {
        private CharSequence text;
        private Object tag;
        /**
         * Stays -1 until addTab gives the tab its index in the row.
         */
        private int position = -1;
        private TabView view;

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) {
                view.textView.setText(text);
            }
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        /** The tab's id: its position in the row. */
        public int getTabId() {
            return position;
        }

        public TabView getView() {
            return view;
        }

        /** Selects this tab; previousIndex is the tab selected before (the same one means reselected). */
        public void setSelectedIndex(int previousIndex) {
            // If previousIndex equals this tab's position, listeners get onTabReselected and
            // nothing is restyled. selectTab also treats the current tab as reselected, whatever
            // index is passed.
            selectTab(this, previousIndex == position);
        }
    }

    /** The view of a tab: its text in a horizontal row that callers may add views to. */
    public class TabView extends LinearLayout {
        final TextView textView;
        private Tab tab;

        public TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // 12dp of padding on each side. onDraw also uses this padding to inset the indicator,
            // so the line spans only the text area.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
            textView = new TextView(context);
            textView.setSingleLine(true);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Reads the field tab when the click happens, not when the view is built. It is null
            // until newTab sets it, and onTabClicked ignores null.
            setOnClickListener(v -> onTabClicked(tab));
        }
    }

    /**
     * When false, clicks only tell listeners, and selection waits for a call to
     * Tab.setSelectedIndex.
     */
    protected boolean autoSelect = true;
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<TabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorHeight;
    private int normalColor = 0xFF666666;
    private int selectedColor = 0xFF000000;
    private float normalSize;
    private float selectedSize;
    private boolean normalBold;
    private boolean selectedBold = true;
    private int mode = MODE_SCROLLABLE;
    private Tab selected;
    private ViewPager viewPager;
    /**
     * Skips the page that is already selected. selectTab sets selected before it calls
     * setCurrentItem, so a tab click that moves the pager comes back here with tab == selected and
     * is not handled twice.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            if (tab != null && tab != selected) {
                selectTab(tab, false);
            }
        }
    };

    public ExpandedTabLayout(Context context) {
        this(context, null);
    }

    public ExpandedTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport lets the strip stretch to the full width, which the weighted tabs of fixed
        // mode need.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default. The indicator is painted there, so drawing has to
        // be switched on.
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The indicator is 2dp tall, converted to pixels for this screen.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(selectedColor);
        normalSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        // By default the selected size is the same as the normal size, so selection shows only in
        // colour and bold until setTabTextSize is called.
        selectedSize = normalSize;
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.view = new TabView(getContext());
        tab.view.tab = tab;
        return tab;
    }

    public void addTab(Tab tab) {
        // The first tab added to an empty row becomes selected; later tabs do not.
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        // The index is the list size before the add, so positions run 0 to n-1 and match getTabAt.
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.textView.setText(tab.text);
        // Layout params follow the mode at the time of the add; setTabMode updates existing tabs.
        strip.addView(tab.view, tabLayoutParams());
        styleTab(tab, false);
        if (setSelected) {
            selectTab(tab, false);
        }
    }

    /**
     * Clears selection without telling any listener.
     */
    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selected = null;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    /** Where the indicator stands, as a tab position. */
    public float getScrollPosition() {
        return getSelectedTabPosition();
    }

    /** The indicator moves at once, so there is no running animation to stop. */
    public void cancelAnimator() {
    }

    public void addOnTabSelectedListener(TabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Adds the listener at the index, so it is told before the ones after it. */
    public void addOnTabSelectedListener(TabSelectedListener listener, int index) {
        if (!listeners.contains(listener)) {
            // The index is clamped to the list's range: with 2 listeners, index 5 adds at 2 (the
            // end) and index -3 adds at 0.
            listeners.add(Math.max(0, Math.min(index, listeners.size())), listener);
        }
    }

    public void removeOnTabSelectedListener(TabSelectedListener listener) {
        listeners.remove(listener);
    }

    public void clearOnTabSelectedListener() {
        listeners.clear();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        restyle();
    }

    /** Text sizes in pixels. */
    public void setTabTextSize(int normalSize, int selectedSize) {
        this.normalSize = normalSize;
        this.selectedSize = selectedSize;
        restyle();
    }

    public void setTabTextBold(boolean normalBold, boolean selectedBold) {
        this.normalBold = normalBold;
        this.selectedBold = selectedBold;
        restyle();
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabLayoutParams());
        }
        // In fixed mode the strip matches the parent's width, so the equal weights from
        // tabLayoutParams share that width.
        strip.setLayoutParams(new LayoutParams(mode == MODE_FIXED ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes one tab per page from the adapter's titles and keeps tabs and pages selected together. */
    public void setupWithViewPager(ViewPager pager) {
        // Takes the listener off the old pager first, so a page change there can no longer select
        // tabs here.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllTabs();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives no tabs, but the page listener is still added below.
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            // Only the tab for the pager's current item is selected. For example, with current
            // item 2, tabs 0 and 1 are added unselected and tab 2 is selected.
            addTab(newTab().setText(adapter.getPageTitle(i)), i == pager.getCurrentItem());
        }
        pager.addOnPageChangeListener(pageListener);
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private void onTabClicked(Tab tab) {
        if (tab == null) {
            return;
        }
        if (autoSelect) {
            // Clicking the tab that is already selected gives onTabReselected.
            selectTab(tab, tab == selected);
        } else {
            // Listeners get only onTabSelected here. There is no restyle, no onTabUnselected and
            // no change to selected, and the copy of the list lets a listener remove itself during
            // the loop.
            for (TabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabSelected(tab);
            }
        }
    }

    void selectTab(Tab tab, boolean reselected) {
        Tab previous = selected;
        // Returns before any restyle, pager move or scroll.
        if (reselected || tab == previous) {
            for (TabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // Set before the pager is moved, so pageListener ignores the resulting page change.
        selected = tab;
        if (previous != null) {
            styleTab(previous, false);
        }
        styleTab(tab, true);
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        // Scrolls so the tab is centred. For example, a tab at left 400 and 100 wide in a 300-wide
        // view gives 400 - (300 - 100) / 2 = 300. Results below 0 are clamped to 0. Before layout
        // all sizes are 0, so it scrolls to 0.
        smoothScrollTo(Math.max(0, tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2), 0);
        invalidate();
        // Each listener in turn gets onTabUnselected for the previous tab (if any) and then
        // onTabSelected.
        for (TabSelectedListener listener : new ArrayList<>(listeners)) {
            if (previous != null) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(tab);
        }
    }

    private void restyle() {
        for (Tab tab : tabs) {
            styleTab(tab, tab == selected);
        }
    }

    private void styleTab(Tab tab, boolean isSelected) {
        TextView text = tab.view.textView;
        text.setTextColor(isSelected ? selectedColor : normalColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? selectedSize : normalSize);
        // The bold flag for the state picks between Typeface.BOLD and Typeface.NORMAL on the
        // default typeface.
        text.setTypeface(Typeface.DEFAULT, (isSelected ? selectedBold : normalBold) ? Typeface.BOLD : Typeface.NORMAL);
        tab.view.setSelected(isSelected);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A width of 0 means the tab is not laid out yet, so no indicator is drawn.
        if (selected != null && selected.view.getWidth() > 0) {
            View view = selected.view;
            int bottom = getHeight();
            canvas.drawRect(view.getLeft() + view.getPaddingLeft(), bottom - indicatorHeight,
                    view.getRight() - view.getPaddingRight(), bottom, indicatorPaint);
        }
    }
}
