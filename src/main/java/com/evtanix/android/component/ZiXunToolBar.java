/*
 * Builds a row of equal-width text tabs in initToolBarModel and keeps one of them, lastSelect, as
 * the selection. indexChangeBySelect recolours the tabs and repaints, and onDraw then adds the
 * underline under the selected tab and red dots from isSpecialId or the TabNewsCallback. A click
 * selects a tab and sends a CBAS event named by the prefix and the tab's log id; changeTheme
 * reloads the colours and reapplies the selection.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatParam;
import unnamed.StatisticsUtil;

/**
 * Row of news/quote tabs: the selected tab is coloured and underlined, a "special" tab or a tab
 * with news shows a red dot, and each selection sends a CBAS event. The look (sizes) is plain;
 * the original values are not known.
 */
public class ZiXunToolBar extends LinearLayout implements View.OnClickListener {
    /** Tells the bar which tabs have news, and hears when a tab's red point is hidden. */
    public interface TabNewsCallback {
        boolean isTabExistsNews(int index);
        boolean needClearTabNews();
        void onHideRedPoint(int index);
    }

    protected String[] tabNames = new String[0];
    protected String[] cbasIds = new String[0];
    protected List<TextView> itemList = new ArrayList<>();
    protected TextView lastSelect;
    protected int selectedTextColor, unselectedTextColor, selectBottonBarColor;
    protected boolean isHangqing;
    private TabNewsCallback newsCallback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZiXunToolBar(Context context) {
        this(context, null);
    }

    public ZiXunToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default, and the underline and dots are drawn there.
        setWillNotDraw(false);
        changeTheme();
    }

    public void setIsHangqing(boolean hangqing) {
        isHangqing = hangqing;
        changeTheme();
    }

    public void addTabExitsNewsCallBack(TabNewsCallback callback) {
        newsCallback = callback;
        invalidate();
    }

    /** Builds one tab per name; logids are the tabs' CBAS names. */
    public void initToolBarModel(String[] items, String[] logids) {
        removeAllViews();
        itemList.clear();
        // Null arrays count as empty; there may be fewer log ids than tabs, and buildCBAS then
        // uses the tab's index.
        tabNames = items == null ? new String[0] : items;
        cbasIds = logids == null ? new String[0] : logids;
        for (int i = 0; i < tabNames.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabNames[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            itemList.add(tab);
        }
        // The first tab is selected without sending a CBAS event; only a click sends one.
        if (!itemList.isEmpty()) indexChangeBySelect(0);
    }

    @Override
    public void onClick(View v) {
        // The tab is found by its place in itemList; a view not in it is ignored.
        int index = itemList.indexOf(v);
        if (index < 0) return;
        indexChangeBySelect(index);
        buildCBAS(StatisticsUtil.getCbasPrefix(), index);
    }

    /** A special tab shows a red dot; none by default. */
    protected boolean isSpecialId(int id) {
        return false;
    }

    /** Selects a tab and repaints the tabs; an index outside the tabs only repaints. */
    public void indexChangeBySelect(int id) {
        if (id >= 0 && id < itemList.size()) {
            lastSelect = itemList.get(id);
            // lastSelect is set before the callback runs, and the red point is only hidden when
            // the callback both asks for clearing and reports news on that tab.
            if (newsCallback != null && newsCallback.needClearTabNews() && newsCallback.isTabExistsNews(id)) {
                newsCallback.onHideRedPoint(id);
            }
        }
        for (TextView tab : itemList) {
            tab.setTextColor(tab == lastSelect ? selectedTextColor : unselectedTextColor);
        }
        invalidate();
    }

    public int getSelectedIndex() {
        return itemList.indexOf(lastSelect);
    }

    public void changeTheme() {
        Context context = getContext();
        setBackgroundColor(ThemeManager.getColor(context, R.color.white_FFFFFF));
        selectedTextColor = ThemeManager.getColor(context, R.color.red_E93030);
        unselectedTextColor = ThemeManager.getColor(context, R.color.gray_323232);
        selectBottonBarColor = ThemeManager.getColor(context, R.color.red_E93030);
        // Reapplying the index of lastSelect recolours the tabs with the new colours; with nothing
        // selected the index is -1, which only repaints.
        if (itemList != null) indexChangeBySelect(itemList.indexOf(lastSelect));
    }

    /** Sends the tab's CBAS event: prefix + the tab's log id (or its index). */
    public void buildCBAS(String clstPageId, int index) {
        // With log ids {"a", "b"}, index 1 gives "b" and index 3 gives "3".
        String name = index >= 0 && index < cbasIds.length ? cbasIds[index] : String.valueOf(index);
        sendCbasEvent(clstPageId, name, -1, -1);
    }

    protected void sendCbasEvent(String clstPageId, String tabName, int pageId, int dataId) {
        String prefix = clstPageId == null ? "" : clstPageId;
        // buildCBAS passes -1 for both ids, so the param holds "-1"; a null prefix becomes empty.
        StatisticsUtil.sendCbasEvent(prefix + tabName, true,
                new StatParam(String.valueOf(dataId >= 0 ? dataId : pageId)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (lastSelect != null) {
            paint.setColor(selectBottonBarColor);
            // The underline covers the middle half of the selected tab and is 2 dp tall at the
            // bottom: a tab from 0 to 200 pixels gets one from 50 to 150.
            canvas.drawRect(lastSelect.getLeft() + lastSelect.getWidth() / 4f, getHeight() - 2 * density,
                    lastSelect.getRight() - lastSelect.getWidth() / 4f, getHeight(), paint);
        }
        paint.setColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        for (int i = 0; i < itemList.size(); i++) {
            boolean dot = isSpecialId(i) || newsCallback != null && newsCallback.isTabExistsNews(i);
            // The selected tab never shows a dot; each other tab with one gets a 3 dp dot centred
            // 8 dp in from its top right corner.
            if (dot && itemList.get(i) != lastSelect) {
                TextView tab = itemList.get(i);
                canvas.drawCircle(tab.getRight() - 8 * density, tab.getTop() + 8 * density, 3 * density, paint);
            }
        }
    }
}
