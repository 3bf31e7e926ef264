/*
 * A layout that pairs a TabBar with a TabContentView and fills both with three fixed tabs when
 * inflated. The content view is registered as the bar's click listener. Both receive the same list
 * and default index, so they start in agreement. Page lifecycle calls are forwarded to the content
 * view as numbered events: 1 on background, 2 on foreground, 3 plus clearAll on remove, 9 on
 * activity and 6 on request.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.TabBar;
import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.PageLifecycle;
import unnamed.PageNavigator;
import unnamed.TabInfo;

/**
 * Tab布局
 */

public class TabLayout extends LinearLayout implements PageLifecycle, DataReceiver {

    /**
     * 信用持仓
     */
    public static final String XINYONGGUFEN = "信用持仓";
    /**
     * 融资负债
     */
    public static final String RONGZIFUZHAI = "融资负债";
    /**
     * 融券负债
     */
    public static final String RONGQUANFUZHAI = "融券负债";

    /**
     * TabBar
     */
    private TabBar tabBar;
    /**
     * TabContentView
     */
    private TabContentView tabContent;
    private Runnable pendingRunnable;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 获取子界面的句柄
        tabBar = (TabBar) findViewById(R.id.tabbar);
        // Both ids must exist in the inflated layout, since the code below uses these views
        // without null checks.
        tabContent = (TabContentView) findViewById(R.id.tabcontent);
        // 内容区监听TabBar的点击
        tabBar.addTabClickListener(tabContent);
        // tabList ---> List<TabInfo>
        List<TabInfo> tabList = new ArrayList<TabInfo>();
        // TabInfo
        TabInfo xinyongguFen = new TabInfo();
        // The three tabs differ only in title and key; all share the same selected and unselected
        // drawables.
        xinyongguFen.setTitle(XINYONGGUFEN);
        xinyongguFen.setTabKey("xy");
        xinyongguFen.setResourceType("drawable");
        xinyongguFen.setSelectedResource("bg_rzrq_chicang_selected");
        xinyongguFen.setUnselectedResource("bg_rzrq_chicang_unselected");
        // TabInfo
        TabInfo rongZiFuZhai = new TabInfo();
        rongZiFuZhai.setTitle(RONGZIFUZHAI);
        rongZiFuZhai.setTabKey("rz");
        rongZiFuZhai.setResourceType("drawable");
        rongZiFuZhai.setSelectedResource("bg_rzrq_chicang_selected");
        rongZiFuZhai.setUnselectedResource("bg_rzrq_chicang_unselected");
        // TabInfo
        TabInfo rongQuanFuZhai = new TabInfo();
        rongQuanFuZhai.setTitle(RONGQUANFUZHAI);
        rongQuanFuZhai.setTabKey("rq");
        rongQuanFuZhai.setResourceType("drawable");
        rongQuanFuZhai.setSelectedResource("bg_rzrq_chicang_selected");
        rongQuanFuZhai.setUnselectedResource("bg_rzrq_chicang_unselected");
        // 信用持仓 融资负债 融券负债
        tabList.add(xinyongguFen);
        tabList.add(rongZiFuZhai);
        tabList.add(rongQuanFuZhai);
        // 获取默认的选择index
        int defaultSelector = PageNavigator.getDefaultIndex(tabList);
        // 不绘制选中指示器
        tabBar.setDrawSelectIndicator(false);
        // The add order above fixes the tab indices. defaultSelector comes from PageNavigator for
        // this list and is passed to both views.
        tabBar.initViews(tabList, defaultSelector);
        tabContent.initView(tabList, defaultSelector, "", "");

    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String jsoncode) {
        return 0;
    }

    @Override
    public void onBackground() {
        tabContent.dispatchEvent(1);
        // If a runnable is stored in pendingRunnable, it is taken off this view's queue and the
        // field is cleared.
        if (pendingRunnable != null) {
            this.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    @Override
    public void onForeground() {
        applyTheme();
        tabContent.dispatchEvent(2);
    }

    @Override
    public void onRemove() {
        // Removal resets the bar's scroll, then has the content view tear down its tabs with event
        // 3 and clearAll.
        tabBar.scrollToOrigin();
        tabContent.dispatchEvent(3);
        tabContent.clearAll();
    }

    @Override
    public void onActivity() {
        // The theme is applied to the bar again before the content receives event 9.
        tabBar.initTheme();
        tabContent.dispatchEvent(9);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void receive(DataStruct dataStruct) {

    }

    /**
     * 请求事件
     */
    @Override
    public void request() {
        // No request is made here; event 6 is forwarded so the content components can make their
        // own.
        tabContent.dispatchEvent(6);
    }

    /**
     * 刷新TabBar主题
     */
    private void applyTheme() {
        tabBar.initTheme();
    }
}
