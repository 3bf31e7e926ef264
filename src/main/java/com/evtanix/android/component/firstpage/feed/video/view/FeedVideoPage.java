/*
 * Shows the home-feed video list: a vertical RecyclerView of video articles, a category strip and
 * an empty-state panel, all fed by a presenter that answers through the FeedView callbacks such as
 * updateVideoList and updateCategorys. Player rows report state changes through reportStatus,
 * which tracks one current position in currentPosition and pauses or resets every other article,
 * while scroll events pause a current video once its row leaves the visible range. The page tells
 * the surrounding pull-to-refresh container whether its first or last item is fully visible and
 * passes top and bottom refresh requests to the presenter. onForeground and onBackground work as a
 * pair, registering and then releasing the fling chain, the tab widget control, the call-state
 * listener and the player's foreground state.
 */
package com.evtanix.android.component.firstpage.feed.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.evtanix.android.component.firstpage.feed.video.data.ArticleWrapBean;
import com.evtanix.android.component.firstpage.feedflow.views.FirstPageNestScrollView;
import com.evtanix.android.component.zx.function.DialogMenuView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.impl.ShareManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleResult;
import unnamed.ArticleVideoInfo;
import unnamed.ArticleVideoInfo.ArticleDetail.CategoryInfo;
import unnamed.ArticleVideoInfo.ArticleDetail.VideoArticle;
import unnamed.CbasTjidManager;
import unnamed.ContainerViewProvider;
import unnamed.DisplayFormatter;
import unnamed.FeedContract;
import unnamed.FeedPresenterImpl;
import unnamed.ListenerRegistry;
import unnamed.FeedFlowRefreshListener;
import unnamed.RefreshListener;
import unnamed.ShareSdkHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TabWidgetControl;
import unnamed.TabWidgetManager;
import unnamed.VideoPhoneStateListener;
import unnamed.VideoPlayerManager;
import unnamed.AuthProcessListener;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ThemeChangeListener;

/**
 * The one instance serves as the presenter's view, the adapter's item listener, the nested scroll
 * view's fling helper and the data side of the refresh container.
 */
