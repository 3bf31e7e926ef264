/*
 * Hosts the table together with a bottom tab bar and supplies the title bar. On foreground it
 * loads the tabs from PageConfigManager by the table's type key, registers itself as the tab
 * listener and sets the table's prefix and request string for the current tab. Switching tabs
 * reports the change, updates the prefix and refreshes the table. Going to the background clears
 * the bar and drops the listener. Config index 1 is used both for the table's settings and for the
 * request prefix.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BottomBarConfig;
import unnamed.BottomBarHost;
import unnamed.BottomBarItem;
import unnamed.BottomBarListener;
import unnamed.ComponentContainerListener;
import unnamed.PageConfig;
import unnamed.PageConfigManager;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

public class GuoWaiQiHuoBottomBarList extends RelativeLayout implements BottomBarListener, ComponentContainerListener, BottomBarHost {

    private AboveBottomBarDragableTable dragTable;

    private TitleStruct titleStruct;
    private TextView titleView;
    private ViewSearch searchView;

    private QiHuoBottomBar bottomBar;
    /**
     * This is kept across background and foreground, so the same tab is selected again when the
     * container returns.
     */
    private int currentIndex = 0;

    public GuoWaiQiHuoBottomBarList(Context context) {
        super(context);
    }

    public GuoWaiQiHuoBottomBarList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoWaiQiHuoBottomBarList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The title view is built in code rather than found in the layout; getTitleStruct fills it
        // in later.
        titleView = new TextView(getContext());
        bottomBar = findViewById(R.id.bottombar);
        dragTable = findViewById(R.id.gwqh_drag_table);
        // Index 1 must match the requestPrefixes[1] used in buildRequestStr, so the table's config
        // and its request string stay consistent.
        dragTable.setConfigParam(1);
    }

    @Override
    public void onBottomBarChanged(int lastPosition, int currPosition) {
        currentIndex = currPosition;
        StatisticsUtil.report(1, buildCbasPrefix(currPosition), null, false);
        dragTable.setCbasPrefix(buildCbasPrefix(currPosition));
        dragTable.refreshTabel(buildRequestStr(currPosition));
    }

    private String buildCbasPrefix(int tabIndex) {
        // Returns "" until both views exist, so callers never get a key with null parts.
        if (dragTable == null || bottomBar == null)
            return "";
        // For example, type key "k" and tab object "t" give "list_k.t".
        return "list_" + dragTable.getTypeKey() + "." + bottomBar.getCBASObj(tabIndex);
    }


    private String buildRequestStr(int tabIndex) {
        // There is no null check here, so bottomBar must already be set. The result is the prefix
        // at index 1 followed by the tab's object string.
        String key = bottomBar.getCBASObj(tabIndex);
        return PageConfig.requestPrefixes[1] + key;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The struct is built only once. The title text is read from the table's type name at that
        // first call, and later calls return the same object.
        if (titleStruct == null) {
            titleStruct = new TitleStruct();
            searchView = (ViewSearch) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search, null, false);
            if (dragTable != null) {
                searchView.setCbasobjPrefix("list_" + dragTable.getTypeKey());
            }
            if (titleView != null && dragTable != null) {
                titleView.setText(dragTable.getTypeName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.titlebar_title_size));
                titleStruct.setTitleView(titleView);
            }
            titleStruct.setSearchView(searchView);
        }
        return titleStruct;
    }

    @Override
    public void onComponentContainerForeground() {
        if (bottomBar != null && dragTable != null) {
            // The tabs are loaded before the listener is attached. initExtrReqStr only stores the
            // string and an empty param; it does not start a request.
            loadBottomBarData();
            bottomBar.initTheme();
            bottomBar.setmOnBottomBarChangeListener(this);
            dragTable.setCbasPrefix(buildCbasPrefix(currentIndex));
            dragTable.initExtrReqStr(buildRequestStr(currentIndex), "");
            if (titleView != null) {
                titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
            }
        }

    }

    @Override
    public void onComponentContainerBackground() {
        if (bottomBar != null) {
            bottomBar.clear();
            // Removing the listener means tab changes made while in the background cannot refresh
            // the table.
            bottomBar.setmOnBottomBarChangeListener(null);
        }

    }

    @Override
    public void onComponentContainerRemove() {

    }

    private void loadBottomBarData() {
        String key = dragTable.getTypeKey();
        // An empty key or a missing config leaves the bar as it was.
        if (!TextUtils.isEmpty(key)) {
            BottomBarConfig config = PageConfigManager.getInstance().getConfig(key);
            if (config != null) {
                List<BottomBarItem> items = config.getItems();
                bottomBar.setmDatas(items, currentIndex);
            }
        }

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public String onComponentCreateCbasId(String frameId) {
        return dragTable == null ? "" : "list_" + dragTable.getTypeKey();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
