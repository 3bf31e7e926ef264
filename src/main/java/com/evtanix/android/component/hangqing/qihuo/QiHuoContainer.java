/*
 * Hosts the futures main page: a title view with up to three tabs, a content area showing one
 * cached page per frame id, and a QiHuoBottomBar of sub-tabs. A title-tab change maps the index to
 * a frame id, calls switchFrame to restore that frame's remembered sub-tab and swap the content
 * view, sends the background event to the previous frame's page, then calls activatePage to pass
 * the runtime param, bring the new page to the foreground, refresh it and record statistics. A
 * bottom-bar change sets curSubTab, passes it to a HangQingGNQHTable page and requests new data.
 * Pages are inflated on first use and kept in pageViews until onRemove.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.component.hangqing.HangQingGNQHTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.List;

import unnamed.BackgroundTaskHelper;
import unnamed.BottomBarItem;
import unnamed.BottomBarListener;
import unnamed.ComponentContainer;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DimenUtil;
import unnamed.FrameIdProvider;
import unnamed.FuturesCtrlIdUtil;
import unnamed.Logger2;
import unnamed.PageConfig;
import unnamed.PageConfigManager;
import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TabChangeListener;
import unnamed.ThemeChangeListener;
import unnamed.TitleStruct;
import unnamed.UserBehaviorRecorder;

/**
 * 国内期货一级主页容器
 */
