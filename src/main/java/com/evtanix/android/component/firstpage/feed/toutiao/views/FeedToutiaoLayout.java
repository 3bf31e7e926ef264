/*
 * Hosts the home-page news feed: a RecyclerView with an optional top-news header, its refresh tips
 * and its item click handling. Constructors run setup(), which builds the presenter and the
 * header-aware adapter wrapper. onFinishInflate() then finds the child views and wires the wrapper
 * into the list, so setup must come first. The presenter pushes data back through
 * notifyDataSetChanged and the show* tip methods, while the outer pull-to-refresh container
 * (dataRefresh) and the outer nested scroll view (scrollView) drive refresh and fling calls into
 * this class. onForeground/onBackground register and release the shared listeners in pairs, and
 * doAutoLoad carries one navigation event across a background/foreground cycle.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.OutSourceBrowserView;
import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.LabelInfo;
import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.PageItem;
import com.evtanix.android.component.firstpage.feed.toutiao.views.ui.FeedBackLayout;
import com.evtanix.android.component.firstpage.feed.toutiao.views.ui.RecommendView;
import com.evtanix.android.component.firstpage.feedflow.views.FirstPageNestScrollView;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.component.zx.function.DialogMenuView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BrowserEntity;
import unnamed.FeedComponent;
import unnamed.FeedContract;
import unnamed.FeedPresenter;
import unnamed.ImageCacheHelper;
import unnamed.ImageUrlHelper;
import unnamed.RefreshListener;
import unnamed.ItemActionListener;
import unnamed.ItemEventListener;
import unnamed.TabConfigManager;
import unnamed.CbasUtils;
import unnamed.FeedItemData;
import unnamed.FeedDataListener;
import unnamed.ContainerViewProvider;
import unnamed.ShareSdkHelper;
import unnamed.PageLifecycle;
import unnamed.PageCallbacks;
import unnamed.DialogFactory;
import unnamed.ForegroundManager;
import unnamed.ForegroundState;
import unnamed.ForegroundListener;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.AdStatReporter;
import unnamed.NetworkMonitor;
import unnamed.NetworkStateListener;
import unnamed.AuthProcessListener;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DrawableFactory;
import unnamed.UrlUtils;
import unnamed.JsonUtils;
import unnamed.CommonDialog;
import unnamed.ScreenUtils;

/**
 * 新头条信息流布局
 */

