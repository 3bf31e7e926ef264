package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * The category tab of the big-order page (DXJLMain): 全部, 自选股, 板块, 科创板, in DXJLMain's
 * INDEX_BAR_* order. A tap selects the tab and tells the listener; setSelect does the same.
 * The tabs' statistics names follow DXJLMainList's keys (all, zixuan, kechuangban); "bankuai" for
 * the sector tab is taken from its constant's name, since no key for it is shown. The statistics
 * prefix is the current tab's name with the last capsule string (".chengjiao"/".weituo").
 */
public class DXJLTab extends LinearLayout {
    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    private static final String[] TITLES = {"全部", "自选股", "板块", "科创板"};
    /**
     * NAMES must stay index-aligned with TITLES; a title without a name gets "" from getTabName.
     */
    private static final String[] NAMES = {"all", "zixuan", "bankuai", "kechuangban"};
    /** The tab selected last, read by the page's other layers for their statistics. */
    public static int currentType;
    /**
     * Also static: setting it on one instance changes the statistics prefix for all of them.
     */
    private static String capsuleCbasStr = "";

    /**
     * Stays -1 until a tab is selected, so no tab is highlighted at first.
     */
    public int selectedTab = -1;
    private OnTabClickListener listener;

    public DXJLTab(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            TextView title = new TextView(context);
            title.setText(TITLES[i]);
            title.setGravity(Gravity.CENTER);
            final int index = i;
            // Taps go through setSelect, so tapping the current tab again tells the listener
            // again.
            title.setOnClickListener(v -> setSelect(index));
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        initTheme();
    }

    public static String getTabName(int index) {
        // An out-of-range type gives "", leaving the prefix as just the capsule string.
        return index >= 0 && index < NAMES.length ? NAMES[index] : "";
    }

    public static String getStatisticsPrefix(int type) {
        return getTabName(type) + capsuleCbasStr;
    }

    public void setCapsuleCbasStr(String str) {
        capsuleCbasStr = str == null ? "" : str;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /** Selects the tab at index (ignored when out of range) and tells the listener, if one is set. */
    public void setSelect(int index) {
        // The range is checked against the child count, which equals TITLES.length while only the
        // title views are children.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectedTab = index;
        currentType = index;
        initTheme();
        if (listener != null) {
            listener.onTabClick(index);
        }
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ThemeManager.getColor(getContext(),
                    i == selectedTab ? R.color.new_blue : R.color.text_dark_color));
        }
    }
}
