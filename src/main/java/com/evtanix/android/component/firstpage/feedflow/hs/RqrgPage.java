/*
 * Shows a page with a tab strip over a pager that holds one RqrgColumnTable per entry in
 * ScgdHeaderNames.tabKeys, and keeps each table's lifecycle in step with the page. After inflation
 * it finds the views, builds the tables, applies the theme and registers itself as the tab
 * listener. Container callbacks and tab changes become numeric events that dispatchTableEvent
 * sends to one table, or to all tables on removal. A runtime parameter of value type 40 selects a
 * tab by its control id.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentContainerListener;
import unnamed.DataListener;
import unnamed.PageLifecycle;
import unnamed.ScgdHeaderNames;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

public class RqrgPage extends ConstraintLayout implements PageLifecycle, ComponentContainerListener, DataListener {

    private CustomHorizontalTabLayout tabLayout;
    private View splitView;
    private CustomViewPager viewPager;
    /**
     * Holds the table views in tab order, so a tab index is also the pager and adapter index used
     * by dispatchTableEvent.
     */
    private HsViewPagerAdapter adapter;

    public RqrgPage(Context context) {
        super(context);
    }

    public RqrgPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RqrgPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The tab keys are set before initTables runs, because the number of tables built equals
     * tabKeys.size().
     */
    private void initViews() {
        tabLayout = findViewById(R.id.custom_tablayout);
        tabLayout.setAllTab(ScgdHeaderNames.tabKeys);
        splitView = findViewById(R.id.v_split);
        viewPager = findViewById(R.id.custom_viewpager);

        initTables();
    }

    /**
     * Runs at inflation and again on every container foreground, so the tab strip and divider
     * colors follow a theme change made while the page was hidden.
     */
    private void initTheme() {
        tabLayout.initTheme();
        tabLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        splitView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    private void initListeners() {
        tabLayout.setOnTabChangeListener(this);
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * The value is used only when its type is 40. The tab strip is moved first, and the pager then
     * reads the index back from the tab strip, so both always show the same position.
     */
    @Override
    public void parseRuntimeParam(EQParam paramEntity) {
        // 按传入的ctrlId切换到对应的tab
        if (paramEntity.getValueType() == 40) {
            int ctrlId = (int) paramEntity.getValue();
            // The position is the index of ctrlId in ctrlIds, which initTables pairs with tabKeys
            // by index.
            tabLayout.setTabIndex(ScgdHeaderNames.ctrlIds.indexOfValue(ctrlId));
            viewPager.setCurrentItem(tabLayout.getTabIndex());
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        initTheme();
        // initTheme runs before the refresh, so the table is re-activated under current colors.
        refreshCurrentTable();
    }

    @Override
    public void onComponentContainerBackground() {
        // Only the visible table is sent event 1. The other tables were already sent it when the
        // user left their tabs in onTabChanged.
        dispatchTableEvent(1, tabLayout.getTabIndex());
    }

    @Override
    public void onComponentContainerRemove() {
        // Every table gets event 3, not just the current one, and the listener is then cleared so
        // no later tab change reaches the removed tables.
        for (int i = 0; i < adapter.getCount(); i++) {
            dispatchTableEvent(3, i);
        }
        tabLayout.setOnTabChangeListener(null);
        tabLayout.clear();
    }

    private void initTables() {
        List<View> list = new ArrayList<>();

        for (int i = 0; i < ScgdHeaderNames.tabKeys.size(); i++) {
            // Inflated with attachToRoot false, so the pager adapter decides where each table is
            // added. Table i gets ctrlIds.get(i), so ctrlIds needs at least as many entries as
            // tabKeys.
            RqrgColumnTable table = (RqrgColumnTable) LayoutInflater.from(getContext()).inflate(R.layout.component_feedflow_hs_rqrg_page_columntable, this, false);
            table.setCtrlId(ScgdHeaderNames.ctrlIds.get(i));
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            table.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
            list.add(table);
        }

        adapter = new HsViewPagerAdapter(list);
        viewPager.setAdapter(adapter);
        viewPager.setScroll(false);
        viewPager.setClickAnima(false);
    }

    /**
     * The instanceof test also filters out a null view from the adapter, so an index with no table
     * does nothing.
     */
    private void dispatchTableEvent(int event, int index) {
        View view = adapter.getView(index);
        if (view instanceof RqrgColumnTable) {
            handleTableEvent((RqrgColumnTable) view, event);
        }
    }

    // 事件: 1 后台, 2 前台, 3 移除, 4 请求数据, 5 恢复滚动位置
    private void handleTableEvent(RqrgColumnTable columnTable, int event) {
        if (columnTable != null) {
            switch (event) {
                case 4:
                    columnTable.request();
                    break;
                case 2:
                    columnTable.onForeground();
                    break;
                case 1:
                    columnTable.onBackground();
                    break;
                case 3:
                    columnTable.onRemove();
                    break;
                case 5:
                    columnTable.scrollRestore();
                    break;
            }
        }
    }

    /**
     * The table is sent foreground (2) before its data request (4), and the request is followed by
     * a flush through MiddlewareProxy.
     */
    private void refreshCurrentTable() {
        dispatchTableEvent(2, tabLayout.getTabIndex());
        dispatchTableEvent(4, tabLayout.getTabIndex());
        MiddlewareProxy.requestFlush(false);
    }

    /**
     * Relies on the tab strip having already stored the new index as getTabIndex and the old one
     * as getTabLastIndex. For a move from tab 0 to tab 2, table 0 gets event 1, the pager shows
     * page 2, table 2 gets event 5, the tab's statistics key is logged, and table 2 then gets
     * events 2 and 4.
     */
    @Override
    public void onTabChanged(final int position) {
        dispatchTableEvent(1, tabLayout.getTabLastIndex());
        viewPager.setCurrentItem(position);

        dispatchTableEvent(5, tabLayout.getTabIndex());

        StatisticsUtil.logEvent(CBASConstants.rankNameToKey.get(ScgdHeaderNames.tabKeys.get(position)), true);
        refreshCurrentTable();
    }

    /**
     * initViews must run first because initTheme and initListeners use the views it finds.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTheme();
        initListeners();
    }
}
