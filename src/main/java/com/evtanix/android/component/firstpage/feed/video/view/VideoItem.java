/*
 * Displays one video article as a feed list cell, with its cover, title, author row, like and
 * comment counts, and an embedded player that has a controller, a tip layer for mobile data or
 * errors, and a finish view. setArticleBean binds an ArticleWrapBean and picks the visible
 * overlays from its saved status and progress. Play clicks make this cell the VideoPlayerManager's
 * current item. The player reports status changes back through applyStatus, which switches
 * overlays, starts or stops the progress ticker and saves playback progress into the parent
 * FeedVideoPage or the bean. Clicks on the title, avatar, comment, like, more and watch views open
 * pages, post requests or call listeners, and report statistics ids built from cbasPrefix, the
 * channel category and the cell position. onFinishInflate must run before any setter that touches
 * child views.
 */
package com.evtanix.android.component.firstpage.feed.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.OutSourceBrowserView;
import com.evtanix.android.component.firstpage.feed.video.data.ArticleWrapBean;
import com.evtanix.android.component.firstpage.feed.video.player.FeedVideoPlayer;
import com.evtanix.android.component.firstpage.feed.video.player.VideoController;
import com.evtanix.android.component.firstpage.feedflow.views.CustomViewPager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import unnamed.BrowserEntity;
import unnamed.DisplayFormatter;
import unnamed.ArticleVideoInfo.ArticleDetail.CategoryInfo;
import unnamed.ArticleVideoInfo.ArticleDetail.VideoArticle;
import unnamed.ArticleVideoInfo.ArticleDetail.VideoArticle.VideoAuthor;
import unnamed.ArticleVideoInfo.ArticleDetail.VideoArticle.VideoCounts;
import unnamed.VideoPlayerManager;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.HttpClient2;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.DrawableFactory;
import unnamed.UrlUtils;
import unnamed.CookieProvider;
import unnamed.NetworkUtils2;
import unnamed.ResourceManager;

