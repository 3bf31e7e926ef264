/*
 * Builds a page with a pull-to-refresh scroll view of asset, holdings, rankings, stock-assistant,
 * points and promotional nodes, plus a contest node that replaces the scroll view when the contest
 * tab is chosen. After inflation it looks up the child views, wires the login and register buttons
 * and calls loadAllData. Attaching applies the theme and subscribes to RxBus events, and detaching
 * unsubscribes them. Promotional JSON arrives through YybDataCallback into yybData and is filtered
 * by the stored yybId in refreshYYNodes. A YybIdChangeEvent that changes the user or yybId
 * re-requests every section, and host lifecycle calls are forwarded to the contest node and the
 * home layout.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.component.firstpage.FirstpageVerticalScroller;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TextViewWithMask;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.moni.WeituoMoniHome;
import com.evtanix.android.weituo.moni.manager.MoniPageDataManager;
import com.evtanix.android.weituo.moni.view.MoniListYYNode;
import com.evtanix.android.weituo.moni.view.MoniTopYYNode;
import com.evtanix.android.weituo.moni.view.MoniWeiTuoBannerNode;
import com.evtanix.android.weituo.moni.view.component.MoniChooseStockAssistantNode;
import com.evtanix.android.weituo.moni.view.component.MoniContestNode;
import com.evtanix.android.weituo.moni.view.component.MoniMyHoldingsNode;
import com.evtanix.android.weituo.moni.view.component.MoniPointsRewardsNode;
import com.evtanix.android.weituo.moni.view.component.MoniRankingsNode;
import com.evtanix.android.weituo.moni.view.component.MoniTab;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.BannerData;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.PageComponent;
import unnamed.BottomBarHost;
import unnamed.ToastUtils;
import unnamed.ListUtils;
import unnamed.TitleBarManager;
import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.CheckPointsGuideEvent;
import unnamed.PointsPopGuideEvent;
import unnamed.ScrollToStockAssistantEvent;
import unnamed.YybIdChangeEvent;
import unnamed.MoniPopGuideManager;
import unnamed.YywData;
import unnamed.PointsData;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.LoginNavigator;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.MoniStatistics;
import unnamed.Logger2;
import unnamed.RxBus;
import unnamed.UrlUtils;
import unnamed.JsonUtils;
import unnamed.ResourceManager;
import unnamed.ResourceUtils;

/**
 * Acts as its own pull-to-refresh listener, theme listener and page component, so the host page
 * drives it directly through the interface methods below.
 */
