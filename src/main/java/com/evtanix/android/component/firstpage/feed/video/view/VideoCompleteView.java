/*
 * End-of-video overlay offering share buttons, a replay button and a button that leaves full
 * screen. init builds the share data from the article. show creates the share controller,
 * registers this view for share results, and shows either the error text or the share buttons that
 * can be used on the device. onClick remembers which share button was tapped, logs it and starts
 * the share. onShareResult then logs success or failure for that button and unregisters. Replay
 * resets the article's progress, releases the player and hides the overlay.
 */
package com.evtanix.android.component.firstpage.feed.video.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.component.firstpage.feed.video.data.ArticleWrapBean;
import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.impl.ShareManager;

import unnamed.ArticleVideoInfo;
import unnamed.ShareActionHandler;
import unnamed.ShareInfo;
import unnamed.ShareLauncher;
import unnamed.QqInstallChecker;
import unnamed.WeixinInstallChecker;
import unnamed.StatisticsUtil;
import unnamed.VideoPlayerManager;

public class VideoCompleteView extends ConstraintLayout implements View.OnClickListener,
        ShareManager.IShareResultListener {
    /**
     * Created together with the view, using the view's context.
     */
    WeixinInstallChecker weixinInstallChecker = new WeixinInstallChecker(getContext());

    private RelativeLayout wxLayout;
    private RelativeLayout wxZoneLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout qqZoneLayout;
    private LinearLayout shareLayout;
    private TextView errorText;
    private TextView shareTip;
    private LinearLayout backForFullLayout;
    private ShareHXDataModel shareData;
    private ShareActionHandler shareController;
    /**
     * Id of the last share button tapped. onShareResult reads it to name the receipt event; it
     * stays 0 until a share button is tapped.
     */
    private int selectedShareId;
    private ArticleWrapBean article;
    private VideoPlayerManager videoPlayerManager;
    private VideoItem videoItem;
    private int position;
    private String cbasPrefix;
    private boolean fullScreen = false;
    private ImageView weixinFriendIcon;
    private ImageView weixinZoneIcon;
    private ImageView qqFriendIcon;
    private ImageView qqZoneIcon;

    public VideoCompleteView(Context context) {
        super(context);
    }

    public VideoCompleteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCompleteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initialize views
        shareTip = findViewById(R.id.share_tip);
        wxLayout = findViewById(R.id.wx);
        wxZoneLayout = findViewById(R.id.wx_zone);
        qqLayout = findViewById(R.id.qq);
        qqZoneLayout = findViewById(R.id.qq_zone_layout);
        weixinFriendIcon = findViewById(R.id.weixin_friend);
        weixinZoneIcon = findViewById(R.id.weixin_friend_zone);
        qqFriendIcon = findViewById(R.id.qq_friend);
        qqZoneIcon = findViewById(R.id.qq_zone);
        shareLayout = findViewById(R.id.share_layout);
        errorText = findViewById(R.id.error_text);
        LinearLayout retryLayout = findViewById(R.id.retry_layout);
        backForFullLayout = findViewById(R.id.back_for_full);

        // set on click listener
        backForFullLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        wxZoneLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qqZoneLayout.setOnClickListener(this);
        retryLayout.setOnClickListener(this);
    }

    private void trackEvent(String cbasSuffix) {
        // Nothing is logged while no article is set.
        if (article != null) {
            ArticleVideoInfo.ArticleDetail.VideoArticle info = article.getArticleInfo();
            String id = info != null ? info.getId() : "";
            StatisticsUtil.logPage("sbs_live_p_" + id);
            // The event name joins prefix, category, suffix and 1-based row. For example, prefix
            // "feed", a new channel, suffix "share.wxhy" and position 0 give
            // "feed.new.video.share.wxhy.r1c1".
            StatisticsUtil.logEvent(cbasPrefix + "." + getCategory() + ".video." + cbasSuffix + ".r" + (position + 1)
                    + "c1", false);
        }
    }

    private String getCategory() {
        ArticleVideoInfo.ArticleDetail.CategoryInfo categoryInfo = null;
        if (article != null) {
            categoryInfo = article.getChannel();
        }
        // Returns "new" or "con" from the channel's flag. It returns an empty string when there is
        // no article or no channel, which puts two adjacent dots in the event name.
        return categoryInfo != null ? (categoryInfo.isNew() ? "new" : "con") : "";
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCbasprefix() {
        return cbasPrefix;
    }

    public void setCbasprefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    public VideoPlayerManager getVideoPlayerManager() {
        return videoPlayerManager;
    }

    public void setVideoPlayerManager(VideoPlayerManager videoPlayerManager) {
        this.videoPlayerManager = videoPlayerManager;
    }

    public VideoItem getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(VideoItem videoItem) {
        this.videoItem = videoItem;
    }

    @Override
    public void onShareResult(int result) {
        // Only result 0 counts as success; every other code is logged as fail.
        String succ = result == 0 ? "succ" : "fail";
        switch (selectedShareId) {
            case R.id.wx:
                //微信好友
                trackEvent("share.wxhy.receipt." + succ);
                break;
            case R.id.wx_zone:
                //微信朋友圈
                trackEvent("share.wxpyq.receipt." + succ);
                break;
            case R.id.qq:
                //qq
                trackEvent("share.qqhy.receipt." + succ);
                break;
            case R.id.qq_zone_layout:
                //qq空间
                trackEvent("share.qqkj.receipt." + succ);
                break;
            default:
                break;
        }
        // Unregistering after one result means each show() covers a single share outcome. When no
        // share button has been tapped, the default branch logs nothing, but the listener is still
        // removed.
        ShareManager.removeShareResultListener(this);
    }

    @Override
    public void onShareSuccess() {

    }

    public void setFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
        // backForFullLayout is found in onFinishInflate, so this must be called after inflation.
        backForFullLayout.setVisibility(isFullScreen ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx:
                //微信好友
                selectedShareId = R.id.wx;
                trackEvent("share.wxhy");
                // shareController is created in show(), so share taps rely on show() having run.
                // The number passed selects the channel for the button tapped.
                shareController.share(1);
                break;
            case R.id.wx_zone:
                //微信朋友圈
                selectedShareId = R.id.wx_zone;
                trackEvent("share.wxpyq");
                shareController.share(2);
                break;
            case R.id.qq:
                //qq
                selectedShareId = R.id.qq;
                trackEvent("share.qqhy");
                shareController.share(4);
                break;
            case R.id.qq_zone_layout:
                //qq空间
                selectedShareId = R.id.qq_zone_layout;
                trackEvent("share.qqkj");
                shareController.share(5);
                break;
            case R.id.retry_layout:
                //重新播放
                trackEvent("start.again");
                resetPlayback();
                break;
            case R.id.back_for_full:
                //返回全屏
                if (fullScreen && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                break;
            default:
                break;
        }
    }

    private void resetPlayback() {
        if (article != null) {
            article.setProgress(0);
        }
        if (videoPlayerManager != null) {
            // Detaches the player from this row's item and position, releases it, and turns
            // auto-play off.
            videoPlayerManager.detach(videoItem, position);
            videoPlayerManager.release();
            videoPlayerManager.setAutoPlay(false);
        }
        // Hiding the overlay and unregistering means no later share result is logged for this
        // view.
        setVisibility(GONE);
        ShareManager.removeShareResultListener(this);
    }

    public void init(ArticleWrapBean articleBean) {
        this.article = articleBean;
        // With a null article or null article info, shareData keeps whatever it held before.
        if (articleBean != null && articleBean.getArticleInfo() != null) {
            ArticleVideoInfo.ArticleDetail.VideoArticle info = articleBean.getArticleInfo();
            String title = info.getTitle();
            String content = info.getContent();
            String url = info.getLink();
            String topic = info.getTopic();
            shareData = ShareInfo.ShareInfoBuilder.ofType(1).setTitle(title)
                    .setLink(url).setContent(content).setTopic(topic).build();
        }
    }

    public void show(boolean showError) {
        shareController = ShareLauncher.launch(shareData, getContext());
        // Removing before adding stops repeated show() calls from registering this view more than
        // once.
        ShareManager.removeShareResultListener(this);
        ShareManager.addShareResultListener(this);
        if (showError) {
            shareLayout.setVisibility(GONE);
            errorText.setVisibility(VISIBLE);
            shareTip.setVisibility(GONE);
        } else {
            weixinFriendIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weixin));
            weixinZoneIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.circle_friends));
            qqFriendIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.qq));
            qqZoneIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.qqzone));
            shareLayout.setVisibility(VISIBLE);
            errorText.setVisibility(GONE);
            shareTip.setVisibility(VISIBLE);
            // The two Weixin buttons are shown only when weixinInstallChecker reports the app
            // installed, and the two QQ buttons only when QqInstallChecker does. The tip is hidden
            // when neither is installed, overriding the VISIBLE set a few lines above.
            boolean isWxInstalled = weixinInstallChecker.isInstalled();
            boolean isQQInstalled = QqInstallChecker.isInstalled(getContext());
            wxLayout.setVisibility(isWxInstalled ? VISIBLE : GONE);
            wxZoneLayout.setVisibility(isWxInstalled ? VISIBLE : GONE);
            qqLayout.setVisibility(isQQInstalled ? VISIBLE : GONE);
            qqZoneLayout.setVisibility(isQQInstalled ? VISIBLE : GONE);
            shareTip.setVisibility(isWxInstalled || isQQInstalled ? VISIBLE : GONE);
        }
    }
}