public class VideoItem extends ConstraintLayout implements View.OnClickListener
        , CustomViewPager.OnInterceptTouchListener {
    /**
     * Leading segment of every statistics id built by buildStatId and reportEvent, and passed on
     * to finishView and player. If it was never set, the ids start with the text null, because
     * Java string concatenation renders a null reference that way.
     */
    private String cbasPrefix;
    LinearLayout wifiTipLayout;
    TextView wifiPlayButton;
    TextView tipText;
    VideoCompleteView finishView;
    TextView watchText;
    RelativeLayout bottomTool;
    View loadingLayout;
    View bottomDivider;
    VideoController controller;

    int touchSlop;

    /**
     * Adapter index of this cell, set by setPosition. It tags progress ticks, is compared with the
     * page's current operate index in captureCover, and appears 1-based as r(position+1) in
     * statistics ids, so position 0 reports r1.
     */
    private int position;
    /**
     * Total item count from setPosition. setArticleBean reads it only to hide the bottom divider
     * on the last cell, where position == count - 1.
     */
    private  int count;
    @Override
    public boolean notInterceptTouch(MotionEvent ev) {
        return false;
    }

    /**
     * Receives status changes paired with a position. From applyStatus the position is the
     * manager's playing position; from handlePlayClick it is this cell's own position when the
     * mobile-data tip is shown.
     */
    public interface StatusReporter {
        void reportStatus(int position, ArticleWrapBean.Status status);
    }

    /**
     * Invoked by onMoreClick with the bound bean and this cell's position, after the function.menu
     * statistic is reported.
     */
    public interface ActionMenuListener {
        void onActionMenuClick(ArticleWrapBean articleBean, int position);
    }

    /**
     * Invoked on the UI thread after a follow or unfollow request succeeds, with the author id and
     * the watched flag as it stands after toggling.
     */
    public interface AuthorWatchSync {
        void syncAuthorWatch(String authorId, boolean watched);
    }

    private FeedVideoPlayer player;

    private RelativeLayout coverContainer;
    private SimpleDraweeView coverImage;
    private ImageView playButton;

    private TextView titleText;

    private SimpleDraweeView avatarImage;
    private TextView nameText;

    private ImageView recommendIcon;
    private TextView recommendText;

    private LikeAnimLayout likeLayout;
    private TextView likeText;
    private ImageView moreButton;

    private TextView playedText;
    private TextView durationText;

    private ProgressBar bottomBar;
    private ActionMenuListener actionMenuListener;
    private AuthorWatchSync authorWatchSync;

    /**
     * Field initializers run right after the ConstraintLayout super constructor, so getResources
     * and getContext already work here. The themed cover placeholder is resolved once per
     * instance, and updateCover reuses it as both the placeholder and the failure image.
     */
    private Drawable placeholderDrawable = getResources()
            .getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.feed_video_cover));

    /**
     * One Runnable is reused for every tick, so removeCallbacks in stopProgressUpdates cancels
     * whatever tick is still pending before a new one is posted.
     */
    private final ProgressTask progressTask = new ProgressTask();

    public VideoItem(Context context) {
        super(context);
    }

    public VideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private FeedVideoPage getParentPage() {
        // Expects the hierarchy FeedVideoPage, then RecyclerView, then this cell. It returns null
        // when the cell is detached or sits anywhere else, and callers then fall back to the
        // fullScreen flag.
        ViewParent parent = this.getParent();
        if ((parent instanceof RecyclerView)) {
            ViewParent grandParent = parent.getParent();
            if (grandParent instanceof FeedVideoPage) {
                return ((FeedVideoPage) grandParent);
            }
        }
        return null;
    }

    private void savePlaybackProgress() {
        // Narrows the player's long position and duration to int. Inside a FeedVideoPage, the page
        // stores them. Outside a page they go into the bound bean, but only in full screen; in any
        // other case they are dropped.
        int position = (int) this.player.getCurrentPosition();
        int duration = (int) this.player.getDuration();
        FeedVideoPage parent = getParentPage();
        if (parent != null) {
            parent.savePositionAndDuration(position, duration);
        } else if (fullScreen) {
            this.articleBean.setProgress(position);
            this.articleBean.setDuration(duration);
        }
    }

    public void setCbasPrefix(String cbasPrefix) {
        // Must follow onFinishInflate, since the prefix is forwarded to finishView and the player,
        // which are looked up there.
        this.cbasPrefix = cbasPrefix;
        finishView.setCbasprefix(cbasPrefix);
        this.player.setCbasPrefix(this.cbasPrefix);
    }

    public String getCbasPrefix() {
        return this.cbasPrefix;
    }

    private StatusReporter statusReporter;

    public void setReportPlayerStatus(StatusReporter statusReporter) {
        this.statusReporter = statusReporter;
    }

    public StatusReporter getReportPlayerStatus() {
        return this.statusReporter;
    }

    private void updateProgress(long position, long duration, int percent) {
        // The primary progress is a per-mille fraction. The multiplication happens before the
        // division, in long arithmetic, so precision is kept: position 45000 of duration 90000
        // gives 45000000 / 90000 = 500. A zero or negative duration leaves the primary progress
        // unchanged. The buffered percent, 0 to 100, is scaled by 10 onto the same range; every
        // caller in this class passes 0.
        if (duration > 0) {
            long pos = 1000L * position / duration;
            bottomBar.setProgress((int) pos);
        }
        bottomBar.setSecondaryProgress(percent * 10);
    }

    /**
     * When no parent page is found, this flag decides whether progress and captured frames are
     * kept in the bean. It also makes dispatchTouchEvent hide the controller on a down event
     * outside its progress bar.
     */
    private boolean fullScreen;

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        player.setFullScreen(this.fullScreen);
        // Full screen hides the title and the bottom toolbar, leaving only the player area and its
        // overlays.
        titleText.setVisibility(this.fullScreen ? GONE : VISIBLE);
        bottomTool.setVisibility(this.fullScreen ? GONE : VISIBLE);
        finishView.setFullScreen(this.fullScreen);
    }

    private VideoPlayerManager playerManager;

    public void setVideoPlayerManager(VideoPlayerManager playerManager) {
        // Shared with the player and finish view. The play handlers use it to make this cell the
        // current item and start or resume playback, and applyStatus reads its playing position.
        this.playerManager = playerManager;
        player.setVideoPlayerManager(playerManager);
        finishView.setVideoPlayerManager(playerManager);
    }

    @Override
    protected void onFinishInflate() {
        // Every field holding a child view stays null until this lookup runs. The title and avatar
        // ids come from the androidx.loader R class, so the layout must use those ids for both
        // findViewById and the onClick switch to match.
        super.onFinishInflate();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        player = (FeedVideoPlayer) findViewById(R.id.video_player);
        coverContainer = (RelativeLayout) findViewById(R.id.cover_contain);
        coverImage = (SimpleDraweeView) findViewById(R.id.video_cover);
        playButton = (ImageView) findViewById(R.id.play_button);

        titleText = (TextView) findViewById(androidx.loader.R.id.title);

        avatarImage = (SimpleDraweeView) findViewById(androidx.loader.R.id.icon);
        nameText = (TextView) findViewById(R.id.name);

        recommendIcon = (ImageView) findViewById(R.id.recommend_icon);
        recommendText = (TextView) findViewById(R.id.recommend_text);

        watchText = (TextView) findViewById(R.id.watch);

        likeLayout = (LikeAnimLayout) findViewById(R.id.like_layout);
        likeText = (TextView) findViewById(R.id.like_text);
        moreButton = (ImageView) findViewById(R.id.more);

        playedText = (TextView) findViewById(R.id.played);
        durationText = (TextView) findViewById(R.id.duration);
        bottomBar = (ProgressBar) findViewById(R.id.bottom_bar);

        wifiTipLayout = (LinearLayout) findViewById(R.id.wifi_tip);
        finishView = (VideoCompleteView) findViewById(R.id.video_finish_layout);
        wifiPlayButton = (TextView) findViewById(R.id.wifi_play_button);
        tipText = (TextView) findViewById(R.id.tip_text);

        bottomTool = (RelativeLayout) findViewById(R.id.bottom_tool);
        bottomDivider = findViewById(R.id.bottom_divider);
        loadingLayout = findViewById(R.id.video_loading_layout);

        controller = (VideoController) findViewById(R.id.controller);

        // The finish view gets a back reference to this cell and the current fullScreen flag,
        // which may already be set if setFullScreen ran earlier.
        finishView.setVideoItem(this);
        finishView.setFullScreen(this.fullScreen);
        player.setLoadingView(loadingLayout);

        wifiPlayButton.setOnClickListener(this);
        wifiPlayButton.setBackground(DrawableFactory.createRoundRect(0,
                getResources().getDimensionPixelSize(R.dimen.dp_2),
                Color.parseColor("#80ffffff"),
                getResources().getDimensionPixelOffset(R.dimen.dp_1)));

        playButton.setOnClickListener(this);

        // While the controller is visible, the thin bottom bar becomes INVISIBLE, so only one
        // progress indicator shows at a time; it comes back when the controller hides.
        controller.setOnStatusChange(new VideoController.OnStatusChangeListener() {
            @Override
            public void onShow() {
                bottomBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onHide() {
                bottomBar.setVisibility(View.VISIBLE);
            }
        });
        //遮罩层拦截触摸事件
        wifiTipLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The cover and finish layers consume every touch that their own children leave unhandled.
        // ViewGroup dispatch offers events to children first, so buttons inside the layers, such
        // as playButton, still get their clicks, while nothing passes through to the views
        // underneath.
        coverContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        finishView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Must come after the player lookup above, since it registers applyStatus as the player's
        // status callback.
        bindStatusListener();

        titleText.setOnClickListener(this);

        likeText.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        watchText.setOnClickListener(this);
        nameText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);

        recommendText.setOnClickListener(this);
        recommendIcon.setOnClickListener(this);

        // The loading indicator starts hidden. It is shown when a play request is issued, and
        // hidden again by reset or by the next setArticleBean.
        setViewVisible(loadingLayout, false);
    }

    public void reset() {
        setViewVisible(loadingLayout, false);
    }

    public void makeViewInit() {
        // Restores the not-yet-played look: cover shown; tip, finish view and loading GONE; the
        // bottom bar INVISIBLE, so it keeps its layout space.
        setViewVisible(wifiTipLayout, false);
        setViewVisible(coverContainer, true);
        setViewVisible(finishView, false);
        setViewVisible(loadingLayout, false);
        bottomBar.setVisibility(INVISIBLE);
    }

    public void makeLoadingVisible() {
        setViewVisible(loadingLayout, true);
    }

    public FeedVideoPlayer getPlayer() {
        return player;
    }

    public void makeBarVisible(boolean visible) {
        bottomBar.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Last known status. applyStatus and setArticleBean set it, and the play handlers set it
     * directly: handlePlayClick stores WIFI_NOTIFY without going through applyStatus.
     * updateFocusView reads it to keep the watch button hidden in INIT.
     */
    private ArticleWrapBean.Status status;

    private void applyStatus(ArticleWrapBean.Status status) {
        // Order matters here. The tip and cover are hidden first, and the finish view is shown
        // only for FINISH. The switch then re-shows what the new status needs, and showErrorTip
        // runs last, so ERROR ends with the tip layer visible and showing retry texts. The bottom
        // bar is visible only outside FINISH and ERROR while the controller is hidden.
        this.status = status;
        boolean visible = status != ArticleWrapBean.Status.FINISH
                && status != ArticleWrapBean.Status.ERROR && !controller.isShowing();
        bottomBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        // Only PLAYING keeps the ticker alive; every other status cancels any pending tick.
        if (status == ArticleWrapBean.Status.PLAYING) {
            startProgressUpdates();
        } else {
            stopProgressUpdates();
        }
        if (statusReporter != null) {
            // Reports the manager's playing position, which need not equal this cell's position.
            statusReporter.reportStatus(playerManager.getPlayingPosition(), status);
        }
        setViewVisible(wifiTipLayout, false);
        setViewVisible(coverContainer, false);
        setViewVisible(finishView, status == ArticleWrapBean.Status.FINISH);

        // Runs after status is stored, so the watch button already reflects the new status.
        updateFocusView();
        playedText.setVisibility(status == ArticleWrapBean.Status.INIT ? VISIBLE
                : INVISIBLE);
        durationText.setVisibility(status == ArticleWrapBean.Status.INIT ? VISIBLE
                : INVISIBLE);
        switch (status) {
            case INIT:
                setViewVisible(coverContainer, true);
                break;
            case PAUSING:
                // Freezes the current video frame as the cover, so the paused cell shows where
                // playback stopped instead of the remote cover image. Progress is then saved for a
                // later playFrom.
                captureCover();
                setViewVisible(coverContainer, true);
                savePlaybackProgress();
                break;
            case FINISH:
                // Also reports the share.menu statistic each time playback finishes.
                showFinishView(false);
                break;
            case ERROR:
                savePlaybackProgress();
                break;
        }
        showErrorTip(status == ArticleWrapBean.Status.ERROR);
    }

    private void captureCover() {
        // Does nothing when there is no TextureView or it yields no bitmap. Inside a page, the
        // frame goes to this cell's cover and bean only when this cell is the page's current
        // operate index; otherwise it is handed to the page's updateCover. Outside a page, the
        // frame is kept only in full screen. Clearing the drawee controller first detaches the
        // URI-based image, so the bitmap set next is what shows. Storing the frame in the bean
        // lets updateCover reuse it after rebinding.
        TextureView textureView = player.getVideoView().getTextureView();
        Bitmap bitmap = null;
        if (textureView != null) {
            bitmap = textureView.getBitmap();
        }
        if (bitmap != null) {
            FeedVideoPage parent = getParentPage();
            if (parent == null) {
                if (fullScreen) {
                    coverImage.setController(null);
                    coverImage.setImageBitmap(bitmap);
                    articleBean.setCoverBitmap(bitmap);
                }
            } else {
                if (position == parent.getCurrentOperate()) {
                    coverImage.setController(null);
                    coverImage.setImageBitmap(bitmap);
                    articleBean.setCoverBitmap(bitmap);
                } else {
                    parent.updateCover(bitmap);
                }
            }
        }
    }

    //player 状态监听
    private void bindStatusListener() {
        // Every status the player reports is routed through applyStatus.
        player.setReportNewStatus(new FeedVideoPlayer.StatusListener() {
            @Override
            public void onStatusChanged(ArticleWrapBean.Status status) {
                applyStatus(status);
            }
        });
    }

    private void showFinishView(boolean isError) {
        // Reports share.menu every time the finish view appears, both on a FINISH status and when
        // a finished bean is bound. Every caller in this class passes false, so this call only
        // restores the wifi texts and leaves the tip layer's visibility alone.
        reportEvent("share.menu");
        setViewVisible(finishView, true);
        finishView.show(isError);
        showErrorTip(isError);

    }

    private void showErrorTip(boolean isError) {
        // Only the true branch changes visibility. False just resets the texts to the wifi
        // variant, so hiding the layer is up to the callers. One layout serves both the
        // mobile-data warning and the error retry, and its button always routes to
        // handleWifiPlayClick.
        if (isError) {
            setViewVisible(wifiTipLayout, true);
            tipText.setText(R.string.feed_video_err_tip);
            wifiPlayButton.setText(R.string.feed_video_err_retry);
        } else {
            // Set here without a size argument; handlePlayClick formats this same string with the
            // video size before showing the tip.
            tipText.setText(R.string.feed_video_wifi_tip);
            wifiPlayButton.setText(R.string.feed_video_wifi_goon);
        }
    }

    public void decideHideController(MotionEvent e, int top) {
        // Converts the event's y into this cell's coordinates by subtracting top and then
        // getTop(). For example, y 900 with top 100 and the cell at 300 gives 500. On ACTION_DOWN
        // outside the controller's progress bar, the controller is hidden.
        final float topY = e.getY() - top;
        if (e.getAction() == MotionEvent.ACTION_DOWN && !controller.isTouchInProgressBar(topY
                - getTop())){
            player.hideController();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In full screen, a down event outside the progress bar hides the controller before normal
        // dispatch, so the tap still reaches the children afterwards.
        if (fullScreen) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                final float y = ev.getY();
                boolean isTouchProgress = controller.isTouchInProgressBar(y);
                if (!isTouchProgress) {
                    player.hideController();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        // Each like and recommend pair shares one handler, so the text and the icon act the same.
        // The play buttons request focus on the video view before starting playback.
        int id = view.getId();
        switch (id) {
            case R.id.wifi_play_button:
                player.getVideoView().requestFocus();
                handleWifiPlayClick();
                break;
            case R.id.play_button:
                player.getVideoView().requestFocus();
                handlePlayClick();
                break;
            case androidx.loader.R.id.title:
                openArticleTitle();
                break;
            case R.id.like_text:
            case R.id.like_layout:
                onLikeClick();
                break;
            case R.id.recommend_text:
            case R.id.recommend_icon:
                onCommentClick();
                break;
            case androidx.loader.R.id.icon:
            case R.id.name:
                onAvatarClick();
                break;
            case R.id.more:
                onMoreClick();
                break;
            case R.id.watch: {
                toggleFocus();
            }
            break;

        }
    }

    //标题打开文章页面
    private void openArticleTitle() {
        // Marks the article as read first, so the title switches to the light color at once, even
        // when no detail url exists. An HTTP url containing fontzoom past its first character
        // opens through UrlUtils.openUrl. Any other HTTP url opens through a browser ActionRequest
        // that carries the article as its source item. A non-HTTP url goes to
        // HxURLIntent.urlLoading, which needs the context to be an Activity because of the cast.
        if (articleBean != null) {
            articleBean.setLoaded(true);
            titleText.setTextColor(pickTextColor(articleBean != null && articleBean.isLoaded()));
            VideoArticle videoArticle = articleBean.getArticleInfo();
            if (videoArticle != null) {
                String url = videoArticle.getDetailUrl();
                if (!TextUtils.isEmpty(url)) {
                    String title = getResources().getString(R.string.zixun_title);
                    HxURLIntent urlIntent = new HxURLIntent();
                    reportStat("sns_live_p_", "details");
                    if (urlIntent.isHttpHeader(url)) {
                        if (url.indexOf("fontzoom") > 0) {
                            UrlUtils.openUrl(url, title, 2804);
                        } else {
                            ActionRequest sourceRequest = new ActionRequest(1, 2804);
                            BrowserEntity browserEntity = CommonBrowserLayout.createCommonBrowserEnity(title, url, "no");
                            browserEntity.outSourceItem = new OutSourceBrowserView.SourceItem(url, videoArticle);
                            sourceRequest.setGotoParam(new EQGotoParam(19, browserEntity));
                            sourceRequest.setFlag(true);
                            MiddlewareProxy.executorAction(sourceRequest);
                        }
                    } else {
                        urlIntent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, title);
                    }

                }
            }
        }
    }

    private void reportEvent(String module) {
        // Builds prefix.category.video.module.rNc1. For example, prefix p, a new channel, module
        // try and position 2 give p.new.video.try.r3c1. The object id is set from the article id
        // first, and nothing is reported while no bean is bound.
        if (articleBean != null) {
            VideoArticle videoArticle = articleBean.getArticleInfo();
            String articleId = "";
            if (videoArticle != null) {
                articleId = videoArticle.getId();
            }
            StatisticsUtil.setObjectId("sns_live_p_" + articleId);
            StatisticsUtil.report(cbasPrefix + "." + getCategory() + ".video." + module + ".r" + (position + 1) + "c1"
                    , false);
        }
    }

    //点击播放：继续暂停的视频、非wifi时提示，或开始播放
    private void handlePlayClick() {
        // There are three outcomes. If this cell is the manager's current item and paused,
        // playback resumes. If the video is near its start on a mobile network, the size warning
        // is shown and the cell becomes current without playing. Otherwise the cell becomes
        // current, loading shows, and playback starts from the beginning or from the saved
        // progress. Once a bean is bound, the cover is hidden in every case.
        if (articleBean != null) {
            player.hideController();
            if (playerManager != null && playerManager.getCurrentItem() == this && articleBean.getStatus() == ArticleWrapBean.Status.PAUSING) {
                playerManager.resume();
            } else if (articleBean.isNearStart() && DisplayFormatter.isMobileNetwork()) {
                reportEvent("try");
                status = ArticleWrapBean.Status.WIFI_NOTIFY;
                // Reads the size through the article and video info without null checks, so this
                // branch expects both to be present.
                String size = articleBean.getArticleInfo().getVideoInfo().getSize();
                tipText.setText(String.format(
                        getResources().getString(R.string.feed_video_wifi_tip), DisplayFormatter.formatSize(size)));
                setViewVisible(wifiTipLayout, true);
                playerManager.setCurrentItem(this, position);
                if (statusReporter != null) {
                    statusReporter.reportStatus(position, status);
                }
            } else if (playerManager != null) {
                playerManager.setCurrentItem(this, position);
                setViewVisible(loadingLayout, true);
                if (articleBean.isNearStart()) {
                    playerManager.startPlay(true);
                } else {
                    playerManager.playFrom(articleBean.getProgress());
                }
            }
            setViewVisible(coverContainer, false);
        }
    }

    private void handleWifiPlayClick() {
        // Handles the tip button both for continuing on mobile data and for retrying after an
        // error. It skips the network check, marks the status PLAYING locally, shows loading and
        // starts from the beginning or from the saved progress. The tip is hidden even when no
        // manager is set.
        status = ArticleWrapBean.Status.PLAYING;
        if (playerManager != null) {
            setViewVisible(loadingLayout, true);
            playerManager.setCurrentItem(this, position);
            if (articleBean.isNearStart()) {//初始状态播放
                status = ArticleWrapBean.Status.PLAYING;
                playerManager.startPlay(true);
            } else {//从保存的进度播放
                playerManager.playFrom(articleBean.getProgress());
            }
        }
        setViewVisible(wifiTipLayout, false);
    }

    //打开作者主页
    private void onAvatarClick() {
        // Walks from the bean to the article to the author, with a null check at each step. Only
        // an author with a non-empty home url is opened, after the touxiang statistic is reported
        // with the author's channel as its target.
        VideoArticle videoArticle = null;
        VideoArticle.VideoAuthor author = null;
        if (articleBean != null) {
            videoArticle = articleBean.getArticleInfo();
        }
        if (videoArticle != null) {
            author = videoArticle.getAuthor();
        }
        if (author != null) {
            String url = author.getHomeUrl();
            if (!TextUtils.isEmpty(url)) {
                StatParam statParam = new StatParam();
                statParam.setFrameId(String.valueOf(2804));
                statParam.setTarget("sns_live_channel_" + author.getId());
                StatisticsUtil.setObjectId("sns_live_p_" + videoArticle.getId());
                StatisticsUtil.report(
                        buildStatId("touxiang")
                        , statParam, false);
                UrlUtils.openUrl(url, author.getName(), 2804);
            }
        }
    }

    private String getCategory() {
        // Returns new or con by the channel flag, and an empty string when there is no bean or
        // channel. The empty case leaves two adjacent dots in the built ids, as in p..zan.r1c1.
        CategoryInfo categoryInfo = null;
        if (articleBean != null) {
            categoryInfo = articleBean.getChannel();
        }
        return categoryInfo != null ? (categoryInfo.isNew() ? "new" : "con") : "";
    }

    private void toggleFocus() {
        // Temporary users are reported as focus.login and sent to login. Otherwise the author's
        // current watched flag picks the request: opt del to unfollow a followed author, opt add
        // to follow. A missing id or cookie is sent as an empty string. A missing article or
        // author does nothing.
        if (MiddlewareProxy.isUserInfoTemp()) {
            //没有登录
            reportFocusAction(null,"focus.login",false);
            MiddlewareProxy.gotoLoginActivity();
        } else if (articleBean != null && articleBean.getArticleInfo() != null) {
            final VideoArticle videoArticle = articleBean.getArticleInfo();
            final VideoAuthor author = videoArticle.getAuthor();
            if (author != null) {
                String token = CookieProvider.getCookie();
                final String authorId = author.getId();
                String url = ResourceManager.getInstance().getString(R.string.feed_video_channel_post);
                HttpClient2.create().url(url)
                        .addParam("fid", authorId == null ? "" : authorId)
                        .addParam("opt", author.isWatched() ? "del" : "add")
                        .addParam("cookie", token == null ? "" : token)
                        .withContext(AppContextHolder.getContext())
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Logger2.debug("feed_video", "handle channel onfailure");

                                // Picks cfocus.error or focus.error from the flag as it stood
                                // before the request, since a failure never toggles it.
                                reportFocusAction(null,author.isWatched() ? "cfocus.error" : "focus.error",false);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                Logger2.debug("feed_video", "handle channel onResponse " + response);
                                // Success is judged by the HTTP reason phrase being ok, ignoring
                                // case, not by the status code.
                                if ("ok".equalsIgnoreCase(response.message())) {
                                    // The statistic is chosen before the flag flips, so a
                                    // successful unfollow reports cfocus and a follow reports
                                    // focus.
                                    reportFocusAction(null,author.isWatched() ? "cfocus" : "focus",false);
                                    // OkHttp runs enqueue callbacks off the main thread, so the
                                    // flag toggle and view updates are posted to this view's UI
                                    // thread queue.
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            author.toggleWatched();
                                            updateFocusView();
                                            if (authorWatchSync != null) {
                                                authorWatchSync.syncAuthorWatch(authorId, author.isWatched());
                                            }
                                        }
                                    });

                                } else {
                                    reportFocusAction(null,"focus.error",false);
                                }
                            }
                        });
            }
        }
    }


    private void reportFocusAction(String statParamPrefix,String action,boolean hasParam){
        // Does nothing without a bound bean. The target is set only for a non-empty prefix, and
        // the StatParam is sent only when hasParam is true; every call in this class passes null
        // and false, so only the id and object id are reported.
        if (articleBean != null) {
            VideoArticle videoArticle = articleBean.getArticleInfo();
            VideoAuthor author = null;
            if (videoArticle != null) {
                author = videoArticle.getAuthor();
            }
            if (videoArticle != null) {
                StatisticsUtil.setObjectId("sns_live_p_" + videoArticle.getId());
            }
            StatParam statParam = new StatParam();
            statParam.setFrameId(String.valueOf(2804));
            if (!TextUtils.isEmpty(statParamPrefix)){
                statParam.setTarget(statParamPrefix + (author!=null?author.getId():""));
            }

            if (hasParam){
                StatisticsUtil.report(buildStatId(action), statParam, false);
            }else {
                StatisticsUtil.report(buildStatId(action), false);
            }

        }
    }

    private String buildStatId(String tag) {
        // Builds prefix.category.tag.rNc1 with N = position + 1. For example, prefix p, channel
        // con, tag zan and position 0 give p.con.zan.r1c1. Unlike reportEvent, it has no video
        // segment.
        return cbasPrefix + "." + getCategory() + "." + tag + ".r" + (position + 1) + "c1";
    }


    private void reportStat(String action, String source) {
        // The target is the action text followed directly by the article id. The article is read
        // without a null check, so a bound bean needs article info here.
        if (articleBean != null) {
            VideoArticle videoArticle = articleBean.getArticleInfo();
            StatParam statParam = new StatParam();
            statParam.setFrameId(String.valueOf(2804));
            statParam.setTarget(action + videoArticle.getId());
            StatisticsUtil.report(
                    buildStatId(source)
                    , statParam, false);
        }
    }

    private void onLikeClick() {
        // Does nothing offline or without article info. An article already liked only shows a
        // toast. Otherwise the zan statistic is reported and the like request is posted.
        if (NetworkUtils2.isNetworkConnected(getContext())) {
            if (articleBean != null && articleBean.getArticleInfo() != null) {
                final VideoArticle videoArticle = articleBean.getArticleInfo();
                if (videoArticle.isLiked()){
                    //已点过赞，提示
                    String msg = getResources().getString(R.string.feed_video_like_already);
                    ToastUtil2.makeText(getContext(), msg, 0).show();
                }else {
                    StatisticsUtil.setObjectId("sns_live_p_" + articleBean.getArticleInfo().getId());
                    StatisticsUtil.report(
                            buildStatId("zan")
                            , false);

                    String token = CookieProvider.getCookie();
                    final String articleId = articleBean.getArticleInfo().getId();
                    String url = ResourceManager.getInstance().getString(R.string.feed_video_like_post);
                    HttpClient2.create().url(url)
                            .addParam("pid", articleId)
                            .addParam("type", "40")
                            .addParam("cookie", token == null ? "" : token)
                            .withContext(AppContextHolder.getContext())
                            .enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // A failure is only logged; the like count and icon stay as
                                    // they were.
                                    Logger2.debug("feed_video", "addpostlike onfailure");
                                }

                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    Logger2.debug("feed_video", "addpostlike onResponse " + response);
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The like count and icon change only for a 200
                                            // response whose reason phrase is ok, applied on the
                                            // UI thread. updateLikeView then receives true as its
                                            // effect flag, unlike the bind path, which passes
                                            // false.
                                            if (response.code() == 200 && "ok".equalsIgnoreCase(response.message())) {
                                                videoArticle.addLike();
                                                updateLikeView(true);
                                            }
                                        }
                                    });
                                }
                            });
                }

            }
        }
    }

    private void onCommentClick() {
        // Opens the comment page titled with the article title, only when a non-empty comment url
        // exists, after reporting pinglun with the article as target.
        VideoArticle videoArticle = null;
        if (articleBean != null) {
            videoArticle = articleBean.getArticleInfo();
        }
        if (videoArticle != null) {
            String url = videoArticle.getCommentUrl();
            if (!TextUtils.isEmpty(url)) {
                StatParam statParam = new StatParam();
                statParam.setFrameId(String.valueOf(2804));
                statParam.setTarget("sns_live_p_" + videoArticle.getId());
                StatisticsUtil.report(buildStatId("pinglun"), statParam, false);
                UrlUtils.openUrl(url, videoArticle.getTitle(), 2804);
            }
        }
    }

    private void onMoreClick() {
        // Reads the article id without a null check, so a bound bean needs article info here. The
        // menu itself is left to the listener.
        if (articleBean != null) {
            StatisticsUtil.setObjectId("sns_live_p_" + articleBean.getArticleInfo().getId());
            StatisticsUtil.report(
                    buildStatId("function.menu")
                    , false);
            if (actionMenuListener != null) {
                actionMenuListener.onActionMenuClick(articleBean, position);
            }
        }
    }

    public ActionMenuListener getOnActionMenuClick() {
        return this.actionMenuListener;
    }

    public void setOnActionMenuClick(ActionMenuListener listener) {
        this.actionMenuListener = listener;
    }

    public void setSyncAuthorWatch(AuthorWatchSync watch) {
        this.authorWatchSync = watch;
    }

    private void startProgressUpdates() {
        // Cancels any pending tick, then tags the ticker with the current position, so a tick that
        // runs after the cell has been given another position stops itself.
        stopProgressUpdates();
        progressTask.setTargetPosition(position);
        UiThreadHelper.post(progressTask);
    }

    private void stopProgressUpdates() {
        UiThreadHelper.removeCallbacks(progressTask);
    }

    class ProgressTask implements Runnable {

        /**
         * Position captured when the ticker was started, compared on each run with the cell's
         * current position.
         */
        int position;

        public void setTargetPosition(int pos) {
            this.position = pos;
        }

        @Override
        public void run() {
            // Each tick saves progress and redraws the bar. While the player is playing, it
            // reschedules itself to land on the next multiple of 500 of the player's position: at
            // position 1230 the delay is 500 - 230 = 270. A mismatched position or a stopped
            // player ends the chain.
            if (position == VideoItem.this.position) {
                int positon = (int) player.getCurrentPosition();
                int duration = (int) player.getDuration();
                savePlaybackProgress();
                // Passes 0 as the buffered percent, so the secondary progress is cleared on every
                // tick.
                updateProgress(positon, duration, 0);
                if (player.isPlaying()) {
                    UiThreadHelper.postDelayed(this, 500 - positon % 500);
                }
            }
        }
    }

    /**
     * Bound data. updateFocusView, updateAuthorInfo and updateLikeView read its article info and
     * author without null checks; setArticleBean calls them only for a non-null bean.
     */
    private ArticleWrapBean articleBean;

    public ArticleWrapBean getArticleBean() {
        return articleBean;
    }

    public void setArticleBean(ArticleWrapBean wrap) {
        // Cancels the ticker first, so a pending tick cannot save progress into the newly bound
        // bean. Binding null does nothing beyond this.
        stopProgressUpdates();
        this.articleBean = wrap;
        if (this.articleBean != null) {
            status = this.articleBean.getStatus();
            // A finished bean, or one with no saved progress, gets a hidden, zeroed bar (0 of 1000
            // draws 0). Otherwise the saved progress is drawn: 30000 of 120000 shows 250 per
            // mille.
            if (status == ArticleWrapBean.Status.FINISH || this.articleBean.getProgress() <= 0) {
                bottomBar.setVisibility(INVISIBLE);
                updateProgress(0, 1000, 0);
            } else {
                bottomBar.setVisibility(VISIBLE);
                updateProgress(this.articleBean.getProgress(), this.articleBean.getDuration(), 0);
            }
            setViewVisible(loadingLayout, false);
            // A bean without a status is treated as INIT, which the default branch below handles.
            if (status == null) {
                status = ArticleWrapBean.Status.INIT;
            }
            switch (status) {
                case PLAYING:
                    setViewVisible(wifiTipLayout, false);
                    setViewVisible(coverContainer, false);
                    setViewVisible(finishView, false);
                    player.hideController();
                    break;

                case PAUSING:
                    setViewVisible(wifiTipLayout, false);
                    setViewVisible(coverContainer, true);
                    setViewVisible(finishView, false);
                    player.hideController();
                    break;
                case FINISH:
                    setViewVisible(coverContainer, false);
                    showFinishView(false);
                    break;
                case ERROR:
                    setViewVisible(wifiTipLayout, false);
                    setViewVisible(coverContainer, false);
                    break;
                case WIFI_NOTIFY:
                    setViewVisible(wifiTipLayout, true);
                    setViewVisible(coverContainer, false);
                    setViewVisible(finishView, false);
                    break;
                default:
                    //初始状态，覆盖图可见
                    setViewVisible(wifiTipLayout, false);
                    setViewVisible(coverContainer, true);
                    setViewVisible(finishView, false);
                    break;
            }
            // Runs after the switch, so ERROR shows the tip layer with retry texts. For every
            // other status it only resets the texts to the wifi variant.
            showErrorTip(status == ArticleWrapBean.Status.ERROR);
            // Refreshes the cover, title, author row, counts and the follow button for the new
            // bean.
            updateCover();
            updateAuthorInfo();
            updateFocusView();
            // Relies on setPosition having run already: the divider is hidden only on the last
            // cell, and the same position is passed to finishView and the player.
            if (position == count - 1) {
                bottomDivider.setVisibility(GONE);
            } else {
                bottomDivider.setVisibility(VISIBLE);
                bottomDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
            }
            finishView.init(this.articleBean);
            finishView.setCbasprefix(cbasPrefix);
            finishView.setPosition(position);
            player.setCbasPrefix(cbasPrefix);
            player.setPosition(position);
            // Reinitializes the player with the new bean and this cell's controller, then hides
            // the controller, so a rebound cell never starts with stale controls.
            player.init(articleBean, controller);
            player.hideController();
            player.setVideoItem(this);
        }
    }

    private void updateFocusView() {
        // The watch button replaces the name only when the status is not INIT and the author is
        // not followed; otherwise the name is shown. Inside the styling branch, authorWatched is
        // false, so the red color, the to-focus text and the to-watch icon are the ones applied.
        VideoAuthor author = articleBean.getArticleInfo().getAuthor();
        final boolean authorWatched = author.isWatched();

        boolean watchVisible = status != ArticleWrapBean.Status.INIT && !authorWatched;

        watchText.setVisibility(watchVisible ? VISIBLE : GONE);
        nameText.setVisibility(watchVisible ? GONE : VISIBLE);

        if (watchVisible) {
            watchText.setTextColor(ThemeManager.getColor(getContext(), authorWatched ? R.color.gray_999999 : R.color.red_E93030));
            watchText.setText(getResources().getString(authorWatched ? R.string.feed_video_hasfocus : R.string.feed_video_to_focus));
            watchText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp_4));
            Drawable dw = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), authorWatched ? R.drawable.video_watched : R.drawable.video_to_watch));
            // setCompoundDrawables uses the drawable's existing bounds, unlike the
            // WithIntrinsicBounds variant, so the bounds are set first; without them the icon
            // would not appear.
            dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
            watchText.setCompoundDrawables(dw, null, null, null);
        }


    }

    //切换是否可见
    private void setViewVisible(View view, boolean visible) {
        // Uses GONE, so a hidden view gives up its layout space, unlike the INVISIBLE used for the
        // bottom bar.
        view.setVisibility(visible ? VISIBLE : GONE);

    }

    //更新封面
    private void updateCover() {
        // A frame captured on pause is reused only when the bean also has saved progress.
        // Otherwise a fresh Fresco hierarchy is installed, with the themed placeholder as both
        // placeholder and failure image, and the remote cover url is loaded. The play count and
        // duration labels appear only in that remote-cover case.
        boolean useNativeCover = articleBean != null && articleBean.getProgress() > 0
                && articleBean.getCoverBitmap() != null;
        if (useNativeCover) {
            coverImage.setImageBitmap(articleBean.getCoverBitmap());
        } else {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(placeholderDrawable)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setFailureImage(placeholderDrawable)
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
            coverImage.setHierarchy(hierarchy);
        }
        if (articleBean != null && articleBean.getArticleInfo() != null
                && articleBean.getArticleInfo().getVideoInfo() != null && !useNativeCover) {
            playedText.setVisibility(VISIBLE);
            durationText.setVisibility(VISIBLE);
            VideoCounts counts = articleBean.getArticleInfo().getVideoInfo();
            coverImage.setImageURI(counts.getCoverUrl());
            String played = DisplayFormatter.formatCount(counts.getPlayCount());
            // An empty formatted count keeps whatever text the label held before, which may belong
            // to a previously bound article.
            if (!TextUtils.isEmpty(played)) {
                playedText.setText(played + "人次观看");
            }
            playedText.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            String duration = DisplayFormatter.formatDuration(counts.getDuration());
            if (!TextUtils.isEmpty(duration)) {
                durationText.setText(duration);
            }
            durationText.setTextColor(getResources().getColor(R.color.white_FFFFFF));
        } else {
            playedText.setVisibility(GONE);
            durationText.setVisibility(GONE);
        }
        // The play icon follows fullScreen as it stands at bind time.
        playButton.setImageResource(fullScreen ? R.drawable.video_start_full : R.drawable.video_start);
    }

    protected int pickTextColor(boolean loaded){
        // Gives the light color to a title already opened through openArticleTitle, and the dark
        // color otherwise.
        return loaded ? ThemeManager.getColor(getContext(),R.color.text_light_color) :
                ThemeManager.getColor(getContext(),R.color.text_dark_color) ;
    }

    private void updateAuthorInfo() {
        // The avatar is rounded with a radius of half the dp_28 dimension. Its placeholder doubles
        // as the failure image, so a missing avatar still shows the themed default.
        titleText.setText(articleBean.getArticleInfo().getTitle());
        titleText.setTextColor( pickTextColor(articleBean != null && articleBean.isLoaded()));
        Drawable placeholderDraw = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.video_author_avator));
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(placeholderDraw)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(placeholderDraw)
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setRoundingParams(RoundingParams.fromCornersRadius(
                        getResources().getDimension(R.dimen.dp_28) / 2))
                .build();
        avatarImage.setHierarchy(hierarchy);
        avatarImage.setImageURI(articleBean.getArticleInfo().getAuthor().getAvatarUrl());
        nameText.setText(articleBean.getArticleInfo().getAuthor().getName());
        nameText.setTextColor(ThemeManager.getColor(getContext(),R.color.text_dark_color));

        recommendIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.feed_video_comment));
        // This local count shadows the field count, which keeps holding the list size.
        int count = articleBean.getArticleInfo().getCommentCount();
        // Zero or a negative count shows the fixed comment label instead of a number.
        if (count <= 0) {
            recommendText.setText(R.string.feed_video_comment_text);
        } else {
            recommendText.setText(DisplayFormatter.formatCount(count));
        }
        recommendText.setTextColor(ThemeManager.getColor(getContext(),R.color.gray_666666));

        moreButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.feed_video_more));
        updateLikeView(false);
    }

    private void updateLikeView(boolean effect) {
        // The like layout shows the liked state only when the article is liked and the count is
        // positive, while the text color follows the liked flag alone.
        int count = articleBean.getArticleInfo().getLikeCount();
        boolean likeWatched = articleBean.getArticleInfo().isLiked();
        if (count <= 0) {
            likeText.setText(R.string.feed_video_like_text);
        } else {
            likeText.setText(DisplayFormatter.formatCount(count));
        }
        likeLayout.updateLike(effect, likeWatched  && count > 0);
        likeText.setTextColor(ThemeManager.getColor(getContext(),likeWatched ? R.color.red_E93030 : R.color.gray_666666));
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int pos,int count ) {
        // Must follow onFinishInflate, since the position is forwarded to finishView and the
        // player. The new count takes effect for the divider only at the next setArticleBean.
        this.position = pos;
        this.count = count;
        finishView.setPosition(pos);
        player.setPosition(pos);
    }

    public void setOnForeground(boolean onForeground) {
        // Forwards the foreground flag to the player unchanged.
        player.setOnForeground(onForeground);
    }
}