public class WeituoLoginMoniContainer extends LinearLayout implements
        PullToRefreshBase.OnRefreshListener2<FirstpageVerticalScroller>, PageLifecycle, ComponentContainerListener,
        PageComponent, BottomBarHost, ThemeChangeListener {
    /**
     * 资产账户点击/炒股大赛点击时间
     */

    public enum TabClickType {
        /**
         * ACCOUNT shows the scroll view and hides the contest node; any other value, which here
         * can only be CONTEST, does the reverse in handleTabSwitch.
         */
        ACCOUNT, CONTEST
    }

    /**
     * Posted on RxBus by other code; handleTabSwitch reads tabType directly, so a null tabType is
     * handled like CONTEST.
     */
    public static class TabClickEvent {
        private TabClickType tabType;

        public TabClickEvent(TabClickType tabType) {
            this.tabType = tabType;
        }
    }

    /**
     * 设置YYY node的回调数据
     */
    static class YybDataCallback extends MoniPageDataManager.WeakViewCallback<WeituoLoginMoniContainer> {
        /**
         * The base class hands the container into each handler below, so they act on that argument
         * rather than on a stored field.
         */
        public YybDataCallback(WeituoLoginMoniContainer target) {
            super(target);
        }

        /**
         * A parse result of null means the JSON could not be mapped; all four promotional nodes
         * are hidden and an error toast is shown instead of keeping stale content.
         */
        @Override
        public void onData(WeituoLoginMoniContainer container, String data) {
            YywData yybData = JsonUtils.fromJson(data, YywData.class);
            if (yybData != null) {
                container.setYYWNode(yybData);
            } else {
                container.hideYYNodes();
                ToastUtils.makeText(container.getContext(), ResourceUtils.getString(R.string.request_json_exception),
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * A server-reported error hides the promotional nodes and shows the server's own message.
         */
        @Override
        public void onDataError(WeituoLoginMoniContainer container, int errorCode,
                                String errorMsg) {
            container.hideYYNodes();
            ToastUtils.makeText(container.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        /**
         * A request failure, unlike a data error, shows a fixed message because there is no server
         * text to show.
         */
        @Override
        public void onError(WeituoLoginMoniContainer container, Exception exception) {
            container.hideYYNodes();
            ToastUtils.makeText(container.getContext(), ResourceUtils.getString(R.string.request_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取积分异步回调
     */
    static class PointsDataCallback extends MoniPageDataManager.WeakViewCallback<WeituoLoginMoniContainer> {
        public PointsDataCallback(WeituoLoginMoniContainer target) {
            super(target);
        }

        /**
         * The parsed points value may itself be null and is passed on unchanged; only an
         * unparseable body produces a toast.
         */
        @Override
        public void onData(WeituoLoginMoniContainer container, String data) {
            PointsData pd = JsonUtils.fromJson(data, PointsData.class);
            if (pd != null) {
                Integer points = pd.getPoints();
                container.refreshPoints(points);
            } else {
                ToastUtils.makeText(container.getContext(),
                        ResourceUtils.getString(R.string.request_json_exception),
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Points errors only toast; the points section stays visible, unlike the promotional nodes
         * in YybDataCallback.
         */
        @Override
        public void onDataError(WeituoLoginMoniContainer container, int errorCode,
                                String errorMsg) {
            ToastUtils.makeText(container.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(WeituoLoginMoniContainer container, Exception exception) {
            ToastUtils.makeText(container.getContext(),
                    ResourceUtils.getString(R.string.request_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used when the layout is inflated from XML; child lookups happen later in onFinishInflate.
     */
    public WeituoLoginMoniContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoLoginMoniContainer(Context context) {
        super(context);
    }

    private TextViewWithMask loginButton;
    private TextViewWithMask registerButton;

    private ImageView loginIcon;

    private PullToRefreshScrollView scrollView;

    private MoniTopYYNode tipNode;

    private ImageView pointsGuideIcon;

    private MoniListYYNode verticalListNode;
    private MoniWeiTuoBannerNode bannerNode;
    private WeituoMoniHome moniHome;
    private MoniMyHoldingsNode myHoldingsNode;
    private MoniRankingsNode rankingsNode;
    private MoniChooseStockAssistantNode chooseStockAssistantNode;
    private MoniTab tab;
    private MoniListYYNode bottomYYNode;
    private TextView ratingsText;
    private MoniContestNode contestNode;
    private MoniPointsRewardsNode pointsRewardsNode;

    /**
     * Last promotional data parsed successfully; stays null until the first fetch succeeds, and
     * refreshYYNodes hides everything while it is null.
     */
    private YywData yybData;

    /**
     * The yybId, userId and userName last applied by handleUserYybChange; all start null and are
     * only compared there to decide whether to reload.
     */
    private String yybId;
    private String userId;
    private String userName;
    /**
     * Captured in getTitleStruct and re-added to the title bar when the account tab is shown
     * again.
     */
    private View titleRightView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the child lookups so that it is set before any node below is touched.
        ListUtils.setMode(8);
        tipNode = (MoniTopYYNode) findViewById(R.id.moni_node_tip);
        moniHome = (WeituoMoniHome) findViewById(R.id.moni_layout);
        verticalListNode = (MoniListYYNode) findViewById(R.id.moni_vertical_list_yy_node);
        pointsRewardsNode = (MoniPointsRewardsNode) findViewById(R.id.moni_points_rewards_node);
        bannerNode = (MoniWeiTuoBannerNode) findViewById(R.id.moni_node_banner);
        tab = (MoniTab) findViewById(R.id.moni_tab);
        myHoldingsNode = (MoniMyHoldingsNode) findViewById(R.id.moni_my_holdings);
        rankingsNode = (MoniRankingsNode) findViewById(R.id.moni_rankings);
        chooseStockAssistantNode = findViewById(R.id.moni_choose_stock_assistant);
        bottomYYNode = (MoniListYYNode) findViewById(R.id.moni_bottom_yy_node);
        ratingsText = (TextView) findViewById(R.id.tv_moni_node_ratings);
        LinearLayout loginLayout = (LinearLayout) findViewById(R.id.login_layout);
        loginButton = (TextViewWithMask) findViewById(R.id.login_button);
        registerButton = (TextViewWithMask) findViewById(R.id.tv_registe);
        // The register page is only opened when the current activity is a Hexin; otherwise the
        // click only reports the statistic.
        registerButton.setOnClickListener(v -> {
            StatisticsUtil.report("register", new StatParam(null));
            AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
            if (activity instanceof Hexin) {
                LoginNavigator.INSTANCE.gotoRegister(activity);
            }
        });
        //监听loginButton的点击事件，如果login_button被点击了，如果登录按钮被点击了，就跳转到登录界面，loginButton就是登录按钮
        loginButton.setOnClickListener(v -> {
            // The behavior string is saved before navigating, so it is recorded even if the login
            // screen does not return.
            StatisticsUtil.report("login", new StatParam(null));
            MiddlewareProxy.saveBehaviorStr("weituomoni.gotologin");
            MiddlewareProxy.gotoLoginActivity();
        });
        loginIcon = (ImageView) findViewById(R.id.iv_moni_login_icon);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        // Only the refresh setup is guarded; moniHome still receives the scroll view even if it is
        // null.
        if (scrollView != null) {
            scrollView.setScrollingWhileRefreshingEnabled(true);
            scrollView.setShowViewWhileRefreshing(true);
            scrollView.setOnRefreshListener(this);
        }
        // The home layout is given the login layout and the scroll view so it can manage them
        // itself.
        moniHome.setLoginLayout(loginLayout);
        moniHome.setParentView(scrollView);
        contestNode = (MoniContestNode) findViewById(R.id.moni_contest_node);
        pointsGuideIcon = (ImageView) findViewById(R.id.iv_moni_pop_guide_points_rewards);
        //在ThemeManager中添加当前对象为监听对象
        ThemeManager.addThemeChangeListener(this);
        //加载数据
        loadAllData();
    }

    /**
     * Called on attach and on every theme change; each node repaints itself through
     * notifyThemeChanged, so a newly added node must be added here too.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.moni_page_bg));
        loginButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_photo_edit_close_press));
        loginButton.setTextColor(getResources().getColor(R.color.white));
        registerButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_photo_edit_close));
        registerButton.setTextColor(ThemeManager.getColor(getContext(), R.color.photo_edit_close));
        loginIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.moni_login));
        tipNode.notifyThemeChanged();
        verticalListNode.notifyThemeChanged();
        bannerNode.notifyThemeChanged();
        tab.notifyThemeChanged();
        myHoldingsNode.notifyThemeChanged();
        rankingsNode.notifyThemeChanged();
        chooseStockAssistantNode.notifyThemeChanged();
        bottomYYNode.notifyThemeChanged();
        pointsRewardsNode.notifyThemeChanged();
        pointsGuideIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.image_moni_guide_pop_points_rewards));
    }

    /**
     * Runs on every attach; all RxBus subscriptions use this as the owner so onDetachedFromWindow
     * can release them with one unsubscribe call.
     */
    private void bindListeners() {
        //监听运营位id变化，变更之后调用handleUserYybChange方法
        RxBus.INSTANCE.subscribe(this, YybIdChangeEvent.class, new Consumer<YybIdChangeEvent>() {
            @Override
            public void accept(YybIdChangeEvent event) throws Exception {
                handleUserYybChange(event);
            }
        });
        //监听标签的点击事件，然后调用handleTabSwitch方法
        RxBus.INSTANCE.subscribe(this, TabClickEvent.class, new Consumer<TabClickEvent>() {
            @Override
            public void accept(TabClickEvent event) throws Exception {
                handleTabSwitch(event);
            }
        });
        // Index 0 shows holdings and hides rankings, any other index does the reverse; the lambda
        // returns null because the listener type requires a return value.
        tab.setTabChangeListener(index -> {
            MoniStatistics.INSTANCE.report(index == 0 ? "chicang" : "paihang");
            myHoldingsNode.setVisibility(index == 0 ? VISIBLE : GONE);
            rankingsNode.setVisibility(index != 0 ? VISIBLE : GONE);
            return null;
        });

        // The statistic key is the item's tjid prefixed with "mid." so middle-list clicks can be
        // told apart from bottom-list clicks, which use "bottom.".
        verticalListNode.setOnItemClickListener(item -> {
            MoniStatistics.INSTANCE.reportAction("mid." + item.getData().tjid, false);
            UrlUtils.openWebPage(item.getData().url, item.getData().title,
                    2804, true);
            return null;
        });
        bottomYYNode.setOnItemClickListener(item -> {
            MoniStatistics.INSTANCE.reportAction("bottom." + item.getData().tjid, false);
            UrlUtils.openWebPage(item.getData().url, item.getData().title,
                    2804, true);
            return null;
        });
        // Opens the evaluation page; the last argument is false here, unlike the true passed for
        // the promotional items.
        ratingsText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MoniStatistics.INSTANCE.report("pingjia");
                UrlUtils.openWebPage(ResourceManager.getInstance().getString(R.string.moni_app_moni_page_evaluate_html),
                        getResources().getString(R.string.moni_page_evaluate_title), 2804, false);
            }
        });
        // Reports the click and leaves what happens to the guide manager.
        pointsGuideIcon.setOnClickListener(view -> {
            MoniStatistics.INSTANCE.report("popshow.1");
            MoniPopGuideManager.INSTANCE.onPopClicked();
        });
        // Scrolls the inner scroller so the stock-assistant node's top offset is at the top of the
        // view.
        RxBus.INSTANCE.subscribe(this, ScrollToStockAssistantEvent.class, event -> {
            ((FirstpageVerticalScroller) scrollView.getRefreshableView()).scrollTo(0, chooseStockAssistantNode.getTop());
        });
        // The guide is only checked while the points node is visible, so the event is ignored for
        // accounts that hide it.
        RxBus.INSTANCE.subscribe(this, CheckPointsGuideEvent.class, event -> {
            if (pointsRewardsNode.getVisibility() == View.VISIBLE) {
                pointsRewardsNode.checkGuide();
            }
        });
        // Visibility follows the event flag directly; nothing else in this class shows the icon.
        RxBus.INSTANCE.subscribe(this, PointsPopGuideEvent.class, event -> {
            if (event.isShow()) {
                pointsGuideIcon.setVisibility(VISIBLE);
            } else {
                pointsGuideIcon.setVisibility(GONE);
            }
        });
    }

    /**
     * 这个是用户的运营位id变化之后，执行的逻辑
     */
    private void handleUserYybChange(YybIdChangeEvent event) {
        // New values are read fresh from the event and MiddlewareProxy and compared with the
        // fields stored last time.
        String yybId = event.getYybId();
        String userId = MiddlewareProxy.getUserId();
        String userName = MiddlewareProxy.getUserName();


        // Because && binds tighter than ||, this is true when the userId differs, or when the
        // userName differs and the stored name is null or starts with "mt_". Example: stored
        // "abc", new "xyz", same userId gives false; stored "mt_1", new "mt_2" gives true.
        boolean userChanged = !TextUtils.equals(this.userId, userId)  //新的用户和原来的用户不同，或者新的用户名和原来的用户名不同
                || !TextUtils.equals(this.userName, userName)
                && !(this.userName != null && !this.userName.startsWith("mt_"));
        Log.d("COOKIE", "WeituoLoginMoniContainerupdateYybid: newUserId=" + userId + ", oldUserId=" + this.userId + ", newUsername=" + userName + ", oldUsername=" + this.userName + ", newYybid=" + yybId + ", oldYybid=" + this.yybId);


        // A yybId change alone reloads everything except the contest node, which is only told
        // about a changed user.
        if (userChanged || !TextUtils.equals(this.yybId, yybId)) {         //如果新的用户id不等于原来的用户id，或者运营位的ID不等原来的运营位的id，就执行下列操作

            // Fields are stored before refreshYYNodes runs, because that method filters with
            // this.yybId.
            this.yybId = yybId;
            this.userId = userId;
            this.userName = userName;

            // 更新完yybid后重新拉取一下数据
            MoniPopGuideManager.INSTANCE.reset();
            // Reapplies the cached yybData with the new yybId without fetching it again; the other
            // sections below are re-requested.
            refreshYYNodes();
            moniHome.request();
            myHoldingsNode.requestData();
            rankingsNode.requestData();
            chooseStockAssistantNode.requestData();
            if (userChanged) {
                contestNode.onUserInfoUpdate();
            }
            // Passing true also asks the points node to check its guide, which loadAllData does
            // not do.
            refreshPointsSection(true);

        }
    }

    /**
     * Leaving the contest tab puts the contest node in the background, lets the tip node decide
     * whether to reappear, and restores the title-bar view.
     */
    private void handleTabSwitch(TabClickEvent event) {
        if (event.tabType == TabClickType.ACCOUNT) {
            contestNode.setVisibility(GONE);
            contestNode.onBackground();
            scrollView.setVisibility(VISIBLE);
            tipNode.checkAndShow();
            addTitleRightView();
        } else {
            tipNode.setVisibility(GONE);
            contestNode.setVisibility(VISIBLE);
            contestNode.onForeground();
            scrollView.setVisibility(GONE);
        }
    }

    /**
     * Theme and subscriptions are set up on attach, after onFinishInflate has filled in the node
     * fields they use.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyTheme();
        bindListeners();
    }

    /**
     * Removes the theme listener added in onFinishInflate and every RxBus subscription owned by
     * this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.removeThemeChangeListener(this);
        RxBus.INSTANCE.unsubscribe(this);
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    /**
     * moniHome.request is only called here and on a user or yybId change; loadAllData itself does
     * not call it.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {
        moniHome.request();
        //需要刷新积分数据
        loadAllData();
    }

    /**
     * Pulling up is not handled; only pull-down triggers a reload.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {

    }

    /**
     * Each fetch completes through its own callback, so these requests run independently and may
     * finish in any order.
     */
    private void loadAllData() {
        MoniPageDataManager.INSTANCE.fetchYunYingWei(new YybDataCallback(this));
        myHoldingsNode.requestData();
        rankingsNode.requestData();
        chooseStockAssistantNode.requestData();
        refreshPointsSection(false);
    }

    /**
     * Shows and loads the points section only when the current bound account id equals the literal
     * "205252"; with no bound account or any other id the section is hidden and nothing is
     * fetched.
     */
    private void refreshPointsSection(boolean checkGuide) {
        //当前账户id为205252时才显示积分兑换
        BindListener holderBean = BindManager.getInstance().getCurrent();
        if (holderBean != null && TextUtils.equals("205252", holderBean.id)) {
            MoniPageDataManager.INSTANCE.fetchPoints(new PointsDataCallback(this));
            pointsRewardsNode.setVisibility(VISIBLE);
            if (checkGuide) {
                pointsRewardsNode.checkGuide();
            }
            // The points total is fetched through PointsDataCallback while the node's own content
            // is requested separately.
            pointsRewardsNode.requestData();
        } else {
            pointsRewardsNode.setVisibility(GONE);
        }
    }

    /**
     * 设置运营位数据，然后刷新
     */
    private void setYYWNode(YywData yybData) {
        // Stores the data first so that refreshYYNodes, which reads the field, uses the new value.
        this.yybData = yybData;
        refreshYYNodes();
    }

    /**
     * Hides only the four promotional nodes; the home layout's small promotional value is left as
     * it was.
     */
    private void hideYYNodes() {
        tipNode.setVisibility(GONE);
        verticalListNode.setVisibility(GONE);
        bannerNode.setVisibility(GONE);
        bottomYYNode.setVisibility(GONE);
    }

    /**
     * Each section is filtered by yybId and shown only when at least one item survives; without
     * both a yybId and data all four are hidden.
     */
    private void refreshYYNodes() {
        if (yybId != null && yybData != null) {
            // Only the top items also drop entries the user has closed, through filterByCloseTjid;
            // the other sections use filterYYBId only.
            List<YywData.Item> tipData = yybData.topItems != null ? filterByCloseTjid(yybId, yybData.topItems) : Collections.emptyList();
            //如果长度大于0 显示之
            if (tipData.size() > 0) {
                tipNode.setEntity(tipData);
                // Copies the scroll view's visibility, so the tip stays hidden while the contest
                // tab has the scroll view gone.
                tipNode.setVisibility(scrollView.getVisibility());
            } else {
                tipNode.setVisibility(GONE);
            }


            // The -1 fallback is never used in practice, because a null midNode also yields an
            // empty list and hides the node.
            int direction = yybData.midNode != null ? yybData.midNode.direction : -1;
            List<YywData.Item> verticalListData = yybData.midNode != null ? filterYYBId(yybData.midNode.items, yybId) : Collections.emptyList();
            if (verticalListData.size() > 0) {
                verticalListNode.setVisibility(VISIBLE);
                verticalListNode.setEntity(direction, verticalListData);
            } else {
                verticalListNode.setVisibility(GONE);
            }

            // Banner items are copied into BannerData.Item objects; imageUrl fills both the first
            // and fourth constructor arguments.
            List<YywData.Item> bannerData = yybData.bannerItems != null ? filterYYBId(yybData.bannerItems, yybId) : Collections.emptyList();
            if (bannerData.size() > 0) {
                BannerData.Entity banner = new BannerData.Entity();
                banner.items = new ArrayList<>(bannerData.size());
                for (YywData.Item innerData : bannerData) {
                    BannerData.Item img = new BannerData.Item(
                            innerData.imageUrl,
                            innerData.tjid,
                            innerData.title,
                            innerData.imageUrl,
                            innerData.url
                    );
                    banner.items.add(img);
                }
                bannerNode.setVisibility(VISIBLE);
                bannerNode.setEntity(banner);
            } else {
                bannerNode.setVisibility(GONE);
            }

            int bottomDirection = yybData.bottomNode != null ? yybData.bottomNode.direction : -1;
            List<YywData.Item> bottomListData = yybData.bottomNode != null ? filterYYBId(yybData.bottomNode.items, yybId) : Collections.emptyList();
            if (bottomListData.size() > 0) {
                bottomYYNode.setVisibility(VISIBLE);
                bottomYYNode.setEntity(bottomDirection, bottomListData);
            } else {
                bottomYYNode.setVisibility(GONE);
            }

        } else {
            hideYYNodes();
        }

        //我管理的资产-也展示已经获取的运营位数据
        if (yybData != null && moniHome != null) {
            // Runs whenever data exists, even when yybId is still null and the other nodes were
            // hidden above.
            moniHome.setSmallYYWValue(yybData.smallYyw);
        }
    }

    /**
     * 去掉已关闭的运营位，并保留对当前yybId展示的数据
     *
     * @param yybId       当前的yybId 运营位id
     * @param resultItems 总数据
     * @return 过滤后的数据
     */
    private List<YywData.Item> filterByCloseTjid(String yybId, List<YywData.Item> resultItems) {
        //获取已经关闭的运营位id
        String alreadyClosedItem = SharedPrefsHelper.getString
                ("_sp_moni_jiaoyi_top_yunyinwei", "sp_key_close_tjid");
        // The stored value is a comma-separated list of closed tjids; empty or missing storage
        // means nothing is closed. Example: stored "a,b" drops items whose tjid is "a" or "b".
        List<String> closeYYIDs = TextUtils.isEmpty(alreadyClosedItem) ? Collections.<String>emptyList() : Arrays.asList(alreadyClosedItem.split(","));
        List<YywData.Item> result = new ArrayList<>();
        // An item survives if its tjid is not closed and its yybIds is empty or contains the
        // current yybId as an exact comma-separated entry.
        for (int i = 0; i < resultItems.size(); i++) {
            if (!closeYYIDs.contains(resultItems.get(i).tjid)) {
                //获取需要展示的运营位
                String showYYIDs = resultItems.get(i).yybIds;
                // Example: yybIds "1,3" with yybId "3" keeps the item, with yybId "2" drops it,
                // and an empty yybIds keeps it for every user.
                List<String> showYYIDArray = TextUtils.isEmpty(showYYIDs) ? Collections.<String>emptyList() : Arrays.asList(showYYIDs.split(","));
                //如果需要展示的运营列表为空或包含了yybId，就加入到结果集中
                if (TextUtils.isEmpty(showYYIDs) || showYYIDArray.contains(yybId)) {
                    result.add(resultItems.get(i));
                }
            }
        }
        return result;
    }

    /**
     * resultItems 是运营位总数据，yybId是用户的运营位id，这个就是依据用户的运营位id，将数据中满足条件的数据返回给调用者
     */
    public List<YywData.Item> filterYYBId(List<YywData.Item> resultItems, String yybId) {
        // resultItems must not be null, because the for-each loop would throw; callers pass
        // midNode.items and bottomNode.items without a null check.
        List<YywData.Item> result = new ArrayList<>();
        // Same yybIds rule as filterByCloseTjid but without the closed-item check; a null yybId
        // only matches items whose yybIds is empty.
        for (YywData.Item item : resultItems) {
            //需要展示的运营位id列表
            List<String> showYYBIDArray = TextUtils.isEmpty(item.yybIds) ? Collections.<String>emptyList() : Arrays.asList(item.yybIds.split(","));
            //查找后台给的运营位id是否需要展示
            if (TextUtils.isEmpty(item.yybIds) || showYYBIDArray.contains(yybId)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 获取积分信息后，刷新我管理的资产主页面
     */
    private void refreshPoints(Integer points) {
        // A null points value from PointsDataCallback is passed through to the home layout
        // unchanged.
        moniHome.refreshPoints(points);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Looks up the title structure for the current page type, which parseRuntimeParam may have
        // set, and caches its right view for addTitleRightView.
        TitleStruct titleStruct = TitleBarManager.getInstance().getTitleStruct(TitleBarManager.getInstance().getPageType());
        titleRightView = titleStruct.getRightView();
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean isSendCbasId() {
        // True when an account is bound, the user info is temporary, or the network is
        // unavailable; any one is enough.
        return BindManager.getInstance().getCurrent() != null || MiddlewareProxy.isUserInfoTemp() || !NetworkUtils.isAvailable();
    }

    @Override
    public String onComponentCreateCbasId(String instanceId) {
        // A non-null instanceId gives "monijiaoyi_agu_zichan_" plus the bound account id, or plus
        // "1" when none is bound; a null instanceId gives "moni".
        Logger2.log("WeituoLoginMoniContainer", "onComponentCreateCbasId(" + instanceId + ")");
        String result = null;
        if (instanceId != null) {
            BindListener holderBean = BindManager.getInstance().getCurrent();

            result = "monijiaoyi_agu_zichan_" + (holderBean != null ? holderBean.id : "1");
        } else {
            result = "moni";
        }
        return result;
    }

    @Override
    public void onPageFinishInflate() {
        if (contestNode != null) {
            contestNode.onPageFinishInflate();
        }
        if (moniHome != null) {
            moniHome.onPageFinishInflate();
        }
    }

    /**
     * Forwards the notification to both children and always returns 0 whatever they do with it.
     */
    public int OnNotifyProcess(String strNotify) {
        if (contestNode != null) {
            contestNode.OnNotifyProcess(strNotify);
        }
        if (moniHome != null) {
            moniHome.OnNotifyProcess(strNotify);
        }
        return 0;
    }

    @Override
    public void onBackground() {
        if (contestNode != null) {
            contestNode.onBackground();
        }
        if (moniHome != null) {
            moniHome.onBackground();
        }
    }

    @Override
    public void onForeground() {
        // The contest node only comes to the foreground if the contest tab is showing; the home
        // layout always does.
        if (contestNode != null && contestNode.getVisibility() == View.VISIBLE) {
            contestNode.onForeground();
        }
        if (moniHome != null) {
            // The home layout receives the yybId and userId last stored by handleUserYybChange,
            // which may still be null.
            moniHome.checkYybId(yybId, userId);
            moniHome.onForeground();
        }
        BindListener holderBean = BindManager.getInstance().getCurrent();
        // Uses the same account-id test as refreshPointsSection, but only fetches the points
        // total, without the guide check or the node's own request.
        boolean supportPoints = holderBean != null && TextUtils.equals("205252", holderBean.id);
        pointsRewardsNode.setVisibility(supportPoints ? VISIBLE : GONE);
        if (supportPoints) {
            MoniPageDataManager.INSTANCE.fetchPoints(new PointsDataCallback(this));
        }
    }

    @Override
    public void onRemove() {
        if (contestNode != null) {
            contestNode.onRemove();
        }
        if (moniHome != null) {
            moniHome.onRemove();
        }
    }

    @Override
    public void onActivity() {
        if (contestNode != null) {
            contestNode.onActivity();
        }
        if (moniHome != null) {
            moniHome.onActivity();
        }
    }

    @Override
    public void lock() {
        if (contestNode != null) {
            contestNode.lock();
        }
        if (moniHome != null) {
            moniHome.lock();
        }
    }

    @Override
    public void unlock() {
        if (contestNode != null) {
            contestNode.unlock();
        }
        if (moniHome != null) {
            moniHome.unlock();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (contestNode != null) {
            contestNode.parseRuntimeParam(param);
        }
        if (moniHome != null) {
            moniHome.parseRuntimeParam(param);
        }
        // The value is applied as the page type only when the param's value type is 12 and its
        // value is the Integer 1 or 2; anything else leaves the page type unchanged.
        int lastVersion = 2;
        int newVersion = 1;
        if (12 == param.getValueType()
                && param.getValue() instanceof Integer
                && (lastVersion == (Integer) param.getValue() || newVersion == (Integer) param.getValue())) {
            TitleBarManager.getInstance().setPageType((Integer) param.getValue());
        }
    }

    /**
     * Does nothing until getTitleStruct has captured a right view, or when the UI manager or title
     * bar is not available.
     */
    private void addTitleRightView() {
        if (titleRightView != null) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null) {
                TitleBar titleBar = uiManager.getTitleBar();
                if (titleBar != null) {
                    titleBar.addRightView(titleRightView);
                }
            }
        }
    }
}
