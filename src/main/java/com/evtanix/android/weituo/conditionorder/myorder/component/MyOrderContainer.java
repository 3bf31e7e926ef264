/*
 * Hosts a tab bar and a ViewPager of order list pages, and forwards lifecycle, theme and
 * runtime-parameter calls to the page matching the tab's current frame id. Pages are inflated once
 * in onPageFinishInflate and stored by tab key, so lookups by frame id find a page only where the
 * keys equal frame ids. Switching tabs records a statistics event, sends the old page to the
 * background, updates the tab's frame ids and brings the new page forward. onRemove unbinds
 * listeners, removes every page and sets tab to null.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.android.weituo.conditionorder.utils.ViewPagerAdapter;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.UserBehaviorRecorder;
import unnamed.SubPageLifecycle;
import unnamed.DataListener;
import unnamed.MarketSupportConfig;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

/**
 * Description 我的容器
 */
public class MyOrderContainer extends LinearLayout
        implements ViewPager.OnPageChangeListener,
        SubPageLifecycle,
        DataListener {
    private CustomViewPager viewPager;
    private MyOrderTab tab;

    private ViewPagerAdapter adapter;


    public MyOrderContainer(Context context) {
        super(context);
    }

    public MyOrderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegates to tab, so it must not be called before onPageFinishInflate or after onRemove.
     */
    public int getFrameId() {
        return tab.getFrameId();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        tab = (MyOrderTab) findViewById(R.id.conditionorder_my_tab);
        tab.initView();
        viewPager = (CustomViewPager) findViewById(R.id.vp_conditionorder_my);
        SparseArray<View> list = new SparseArray<>();
        int tabSize = MarketSupportConfig.getTabCount();
        // One page per configured tab; the key is the tab key, and getPageView later looks pages
        // up by frame id in the same key space.
        for (int i = 0; i < tabSize; i++) {
            View v = createPageView(i);
            int tabKey = MarketSupportConfig.getTabKey(i);
            list.put(tabKey, v);
        }
        adapter = new ViewPagerAdapter(list);
        viewPager.setAdapter(adapter);
    }

    private View createPageView(int tag) {
        View view = LayoutInflater.from(getContext()).inflate(MarketSupportConfig.getTabLayoutId(tag), null);
        return view;
    }

    /**
     * 初始化页面数据
     */
    private void initPageData() {
        tab.initData();
        viewPager.setScroll(false);
        viewPager.setClickAnima(false);
    }


    /**
     * 初始化事件
     */
    private void bindEvents() {
        tab.initEvent();
        tab.setOnTabChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Aligns the tab highlight and the pager with the position stored in tab.
        syncTabSelection();
    }

    /**
     * 解绑事件
     */
    private void unbindEvents() {
        tab.removeEvent();
        tab.setOnTabChangeListener(null);
        viewPager.removeOnPageChangeListener(this);
    }


    /**
     * 更新tab切换
     */
    private void syncTabSelection() {
        if (tab != null) {
            tab.setSelect(tab.getPosition());
            viewPager.setCurrentItem(tab.getPosition());
        }

    }

    /**
     * 更新当前页面
     */
    private void refreshCurrentPage() {
        // Only a page that implements SubPageLifecycle is brought forward and reselected; the
        // statistics and stock requests for the frame run either way.
        View pageView = getPageView(tab.getFrameId());
        if (pageView != null && pageView instanceof SubPageLifecycle) {
            dispatchLifecycle((SubPageLifecycle) pageView, 2);
            tab.setSelect(tab.getPosition());
            viewPager.setCurrentItem(tab.getPosition());
        }
        syncFrameInfo();
        requestFrameData();
    }

    /**
     * 获取页面
     */
    private View getPageView(int pageId) {
        View pageView = adapter.getViewByKey(pageId);
        return pageView == null ? null : pageView;
    }

    // 页面分发
    private void dispatchRuntimeParam(SubPageLifecycle pageComponent, EQParam value) {
        if (pageComponent != null) {
            pageComponent.parseRuntimeParam(value);
        }
    }

    // 页面事件分发
    private void dispatchPageEvent(int pageId, int eventType) {
        View pageView = getPageView(pageId);
        if (pageView != null && pageView instanceof SubPageLifecycle) {
            dispatchLifecycle((SubPageLifecycle) pageView, eventType);
        }
    }

    // 生命周期分发：1 后台，2 前台，3 移除，4 布局加载完成，5 换肤
    private void dispatchLifecycle(SubPageLifecycle pageComponent, int eventType) {
        if (pageComponent == null) {
            return;
        }
        switch (eventType) {
            case 1:
                pageComponent.onBackground();
                break;

            case 2:
                pageComponent.onForeground();
                break;

            case 3:
                pageComponent.onRemove();
                break;

            case 4:
                pageComponent.onPageFinishInflate();
                break;

            case 5:
                pageComponent.setTheme();
                break;

            default:
                break;
        }
    }

    /**
     * 更新头部信息埋点
     */
    private void syncFrameInfo() {
        // Reuses the current statistics parameter or creates one, stamps the frame id, and fills
        // the name from the frame name only when none is set and the frame name is non-empty. The
        // parameter is saved before the current one is cleared. Frame records are reset only when
        // it needs a reset and this frame has no record yet.
        StatParam statParam = StatisticsUtil.getCurrentParam();
        if (statParam == null) {
            statParam = new StatParam();
        }
        statParam.setFrameId(String.valueOf(tab.getFrameId()));
        if (statParam.getCbasName() == null && !TextUtils.isEmpty(MarketSupportConfig.getFrameName(tab.getFrameId()))) {
            statParam.setCbasName(UserBehaviorRecorder.cbasPrefix + MarketSupportConfig.getFrameName(tab.getFrameId()));
        }
        StatisticsUtil.saveParam(statParam);
        StatisticsUtil.clearParam((StatParam) null);
        if (statParam.needsReset() && !StatisticsUtil.hasFrameRecord(tab.getFrameId())) {
            StatisticsUtil.resetFrameRecords((HashMap) null);
        }
    }

    /**
     * 请求股票数据
     */
    private void requestFrameData() {
        StatisticsUtil.requestFrameStock(MarketSupportConfig.getFrameName(tab.getFrameId()), (EQBasicStockInfo) null, false);
    }

    private void sendFrameRequest(StatParam statParam, String cbas) {
        StatisticsUtil.logEvent(1, cbas, false, null, null, statParam);
        StatisticsUtil.recordFrame(tab.getFrameId(), MarketSupportConfig.getFrameName(tab.getFrameId()));
    }

    @Override
    public void onPageFinishInflate() {
        // Views and the adapter must exist before data and listeners are set, and every page is
        // told it finished inflating only after all pages exist.
        initViews();
        initPageData();
        bindEvents();
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            dispatchPageEvent(adapter.getKeyAt(i), 4);
        }
    }

    @Override
    public void onBackground() {
        // Only the page of the current frame goes to the background.
        dispatchPageEvent(tab.getFrameId(), 1);

    }

    @Override
    public void onForeground() {
        refreshCurrentPage();
    }

    @Override
    public void onRemove() {
        // Listeners are removed first, so no tab or page callbacks arrive while pages are removed
        // and the adapter cleared.
        unbindEvents();
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            dispatchPageEvent(adapter.getKeyAt(i), 3);
        }
        adapter.clearViews();
        tab = null;
        viewPager.removeAllViews();
    }

    /**
     * 运行时参数
     */
    @Override
    public void parseRuntimeParam(EQParam value) {
        // Value type 77 carries a frame id that selects the tab: 3028, 3029 and 3030 map to
        // positions 0, 1 and 2, and any other id stores position -1. Example: with frame 3028
        // current, a value of 3029 sets position 1, frame 3029 and last frame 3028.
        if (value.getValueType() == 77) {
            int position = -1;
            int frameId = (Integer) value.getValue();
            int lastFrameId = tab.getFrameId();
            switch (frameId) {
                case 3028:
                    position = 0;
                    break;
                case 3029:
                    position = 1;
                    break;
                case 3030:
                    position = 2;
                    break;
                default:
                    break;
            }
            tab.setPosition(position);
            tab.setFrameId(frameId);
            tab.setLastFrameId(lastFrameId);
        }
        // Whatever its type, the parameter is then forwarded to the page of the now-current frame.
        View pageView = getPageView(tab.getFrameId());
        if (pageView != null && pageView instanceof SubPageLifecycle) {
            // 分发运行时参数
            dispatchRuntimeParam((SubPageLifecycle) pageView, value);
        }
    }

    /**
     * 页面换肤
     */
    @Override
    public void setTheme() {
        // Recolors the divider and the tab, then re-themes every page, not only the current one.
        findViewById(R.id.tab_divide).
                setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        tab.setTheme();
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            dispatchPageEvent(adapter.getKeyAt(i), 5);
        }
    }

    /**
     * ==================Listener callback==================
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // tab is null after onRemove, so late page-change callbacks are ignored.
        if (tab != null) {
            tab.changeTitle(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onTabChanged(int id) {
        // Tab ids 0, 1 and 2 map to frames 3028, 3029 and 3030 and the matching pager item; an
        // unknown id leaves frame -1 and the pager where it was.
        int frameId = -1;
        switch (id) {
            case 0:
                frameId = 3028;
                viewPager.setCurrentItem(0);
                break;

            case 1:
                frameId = 3029;
                viewPager.setCurrentItem(1);
                break;

            case 2:
                frameId = 3030;
                viewPager.setCurrentItem(2);
                break;

            default:
                break;
        }
        // The event name is built before the frame id changes, so it uses the frame and position
        // stored in tab at that moment.
        String cbas = MarketSupportConfig.getFrameName(tab.getFrameId()) + MyOrderTab.getCBASObj(tab.getPosition());
        StatParam statParam = new StatParam();
        statParam.setFrameId(String.valueOf(frameId));
        sendFrameRequest(statParam, cbas);
        // The old frame is saved as the last frame and sent to the background before the new frame
        // id is stored; then refreshCurrentPage brings the new page forward.
        tab.setLastFrameId(tab.getFrameId());
        dispatchPageEvent(tab.getLastFrameId(), 1);
        tab.setFrameId(frameId);
        refreshCurrentPage();
    }
}
