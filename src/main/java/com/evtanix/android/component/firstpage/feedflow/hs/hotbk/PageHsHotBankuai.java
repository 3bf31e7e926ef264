/*
 * Builds a page of three tabs, each showing a BankuaiContainer inside a ViewPager that is linked
 * to an ExpandedTabLayout. onFinishInflate finds the views and creates the containers before the
 * pager adapter that reads them. It then fills the colour legend, applies the theme and registers
 * for communication status. onForeground requests data at once, or, while LoadingState.isWaiting()
 * is true, runs pollTask every 30 seconds until the wait ends. The page change listener and focus
 * are attached only once data is requested. Network status, sync values, the back key,
 * backgrounding and removal are passed on to every container.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.hotbk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.component.firstpage.feedflow.views.tablayout.ExpandedTabLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorUtil;
import unnamed.CommunicationStatusListener;
import unnamed.ComponentContainerListener;
import unnamed.LoadingState;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class PageHsHotBankuai extends LinearLayout implements BankuaiContainer.SyncListener,
        PageLifecycle, ComponentContainerListener,
        CommunicationStatusListener, ThemeChangeListener {

    /**
     * Tab order fixes the indexes 0, 1 and 2 used by getBankuaiType, the page ids in
     * createContainers and parseRuntimeParam. Its length sizes the containers array and the
     * adapter count.
     */
    private static final String[] tabTitles = {"概念", "行业", "地域"};

    RelativeLayout coreContainer;
    /**
     * Filled once in createContainers; index i is the page for tab i, and the adapter hands these
     * same instances to the pager.
     */
    BankuaiContainer[] containers;
    ViewPager viewPager;
    ExpandedTabLayout tabLayout;
    ColorBar colorBar;
    TextView tipView;

    /**
     * Written only by parseRuntimeParam, which then moves the pager to this index.
     */
    int currentIndex = 0;

    public PageHsHotBankuai(Context context) {
        super(context);
    }

    public PageHsHotBankuai(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageHsHotBankuai(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.hot_bk);
        colorBar = findViewById(R.id.color_bar);
        tipView = findViewById(R.id.tip);
        coreContainer = findViewById(R.id.core_contain);
        // createContainers must come before initPager, since the adapter's instantiateItem reads
        // containers[position] as soon as the adapter is set.
        createContainers();
        initPager();
        initTabs();
        initColorBar();
        applyTheme();
        MiddlewareProxy.registerCommunicationStatusChangeListener(this);
    }

    void initColorBar(){
        List<ColorBar.BarItem> itemList = new ArrayList<>();
        // Seven items run from +10% down to -10%; the integer argument is symmetric around the 0%
        // item (5, 3, 2, 1, 2, 3, 5).
        itemList.add(new ColorBar.BarItem(resolveColor(R.color.hs_hot_bk_node_1), "+10%", 5));
        itemList.add(new ColorBar.BarItem(resolveColor(R.color.hs_hot_bk_node_2), "+5%", 3));
        itemList.add(new ColorBar.BarItem(resolveColor(R.color.hs_hot_bk_node_3), "+2%", 2));
        itemList.add(new ColorBar.BarItem(resolveColor(R.color.hs_hot_bk_node_4), "0%", 1));
        itemList.add(new ColorBar.BarItem(resolveColor(R.color.hs_hot_bk_node_5), "-2%", 2));
        itemList.add(new ColorBar.BarItem(resolveColor(R.color.hs_hot_bk_node_6), "-5%", 3));
        itemList.add(new ColorBar.BarItem(resolveColor(R.color.hs_hot_bk_node_7), "-10%", 5));

        colorBar.setDataItems(itemList);
    }

    int resolveColor(int res) {
        // The resource colour passes through ColorUtil.adjustColor before use. It is resolved once
        // here, so applyTheme's redraw does not pick up new legend colours.
        return ColorUtil.adjustColor(getResources().getColor(res));
    }

    /**
     * Maps a tab index to the type string given to containers and to reporting; any index outside
     * 0 to 2 leaves the result empty.
     */
    private String getBankuaiType(int index) {
        String bankuaiType = "";
        switch (index) {
            case 0:
                bankuaiType = "gainian";
                break;
            case 1:
                bankuaiType = "hangye";
                break;
            case 2:
                bankuaiType = "diyu";
                break;
        }
        return bankuaiType;
    }

    @Override
    public void syncDataAndType(int value, int max) {
        // Each container holds this page as its sync target (set in createContainers), so a value
        // reported by one container is pushed to all of them, the caller included.
        for (BankuaiContainer container : containers) {
            container.restoreSelection(value, max);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The popup height is the measured height of coreContainer minus dp_44. For example, 800
        // px minus 88 px gives 712 px. It is recomputed on every measure pass.
        if (containers != null) {
            for (BankuaiContainer container : containers) {
                container.setSpinnerPopHeight(coreContainer.getMeasuredHeight()
                        - getResources().getDimensionPixelSize(R.dimen.dp_44));
            }
        }
    }

    @Override
    public void onStatusChange(int oprateStatus, int ctrlStatus) {
        // Only oprateStatus 0 is handled. ctrlStatus 1 or 9 turns on the empty state of every
        // container, and any other value turns it off.
        if (oprateStatus == 0) {
            switch (ctrlStatus) {
                case 1:
                case 9:
                    for (BankuaiContainer container : containers) {
                        // 显示断网就好了
                        container.setShowEmpty(true);
                    }
                    break;
                default:
                    for (BankuaiContainer container : containers) {
                        container.setShowEmpty(false);
                    }
                    break;
            }
        }
    }

    /**
     * This three-argument overload does nothing.
     */
    public void onStatusChange(int oprateStatus, int ctrlStatus, int backupServer) {
    }

    private void reportTab(int index) {
        // Reports the tab's type string from getBankuaiType with the flag true; called from
        // onPageSelected.
        StatisticsUtil.report(getBankuaiType(index), true);
    }

    void initPager() {
        TabPagerAdapter adapter = new TabPagerAdapter();
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    void createContainers() {
        containers = new BankuaiContainer[tabTitles.length];
        for (int i = 0; i < tabTitles.length; i++) {
            // Inflated with a null root, so the container gets no parent here; the adapter
            // attaches it later.
            BankuaiContainer container = (BankuaiContainer) LayoutInflater.from(getContext()).inflate(R.layout.bankuai_container, null, false);
            // Index 0 gets 4036, index 1 gets 4038 and index 2 gets 4037; parseRuntimeParam
            // inverts this same mapping.
            int pageId = 0;
            switch (i) {
                case 0:
                    pageId = 4036;
                    break;
                case 1:
                    pageId = 4038;
                    break;
                case 2:
                    pageId = 4037;
                    break;
            }
            container.setPageId(pageId);
            container.setSync(this);
            container.setBankuai(getBankuaiType(i));
            containers[i] = container;
        }
    }

    private void initTabs() {
        // Colours are read through ThemeManager, so notifyThemeChanged calls this method again to
        // recolour the tabs.
        int activeColor = ThemeManager.getColor(getContext(), R.color.red_E93030);
        int inactiveColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        tabLayout.setTabTextColors(inactiveColor, activeColor);
        tabLayout.setSelectedTabIndicatorColor(activeColor);
        // Clearing first keeps the count at one tab per title when this runs again after initPager
        // or on a theme change.
        tabLayout.removeAllTabs();
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
    }

    /**
     * 定时刷新
     */
    Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Re-reads the waiting state on each run and tells every container whether it is
            // waiting.
            boolean stockTrading = LoadingState.isWaiting();
            for (BankuaiContainer container : containers) {
                container.setWaiting(stockTrading);
            }
            if (stockTrading) {
                // Reposts itself every 30000 ms for as long as the wait lasts.
                postDelayed(this, 30000);
            } else {
                // 取消定时
                removeCallbacks(this);
                // 请求数据
                for (BankuaiContainer container : containers) {
                    container.requestData();
                }
                // Runs once per wait, after every container has been asked for data.
                MiddlewareProxy.requestFlush(false);
                // The wait is over: the page listener and focus come now, as on onForeground's path
                // that does not wait.
                viewPager.addOnPageChangeListener(pageChangeListener);
                // The page needs focus for onKeyDown to receive the back key that dismisses
                // container popups.
                setFocusable(true);
                setFocusableInTouchMode(true);
                requestFocus();
            }
        }
    };

    @Override
    public TitleStruct getTitleStruct() {
        // 返回ViewSearch
        TitleStruct titleStruct = new TitleStruct();
        // The cast assumes the factory returns a ViewSearch; that view becomes the middle of the
        // title bar.
        ViewSearch viewSearch = (ViewSearch) TitleBarViewFactory.createSearchView(getContext());
        viewSearch.setHideVoiceAssistant(0);
        titleStruct.setMiddleView(viewSearch);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * apply theme
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        // postInvalidate only redraws the bar with the colours it already has; the background and
        // tip text are re-read from the theme.
        colorBar.postInvalidate();
        tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
    }


    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {
        // 消失popup
        for (BankuaiContainer container : containers) {
            container.dismissPopups();
        }
    }

    @Override
    public void onComponentContainerRemove() {
        // 注销监听广播
        MiddlewareProxy.removeCommunicationStatusChangeListener(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Removing the listener and any pending pollTask first means repeated onForeground calls
        // never add a second listener or start a second polling chain.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        // 定时请求最新数据
        removeCallbacks(pollTask);
        if (LoadingState.isWaiting()) {
            //交易时间内，直接定时请求数据
            post(pollTask);
        } else {
            // 请求数据
            for (BankuaiContainer container : containers) {
                container.requestData();
            }

            // The page listener, and with it tab reporting and refresh on swipe, is attached here
            // on the path that does not wait. On the waiting path pollTask attaches it when the
            // wait ends.
            viewPager.addOnPageChangeListener(pageChangeListener);

            // Gives the page focus so the back key reaches onKeyDown.
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the first container whose dismissPopups returns true consumes the key. If none
        // had a popup, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (BankuaiContainer container : containers) {
                if (container.dismissPopups()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRemove() {
        // 取消下发任务
        for (int i = 0; i < containers.length; i++) {
            // Every container cancels its pending request before the status listener is removed.
            BankuaiContainer container = containers[i];
            container.cancelRequest();
        }
        MiddlewareProxy.removeCommunicationStatusChangeListener(this);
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

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // A null param is ignored entirely. A non-Integer value keeps the previous currentIndex
        // but still moves the pager to it. For example, 4038 gives index 1, and an unknown id
        // gives 0.
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (value instanceof Integer) {
                int pageId = (int) value;
                switch (pageId) {
                    case 4036:
                        currentIndex = 0;
                        break;
                    case 4037:
                        currentIndex = 2;
                        break;
                    case 4038:
                        currentIndex = 1;
                        break;
                    default:
                        currentIndex = 0;
                        break;
                }
            }
            viewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    public void notifyThemeChanged() {
        // Both steps read colours from ThemeManager, so re-running them recolours the tabs,
        // background and tip text.
        initTabs();
        applyTheme();
    }

    /**
     * Serves the fixed containers array instead of creating pages per position; the titles come
     * from tabTitles.
     */
    class TabPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = containers[position];
            // A view can have only one parent, so it is detached from any earlier parent before
            // being added again.
            if (view.getParent() != null) {
                ((ViewGroup) (view.getParent())).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 上报
            reportTab(position);
            // 切换页面后要立即消失弹窗
            for (BankuaiContainer container : containers) {
                container.dismissPopups();
            }
            // Only the newly selected tab's container refreshes; the others keep their data until
            // they are selected.
            containers[position].refresh();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