public class FeedToutiaoLayout extends RelativeLayout
        implements FeedComponent, FeedContract.View, RefreshListener,
        ItemActionListener<PageItem>, TabConfigManager.Listener, FeedDataListener,
        ContainerViewProvider.FlingHelper, TopTouTiaoView.TopTouTiaoListener, RecommendView.RecommendClickListener,
        PageLifecycle, PageCallbacks, NetworkStateListener, AuthProcessListener,
        ThemeChangeListener, ItemEventListener {
    /**
     * Its adapter is topWrapper, so adapter positions count the top-news header when one is added.
     */
    private RecyclerView recyclerView;
    private FeedContract.Presenter presenter;
    /**
     * Wraps the NewsRecyclerAdapter built in setup() and can prepend topTouTiaoView as a header.
     * Row indexes used for stock payload updates must be shifted by one when a header is present.
     */
    private TopTouTiaoWrapper topWrapper;


    private TextView refreshCompleteTip;
    private TextView refreshErrorTip;
    private LinearLayout autoRefreshTip;
    private TextView autoRefreshText;
    private ImageView autoRefreshIcon;

    private LinearLayout noDataContainer;
    private ImageView noDataImage;
    private TextView noDataTip;

    /**
     * Outer pull-to-refresh container; finishUpRefresh and finishBottomRefresh forward to it only
     * when it has been set.
     */
    private RefreshListener dataRefresh;
    /**
     * Outer home-page scroll view, looked up lazily in attachFlingHelper; it may stay null if the
     * provider has none.
     */
    private FirstPageNestScrollView scrollView;
    /**
     * Height seen at the last re-centering in onMeasure, so the empty-view margin is recomputed
     * only when the height changes.
     */
    private int mLastHeight;

    /**
     * Cleared when a click navigates away, so the next onForeground skips one auto refresh;
     * onForeground then sets it back to true.
     */
    private boolean doAutoLoad = true;

    private PopupWindow popupWindow;

    /**
     * Identity-only payload passed to notifyItemChanged, so the adapter can tell a stock-quote
     * refresh apart from a full rebind.
     */
    private final Object stockPayload = new Object();

    private ShareSdkHelper shareHelper;
    private CommonDialog followDialog;

    private TopTouTiaoView topTouTiaoView;

    public FeedToutiaoLayout(Context context) {
        super(context);
        setup();
    }

    public FeedToutiaoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    /**
     * Scrolls the list vertically by pix pixels; positive moves content up, negative moves it
     * down.
     */
    public void scrollbyrecy(int pix) {
        recyclerView.scrollBy(0, pix);
    }

    /**
     * Runs from both constructors before onFinishInflate, which sets topWrapper as the list
     * adapter, so the presenter and wrapper must exist by then.
     */
    private void setup() {
        presenter = new FeedPresenter(this, this);
        topWrapper = new TopTouTiaoWrapper();

        NewsRecyclerAdapter adapter = new NewsRecyclerAdapter(this, this, getContext());
        topWrapper.bindAdapter(adapter);
        topWrapper.setSourceData(this);

        shareHelper = new ShareSdkHelper(getContext());
        // The share helper is given a single channel entry, "collect", and favorites are enabled.
        List<String> shareTypes = new ArrayList<>();
        shareTypes.add("collect");
        shareHelper.setChannels(shareTypes);
        shareHelper.setFavoriteEnabled(true);
    }

    /**
     * Tab id for key 1 from the shared tab configuration; getCbasPrefix appends it to
     * "shouye_feed.".
     */
    private String getCbasTjid() {
        return TabConfigManager.getInstance().getTabId(1);
    }

    /**
     * 下拉刷新，上拉加载
     */
    public RefreshListener getDataRefresh() {
        return dataRefresh;
    }

    /**
     * 设置下拉刷新，上拉加载监听
     */
    @Override
    public void setDataRefresh(RefreshListener dataRefresh) {
        this.dataRefresh = dataRefresh;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getHeight() is the size from the previous layout pass, not this measure, so the margin
        // follows the last laid-out height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getHeight();
        if (height != mLastHeight) {
            // 修改无数据marginTop
            int contentHeight = noDataContainer.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noDataContainer.getLayoutParams();
            // Places the empty view a quarter of the free space below the top; for example height
            // 1600 and content 400 give (1600 - 400) / 4 = 300 px.
            params.topMargin = (height - contentHeight) / 4;
            noDataContainer.setLayoutParams(params);
            mLastHeight = height;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));

        // The list view must be found before the tip views and applyThemeColors, because those
        // calls read the tip fields.
        recyclerView = (RecyclerView) findViewById(R.id.news_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(topWrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any non-idle state (dragging or settling) pauses Fresco image loading and marks
                // the wrapper as loading. Idle resumes loading, refreshes which items count as
                // shown, may hand the fling back to the outer scroll view and reports newly
                // visible ads.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        Fresco.getImagePipeline().resume();
                        presenter.onScrollIdle();
                        topWrapper.setLoading(false);
                        presenter.updateShownItems();
                        flingIfFirstVisible();
                        reportVisibleAdExposure();
                        break;
                    }
                    default: {
                        Fresco.getImagePipeline().pause();
                        presenter.onScrolling();
                        topWrapper.setLoading(true);
                        break;
                    }
                }
            }
        });

        refreshCompleteTip = (TextView) findViewById(R.id.refresh_complete);
        refreshErrorTip = (TextView) findViewById(R.id.refresh_error);
        autoRefreshTip = (LinearLayout) findViewById(R.id.auto_refresh_tip);
        // Tapping the auto-refresh banner hides it at once and asks the image cache helper for a
        // refresh with code 6.
        autoRefreshTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAutoRefresh();
                ImageCacheHelper.getInstance().requestRefresh(6);
            }
        });
        autoRefreshText = (TextView) findViewById(R.id.auto_refresh_tv);
        autoRefreshIcon = (ImageView) findViewById(R.id.auto_refresh_icon);


        applyThemeColors();
        // Registers for theme and login callbacks; onRemove removes both.
        ThemeManager.addThemeChangeListener(this);

        MiddlewareProxy.addAuthProcessListener(this);

        noDataContainer = (LinearLayout) findViewById(R.id.no_data_contain);
        noDataImage = (ImageView) findViewById(R.id.no_data_img);
        noDataTip = (TextView) findViewById(R.id.no_data_tip);
        // The no-data image and text color are themed here and again in notifyThemeChanged.
        noDataImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_data_img));

        noDataTip.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));

        // Inflated with attachToRoot false because it is never a child of this layout;
        // showTopHeader adds it to the list as a header instead.
        topTouTiaoView = (TopTouTiaoView) LayoutInflater.from(getContext()).inflate(R.layout.feed_top_toutiao_layout, this, false);
        topTouTiaoView.setCbasPrefix(getCbasPrefix());
        TabConfigManager.getInstance().addListener(this);
        topTouTiaoView.setTopTouTiaoListener(this);
    }


    /**
     * 收到此方法时，刷新相关数据
     */
    @Override
    public void onAuthSuccess(boolean success) {
        // After login the presenter reloads the feed for the new user, and the user id is logged
        // first.
        Logger2.info("FeedToutiao", "FeedToutiaoLayout onAuthSuccess userid=" + MiddlewareProxy.getUserId());
        presenter.loadAfterLogin();
    }

    /**
     * When the list is back at its top after a scroll, onFlingFinished(0) hands scroll control
     * back to the outer scroll view with zero velocity.
     */
    private void flingIfFirstVisible() {
        if (isFirstItemCompleteVisible() && scrollView != null) {
            scrollView.onFlingFinished(0);
        }
    }

    /**
     * Ad log ids already reported as exposed; cleared in onForeground, so each ad is reported at
     * most once per foreground session.
     */
    private Set<String> adLogIds = new HashSet<>();

    /**
     * Reports exposure for the rows in getVisibleItems. Those indexes are adapter positions, so
     * with a header present they are matched against presenter items without a header offset.
     */
    private void reportVisibleAdExposure() {
        int[] range = getVisibleItems();
        if (range == null) return;
        reportAdExposure(range[0], range[1]);
    }

    /**
     * Walks start..end inclusive over the presenter's items. The loop returns as soon as end is
     * not below the list size, so a range reaching past the list reports nothing. start is
     * incremented before click_seat is built, so the item at index 0 is sent as "r1c1" and index 4
     * as "r5c1". Null items and non-ads are skipped, and ads whose log id is already in adLogIds
     * are not reported again.
     */
    private void reportAdExposure(int start, int end) {
        List<PageItem> items = presenter.getPageItems();
        if (items == null) return;
        if (start < 0) return;
        final int size = items.size();
        while (start <= end) {
            if (end >= size) return;
            PageItem item = items.get(start++);
            if (item == null) continue;
            HashMap<String, String> extras = new HashMap<>();
            if (item.isAd() && !adLogIds.contains(item.getAdLogId())) {
                adLogIds.add(item.getAdLogId());
                extras.put("click_seat", "r" + start + "c1");
                AdStatReporter.reportWithType(1, item.getAdType(), item.getAdLogId(), "", extras);
            }
        }
    }

    @Override
    public void notifyThemeChanged() {
        // Re-applies tip and background colors, re-themes the empty view, rebinds every row and
        // passes the change on to the header view.
        applyThemeColors();

        noDataImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_data_img));
        noDataTip.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));

        topWrapper.notifyDataSetChanged();

        topTouTiaoView.notifyThemeChanged();
    }

    private void applyThemeColors() {
        refreshErrorTip.setTextColor(ThemeManager.getColor(getContext(), R.color.news_filter_text));
        refreshErrorTip.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.news_filter_bg));
        refreshCompleteTip.setTextColor(ThemeManager.getColor(getContext(), R.color.news_filter_text));
        refreshCompleteTip.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.news_filter_bg));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Returns 0 for every pid.
     */
    public int OnNotifyProcess(String pid) {
        return 0;
    }

    /**
     * Releases what onForeground took: the image cache listener, the presenter timers, the fling
     * hookup, any open feedback popup or follow dialog, and a pending pull-to-refresh.
     */
    @Override
    public void onBackground() {
        ImageCacheHelper.getInstance().unregisterListener(this);
        presenter.pause();
        presenter.stopTimers();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        detachFlingHelper();
        ImageCacheHelper.getInstance().unregisterListener(this);
        finishUpRefresh();
        if (followDialog != null && followDialog.isShowing()) {
            followDialog.dismiss();
        }

        topTouTiaoView.onBackground();
    }

    /**
     * The order matters: adLogIds is cleared before new exposures can be reported. The
     * auto-refresh check reads doAutoLoad before the last line resets it, so a click that set it
     * false suppresses exactly one auto refresh. Auto refresh with code 1 only happens when the
     * presenter already has cached data and says an auto load is needed.
     */
    @Override
    public void onForeground() {
        // 注册刷新监听
        ImageCacheHelper.getInstance().registerListener(this);
        //去重上报
        adLogIds.clear();
        ImageCacheHelper.getInstance().registerListener(this);
        NetworkMonitor.registerNetworkListener(this);

        // 注册被挤下去监听
        registerForegroundListener();

        // 获取数据
        presenter.resume();

        // 展示已经加载好的数据
        if (presenter.hasCache()) {
            boolean canAutoLoad = presenter.needsAutoLoad();
            Logger2.info("FeedToutiao", "onForeground mDoAutoLoad = " + doAutoLoad +
                    " needAuto = " + canAutoLoad);
            if (doAutoLoad && canAutoLoad) {
                ImageCacheHelper.getInstance().requestRefresh(1);
            }
        }

        attachFlingHelper();

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
        doAutoLoad = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reloads data through the image cache helper and rebinds every row.
        ImageCacheHelper.getInstance().reloadData();
        topWrapper.notifyDataSetChanged();
    }

    @Override
    public void onNetworkConnected(NetworkInfo networkInfo) {
    }

    @Override
    public void onNetWorkDisConnedted(String disDiscription) {
    }

    /**
     * On exit only the network listener is dropped and the presenter is paused and destroyed; the
     * theme, login and tab listeners are removed in onRemove.
     */
    @Override
    public void onAppExit() {
        NetworkMonitor.unregisterNetworkListener(this);
        presenter.pause();
        presenter.destroy();
    }

    private void registerForegroundListener() {
        // The foreground state is registered with only when it also implements ForegroundListener;
        // otherwise nothing is added.
        ForegroundState fgState = ForegroundManager.getState();
        if (fgState instanceof ForegroundListener) {
            ((ForegroundListener) fgState).addListener(this);
        }
    }

    private void unregisterForegroundListener() {
        ForegroundState fgState = ForegroundManager.getState();
        if (fgState instanceof ForegroundListener) {
            ((ForegroundListener) fgState).removeListener(this);
        }
    }

    /**
     * Looks up the outer scroll view only once and registers this view as its fling helper, so the
     * outer view can pass leftover fling velocity into onFlingFinished.
     */
    private void attachFlingHelper() {
        if (scrollView == null) {
            scrollView = ContainerViewProvider.getFirstPageScrollView();
        }
        if (scrollView != null) {
            scrollView.addIFlingHelper(this);
        }
    }

    private void detachFlingHelper() {
        if (scrollView != null) {
            scrollView.removeIFlingHelper(this);
        }
    }


    /**
     * Final teardown: unregisters the network, foreground, theme and login listeners, destroys the
     * presenter and releases the image cache helper. The tab listener call passes null, and the
     * header view gets onRemove last.
     */
    @Override
    public void onRemove() {
        NetworkMonitor.unregisterNetworkListener(this);
        presenter.destroy();
        unregisterForegroundListener();
        ThemeManager.removeThemeChangeListener(this);
        ImageCacheHelper.getInstance().release();
        MiddlewareProxy.removeAuthProcessListener(this);
        TabConfigManager.getInstance().addListener((TabConfigManager.Listener) null);

        topTouTiaoView.onRemove();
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
    public void parseRuntimeParam(EQParam param) {
    }


    /**
     * count > 0 shows the formatted "N new items" text, count == 0 shows the no-data text, and a
     * negative count shows nothing. The AnimatorSet is built once, so its width and height values
     * come from the first call; later calls only change the text and restart it.
     */
    @Override
    public void showTopRefresh(final int count) {
        if (count >= 0) {
            final String tip;
            if (count > 0) {
                tip = String.format(getResources().getString(R.string.feed_toutiao_refresh), count);
            } else {
                tip = getResources().getString(R.string.feed_toutiao_refresh_no_data);
            }
            final int height = getResources().getDimensionPixelOffset(R.dimen.dp_40);

            refreshCompleteTip.setText(tip);
            final int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
            Paint paint = new Paint();
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_28));
            // Start width of the pill, measured as the tip's pixel width at the font_28 size; it
            // grows from here to full screen width.
            final int minWidth = (int) paint.measureText(tip);

            if (topRefreshAnimator == null) {
                ValueAnimator widthAnimator = ValueAnimator.ofInt(minWidth, screenWidth).setDuration(250);
                widthAnimator.setInterpolator(new AccelerateInterpolator(1f));
                widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (int) valueAnimator.getAnimatedValue();
                        RelativeLayout.LayoutParams params = (LayoutParams) refreshCompleteTip.getLayoutParams();
                        params.width = value;
                        params.height = height;
                        refreshCompleteTip.setLayoutParams(params);
                    }
                });

                ValueAnimator heightAnimator = ValueAnimator.ofInt(height, 0).setDuration(250);
                heightAnimator.setInterpolator(new DecelerateInterpolator(1f));
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (int) valueAnimator.getAnimatedValue();
                        RelativeLayout.LayoutParams params = (LayoutParams) refreshCompleteTip.getLayoutParams();
                        params.height = value;
                        refreshCompleteTip.setLayoutParams(params);
                    }
                });

                topRefreshAnimator = new AnimatorSet();
                topRefreshAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        refreshCompleteTip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        refreshCompleteTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        refreshCompleteTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                // Width grows over 250 ms from the start of the set. The height collapse waits for
                // both the width animator and a 2000 ms delay that also starts with the set, so it
                // runs from about 2000 ms to 2250 ms. The tip then becomes GONE.
                topRefreshAnimator.play(heightAnimator)
                        .after(2000)
                        .after(widthAnimator);
            }
            // A running set is ended first, which fires onAnimationEnd and hides the tip, and then
            // restarted, which shows it again with the new text.
            if (topRefreshAnimator.isStarted()) {
                topRefreshAnimator.end();
            }
            topRefreshAnimator.start();
        }
    }

    /**
     * Lazily built by showTopRefresh and showAutoRefresh and then reused across calls.
     */
    private AnimatorSet topRefreshAnimator = null;
    private AnimatorSet autoRefreshAnimator = null;

    /**
     * Ending the running set fires its end listener, which also hides the banner; the explicit
     * GONE covers the case where it never ran.
     */
    @Override
    public void dismissAutoRefresh() {
        if (autoRefreshAnimator != null && autoRefreshAnimator.isStarted()) {
            autoRefreshAnimator.end();
        }
        autoRefreshTip.setVisibility(View.GONE);
    }

    /**
     * Same grow-hold-collapse pattern as showTopRefresh but with a 28dp banner, an 8000 ms hold,
     * and nothing shown unless count > 0. Colors, background and icon are re-themed on every call,
     * while the animator values are fixed at the first call.
     */
    @Override
    public void showAutoRefresh(final int count) {
        if (count > 0) {
            final String tip;
            tip = String.format(getResources().getString(R.string.feed_toutiao_auto_refresh), count);
            final int height = getResources().getDimensionPixelOffset(R.dimen.dp_28);

            autoRefreshText.setText(tip);
            autoRefreshText.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            autoRefreshTip.setBackground(DrawableFactory.createRoundDrawable(ThemeManager.getColor(getContext(), R.color.feed_auto_background), getResources().getDimensionPixelOffset(R.dimen.dp_2), 0, 0));
            autoRefreshIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.feed_auto_stick));
            final int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
            Paint paint = new Paint();
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_28));
            final int minWidth = (int) paint.measureText(tip);
            if (autoRefreshAnimator == null) {
                ValueAnimator widthAnimator = ValueAnimator.ofInt(minWidth, screenWidth).setDuration(250);
                widthAnimator.setInterpolator(new AccelerateInterpolator(1f));
                widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (int) valueAnimator.getAnimatedValue();
                        RelativeLayout.LayoutParams params = (LayoutParams) autoRefreshTip.getLayoutParams();
                        params.width = value;
                        params.height = height;
                        autoRefreshTip.setLayoutParams(params);
                    }
                });

                ValueAnimator heightAnimator = ValueAnimator.ofInt(height, 0).setDuration(250);
                heightAnimator.setInterpolator(new DecelerateInterpolator(1f));
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (int) valueAnimator.getAnimatedValue();
                        RelativeLayout.LayoutParams params = (LayoutParams) autoRefreshTip.getLayoutParams();
                        params.height = value;
                        autoRefreshTip.setLayoutParams(params);
                    }
                });

                autoRefreshAnimator = new AnimatorSet();
                autoRefreshAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        autoRefreshTip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        autoRefreshTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        autoRefreshTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                // The 8000 ms delay and the 250 ms width animation both start with the set, so the
                // collapse begins at about 8000 ms.
                autoRefreshAnimator.play(heightAnimator)
                        .after(8000)
                        .after(widthAnimator);
            }
            if (autoRefreshAnimator.isStarted()) {
                autoRefreshAnimator.end();
            }
            autoRefreshAnimator.start();
        }
    }

    @Override
    public void showUpLoadRetry() {
    }


    /**
     * Resets the error bar to 40dp each time, because a previous collapse left its height at 0.
     * The text shows the retry wording when bIfNetWorkWrong is true and the no-data wording
     * otherwise. A tap cancels the pending hide and requests a bottom refresh with code 3.
     */
    @Override
    public void showBottomLoadRetry(boolean bIfNetWorkWrong) {
        final int height = getResources().getDimensionPixelOffset(R.dimen.dp_40);
        RelativeLayout.LayoutParams params = (LayoutParams) refreshErrorTip.getLayoutParams();
        params.height = height;
        refreshErrorTip.setLayoutParams(params);

        refreshErrorTip.setText(getResources().getString(
                bIfNetWorkWrong ? R.string.feed_toutiao_retry : R.string.feed_toutiao_refresh_no_data));
        refreshErrorTip.setVisibility(View.VISIBLE);
        refreshErrorTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCallbacks(hideErrorRunnable);
                refreshErrorTip.setVisibility(View.GONE);
                ImageCacheHelper.getInstance().requestBottomRefresh(3);
            }
        });
        // Built once; it animates the bar's height from 40dp to 0 over 250 ms and hides the bar
        // when it ends or is cancelled.
        if (errorAnimator == null) {
            errorAnimator = ValueAnimator.ofInt(height, 0).setDuration(250);
            errorAnimator.setInterpolator(new DecelerateInterpolator(1f));
            errorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    RelativeLayout.LayoutParams params = (LayoutParams) refreshErrorTip.getLayoutParams();
                    params.height = value;
                    refreshErrorTip.setLayoutParams(params);
                }
            });
            errorAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    refreshErrorTip.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    refreshErrorTip.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    refreshErrorTip.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
        // After 2000 ms hideErrorRunnable collapses the bar, unless a tap has already hidden it.
        postDelayed(hideErrorRunnable, 2000);
    }

    private ValueAnimator errorAnimator;
    /**
     * Collapses the error bar only while it is still visible, restarting errorAnimator if it is
     * mid-run; it assumes showBottomLoadRetry has already created errorAnimator.
     */
    private Runnable hideErrorRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshErrorTip.getVisibility() == View.VISIBLE) {
                if (errorAnimator.isStarted()) {
                    errorAnimator.end();
                }
                errorAnimator.start();
            }
        }
    };


    @Override
    public int[] getVisibleItems() {
        int[] range = new int[2];
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) manager;
            range[0] = linearManager.findFirstVisibleItemPosition();
            range[1] = linearManager.findLastVisibleItemPosition();
            if (range[0] < 0) range[0] = 0;
            if (range[1] < 0) range[1] = 0;
        } else {
            range = null;
        }
        return range;
    }

    /**
     * Like getVisibleItems but counts only fully visible rows and does not clamp, so an empty or
     * fully scrolled list can give -1.
     */
    public int[] getCompleteVisibleItems() {
        int[] range = new int[2];
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) manager;
            range[0] = linearManager.findFirstCompletelyVisibleItemPosition();
            range[1] = linearManager.findLastCompletelyVisibleItemPosition();
        } else {
            range = null;
        }
        return range;
    }

    /**
     * True only when pos lies inside the fully visible range. With range {-1, -1} any pos of 0 or
     * more is outside and gives false, and a null range also gives false.
     */
    public boolean isItemCompleteVisible(int pos) {
        boolean visible = true;
        int[] range = getCompleteVisibleItems();
        if (range != null) {
            if (pos < range[0] || pos > range[1]) {
                visible = false;
            }
        } else {
            visible = false;
        }
        return visible;
    }

    /**
     * An empty feed counts as being at the top, so ableTopRefresh allows pull-down even with no
     * items. Otherwise it is true when the list cannot scroll further up.
     */
    public boolean isFirstItemCompleteVisible() {
        List<PageItem> items = presenter.getPageItems();
        if (items == null || items.size() == 0) return true;
        return !recyclerView.canScrollVertically(-1);
    }

    /**
     * An empty feed never counts as at the bottom, so load-more is disabled until items exist.
     */
    public boolean isFinalItemCompleteVisible() {
        List<PageItem> items = presenter.getPageItems();
        if (items == null || items.size() == 0) return false;
        return !recyclerView.canScrollVertically(1);
    }


    /**
     * Reports the label click, requests a refresh with code 4, scrolls to the top, and only after
     * the scroll finishes tells the presenter to switch to the label. Nothing happens when the
     * label or its id is empty.
     */
    @Override
    public void onRecommend(int row, int column, LabelInfo labelInfo, PageItem pageItem) {
        // 点击推荐 >> 退回到标签第一个tab >> 联网刷新
        if (labelInfo != null && !TextUtils.isEmpty(labelInfo.getLabelId())) {
            ImageUrlHelper.reportClick(getCbasPrefix(), ".labtj." + labelInfo.getLabelId(), pageItem, column, row, null);
            ImageCacheHelper.getInstance().requestRefresh(4);
            scrollToPositionThen(0, LinearSmoothScroller.SNAP_TO_START, new ScrollCallback() {
                @Override
                public void onScrollDone() {
                    presenter.selectLabel(labelInfo.getLabelId());
                }
            });
        }
    }

    /**
     * If the first visible row is beyond 5, the list jumps to position 0 at once and the callback
     * runs synchronously. Otherwise it smooth-scrolls to index with vscroll as the snap rule and
     * calls back from onStop. Both callers pass index 0.
     */
    private void scrollToPositionThen(final int index, final int vscroll, final ScrollCallback callback) {
        int[] range = getVisibleItems();
        if (range != null && range[0] > 5) {
            recyclerView.scrollToPosition(0);
            if (callback != null) callback.onScrollDone();
        } else {
            LinearLayoutManager hsManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                @Override
                public int getVerticalSnapPreference() {
                    return vscroll;
                }

                @Override
                public void onStop() {
                    super.onStop();
                    if (callback != null) callback.onScrollDone();
                }
            };
            scroller.setTargetPosition(index);
            hsManager.startSmoothScroll(scroller);
        }
    }

    @Override
    public void notifyDataSetChanged(List<PageItem> items) {
        // Hands the new list and the current stock map to the wrapper, then goes through the
        // shared redraw path below.
        topWrapper.setPageItems(items);
        topWrapper.setStockInfoMap(presenter.getStockInfoMap());
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // This path only hides the empty view when items exist; hideTopHeader is what shows it
        // again.
        List<PageItem> items = presenter.getPageItems();
        if (items != null && items.size() > 0) {
            noDataContainer.setVisibility(View.GONE);
        }
        topWrapper.setStockInfoMap(presenter.getStockInfoMap());
        topWrapper.notifyDataSetChanged();
        // After rebinding, the presenter recomputes shown items and newly visible ads are
        // reported, the same work the idle scroll state does.
        presenter.updateShownItems();
        reportVisibleAdExposure();
    }

    @Override
    public void notifyStockDataChanged(Map<String, YidongStockInfo> stockInfoMap) {
        // Updates only visible rows that carry stock data, using stockPayload for partial rebinds
        // instead of redrawing the whole list. Nothing happens while the wrapper has no content.
        if (!topWrapper.isContentEmpty()) {
            topWrapper.setStockInfoMap(stockInfoMap);
            topWrapper.setStockInfoMap(presenter.getStockInfoMap());
            // A copy of the presenter's list, so the header placeholder inserted below does not
            // change the presenter's data.
            List<PageItem> items = new ArrayList<>();
            items.addAll(presenter.getPageItems());
            int[] range = getVisibleItems();
            if (range != null) {
                // Visible positions count the header row, so a placeholder at index 0 keeps list
                // index and adapter position equal. For example, with a header, position 3 is
                // presenter item 2.
                if (topWrapper.hasHeaders()) {
                    items.add(0, new PageItem());
                }
                int start = range[0];
                final int end = range[1];
                while (start <= end) {
                    PageItem item = items.get(start);
                    if ((item.getStockInfo() != null && item.getStockInfo().size() != 0)
                            || (item.getShowStockInfo() != null && item.getShowStockInfo().size() != 0)) {
                        topWrapper.notifyItemChanged(start, stockPayload);
                    }
                    start++;
                }
            }
        }
    }


    /**
     * bIsAll true reloads the top without logging; false logs ".refresh.top" and refreshes the
     * top. Either way the header view is asked to refresh as well.
     */
    @Override
    public void upRefresh(boolean bIsAll) {
        if (bIsAll) {
            presenter.reloadTop();
        } else {
            StatisticsUtil.logClick(getCbasPrefix() + ".refresh.top", false);
            presenter.refreshTop();
        }
        topTouTiaoView.refreshRequest();
    }

    @Override
    public void finishUpRefresh() {
        if (dataRefresh != null) {
            dataRefresh.finishUpRefresh();
        }
    }

    @Override
    public void bottomRefresh(boolean bIsAll) {
        // Load-more ignores bIsAll; activeBottomRefresh also ignores its code.
        presenter.loadMore();
    }

    @Override
    public void finishBottomRefresh(boolean bIsRefreshSuc) {
        if (dataRefresh != null) {
            dataRefresh.finishBottomRefresh(bIsRefreshSuc);
        }
    }

    public void upDrag(float dragDistance) {
    }

    public void bottomDrag(float dragDistance) {
    }

    /**
     * Pull-down is allowed only while the list is at its top or empty.
     */
    @Override
    public boolean ableTopRefresh() {
        return isFirstItemCompleteVisible();
    }

    @Override
    public boolean ableBottomRefresh() {
        return isFinalItemCompleteVisible();
    }

    /**
     * Codes 2, 3, 6, 7 and 8 log their own click events. Every code except 4 then scrolls to the
     * top. After the scroll, code 1 reloads the top, codes 3, 7 and 8 refresh it, and other codes,
     * such as 2 and 6, only scroll.
     */
    @Override
    public void activeUpRefresh(final int wayToLoadData) {
        if (wayToLoadData == 2) {
            StatisticsUtil.logClick(getCbasPrefix() + ".refresh.top", false);
        } else if (wayToLoadData == 3) {
            StatisticsUtil.logClick(getCbasPrefix() + ".refresh.end", false);
        } else if (wayToLoadData == 8) {
            StatisticsUtil.logClick(getCbasPrefix() + ".refresh.shouye", false);
        } else if (wayToLoadData == 7) {
            StatisticsUtil.logClick(getCbasPrefix() + ".refresh.mid", false);
        } else if (wayToLoadData == 6) {
            StatisticsUtil.logClick(getCbasPrefix() + ".stick.shuaxin", false);
        }
        if (wayToLoadData != 4) {
            scrollToPositionThen(0, LinearSmoothScroller.SNAP_TO_START, new ScrollCallback() {
                @Override
                public void onScrollDone() {
                    if (wayToLoadData == 1) {
                        presenter.reloadTop();
                        topTouTiaoView.refreshRequest();
                    } else if (wayToLoadData == 3
                            || wayToLoadData == 7
                            || wayToLoadData == 8) {
                        presenter.refreshTop();
                        topTouTiaoView.refreshRequest();
                    }
                }
            });
        }
    }

    @Override
    public void activeBottomRefresh(int wayToLoadData) {
        presenter.loadMore();
    }

    /**
     * Statistics prefix "shouye_feed." followed by the tab id for key 1; used for every click and
     * exposure event in this view.
     */
    @Override
    public String getCbasPrefix() {
        return "shouye_feed." + getCbasTjid();
    }

    /**
     * Opens the content URL at topIndex, passing eventId on as the statistics suffix. An index
     * outside the URL list is ignored.
     */
    @Override
    public void onItemClick(View v, PageItem item, int topIndex, int rowIndex, final String eventId) {
        List<String> urls = item.getContentUrl();
        if (urls != null && urls.size() > topIndex && topIndex >= 0) {
            handleItemClick(item, topIndex, rowIndex, eventId, urls.get(topIndex));
        }
    }

    /**
     * Only items with template "10002" are handled; the URL comes from the hot-theme entry at
     * index with suffix ".details".
     */
    @Override
    public void onContentClick(View v, PageItem item, int index, int rowIndex) {
        if (item != null && "10002".equals(item.getTemplateId())) {
            ToutiaoDataModel.HotTheme hotTheme = item.getHotTheme();
            List<ToutiaoDataModel.HotThemeItem> items = hotTheme != null ? hotTheme.getItems() : null;
            if (items != null && items.size() > index) {
                handleItemClick(item, index, rowIndex, ".details", items.get(index).getUrl());
            }
        }
    }

    /**
     * Same as the eventId variant, but always with suffix ".details".
     */
    @Override
    public void onItemClick(View v, PageItem item, int index, int rowIndex) {
        List<String> urls = item.getContentUrl();
        if (urls != null && urls.size() > index && index >= 0) {
            handleItemClick(item, index, rowIndex, ".details", urls.get(index));
        }
    }

    /**
     * Order: mark the item as clicked and read, report statistics, record feedback action 1,
     * report the ad click for ads, then navigate. doAutoLoad is set false at the end, so returning
     * to the page does not trigger an auto refresh.
     */
    private void handleItemClick(PageItem item, int index, int rowIndex, String cbasSuffix, String url) {
        if (item == null || TextUtils.isEmpty(url)) return;
        Logger2.info("FeedToutiao", "onItemClick innerIndex=" + index + " outerIndex=" + rowIndex + " data=" + JsonUtils.toJson(item));
        presenter.setClicking(true);
        item.setReaded(true);
        // 埋点
        if (item.isIndividual()) {
            List<YidongStockInfo> stocks = item.getShowStockInfo();
            if (stocks != null && stocks.size() > index && index >= 0) {
                YidongStockInfo stock = stocks.get(index);
                if (stock != null) {
                    ImageUrlHelper.reportExpose(getCbasPrefix(), 2804,
                            cbasSuffix, item, index, rowIndex, stock);
                }
            }
        } else {
            String adSuffix = item.isAd() ? (".ad" + item.getAdLogId()) : "";
            ImageUrlHelper.reportClick(getCbasPrefix(), 2804,
                    cbasSuffix + adSuffix, item, index, rowIndex);
        }

        ImageUrlHelper.recordFeedbackAction(1, item, null);

        if (item.isAd()) {
            // 广告上报 广告点击事件
            HashMap<String, String> extras = new HashMap<>();
            // Row and column are sent 1-based; for example rowIndex 0 and index 2 give "r1c3".
            extras.put("click_seat", "r" + (rowIndex + 1) + "c" + (index + 1));
            extras.put("click_type", "1");
            AdStatReporter.reportWithType(2, item.getAdType(), item.getAdLogId(),
                    "", extras);
        }

        // 跳转
        String title = getResources().getString(R.string.zixun_title);
        HxURLIntent intent = new HxURLIntent();
        Logger2.info("FeedToutiao", "onItemClick url=" + url);
        // For http URLs, one that contains "fontzoom" after its first character opens through
        // UrlUtils. Any other http URL goes through an action request 2804 that requires login and
        // carries a browser entity with source info. Non-http URLs load through HxURLIntent, which
        // needs the context to be an Activity because of the cast.
        if (intent.isHttpHeader(url)) {
            // http
            if (url.indexOf("fontzoom") > 0) {
                UrlUtils.openUrl(url, title, 2804);
            } else {
                ActionRequest request = new ActionRequest(1, 2804);
                BrowserEntity entity = CommonBrowserLayout.createCommonBrowserEnity(title, url, "nobutlast");
                OutSourceBrowserView.SourceItem sourceItem = new OutSourceBrowserView.SourceItem(url, buildBrowserParam(item));
                entity.sourceItem = sourceItem;
                request.addParam(new EQGotoParam(19, entity));
                request.setNeedLogin(true);
                MiddlewareProxy.executorAction(request);
            }
        } else {
            // 非http
            intent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, title);
        }
        doAutoLoad = false;
    }

    /**
     * Builds the source info from the item's first content URL, whichever index was clicked, plus
     * its webrsid; returns null when the item has no URLs.
     */
    private OutSourceBrowserView.RequestInfo buildBrowserParam(PageItem item) {
        OutSourceBrowserView.RequestInfo param = null;
        if (item != null && item.getContentUrl() != null && item.getContentUrl().size() != 0) {
            String url = item.getContentUrl().get(0);
            String webrsid = item.getWebrsid();

            param = new OutSourceBrowserView.RequestInfo(url, webrsid);
        }
        return param;
    }

    /**
     * Opens the stock at index in the shown stock list through an action request 2205 built from
     * its market, and reports the exposure first. Clicks with an index outside the list or a null
     * stock do nothing; otherwise doAutoLoad is cleared as for article clicks.
     */
    @Override
    public void onStockClick(View v, PageItem item, int index, int rowIndex) {
        if (item == null) return;
        Logger2.info("FeedToutiao", "onStockClick innerIndex=" + index + " outerIndex=" + rowIndex + " data=" + JsonUtils.toJson(item));
        List<YidongStockInfo> stocks = item.getShowStockInfo();
        if (stocks != null && stocks.size() > index && index >= 0) {
            YidongStockInfo stock = stocks.get(index);
            if (stock != null) {
                ActionRequest request = ActionFactory.buildStockAction(
                        2205, stock.mMarket);
                ImageUrlHelper.reportExpose(getCbasPrefix(), 2205,
                        ".stock", item, index, rowIndex, stock);
                MiddlewareProxy.saveTitleLabelListStruct(null);
                EQGotoParam param = new EQGotoParam(1, stock);
                param.setUsedForAll();
                request.addParam(param);
                MiddlewareProxy.executorAction(request);
                doAutoLoad = false;
            }
        }
    }

    /**
     * Any open menu is closed first, so at most one feedback popup exists; closing the feedback
     * marks the item as disliked in the presenter.
     */
    @Override
    public void onFeedBackClick(View v, final PageItem item, int index, int rowIndex) {
        if (item == null) return;
        dismissFeedBackMenu();
        popupWindow = ImageUrlHelper.showFeedBackMenu(getContext(), item, v, getCbasPrefix(), index, rowIndex, new FeedBackLayout.CloseFeedBackListener() {
            @Override
            public void onCloseFeedBack() {
                presenter.dislike(item);
            }
        });
    }

    private void dismissFeedBackMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Called by the outer scroll view to pass its remaining fling velocity into the list.
     */
    @Override
    public void onFlingFinished(int vel) {
        recyclerView.fling(0, vel);
    }

    /**
     * The helper is shared across clicks, so reset() clears the previous article before the new
     * share data is set. The statistics suffix is 1-based, so index 0 gives "r1c1".
     */
    @Override
    public void onClickShare(int index, FeedItemData itemData) {
        shareHelper.reset();
        shareHelper.setFavoriteEnabled(true);
        final String title = itemData.getShareTitle();
        final String url = itemData.getShareUrl();
        final String content = itemData.getShareContent();
        final String pic = itemData.getShareImage();
        shareHelper.setShareContent(url, title, content, pic);
        shareHelper.setShareListening(false);
        shareHelper.setCbasPrefix(getCbasPrefix());
        shareHelper.setCbasSuffix("r" + (index + 1) + "c1");
        shareHelper.setSourceType(DialogMenuView.CbasType.FeedTsh);
        shareHelper.setArticleId(itemData.getArticleId());
        shareHelper.show(getContext());
        shareHelper.setShowCopyLink(true);
    }

    /**
     * On success the reveal event is logged and the dialog is built and shown only the first time;
     * while followDialog is non-null later successes only log. Its OK button switches to tab 12
     * when a tab changer exists. On failure a toast is shown for 2000 ms instead.
     */
    @Override
    public void onShowFollowDialog(boolean isSuccess) {
        if (isSuccess) {
            StatisticsUtil.logEvent(5700, getCbasPrefix() + ".focus.succtip.reveal", null, false);
            if (followDialog == null) {
                followDialog = DialogFactory.createFollowDialog(getContext(), 2,
                        getResources().getString(R.string.gz_follow_dialog_title),
                        getResources().getString(R.string.gz_follow_dialog_content),
                        getResources().getString(R.string.gz_follow_dialog_right_btn),
                        getResources().getString(R.string.gz_follow_dialog_left_btn));
                if (followDialog != null) {
                    Button okBtn = (Button) followDialog.findViewById(R.id.ok_btn);
                    okBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (CbasUtils.getTabChanger(FeedToutiaoLayout.this) != null) {
                                CbasUtils.getTabChanger(FeedToutiaoLayout.this).changeTab(12, true);
                                StatisticsUtil.logEvent(5700, getCbasPrefix() + ".focus.succtip." + TabConfigManager.getInstance().getTabId(12), null, false);
                            }
                            followDialog.dismiss();
                        }
                    });
                    Button cnBtn = (Button) followDialog.findViewById(R.id.cancel_btn);
                    cnBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatisticsUtil.logEvent(5700, getCbasPrefix() + ".focus.succtip.close", null, false);
                            followDialog.dismiss();
                        }
                    });
                    followDialog.show();
                }
            }
        } else {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.gz_follow_success), 2000).show();
        }
    }

    /**
     * Adds the top-news view as a list header and hides the empty view, since the header counts as
     * content.
     */
    private void showTopHeader() {
        topWrapper.addHeaderView(topTouTiaoView);
        noDataContainer.setVisibility(View.GONE);
    }

    /**
     * Removes and hides the header, then shows the empty view again if the presenter has no items.
     */
    private void hideTopHeader() {
        topWrapper.removeHeaderView(topTouTiaoView);
        topTouTiaoView.hideTopTouTiao();
        List<PageItem> items = presenter.getPageItems();
        if (items == null || items.size() == 0) {
            noDataContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switching on only calls setInit on the header view; the header is added when addTopTouTiao
     * is called. Switching off removes it at once.
     */
    @Override
    public void notifySwitchChanged(boolean switchOn) {
        Logger2.debug("TopTouTiao", "notifySwitchChanged: switchOn=" + switchOn);
        if (switchOn) {
            topTouTiaoView.setInit();
        } else {
            hideTopHeader();
        }
    }

    @Override
    public void addTopTouTiao() {
        showTopHeader();
    }

    @Override
    public void removeTopTouTiao() {
        hideTopHeader();
    }

    /**
     * Lets other code watch list scrolling; calls made before onFinishInflate, while recyclerView
     * is still null, are dropped.
     */
    public void addOnScrollListenerToRecyclerView(RecyclerView.OnScrollListener onScrollListener) {
        if(recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    // 滚动结束回调
    interface ScrollCallback {
        /**
         * Called once the scroll started by scrollToPositionThen has finished, whether it was a
         * jump or a smooth scroll.
         */
        void onScrollDone();
    }
}
