/*
 * Hosts a three-page ViewPager of stock market pages: a list of cards, a sector page and an
 * inflated container, kept in step with an HSTab bar above it. A tab click and a pager swipe both
 * update currentIndex, move the other control and report a statistics action, type 1 for clicks
 * and 2 for swipes. reportPageStats then writes the page-level frame id and cbas id. A tab passed
 * in through parseRuntimeParam is held in pendingTab until the container next comes to the
 * foreground. Horizontal MOVE events from the shared ViewScroller are checked against the current
 * page so the outer scroller only takes swipes the pager can't use.
 */
package com.evtanix.android.component.hq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.hangqing.BankuaiPage;
import com.evtanix.android.component.hq.kcb.KCBLayoutContainer;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.BottomBarHost;
import unnamed.FrameIdProvider;
import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.PageScroller;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;
import unnamed.TitleStruct;
import unnamed.TitleStructFactory;
import unnamed.UserBehaviorRecorder;

@SuppressLint("CheckResult") public class HSContainer extends BaseDispatchEventContainer implements
        ViewPager.OnPageChangeListener, FrameIdProvider, ComponentContainerListener,
        PageScroller.InterceptTouchListener, BottomBarHost, ThemeChangeListener {

    /**
     * Tab indices. They index tabNames and cbasFrameIds and match the order of pages added to the
     * adapter in onFinishInflate.
     */
    public static final int TAB_HS = 0;
    public static final int TAB_BANKUAI = 1;
    public static final int TAB_KCB = 2;
    /**
     * Page count used by the edge check in isNeedInterceptTouchEvent.
     */
    public static final int SIZE = 3;
    public static final String TAG = "HSContainer";
    public static final String PARAM_TAB = "tab";
    /**
     * Statistics names and frame ids per tab, both indexed by TAB_HS, TAB_BANKUAI and TAB_KCB.
     */
    private static final String[] tabNames = {"hushen", "bankuai", "kechuangban"};
    private static final int[] cbasFrameIds = {2312, 2313, 2402};
    private BaseViewPager viewPager;

    private HSTab tabBar;

    private HSTabContainer tabContainer;

    private BankuaiPage bankuaiPage;

    private KCBLayoutContainer kcbContainer;

    private OnInterceptTouchListener interceptListener;

    private boolean isPageScrolling = false;

    private int currentIndex = TAB_HS;

    /**
     * Tab index waiting to be shown on the next foreground; -1 means none is waiting.
     */
    private int pendingTab = -1;

    /**
     * Set only by the container foreground and background callbacks; MOVE events are checked only
     * while it is true.
     */
    private boolean isForeground;

    public HSContainer(Context context) {
        super(context);
    }

    public HSContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        viewPager = (BaseViewPager) findViewById(R.id.hsViewPager);
        tabBar = (HSTab) findViewById(R.id.hstab);
        // The base class receives a list holding only the pager, not the three pages.
        components = new ArrayList<>();
        setComponentList(components);
        tabContainer = new HSTabContainer(getContext());
        bankuaiPage = (BankuaiPage) LayoutInflater.from(getContext()).inflate(R.layout.page_hangqing_bankuai, null);
        kcbContainer = (KCBLayoutContainer) LayoutInflater.from(getContext()).inflate(R.layout.component_kcb_container, null);
        components.add(viewPager);
        // Page order here defines the tab indices, so it must stay hs, bankuai, kcb.
        List<PageLifecycle> pageIList = new ArrayList<>();
        pageIList.add(tabContainer);
        pageIList.add(bankuaiPage);
        pageIList.add(kcbContainer);
        SimpleViewPagerAdapter simpleViewPagerAdapter = new SimpleViewPagerAdapter(pageIList);

        viewPager.setCurrentItem(0);
        viewPager.setAdapter(simpleViewPagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // A tab click reports action type 1, then switches the pager. That fires onPageSelected,
        // which syncs the bar and page stats.
        tabBar.getOnTabClickPublish().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                reportTab(integer.intValue(), 1);
                viewPager.setCurrentItem(integer.intValue());
                currentIndex = integer;
            }
        });
        viewPager.init(pageIList);
        // A limit of 2 keeps all three pages alive from any current page.
        viewPager.setOffscreenPageLimit(2);
        ThemeUtils.addThemeChangeListener(this);
        initTheme();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // The scroller belongs to the surrounding screen, so it is looked up from the root view
        // and may be absent.
        ViewScroller viewScroller = (ViewScroller) getRootView().findViewById(R.id.queue_scroller);
        if (viewScroller != null) {

            viewScroller.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewScroller viewScroller = (ViewScroller) getRootView().findViewById(R.id.queue_scroller);
        if (viewScroller != null) {
            viewScroller.visibleChanged(true);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = null;
        // Each call registers this container with the shared scroller as both intercept and notify
        // listener.
        ViewScroller viewScroller = (ViewScroller) getRootView().findViewById(R.id.queue_scroller);
        if (viewScroller != null) {
            viewScroller.addInterceptTouchListener(this);
            viewScroller.addNotifyTouchListener(this);
        }
        titleStruct = TitleStructFactory.create(getContext());
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        isForeground = true;
        // A pending tab is applied and cleared here. Page stats are then left to the page-change
        // callback instead of being reported directly.
        if (pendingTab != -1) {
            viewPager.setCurrentItem(pendingTab);
            tabBar.setCurrentItem(pendingTab);
            pendingTab = -1;
        } else {
            reportPageStats();
        }
    }

    @Override
    public void initTheme() {
        tabBar.initTheme();
        tabContainer.initTheme();
        bankuaiPage.initTheme();
        kcbContainer.initTheme();
    }

    @Override
    public void onComponentContainerBackground() {
        isForeground = false;
    }

    @Override
    public void onComponentContainerRemove() {
        super.onRemove();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // A nonzero offset means a drag or settle is in progress. onPageSelected reads the flag to
        // tell a swipe from a direct selection.
        if (v == 0) {
            isPageScrolling = false;
        } else {
            isPageScrolling = true;
        }
    }

    private void reportTab(int index, int type) {
        // The action name and frame id come from the per-tab arrays, so index must be 0 to 2.
        StatisticsUtil.recordAction(type,
                tabNames[index], new StatParam(String.valueOf(cbasFrameIds[index])), true);
        StatisticsUtil.flush();
    }

    @Override
    public void onPageSelected(int i) {
        // Only a selection that arrives while the pager is still moving counts as a swipe (type
        // 2); the flag is cleared so one gesture reports once.
        if (isPageScrolling) {
            reportTab(i, 2);
            isPageScrolling = false;
        }
        // The bar and currentIndex are set before reportPageStats, so its frame id and its cbas id
        // (read from the bar) describe the same tab.
        tabBar.setCurrentItem(i);
        currentIndex = i;
        reportPageStats();
    }

    private void reportPageStats(){
        // Reuses the current page parameter if one exists and overwrites its frame and cbas ids;
        // the source parameter and tag are cleared.
        StatParam param = StatisticsUtil.getPageParam();
        if (null == param){
            param = new StatParam();
        }
        param.setFrameId(String.valueOf(cbasFrameIds[currentIndex]));
        param.setCbasId(onComponentCreateCbasId(UserBehaviorRecorder.CBAS_ROOT));
        StatisticsUtil.setPageParam(param);
        StatisticsUtil.setSourceParam(null);
        StatisticsUtil.setSourceTag("");
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public String onComponentCreateCbasId(String cbasId) {
        // The argument is discarded; the id depends only on the bar's selected index, and an index
        // outside 0 to 2 gives null.
        switch (tabBar.getIndex()) {
            case TAB_HS:
                cbasId = "hangqing_agu_hushen";
                break;
            case TAB_BANKUAI:
                cbasId = "hangqing_agu_bankuai";
                break;
            case TAB_KCB:
                cbasId = "hangqing_agu_kechuangban";
                break;
            default:
                cbasId = null;
                break;
        }
        return cbasId;
    }

    private boolean shouldIntercept(int index, int size, float x, MotionEvent event) {

        // True when the external listener returns true, or on the first page when the finger moved
        // left since the last event, or on the last page when it didn't move left, or on any
        // middle page. Example on page 0: lastTouchX 300 and x 280 give -20, which intercepts.
        return (interceptListener != null && interceptListener.disallowIntercept(event))
                || (index == 0 ? x - lastTouchX < 0 : index == size - 1 ? x - lastTouchX >= 0 : index > 0
                && index < size - 1);
    }

    private float lastTouchX;

    @Override public boolean isNeedInterceptTouchEvent(MotionEvent motionEvent) {
        // DOWN and UP only record the x position. On MOVE the new x replaces lastTouchX after the
        // check, so each move is compared with the one before.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = motionEvent.getX();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            lastTouchX = motionEvent.getX();
        } else if (isForeground && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            boolean intercept =
                    shouldIntercept(viewPager.getCurrentItem(), SIZE, motionEvent.getX(), motionEvent);
            lastTouchX = motionEvent.getX();
            return intercept;
        }
        return false;
    }

    @Override
    public void notifyThemeChanged() {
        initTheme();
    }

    @Override
    public int getCurFrameid() {
        // Follows currentIndex, which a tab click or page selection updates.
        return cbasFrameIds[currentIndex];
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            // The tab extra may arrive as any object; its string form is parsed. For example "1"
            // gives 1, "5" is ignored, and "abc" throws, is caught, and leaves pendingTab
            // unchanged.
            Object tab = eqParam.getExtraValue(PARAM_TAB);
            if (tab != null) {
                try {
                    int tabIndex = Integer.parseInt(String.valueOf(tab));
                    if (tabIndex >= 0 && tabIndex <= 2) {
                        pendingTab = tabIndex;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    @Override
    public boolean isSpecialPage() {
        return false;
    }

    public void setInterCeptTouchEventListener(OnInterceptTouchListener onInterCeptTouchEventListener) {
        this.interceptListener = onInterCeptTouchEventListener;
    }

    public interface OnInterceptTouchListener {
        boolean disallowIntercept(MotionEvent mv);
    }
}