public class FeedVideoPage extends RelativeLayout implements FeedFlowRefreshListener, RefreshListener, FeedContract.FeedView,
        ContainerViewProvider.FlingHelper, VideoItem.ActionMenuListener, VideoItem.StatusReporter,
        VideoItem.AuthorWatchSync,
        PageLifecycle, AuthProcessListener, ThemeChangeListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FirstPageNestScrollView nestScrollView;
    private CategoryLayout categoryLayout;
    /**
     * Outer pull-to-refresh view, set through setDataRefresh; finishUpRefresh and
     * finishBottomRefresh do nothing while it is null.
     */
    private RefreshListener refreshCallback;
    /**
     * Statistics key prefix, built lazily by getCbasPrefix and reused for category clicks, the
     * adapter and the share menu.
     */
    private String cbasPrefix;

    /**
     * Deferred adapter refresh, consumed and cleared in the idle branch of the scroll listener so
     * the redraw happens only once scrolling stops.
     */
    private boolean needsRefresh = false;

    private LinearLayout emptyContainer;
    private ImageView emptyImage;
    private TextView emptyTip;
    /**
     * Page height at the last onMeasure that moved the empty panel; it starts at 0, so the first
     * nonzero height always sets a margin.
     */
    private int lastHeight;

    /**
     * getContext() works in a field initializer because the View super constructor has already run
     * by then.
     */
    private ShareSdkHelper shareHelper = new ShareSdkHelper(getContext());
    private VideoRecyclerAdapter adapter;

    private VideoPlayerManager videoController = new VideoPlayerManager();
    /**
     * Built around the same videoController that initView hands to the adapter.
     */
    private VideoPhoneStateListener phoneStateListener = new VideoPhoneStateListener(videoController);

    /**
     * Presenter created with this page as its FeedView; every data request in this class goes
     * through it.
     */
    private FeedContract.FeedPresenter dataManager = new FeedPresenterImpl(this);

    private TabWidgetControl tabWidgetControl = new TabWidgetControl();

    public FeedVideoPage(Context context) {
        super(context);
    }

    public FeedVideoPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedVideoPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The "collect" extra id and the presenter's prefix are set before initView wires the
        // category click that can call loadCategory.
        List<String> extraIds = new ArrayList<>();
        extraIds.add("collect");
        shareHelper.setExtraIds(extraIds);
        dataManager.setCbasPrefix(getCbasPrefix());
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.video_list);
        categoryLayout = (CategoryLayout) findViewById(R.id.category);
        // Vertical and not reversed; pauseOffscreenVideos and getCompleteVisibleItems rely on a
        // LinearLayoutManager.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoRecyclerAdapter(getContext());
        // Status reports, author-watch changes and action-menu clicks from the rows all come back
        // to this page.
        adapter.setPlayerStatusListener(this);
        adapter.setAuthorWatchListener(this);
        adapter.setActionMenuListener(this);
        adapter.setCbasPrefix(getCbasPrefix());
        recyclerView.setAdapter(adapter);
        categoryLayout.setCategoryClick(new CategoryLayout.CategoryClickListener() {
            @Override
            public void onCategoryClick(ArticleVideoInfo.ArticleDetail.CategoryInfo category, int position) {
                if (category != null) {
                    StatParam param = StatisticsUtil.getStatParam();
                    if (param != null) {
                        // The remark is set on the shared stat param only when one exists, and
                        // before the click event is recorded.
                        param.setRemark(String.format("remark_%s", category.getName()));
                    }
                    String cbasSuffix;
                    // Example: the first category (position 0) logs prefix + ".new", and the third
                    // (position 2) logs prefix + ".con.2".
                    if (position == 0) {
                        cbasSuffix = ".new";
                    } else {
                        cbasSuffix = ".con." + position;
                    }
                    StatisticsUtil.recordEvent(getCbasPrefix() + cbasSuffix, false);
                    dataManager.loadCategory(category);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                switch (state) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Fresco image loading is paused while the list moves and resumed when it
                        // comes to rest.
                        Fresco.getImagePipeline().resume();
                        if (needsRefresh) {
                            adapter.notifyDataSetChanged();
                            needsRefresh = false;
                        }
                        // At rest with the first item fully visible, a zero-velocity fling end
                        // goes to the outer nested scroll view.
                        flingIfFirstVisible();
                        break;
                    default:
                        Fresco.getImagePipeline().pause();
                        break;
                }
                // Runs on every state change, idle included.
                pauseOffscreenVideos();
            }
        });

        emptyContainer = (LinearLayout) findViewById(R.id.no_data_contain);
        emptyImage = (ImageView) findViewById(R.id.no_data_img);
        emptyTip = (TextView) findViewById(R.id.no_data_tip);
        // The theme is resolved through ThemeManager here; refreshEmptyViewTheme repeats this when
        // the theme changes or the empty panel is shown.
        emptyImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_data_img));
        emptyTip.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));

        adapter.setVideoPlayerManager(videoController);

        ThemeManager.addThemeChangeListener(this);
    }

    /**
     * Sets the watched flag on every loaded article by the given author so all their cards agree;
     * null beans, articles and authors are skipped, and the adapter is not notified here.
     * TextUtils.equals treats two nulls as equal, so a null authorId matches authors whose id is
     * null.
     */
    @Override
    public void syncAuthorWatch(String authorId, boolean watched) {
        List<ArticleWrapBean> articles = adapter.getArticles();
        if (articles != null) {
            for (ArticleWrapBean bean : articles) {
                unnamed.ArticleVideoInfo.ArticleDetail.VideoArticle article = null;
                if (bean != null) {
                    article = bean.getArticleInfo();
                }
                if (article != null) {
                    unnamed.ArticleVideoInfo.ArticleDetail.VideoArticle.VideoAuthor author = article.getAuthor();
                    if (author != null && TextUtils.equals(authorId, author.getAuthorId())) {
                        author.setWatched(watched);
                    }
                }
            }
        }
    }

    /**
     * "shouye_feed." plus anything is never empty, so the prefix is built on the first call and
     * cached for the life of the view.
     */
    public String getCbasPrefix() {
        if (TextUtils.isEmpty(cbasPrefix)) {
            cbasPrefix = "shouye_feed." + getCbasTjid();
        }
        return cbasPrefix;
    }

    private String getCbasTjid() {
        return CbasTjidManager.getInstance().getTjid(11);
    }

    /**
     * Adapter position of the row that last reported a status, -1 before any report; updateCover,
     * savePositionAndDuration and pauseOffscreenVideos act only while it is inside the article
     * list.
     */
    private int currentPosition = -1;

    public int getCurrentOperate() {
        return currentPosition;
    }

    /**
     * Stores the cover frame on the current article; ignored when currentPosition is out of range.
     */
    public void updateCover(Bitmap bitmap) {
        List<ArticleWrapBean> articles = adapter.getArticles();
        if (articles != null && currentPosition >= 0 && currentPosition < articles.size()) {
            ArticleWrapBean bean = articles.get(currentPosition);
            bean.setCoverBitmap(bitmap);
        }
    }

    /**
     * Stores playback progress and length on the current article, with the same bounds check as
     * updateCover.
     */
    public void savePositionAndDuration(int position, int duration) {
        List<ArticleWrapBean> articles = adapter.getArticles();
        if (articles != null && currentPosition >= 0 && currentPosition < articles.size()) {
            ArticleWrapBean bean = articles.get(currentPosition);
            bean.setProgress(position);
            bean.setDuration(duration);
        }
    }

    private void pauseOffscreenVideos() {
        // These two calls count partly visible rows, so a video is left alone while any part of
        // its row shows; with nothing laid out both return -1, and any current position then
        // counts as offscreen.
        int firstComplete = layoutManager.findFirstVisibleItemPosition();
        int lastComplete = layoutManager.findLastVisibleItemPosition();
        // Example: current 3 and visible rows 5..9 means 3 < 5, so a PLAYING article 3 becomes
        // PAUSING, a WIFI_NOTIFY one is reset, playback stops and every other article is reset.
        if (currentPosition >= 0 && (currentPosition < firstComplete || currentPosition > lastComplete)) {
            List<ArticleWrapBean> articles = adapter.getArticles();
            if (articles != null && currentPosition >= 0 && currentPosition < articles.size()) {
                ArticleWrapBean bean = articles.get(currentPosition);
                if (bean.getStatus() == ArticleWrapBean.Status.PLAYING) {
                    bean.setStatus(ArticleWrapBean.Status.PAUSING);
                } else if (bean.getStatus() == ArticleWrapBean.Status.WIFI_NOTIFY) {
                    bean.reset();
                }

                videoController.stopPlayback();
                for (int i = 0; i < articles.size(); i++) {
                    if (i != currentPosition) {
                        articles.get(i).reset();
                    }
                }
                // Full rebind so every row shows its changed status.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActionMenuClick(ArticleWrapBean bean, int position) {
        // The helper is reset on every click, even when the bean has no article and no menu is
        // shown.
        shareHelper.reset();// reset

        VideoArticle article = null;
        if (bean != null) {
            article = bean.getArticleInfo();
        }
        if (article != null) {
            shareHelper.setFavoriteListening(true);
            String title = article.getTitle();
            String url = article.getShareUrl();
            String imageUrl = article.getImageUrl();
            String summary = article.getSummary();
            shareHelper.setShareInfo(url, title, imageUrl, summary);
            shareHelper.setShareListening(false);

            // Example: prefix "shouye_feed.X" with a category that is not new gives
            // "shouye_feed.X.con"; position 0 gives the position tag "r1c1".
            shareHelper.setCbasPrefix(getCbasPrefix() + "." + getCategory());
            shareHelper.setPosition("r" + (position + 1) + "c1");
            shareHelper.setSourceType(DialogMenuView.CbasType.FeedVideo);
            shareHelper.setArticleId("sns_live_p_" + bean.getArticleInfo().getId());
            shareHelper.show(getContext());
            // Marked active after showing; onBackground sets it inactive again.
            shareHelper.setActive(true);
        }
    }

    /**
     * Returns "new" or "con"; getCurrentCategory puts CategoryInfo.empty() in place of a missing
     * selection, so with none selected the answer depends on that instance's isNew.
     */
    private String getCategory() {
        CategoryInfo category = getCurrentCategory();
        if (category != null) {
            return category.isNew() ? "new" : "con";
        }
        return "";
    }

    /**
     * 初始化指定位置的播放器
     *
     * @param position
     */
    private void initVideoAt(int position) {
        // Only attached children are scanned, so a row that is offscreen or recycled is not
        // touched; the scan stops at the first match by item position.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof VideoItem) {
                VideoItem item = (VideoItem) child;
                if (item.getPosition() == position) {
                    item.makeViewInit();
                    return;
                }
            }
        }
    }

    /**
     * 隐藏控件条
     *
     * @param position
     */
    private void hideBarAt(int position) {
        // Same scan as initVideoAt, but it only hides the control bar of the matching attached
        // row.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof VideoItem) {
                VideoItem item = (VideoItem) child;
                if (item.getPosition() == position) {
                    item.makeBarVisible(false);
                    return;
                }
            }
        }
    }

    /**
     * 更新播放状态
     */
    private void updatePlayStatus(int position, ArticleWrapBean.Status status) {
        // prevPos is read before reportStatus overwrites currentPosition, so it is still the
        // previously active row.
        int prevPos = currentPosition;
        List<ArticleWrapBean> articles = adapter.getArticles();
        if (articles != null) {
            // On a switch to a new row the old one becomes PAUSING if it was PLAYING, has its bar
            // hidden if already PAUSING, and otherwise is reset and its view reinitialised. Then
            // every article except the old and new ones is reset.
            if (position != prevPos && prevPos >= 0) {
                if (prevPos < articles.size()) {
                    ArticleWrapBean bean = articles.get(prevPos);
                    if (bean.getStatus() == ArticleWrapBean.Status.PLAYING) {
                        bean.setStatus(ArticleWrapBean.Status.PAUSING);
                    } else if (bean.getStatus() != ArticleWrapBean.Status.PAUSING) {
                        bean.reset();
                        initVideoAt(prevPos);
                    } else {
                        hideBarAt(prevPos);
                    }
                }

                for (int i = 0; i < articles.size(); i++) {
                    if (i != prevPos && i != position)
                        articles.get(i).reset();
                }
            }
            // Example: old 2 PLAYING and 5 reporting PLAYING leaves 2 PAUSING and 5 PLAYING with
            // the rest reset; when the same row reports again, only this step runs.
            if (position >= 0 && position < articles.size()) {
                ArticleWrapBean bean = articles.get(position);
                // An ERROR report resets the article rather than storing ERROR.
                if (status == ArticleWrapBean.Status.ERROR) {
                    bean.reset();
                } else {
                    bean.setStatus(status);
                }
            }
        }
    }

    @Override
    public void reportStatus(int position, ArticleWrapBean.Status status) {
        Logger2.debug("feed_video", "positionposition report status " + status + " prepos=" + currentPosition + " position=" + position);

        updatePlayStatus(position, status);

        // Assigned after updatePlayStatus, which needs the previous value.
        currentPosition = position;
    }

    private void registerFlingHelper() {
        // Fetched once from ContainerViewProvider and cached; if it is still unavailable, the next
        // foreground tries again.
        if (nestScrollView == null) {
            nestScrollView = ContainerViewProvider.getNestScrollView();
        }
        if (nestScrollView != null) {
            nestScrollView.addIFlingHelper(this);
        }
    }

    private void unregisterFlingHelper() {
        // Only the registration is removed; the cached reference stays for later checks.
        if (nestScrollView != null) {
            nestScrollView.removeIFlingHelper(this);
        }
    }

    private void flingIfFirstVisible() {
        if (isFirstItemCompleteVisible() && nestScrollView != null) {
            nestScrollView.onFlingFinished(0);
        }
    }

    /**
     * A null or empty list counts as top-visible, so pull-down refresh works on an empty page. The
     * list is the presenter's list for the selected category, not the adapter's.
     */
    public boolean isFirstItemCompleteVisible() {
        List<ArticleWrapBean> articles = getCurrentArticles();
        return articles == null || articles.size() == 0 ? true : isItemCompleteVisible(0);
    }

    private String getCurrentCategoryId() {
        CategoryInfo info = categoryLayout.getCurrentCategory();
        // "0" stands in when no category is selected.
        return info != null ? info.getId() : "0";
    }

    private CategoryInfo getCurrentCategory() {
        CategoryInfo info = categoryLayout.getCurrentCategory();
        return info != null ? info : CategoryInfo.empty();
    }

    private List<ArticleWrapBean> getCurrentArticles() {
        String categoryId = getCurrentCategoryId();
        // Yields null when the category id is empty.
        return TextUtils.isEmpty(categoryId) ? null : dataManager.getArticlesByCategory(categoryId);
    }

    public boolean isFinalItemCompleteVisible() {
        List<ArticleWrapBean> articles = getCurrentArticles();
        int[] nestLocations = new int[2];
        // Reads nestScrollView, which registerFlingHelper assigns, so that must have run first.
        nestScrollView.getLocationOnScreen(nestLocations);

        int[] vpLocations = new int[2];
        this.getLocationOnScreen(vpLocations);
        // Example: scroll view at screen y 100 and 1800 tall reaches 1900; the page at y 300 and
        // 1600 tall also ends at 1900, so 1900 >= 1900 counts as reached.
        boolean bottomArrived = nestLocations[1] + nestScrollView.getHeight() >= vpLocations[1] + this.getHeight();
        boolean emptyList = articles == null || articles.size() == 0;
        boolean lastVisible = articles != null && articles.size() > 0 && isItemCompleteVisible(articles.size() - 1);
        return (emptyList || lastVisible) && bottomArrived;
    }

    /**
     * Uses the fully visible range; false when the layout manager is not linear, or when no row is
     * fully visible and both ends are -1.
     */
    public boolean isItemCompleteVisible(int position) {
        int[] completeVisible = getCompleteVisibleItems();
        return completeVisible != null && position >= completeVisible[0] && position <= completeVisible[1];
    }

    public int[] getCompleteVisibleItems() {
        int[] items = new int[2];
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            /* 当前第一条完整显示的item */
            items[0] = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            /* 当前最后一条完整显示的item */
            items[1] = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        } else {
            items = null;
        }
        return items;
    }

    public void addOnScrollListenerToRecyclerView(RecyclerView.OnScrollListener onScrollListener) {
        // Called by the pull-to-refresh wrapper; ignored until initView has found the list.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    /**
     * Scrolls the list vertically by dy pixels; the wrapper uses it to make up for the collapsed
     * footer.
     */
    public void scrollbyrecy(int dy) {
        recyclerView.scrollBy(0, dy);
    }

    @Override
    public void onFlingFinished(int velocity) {
        // Carries on the velocity left by the outer nested scroll as a fling of the list.
        recyclerView.fling(0, velocity);
    }

    @Override
    public void setDataRefresh(RefreshListener callback) {
        refreshCallback = callback;
        // The same callback also goes to the presenter.
        dataManager.setRefreshListener(refreshCallback);
    }

    @Override
    public void upRefresh(boolean isAuto) {
        // A category that is not new and has a loaded result reloads that category; otherwise the
        // presenter does refresh(false). isAuto is not used.
        if (isUpRefreshAllowed()) {
            dataManager.loadCategory(getCurrentCategory());
        } else {
            dataManager.refresh(false);
        }
    }

    private boolean isUpRefreshAllowed() {
        ArticleResult<ArticleWrapBean> articleList = dataManager.getArticleList();
        CategoryInfo category = getCurrentCategory();
        return articleList != null && articleList.getItems() != null && articleList.getItems().size() >= 0
                && category != null && !category.isNew();
    }

    @Override
    public void finishUpRefresh() {
        if (refreshCallback != null) {
            refreshCallback.finishUpRefresh();
        }
    }

    @Override
    public void bottomRefresh(boolean isAuto) {
        ArticleResult<ArticleWrapBean> articleList = dataManager.getArticleList();
        // Loads more for the current category only when the presenter already holds at least one
        // item; otherwise it refreshes.
        if (articleList != null && articleList.getItems() != null && articleList.getItems().size() > 0) {
            dataManager.loadMore(getCurrentCategory());
        } else {
            dataManager.refresh(false);
        }
    }

    @Override
    public void finishBottomRefresh(boolean emptyList) {
        if (refreshCallback != null) {
            refreshCallback.finishBottomRefresh(emptyList);
        }
    }

    public void upDrag(float translation) {

    }

    public void bottomDrag(float translation) {

    }

    @Override
    public boolean ableTopRefresh() {
        // Pull-down allowed only when the first item is fully visible or the list is empty.
        return isFirstItemCompleteVisible();
    }

    @Override
    public boolean ableBottomRefresh() {
        // Pull-up allowed only when the last item is fully visible, or there is none, and the page
        // bottom is on screen.
        return isFinalItemCompleteVisible();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String id) {
        return 0;
    }

    @Override
    public void onBackground() {
        //退到后台，停止数据请求
        dataManager.pause();
        //取消北向责任链
        unregisterFlingHelper();
        //归位下拉刷新
        finishUpRefresh();
        //归位上拉加载更多
        finishBottomRefresh(true);
        // Playback stops before the controller and adapter are marked as background.
        videoController.stopPlayback();
        videoController.setOnForeground(false);
        adapter.setOnForeground(false);

        // Tab widget state is reset before its control is unregistered.
        resetTabWidgetState();
        removeTabWidgetControl();
        stopPhoneStateListener();

        // The share helper stays inactive while the page is in the background.
        shareHelper.setActive(false);
    }

    private void resetTabWidgetState() {
        TabWidgetManager.getInstance().reset(0, 0);
    }

    @Override
    public void onForeground() {
        //切换到前台，注册责任链
        registerFlingHelper();
        List<ArticleWrapBean> articles = getCurrentArticles();
        // Refreshes only when the current category has no articles, so returning to loaded content
        // keeps the list as it was.
        if (articles == null || articles.size() == 0) {
            dataManager.refresh(true);
        }

        adapter.setOnForeground(true);
        videoController.setOnForeground(true);
        addTabWidgetControl();
        // Runs after the controller and adapter are back in foreground state.
        resumePlayingVideo();
        startPhoneStateListener();
    }

    private void resumePlayingVideo() {
        ArticleWrapBean bean = DisplayFormatter.getPendingBean();
        if (bean != null) {
            // The pending bean is cleared at once, so it resumes only once.
            DisplayFormatter.setPendingBean(null);
            bean.setStatus(ArticleWrapBean.Status.PLAYING);

            VideoItem item = videoController.getCurrentItem();
            if (item != null) {
                item.setOnForeground(true);
                item.makeLoadingVisible();
            }

            videoController.setCurrentArticle(bean);

            ArticleWrapBean.Status status = bean.getStatus();
            // Status was set to PLAYING just above, so this branch runs: near the start it plays
            // from the beginning, otherwise it seeks to the saved progress.
            if (status == ArticleWrapBean.Status.PLAYING || status == ArticleWrapBean.Status.PAUSING) {
                if (bean.isNearStart()) {
                    videoController.setPlayFromStart(true);
                } else {
                    videoController.seekTo(bean.getProgress());
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the player manager first, with the list's top offset; the dispatch
        // result is unchanged.
        videoController.handleTouch(ev, recyclerView.getTop());
        return super.dispatchTouchEvent(ev);
    }

    private void startPhoneStateListener() {
        // "phone" is the platform telephony service name; listen can throw, so the error is logged
        // and the page carries on without call-state events.
        telephonyManager = (TelephonyManager) getContext().getSystemService("phone");
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }



    private void stopPhoneStateListener() {
        if (telephonyManager != null && phoneStateListener != null) {
            // LISTEN_NONE unregisters the listener; clearing the reference makes a repeated stop
            // do nothing.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        telephonyManager = null;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onAuthSuccess(boolean produced) {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * 移除tabwidget控件状态控制器
     */
    public void removeTabWidgetControl() {
        // Undoes both registrations made by addTabWidgetControl, the plain one and the one under
        // index 0.
        tabWidgetControl.detach(this);
        TabWidgetManager.getInstance().removeControl(tabWidgetControl);
        TabWidgetManager.getInstance().removeControl(0, tabWidgetControl);
    }

    /**
     * 添加tabwidget控件状态控制器
     */
    public void addTabWidgetControl() {
        tabWidgetControl.attach(this);
        TabWidgetManager.getInstance().addControl(0, tabWidgetControl);
        TabWidgetManager.getInstance().addControl(tabWidgetControl);
    }

    @Override
    public void onRemove() {
        shareHelper.setFavoriteListening(false);
        ListenerRegistry.unregister(this);
        // Clears every ShareManager listener, not only this page's.
        ShareManager.removeAllListener();
    }

    @Override
    public void activeUpRefresh(int pageId) {
        if (pageId == 11) { // 当前视频页
            // The refresh runs 200 ms later on the view's UI thread.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    upRefresh(false); // 执行上拉刷新
                }
            }, 200);
        }
    }

    @Override
    public void activeBottomRefresh(int pageId) {
    }

    @Override
    public void onActivity() {

    }

    private TelephonyManager telephonyManager;

    @Override
    public void updateVideoList(List<ArticleWrapBean> videoList, boolean pressUp) {
        // The player is stopped and unbound before the data changes, so no player stays tied to a
        // row of the old list.
        videoController.stopPlayback();
        videoController.setCurrentItem(null, -1);

        adapter.setArticles(videoList);

        if (pressUp) {
            // Only on an explicit pull-up does the list glide back to the top.
            recyclerView.smoothScrollToPosition(0);
        }

        // A null or empty list shows the empty panel, re-themed each time it appears.
        if (videoList == null || videoList.size() == 0) {
            emptyContainer.setVisibility(View.VISIBLE);
            refreshEmptyViewTheme();
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCategorys(List<unnamed.ArticleVideoInfo.ArticleDetail.CategoryInfo> data, unnamed.ArticleVideoInfo.ArticleDetail.CategoryInfo currentCategory) {
        // The list goes in before the selection, so the selection is applied to the new entries.
        categoryLayout.setCategoryBeanList(data);
        categoryLayout.setCurrentCategory(currentCategory);
    }

    /**
     * 刷新无数据界面主题
     */
    private void refreshEmptyViewTheme() {
        emptyImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_data_img));
        emptyTip.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
    }

    @Override
    public void notifyThemeChanged() {
        refreshEmptyViewTheme();
        // A full rebind lets every row pick up new theme colours.
        adapter.notifyDataSetChanged();
        categoryLayout.notifyTheme();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight returns the height from the last layout, so the margin follows one pass
        // behind; it is recomputed only when that height changes.
        int h = getHeight();
        if (h != lastHeight) {
            int emptyHeight = emptyContainer.getHeight();
            LayoutParams params = (LayoutParams) emptyContainer.getLayoutParams();
            // Example: height 1600 and empty panel 400 give a top margin of (1600 - 400) / 4 =
            // 300.
            int topMargin = (h - emptyHeight) / 4;
            params.topMargin = topMargin;
            emptyContainer.setLayoutParams(params);
            lastHeight = h;
        }
    }

    public void showEmptyView() {
    }
}
