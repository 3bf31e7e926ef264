/*
 * Drives a broker list page through a chain of callbacks: showing the page requests location, then
 * config, then operative banners, then the broker list for the selected sort tab, each step firing
 * from the previous callback. Tab 1 depends on a location fix and skips the config and banner
 * steps. A full-screen overlay blocks touches while requests run, and the progress panel with its
 * retry button replaces the content on error. The back key and title-bar back are routed through
 * an optional retention dialog while the content is visible. A header marquee and a pinned copy
 * show the same banner item, switched by scroll position.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.BackAction;
import unnamed.BackActionManager;
import unnamed.BannerData;
import unnamed.BrokerDataManager;
import unnamed.BrokerInfo;
import unnamed.BrokerListAdapter;
import unnamed.BrokerListAdapter2;
import unnamed.DataListener;
import unnamed.LocationManager;
import unnamed.LocationState;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.UiManager;
import unnamed.UiThreadHelper;

/**
 * Acts as its own listener for clicks, location results, tab changes and data callbacks, so every
 * asynchronous step lands back on this instance.
 */
public class SalesDepartmentListPageNewest extends RelativeLayout implements
        View.OnClickListener,
        PageLifecycle,
        LocationManager.LocationListener,
        BrokerDataManager.BrokerDataListener,
        DataListener {
    /**
     * The location singleton; it is also handed to the banner and broker-list requests.
     */
    private LocationManager salesManager;
    private BrokerListAdapter adapter = null;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private TextView progressText;
    private Button progressButton;

    private View tabView;
    private BrokerListEmptyView emptyView;

    private ListView listView;
    private FrameLayout pageContent;
    private BrokerSearchComponent searchComponent;
    private BrokerSequenceTab sequenceTab;
    private SaleDepartmentListVipItem bottomItem;
    /**
     * pinnedMarquee sits outside the list and shows once the list is scrolled; marqueeLayout
     * scrolls with the list header.
     */
    private SalesDepartmentMarqueeItem pinnedMarquee, marqueeLayout;
    /**
     * Full-screen overlay made visible whenever a request is in flight, so taps can't start a
     * second chain.
     */
    private View disableUi;
    /**
     * Static, so one lock is shared by every instance of this page.
     */
    private static Object syncLock = new Object();
    public static final String TAG = "SalesDepartmentListPage3";

    public SalesDepartmentListPageNewest(Context context) {
        super(context);
    }

    public SalesDepartmentListPageNewest(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Runs from onFinishInflate, so every findViewById target comes from the inflated XML; it also
     * registers this page for location callbacks.
     */
    private void initViews() {
        salesManager = LocationManager.getInstance();
        progressBar = (ProgressBar) findViewById(R.id.progress);

        progressLayout = (RelativeLayout) findViewById(R.id.relativelayout_prgress);
        progressText = (TextView) findViewById(R.id.progress_below_textview);
        pageContent = (FrameLayout) findViewById(R.id.frameLayout_page_content);

        progressButton = (Button) findViewById(R.id.progress_below_button);

        progressButton.setOnClickListener(this);
        salesManager.setLocationListener(this);

        disableUi = findViewById(R.id.disable_ui);
        // swallows all touches while the overlay is shown
        disableUi.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        initListView();
        initTheme();
    }

    private void initTheme() {
        ((RelativeLayout)findViewById(R.id.main_layout)).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        progressText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        progressButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        progressButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_bg));

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
    }

    private void initListView() {
        pinnedMarquee = findViewById(R.id.pinned_marquee);

        // The header is inflated without a parent; marqueeLayout, searchComponent and sequenceTab
        // are looked up inside it rather than in the page.
        tabView = LayoutInflater.from(getContext()).inflate(R.layout.component_saledepartment_tab_newest, null);
        marqueeLayout = tabView.findViewById(R.id.marquee_layout);
        searchComponent = tabView.findViewById(R.id.broker_search_item);
        sequenceTab = tabView.findViewById(R.id.broker_sequence_tab);
        sequenceTab.setOnTabChangeListener(this);

        listView = (ListView) findViewById(R.id.listview);
        // Added as a non-selectable header, so the sort tabs and search stay at the top of the
        // scrollable list.
        listView.addHeaderView(tabView, null, false);
        listView.setBackgroundResource(R.color.transparent);
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            // Runs on every scroll callback, reading banner data from the shared manager each
            // time.
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                BannerData bannerData = BrokerDataManager.getInstance().getBannerData();
                if (totalItemCount > 0) {
                    // With no marquee item the pinned marquee is left as it is.
                    BannerData.BannerItem bannerItem = bannerData.getMarqueeItem();
                    if (bannerItem != null) {
                        // pin the marquee once the header has scrolled away
                        if (ViewCompat.canScrollVertically(listView, -1)) {
                            if (pinnedMarquee.getVisibility() != View.VISIBLE) {
                                pinnedMarquee.showMarquee(bannerItem);
                            }
                        } else {
                            pinnedMarquee.setVisibility(View.GONE);
                        }
                    }
                    // Once the list can't scroll further down, the bottom event is reported; this
                    // repeats on each scroll callback while at the bottom.
                    if (!ViewCompat.canScrollVertically(listView, 1)) {
                        StatisticsUtil.reportPageEvent("bottom", true);
                    }
                }
            }
        });
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * Leaving the page drops both back hooks so they don't act on a hidden page.
     */
    public void onBackground() {
        unregisterBackListener();
    }

    /**
     * Returning to the page restarts the whole chain from the location step.
     */
    public void onForeground() {
        requestLocation();
        registerBackListener();
    }

    /**
     * Releases the shared location manager when the page is removed.
     */
    public void onRemove() {
        salesManager.release();
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(EQParam eQParam) {
    }

    /**
     * Retry after an error: restores the loading look, blocks touches and starts the chain again
     * from location.
     */
    public void onClick(View view) {
        if (view == progressButton) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(getResources().getString(R.string.loading));
            progressButton.setVisibility(View.INVISIBLE);
            disableUi.setVisibility(View.VISIBLE);
            requestLocation();
        }
    }

    /**
     * Only tab 1 needs a fix: a fix loads the list directly, while a failure clears the overlay
     * and shows the empty view with its location tip. Other tabs go through config first.
     */
    public void onLocationFinish(boolean result) {
        if (sequenceTab.getCurrentTab() == 1) {
            if (result) {
                requestBrokerList();
            } else {
                disableUi.setVisibility(View.GONE);
                updateList(null);
            }
        } else {
            requestConfig();
        }
    }

    /**
     * Tab 1 without a known location fetches one first, and onLocationFinish then loads the list;
     * any other case reloads the list at once.
     */
    public void onTabChanged(int currentTab) {
        if(currentTab == 1 && !salesManager.hasLocation()) requestLocation();
        else requestBrokerList();
        StatisticsUtil.reportClick(sequenceTab.getCBASObj(currentTab), true);
    }

    /**
     * Only the value "1" shows the record tab; a missing key leaves the tab as it was, and a null
     * map still moves on to the banner request.
     */
    public void onConfigReceive(Map<String, String> configMap) {
        if (configMap != null) {
            if (configMap.containsKey("kaihu_qslist_record_show")) {
                String value = configMap.get("kaihu_qslist_record_show");
                sequenceTab.setTabRecordVisible(TextUtils.equals("1", value));
            }
        }
        requestOperative();
    }

    /**
     * Shows the header marquee; a null marquee item hides it.
     */
    public void onOperativeReceive(BannerData bannerData) {
        BannerData.BannerItem bannerItem = bannerData.getMarqueeItem();
        marqueeLayout.showMarquee(bannerItem);
        // Closing the pinned copy also hides the header copy, so both vanish together.
        pinnedMarquee.setOnClosedListener(new SalesDepartmentMarqueeItem.OnCloseListener() {
            public void onClose() {
                marqueeLayout.setVisibility(View.GONE);
            }
        });

        BannerData.BannerItem bannerItem2 = bannerData.getDialogItem();
        if (bannerItem2 != null) {
            // Only filled when a dialog item exists.
            SalesDepartmentListDialogView dialogView = (SalesDepartmentListDialogView) findViewById(R.id.linearlayout_dialog_view);
            dialogView.updateContent(bannerItem2);
        }
        requestBrokerList();
    }

    /**
     * Success path: re-enables the tabs locked by requestBrokerList, swaps progress for content
     * and registers the back hooks now that content is visible.
     */
    public void onBrokerListReceive(List<BrokerInfo> list) {
        sequenceTab.setClickable(true);

        progressLayout.setVisibility(View.GONE);
        pageContent.setVisibility(View.VISIBLE);
        disableUi.setVisibility(View.GONE);
        registerBackListener();
        updateList(list);
        searchComponent.onForeground();
    }

    /**
     * Failure path: shows the retry panel, resets to tab 0 and re-enables tabs, so a retry runs
     * the full config chain.
     */
    public void error(Exception excp) {
        disableUi.setVisibility(View.GONE);

        progressLayout.setVisibility(View.VISIBLE);
        pageContent.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        progressText.setText(getResources().getString(R.string.netConnectedError));
        progressButton.setVisibility(View.VISIBLE);

        sequenceTab.setCurrentTab(0);
        sequenceTab.setClickable(true);

        unregisterBackListener();
    }

    /**
     * Synchronized on this page; a fresh fix is only requested when the shared state says one is
     * needed.
     */
    private synchronized void requestLocation() {
        if (LocationState.INSTANCE.isLocationNeeded()) {
            disableUi.setVisibility(View.VISIBLE);
            salesManager.startLocation();
        } else {
            // A cached result is reported as success, posted to the UI thread so the callback runs
            // after this method returns.
            if (LocationState.INSTANCE.getLocationResult() != null) {
                UiThreadHelper.post(() -> {
                    AppLogger.getInstance().log("\r\nlocation received: " + LocationState.INSTANCE.getLocationResult().getLocation().address);
                    onLocationFinish(true);
                });
            } else if (!salesManager.isLocating())
                UiThreadHelper.post(() -> {
                    AppLogger.getInstance().log("\r\nlocation false");
                    onLocationFinish(false);
                });
        }

        // Cleared on every call, so later calls reuse the cached result instead of locating again.
        LocationState.INSTANCE.setLocationNeeded(false);
    }

    private void requestConfig() {
        BrokerDataManager.getInstance().requestConfig(this);
    }

    private void requestOperative() {
        BrokerDataManager.getInstance().requestOperative(this, salesManager);
    }

    /**
     * Tabs stay locked until onBrokerListReceive or error re-enables them, so the tab can't change
     * mid-request.
     */
    private void requestBrokerList() {
        sequenceTab.setClickable(false);
        BrokerDataManager.getInstance().requestBrokerList(this, sequenceTab.getCurrentTab(), salesManager);
    }

    /**
     * Rebuilds the footer and adapter for the current tab under the static lock.
     */
    private void updateList(List<BrokerInfo> list) {
        synchronized (syncLock) {
            int currentTab = sequenceTab.getCurrentTab();

            // Both footers are removed first, so repeated calls never stack duplicate footers.
            listView.removeFooterView(bottomItem);
            listView.removeFooterView(emptyView);

            if (list == null || list.isEmpty()) {
                if (emptyView == null) {
                    emptyView = (BrokerListEmptyView) LayoutInflater.from(getContext()).inflate(R.layout.layout_broker_empty_view, null);
                    // Sized once, at first creation, to the list height minus the header, so the
                    // empty view fills the space below the tabs.
                    emptyView.setMinimumHeight(listView.getHeight() - tabView.getHeight());
                }
                // Tab 1 shows a hard-coded location tip; other tabs show the no-record string.
                emptyView.setTipInfo(currentTab == 1 ? "该功能需要使用您的定位计算距离，请通过系统设置-->权限管理开启定位" :
                        getContext().getResources().getString(R.string.can_not_find_record));

                // The adapter is cleared so no stale rows remain above the empty footer.
                listView.setAdapter(null);
                listView.addFooterView(emptyView);
                StatisticsUtil.reportClick(sequenceTab.getCBASObj(currentTab) + ".no", true);
            } else {
                // Tab 2 gets the list through the second adapter's constructor and no banner
                // footer.
                if (currentTab == 2) {
                    adapter = new BrokerListAdapter2(getContext(), list);
                } else {
                    if (currentTab == 0) {
                        // Only tab 0 feeds the search component; tab 0 passes 256 to the adapter
                        // and tab 1 passes 257.
                        searchComponent.setBrokerList(list);
                        adapter = new BrokerListAdapter(getContext(), 256);
                    } else {
                        adapter = new BrokerListAdapter(getContext(), 257);
                    }

                    // The footer view is inflated once and reused, with fresh banner, VIP and
                    // bottom data on each call.
                    if (bottomItem == null) {
                        bottomItem = (SaleDepartmentListVipItem) inflate(getContext(), R.layout.component_saledepartment_bottom_item, null);
                    }
                    BannerData bannerData = BrokerDataManager.getInstance().getBannerData();
                    List<BannerData.BannerItem> banners = bannerData.getBannerList();
                    List<BannerData.BannerItem> vipItems = bannerData.getVipList();
                    BannerData.BannerItem bottomItemData = bannerData.getBottomItem();

                    bottomItem.updateBannerData(banners);
                    bottomItem.updateVipData(vipItems);
                    bottomItem.updateBottomData(bottomItemData);

                    listView.addFooterView(bottomItem, null, false);

                    adapter.setData(list);
                }

                // Set after the footer is added, so the footer appears below the rows.
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * Installs the title-bar and back-key hooks for this page.
     */
    private void registerBackListener() {
        // Computed once here and captured by both listeners: the dialog path is on only if a back
        // dialog item exists and the content is showing at registration time.
        boolean backEnabled = BrokerDataManager.getInstance().getBannerData().getBackDialogItem() != null && pageContent != null && pageContent.getVisibility() == View.VISIBLE;
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (backEnabled && uiManager != null && uiManager.getTitleBar() != null) {
            uiManager.getTitleBar().setOnBackActionOnTopListener(new TitleBar.BackActionListener() {
                @Override
                public void onBackAction() {
                    handleBack();
                }
            });
        }

        BackActionManager.getInstance().setBackListener(new BackActionManager.BackActionListener() {
            @Override
            public boolean onKeyDownBack(int keyCode, KeyEvent event) {
                // Any search guide is dismissed on every back key, whether or not the key is
                // consumed.
                if (searchComponent != null) searchComponent.dismissGuideView();

                if (backEnabled) {
                    handleBack();
                }

                // The key is reported as handled only when the dialog path ran.
                return backEnabled;
            }
        });
    }

    /**
     * Removes both hooks set by registerBackListener.
     */
    private void unregisterBackListener() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        BackActionManager.getInstance().clearBackListener();
    }

    // shows the retention dialog if one is configured, otherwise leaves the page
    private void handleBack() {
        // Banner data is read again here, so a back item that has since disappeared leads straight
        // to goBack.
        BannerData.BannerItem bannerItem = BrokerDataManager.getInstance().getBannerData().getBackDialogItem();
        if (bannerItem == null) {
            goBack();
        } else {
            SalesDepartmentListDialogView dialogView = findViewById(R.id.linearlayout_dialog_back);
            // The dialog's confirm click leaves the page via goBack.
            dialogView.updateContent(bannerItem, new OnClickListener() {
                public void onClick(View view) {
                    goBack();
                }
            });
        }
    }

    /**
     * Leaves the page by dispatching a back action through the middleware.
     */
    private void goBack() {
        MiddlewareProxy.executorAction(new BackAction(1));
    }
}