public class QiHuoContainer extends RelativeLayout implements ComponentContainer,
        BottomBarListener, FrameIdProvider, TabChangeListener, PageLifecycle, PageConfigManager.ConfigChangeListener,
        ComponentContainerListener, ThemeChangeListener {
    /**
     * page event-----onBackground
     */
    public static final int EVENT_ONBACKGROUND = 1;
    /**
     * page event-----onForeground
     */
    public static final int EVENT_ONFOREGROUND = 2;
    /**
     * page event-----onRemove
     */
    public static final int EVENT_ONREMOVE = 3;
    /**
     * page event-----lock
     */
    public static final int EVENT_ONLOCK = 4;
    /**
     * page event-----unlock
     */
    public static final int EVENT_ONUNLOCK = 5;
    /**
     * page event-----request
     */
    public static final int EVENT_REQUEST = 6;
    /**
     * page event-----onPageFinishLoad
     */
    public static final int EVENT_ONPAGEFINISHLOAD = 7;

    /**
     * page event-----onActivity
     */
    public static final int EVENT_ONACTIVITY = 9;

    /**
     * Frame shown now; updateContentView2 and most calls below read it rather than their own
     * argument.
     */
    private int curFrameId; //当前par对应的frameId
    /**
     * Previous frame, whose page gets the background event and whose sub-tab is saved when
     * switching.
     */
    private int lastFrameId;
    /**
     * Bottom-bar index of the current frame; onBottomBarChanged changes it without switching
     * frames.
     */
    private int curSubTab = 0;
    /**
     * Sub-tab of the outgoing frame, written back into its PageEntry by updateContentView2.
     */
    private int lastSubTab = 0;

    /**
     * Page cache keyed by frame id, created on first getOrCreatePage; entries are only removed by
     * onRemove's clear.
     */
    private SparseArray<PageEntry> pageViews; //key---> frameId

    /**
     * Null until initViews runs, and inflatePage returns null while it is.
     */
    private LayoutInflater inflater;

    private LinearLayout contentContainer; //内容区域
    private QiHuoBottomBar bottomBar;
    private QiHuoTitleView titleView;
    private ViewSearch searchView;

    /**
     * 帧par数据
     */
    private EQParam param;

    public QiHuoContainer(Context context) {
        super(context);
    }

    public QiHuoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiHuoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        contentContainer = (LinearLayout) findViewById(R.id.rl_content_container);
        bottomBar = (QiHuoBottomBar) findViewById(R.id.bottombar);
        // Bottom-bar taps come back through onBottomBarChanged.
        bottomBar.setmOnBottomBarChangeListener(this);
        //注册监听本地配置，如果配置有更新需要刷新界面
        PageConfigManager.getInstance().setConfigChangeListener(this);
        // Runs before getTitleStruct has created titleView, which is why applyTheme null-checks
        // it.
        applyTheme();
        //一级页面注册皮肤监听，当皮肤切换后，通知界面皮肤切换
        ThemeManager.addThemeChangeListener(this);
    }

    /**
     * 应用主题资源
     */
    private void applyTheme() {
        contentContainer.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gnqh_allfutures_bg_color));
        if (bottomBar != null) {
            bottomBar.initTheme();
        }
        if (titleView != null) {
            titleView.initTheme();
        }
        //刷新下pages的theme
        applyThemeToPages();
    }

    /**
     * Only HangQingGNQHTable and QiHuoAllFuturesPage pages are re-themed; other cached page types
     * keep their colours.
     */
    private void applyThemeToPages() {
        if (pageViews != null && pageViews.size() > 0) {
            for (int index = 0; index < pageViews.size(); index++) {
                PageEntry entry = pageViews.valueAt(index);
                View pageView = entry.view;
                if (pageView != null) {
                    //HangQingGNQHTable做主题更新
                    if (pageView instanceof HangQingGNQHTable) {
                        ((HangQingGNQHTable) pageView).initTheme();
                    }
                    //QiHuoAllFuturesPage做主题更新
                    if (pageView instanceof QiHuoAllFuturesPage) {
                        ((QiHuoAllFuturesPage) pageView).initTheme();
                    }
                }
            }
        }
    }

    /**
     * 得到页面
     *
     * @param frameId 页面的id
     * @return View 页面
     */
    private View getPageView(int frameId) {
        // Creates and caches the page when missing, so callers such as notifyPage and refreshDatas
        // may trigger inflation.
        PageEntry entry = getOrCreatePage(frameId);
        return entry == null ? null : entry.view;
    }

    /**
     * 设置页面的二级子标签
     *
     * @param frameId 页面的id
     * @param subTab  二级子标签
     */
    private void setPageSubTab(int frameId, int subTab) {
        // Only updates an existing entry; it never creates one.
        if (pageViews == null) {
            return;
        }
        PageEntry entry = pageViews.get(frameId);
        if (entry != null) {
            entry.subTab = subTab;
        }
    }

    /**
     * 得到页面的二级子标签
     *
     * @param frameId 页面的id
     * @return 二级子标签
     */
    private int getPageSubTab(int frameId) {
        // Falls back to 0 when there is no cache, no entry, or the entry's subTab is still -1 from
        // creation.
        int curSubTab = 0;
        if (pageViews == null) {
            return curSubTab;
        }
        PageEntry entry = pageViews.get(frameId);
        if (entry != null && entry.subTab != -1) {
            curSubTab = entry.subTab;
        }
        return curSubTab;
    }

    /**
     * 创建页面，并加入缓存
     *
     * @param frameId 页面的id
     * @return {@link PageEntry}
     */
    private PageEntry getOrCreatePage(int frameId) {
        if (pageViews == null) {
            pageViews = new SparseArray<>();
        }
        PageEntry entry = pageViews.get(frameId);
        // A failed inflation is not cached, so the next call for this frame tries again.
        if (entry == null) {
            entry = createPage(frameId);
            if (entry != null) {
                pageViews.put(frameId, entry);
            }
        }
        return entry;
    }

    /**
     * 创建页面
     *
     * @param frameId 页面的id
     * @return {@link PageEntry}
     */
    private PageEntry createPage(int frameId) {
        View contentView = inflatePage(frameId);
        // New entries start with subTab -1, which getPageSubTab reads back as 0.
        return contentView == null ? null : new PageEntry(contentView, frameId, -1);
    }

    /**
     * inflate页面
     *
     * @param frameId 页面的id
     * @return 页面
     */
    private View inflatePage(int frameId) {
        if (inflater == null) {
            return null;
        }

        View contentView = null;
        // A layout id of 0 means no page is defined for this frame, and null is returned.
        int layoutId = FuturesCtrlIdUtil.getLayoutId(frameId);
        if (layoutId != 0) {
            // Inflated with no parent; contentContainer.addView later gives it default
            // LinearLayout params.
            contentView = inflater.inflate(layoutId,null);
        }
        return contentView;
    }

    //顶部标题栏tab切换监听
    @Override
    public void onTitileTabChanged(int curTitleIndex) {
        // An index other than 0 to 2 leaves -1, which is then used as the frame id.
        int newFrameId = -1;
        switch (curTitleIndex) {
            case 0:
                newFrameId = 4076;
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                newFrameId = 5015;
                bottomBar.setVisibility(VISIBLE);
                break;
            case 2:
                newFrameId = 5016;
                // The third title tab has no bottom bar.
                bottomBar.setVisibility(View.GONE);
                break;
        }
        // Mapped frame id, used as the page id in the click statistics.
        int cbasObj = FuturesCtrlIdUtil.getFrameId(newFrameId);
        // Runs before curFrameId is updated, so the statistics use the outgoing frame's prefix and
        // the older lastFrameId.
        sendTabStatistics(cbasObj, curTitleIndex);
        // searchView is created in getTitleStruct, which must have run first.
        searchView.setCbasobjPrefix(FuturesCtrlIdUtil.getCbasPrefix(newFrameId));
        // lastFrameId moves only on a real change; reselecting the same tab keeps the earlier
        // previous frame.
        if (newFrameId != curFrameId) {
            lastFrameId = curFrameId;
            curFrameId = newFrameId;
        }
        // The shared param is updated before activatePage passes it to the new page.
        if (param != null) {
            param.setValue(curFrameId);
        }
        // Order: show the new frame's page, send the background event to the old one, then
        // activate the new one with a data flush.
        switchFrame(curFrameId);
        notifyPage(lastFrameId, QiHuoContainer.EVENT_ONBACKGROUND);
        activatePage(true);
    }

    @Override
    public void onPageFinishInflate() {}

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    public int OnNotifyProcess(String notifyInfo) {
        return 0;
    }

    @Override
    public void onBackground() {
        notifyPage(curFrameId, EVENT_ONBACKGROUND);
    }

    @Override
    public void onForeground() {
        // Re-activates the current page without flushing requests.
        boolean isRuntimeRequest = false;
        activatePage(isRuntimeRequest);
    }

    @Override
    public void onRemove() {
        // Every cached page gets the remove event; the pages already exist, so getPageView does
        // not inflate new ones here.
        for (int curPos = 0; curPos < pageViews.size(); curPos++) {
            int frameId = pageViews.keyAt(curPos);
            notifyPage(frameId, EVENT_ONREMOVE);
        }
        pageViews.clear();
        contentContainer.removeAllViews();
        bottomBar.clear();
        titleView = null;
        searchView = null;
        //一级主页销毁的时候取消皮肤监听
        ThemeManager.removeThemeChangeListener(this);
        // The page-config cache is reset only in multi-tab mode.
        if(!FuturesCtrlIdUtil.isSinglePage(curFrameId)){
            PageConfigManager.getInstance().clearCache(true);//重置一级页缓存
        }
    }

    @Override
    public void onActivity() {
        notifyPage(curFrameId, EVENT_ONACTIVITY);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        this.param = param;
        // With value type 40 the param's value is taken as the frame id and both current and last
        // are set to it, so the first updateContentView2 saves the sub-tab onto this same frame.
        if (param.getValueType() == 40) {
            curFrameId = (Integer) param.getValue();
            lastFrameId = curFrameId;
        }

        if (curFrameId != 5016) {
            Object extraValue = param.getExtraValue("guoneiqihuo_subtab");
            // A missing extra gives sub-tab 0; -1 keeps the current sub-tab.
            int td = extraValue == null ? 0 : (int) extraValue;
            if (td != -1) {
                curSubTab = td;
                lastSubTab = curSubTab;
            }
        } else {
            // Frame 5016 never shows the bottom bar, so no sub-tab is read for it.
            bottomBar.setVisibility(View.GONE);
        }
        updateContentView2(curFrameId, curSubTab);
    }


    private void switchFrame(int frameId) {
        // The outgoing sub-tab is saved before the new frame's stored one is read; writing it back
        // turns an initial -1 into 0.
        lastSubTab = curSubTab;
        curSubTab = getPageSubTab(frameId);
        setPageSubTab(frameId, curSubTab);
        updateContentView2(frameId, curSubTab);
    }


    /**
     * 更新内容区域显示的页面
     *
     * @param frameId 页面的id
     * @param subTab  底部bar选中的下标
     */
    private void updateContentView2(int frameId, int subTab) {
        // Inflates and caches the page if needed; without a page nothing on screen changes.
        View contentView = getPageView(frameId);
        if (contentView == null) {
            Logger2.log("QiHuoContainer", "updateContentView()---> contentView == null");
            return;
        }
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
        // Stores the outgoing frame's sub-tab in its entry, skipped for 5016, which has no bottom
        // bar.
        if (lastFrameId != 5016) {
            setPageSubTab(lastFrameId, lastSubTab);
        }
        // Rebuilds the bottom bar from the current frame's config with the given selection, then
        // tells a table page its sub-tab.
        if (curFrameId != 5016) {
            loadBottomBarDatas(subTab);
            setmBottomBarIndexToContent(curFrameId);
        }
    }

    /**
     * 激活页面
     *
     * @param request 是否刷新
     */
    private void activatePage(boolean request) {
        View pageView = getPageView(curFrameId);
        if (pageView != null && pageView instanceof PageLifecycle) {
            PageLifecycle pageLifecycle = (PageLifecycle) pageView;
            setParamToPage(pageLifecycle);
            dispatchPageEvent(pageLifecycle, QiHuoContainer.EVENT_ONFOREGROUND);
            // Runs after the foreground event so the page has its param before requesting data.
            refreshDatas(request);
        }
        // Statistics are recorded even when the page is missing or is not a PageLifecycle.
        updateStatistics();
        sendPageStatistics();
    }

    private void loadBottomBarDatas(int selectedIndex) {
        if (5016 == curFrameId) {
            return;
        }
        List<BottomBarItem> datas = getBottomBarDatas();
        if (datas != null) {
            // A null item list leaves the bar's previous tabs in place.
            bottomBar.setmDatas(datas, selectedIndex);
        }
    }

    private List<BottomBarItem> getBottomBarDatas() {
        PageConfig curPageConfig = PageConfigManager.getInstance().getPageConfig(curFrameId);
        if (curPageConfig == null) {
            Logger2.log("QiHuoContainer", "getBottomBarDatas()--> curPageConfig == null");
            return null;
        }
        return curPageConfig.getBottomBarItems();
    }


    private void setParamToPage(PageLifecycle pageLifecycle) {
        if (pageLifecycle != null) {
            if (param != null) {
                // The param is passed on even when null; only its value is refreshed first.
                param.setValue(curFrameId);
            }
            pageLifecycle.parseRuntimeParam(param);
        }
    }

    /**
     * 通知页面事件
     *
     * @param frameId 页面的id
     * @param event   页面事件
     */
    private void notifyPage(int frameId, int event) {
        // May inflate a page that was never shown just to deliver the event.
        View pageView = getPageView(frameId);
        if (pageView == null) {
            return;
        }
        if (pageView instanceof PageLifecycle) {
            dispatchPageEvent((PageLifecycle) pageView, event);
        }
    }

    /**
     * @param pageLifecycle {@link PageLifecycle}
     * @param eventId       页面事件
     */
    private void dispatchPageEvent(PageLifecycle pageLifecycle, int eventId) {
        if (pageLifecycle == null) {
            return;
        }
        switch (eventId) {
            case EVENT_ONBACKGROUND:
                // The pending request list is cleared before background, remove and activity
                // events, but not before foreground.
                MiddlewareProxy.clearRequestPageList();
                pageLifecycle.onBackground();
                break;
            case EVENT_ONFOREGROUND:
                pageLifecycle.onForeground();
                break;
            case EVENT_ONREMOVE:
                MiddlewareProxy.clearRequestPageList();
                pageLifecycle.onRemove();
                break;
            case EVENT_ONLOCK:
                pageLifecycle.lock();
                break;
            case EVENT_ONUNLOCK:
                pageLifecycle.unlock();
                break;
            case EVENT_ONPAGEFINISHLOAD:
                pageLifecycle.onPageFinishInflate();
                break;
            case EVENT_ONACTIVITY:
                MiddlewareProxy.clearRequestPageList();
                pageLifecycle.onActivity();
                break;
        }
    }

    /**
     * Only table pages receive the sub-tab, and they get the curSubTab field rather than the
     * frame's stored entry.
     */
    private void setmBottomBarIndexToContent(int frameId) {
        View contentView = getPageView(frameId);
        if (contentView instanceof HangQingGNQHTable) {
            ((HangQingGNQHTable) contentView).setmCurSubTab(curSubTab);
        }

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // Multi-tab mode gets the tabbed title view; a single page gets a plain centred title from
        // its config.
        if (!FuturesCtrlIdUtil.isSinglePage(curFrameId)) {
            // A new title view is inflated on every call, replacing the one that applyTheme
            // refreshes.
            titleView = (QiHuoTitleView) LayoutInflater.from(getContext()).inflate(R.layout.gnqh_title_layout, null);
            setTitleIndex(titleView, curFrameId);
            titleView.setmOnTabChangeListener(this);
            titleStruct.setMiddleView(titleView);
        } else {
            TextView titleTv = new TextView(getContext());
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setText(getPageTitle(curFrameId));
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels.
            titleTv.setTextSize(0, DimenUtil.INSTANCE.getDimension(R.dimen.font_34));
            titleTv.setTextColor(ThemeManager.getColor(getContext(), R.color.switch_circle));
            titleStruct.setMiddleView(titleTv);
        }

        //初始化标题栏搜索
        searchView = (ViewSearch) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search, null, false);
        searchView.setHideVoiceAssistant(View.GONE);
        searchView.setCbasobjPrefix(FuturesCtrlIdUtil.getCbasPrefix(curFrameId));
        titleStruct.setRightView(searchView);
        titleStruct.setRightViewVisible(true);
        return titleStruct;
    }

    /**
     * 获取页的标题
     *
     * @param frameId 页面的id
     * @return 标题
     */
    private String getPageTitle(int frameId) {
        // Returns null when the frame has no config.
        PageConfig pageConfig = PageConfigManager.getInstance().getPageConfig(frameId);
        if (pageConfig != null) {
            return pageConfig.getTitleItem().title;
        }
        return null;
    }

    /**
     * Inverse of the mapping in onTitileTabChanged; an unknown frame id selects tab 0.
     */
    private void setTitleIndex(QiHuoTitleView titleView, int frameId) {
        if (titleView != null) {
            int titleIndex = 0;
            switch (frameId) {
                case 4076:
                    titleIndex = 0;
                    break;
                case 5015:
                    titleIndex = 1;
                    break;
                case 5016:
                    titleIndex = 2;
                    break;
            }
            titleView.setmCurIndex(titleIndex);
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.curve_bg));
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onBottomBarChanged(int oldTab, int newTab) {
        // Called by the bar after its 120 ms delay; only curSubTab changes here, and the frame's
        // entry is updated on the next frame switch.
        this.curSubTab = newTab;
        setmBottomBarIndexToContent(curFrameId);
        sendBottomBarStatistics();
        refreshDatas(true);
    }

    /**
     * 刷新页面的数据
     *
     * @param request true---去请求                  false----不去请求
     */
    public void refreshDatas(boolean request) {
        // May inflate the page if it is not cached. onActivity is sent first, then a DataReceiver
        // page issues its request; the flush happens only when request is true.
        View view = getPageView(curFrameId);
        if (view instanceof PageLifecycle) {
            ((PageLifecycle) view).onActivity();
        }
        if (view != null && view instanceof DataReceiver) {
            ((DataReceiver) view).request();
            if (request) {
                MiddlewareProxy.requestFlush(false);
            }
        }
    }

    @Override
    public int getCurFrameid() {
        return FuturesCtrlIdUtil.getFrameId(curFrameId);
    }

    @Override
    public void notifyThemeChanged() {
        //主页皮肤切换
        applyTheme();
    }

    @Override
    public void onConfigChange() {//配置更新后刷新一级主页
        // Unregisters first, so later config changes reach this container only if it registers
        // again.
        PageConfigManager.getInstance().setConfigChangeListener(null);
        BackgroundTaskHelper.execute(() -> {
            // Rebuilds the shown page and bottom bar from the updated config using the current
            // frame and sub-tab.
            updateContentView2(curFrameId, curSubTab);
            //QiHuoAllFuturesPage复用特殊处理数据
            updatePagesData();
        });

    }

    /**
     * QiHuoAllFuturesPage页面数据刷新
     */
    private void updatePagesData() {
        // Only the 5016 frame holds the all-futures page that needs new data.
        if (curFrameId != 5016) {
            return;
        }
        if (pageViews != null && pageViews.size() > 0) {
            for (int index = 0; index < pageViews.size(); index++) {
                PageEntry entry = pageViews.valueAt(index);
                if (entry != null) {
                    View pageView = entry.view;
                    if (pageView instanceof QiHuoAllFuturesPage) {
                        ((QiHuoAllFuturesPage) pageView).setmData(FuturesCtrlIdUtil.getAllFuturesData());
                    }
                }
            }
        }
    }

    /**
     * 更新统计数据---统计页面ID
     */
    private void updateStatistics() {
        StatParam statParam = StatisticsUtil.getCurrentStatParam();
        if (statParam == null) {
            statParam = new StatParam();
        }
        statParam.setPageId(getFrameIdString(curFrameId));
        // A prefix-based cbas object is set only when none exists and the prefix is non-empty.
        if (statParam.getCbasObj() == null && !TextUtils.isEmpty(FuturesCtrlIdUtil.getCbasPrefix(curFrameId))) {
            statParam.setCbasObj(UserBehaviorRecorder.CBAS_PREFIX + FuturesCtrlIdUtil.getCbasPrefix(curFrameId));
        }
        StatisticsUtil.setCurrentStatParam(statParam);
        StatisticsUtil.setNextStatParam((StatParam) null);
        // Extra params are cleared only when the page id differs from the last recorded page.
        if (statParam.hasExtraParams() && !StatisticsUtil.isSamePage(getFrameIdString(curFrameId))) {
            StatisticsUtil.setExtraParams((HashMap) null);
        }
    }

    /**
     * Title的 tab 点击统计
     *
     * @param modelId  大模块 id
     * @param tabIndex 点了哪个 Tab
     */
    private void sendTabStatistics(int modelId, int tabIndex) {
        int type = 1;
        // Prefix of the frame that is current at call time, which in onTitileTabChanged is still
        // the outgoing one.
        String pageCbas = FuturesCtrlIdUtil.getCbasPrefix(curFrameId) + QiHuoTitleView.getCBASObj(tabIndex);
        StatParam statParam = new StatParam();
        statParam.setPageId(String.valueOf(modelId));
        StatisticsUtil.sendClickEvent(type, pageCbas, false, null, null, statParam);
        String lastFrameIdCbasType = FuturesCtrlIdUtil.getCbasPrefix(lastFrameId);
        StatisticsUtil.setLastPageInfo(FuturesCtrlIdUtil.getFrameId(lastFrameId), lastFrameIdCbasType);
    }

    /**
     * Title的 子页面 统计
     */
    private void sendPageStatistics() {
        StatisticsUtil.sendPageShowEvent(FuturesCtrlIdUtil.getCbasPrefix(curFrameId), (EQBasicStockInfo) null, false);
    }

    /**
     * bottom中的小 tab 统计
     */
    private void sendBottomBarStatistics() {
        int type = 1;
        // Joins the frame prefix and the item's cbas object with "."; the bar returns an empty
        // string for an index past the end.
        String pageCbas = FuturesCtrlIdUtil.getCbasPrefix(curFrameId) + "." + bottomBar.getCBASObj(curSubTab);
        StatisticsUtil.sendTabClickEvent(type, pageCbas, null, false);
    }

    private String getFrameIdString(int mCurStatiFrameId) {
        return String.valueOf(FuturesCtrlIdUtil.getFrameId(mCurStatiFrameId));
    }

    /**
     * Cache entry pairing a page view with its frame id and its remembered bottom-bar index.
     */
    class PageEntry {
        /**
         * 页
         */
        public View view;
        /**
         * 页的ID
         */
        public int frameId;
        /**
         * -1 until a sub-tab has been stored for this page.
         */
        int subTab;//the position of sub tab

        PageEntry(View view, int frameId, int subTab) {
            this.view = view;
            this.frameId = frameId;
            this.subTab = subTab;
        }
    }
}
