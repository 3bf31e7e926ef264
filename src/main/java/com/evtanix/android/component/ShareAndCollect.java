/*
 * A bar with a share button and a collect button for one article held in statusModel, which
 * setStatusModel must supply before either button is clicked. A collect click checks the network,
 * makes this view the CollectManager singleton's listener and requests the collect. Results come
 * back through response: phpface 2 is a collect result, 3 a cancel result, and 1 makes a pending,
 * allowed collect check its state and either finish or request again. collectPending carries a
 * deferred collect across these calls. A share click reports a statistic, flags the model as
 * shared and passes it to the middleware share handler.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.zx.comment.ShareSum;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.CollectManager;
import unnamed.NetworkUtils2;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtil;

/**
 * 分享和收藏布局
 */

public class ShareAndCollect extends LinearLayout implements CollectManager.CollectListener {

    private ShareSum shareView;

    private ImageView collectButton;

    /**
     * Null until setStatusModel; response checks for null, but the click handlers and
     * showShareDialog read it directly.
     */
    private NewsZXContentPage.ZXArticleInfo statusModel = null;

    public ShareAndCollect(Context context) {
        super(context);
    }

    public ShareAndCollect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareAndCollect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        shareView = (ShareSum) findViewById(R.id.zx_share_iv);
        collectButton = (ImageView) findViewById(R.id.zx_collect_iv);
        collectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When offline only a toast appears: the listener, the pending flag and the
                // request are all left untouched.
                if (!NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.zx_net_not_connect));
                    return;
                }
                // CollectManager keeps one listener, so this takes callbacks back from whichever
                // listener was set last, including the one installed by registerCollectListener.
                if (CollectManager.getInstance().getListener() != ShareAndCollect.this) {
                    CollectManager.getInstance().setListener(ShareAndCollect.this);
                }
                // With temporary user info the collect is marked pending; it stays pending only if
                // the request below is refused, so a later phpface 1 response can retry it.
                if (MiddlewareProxy.isUserInfoTemp()) {
                    statusModel.collectPending = true;
                }
                if (ToastUtil.requestCollect(statusModel.title, statusModel.userId,
                        statusModel.url)) {
                    // The statistic key falls back to the URL when there is no short title, for
                    // example "webpage_shoucang." followed by the URL.
                    StatisticsUtil.report(1, "webpage_shoucang."+(statusModel.shortTitle==null?statusModel.url:statusModel.shortTitle),null, false);
                    statusModel.collectPending = false;
                }

            }
        });
        shareView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    private void applyTheme() {
        shareView.initTheme();
    }

    public View getShareButton() {
        return shareView.getShareButton();
    }

    public View getCollectButton() {
        return collectButton;
    }

    /**
     * 显示分享弹出窗口
     */
    public void showShareDialog() {
        StatisticsUtil.report(1, "webpage.share."+(statusModel.shortTitle==null?statusModel.url:statusModel.shortTitle),null, false);
        // The shared flag is set on the model before it goes to the share handler, which receives
        // the whole model.
        statusModel.shareClicked = "yes";
        MiddlewareProxy.handleWebBannerShare(getContext(), statusModel, "zx");
    }

    /**
     * 收藏回调返回 收藏或取消收藏的回调
     */
    @Override
    public void response(int errorCode, int phpface) {
        if (statusModel != null) {
            // Each branch ends the in-flight request by re-enabling the button and clearing
            // collectPending; phpface 1 instead decides whether a deferred collect still needs to
            // run.
            if (phpface == 2) {
                handleCollectResult(errorCode);
            } else if (phpface == 3) {
                if (errorCode == 0) {
                    setCollectBtnChecked(false);
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_cancel));
                } else {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_back_error));
                }
                collectButton.setEnabled(true);
                statusModel.collectPending = false;
            } else if (phpface == 1) {
                // Both flags are required: a pending collect on an article with canCollect false
                // is left pending and untouched.
                if (statusModel.collectPending && statusModel.canCollect) {
                    boolean hasCollect = CollectManager.getInstance().hasCollected(statusModel.url,statusModel.userId);
                    refreshCollectState(hasCollect);
                    if (hasCollect) {
                        statusModel.collectPending = false;
                    } else {
                        // The article is not collected yet, so the deferred collect is requested
                        // now, with this view as the listener.
                        collectArticle();
                    }
                }
            }
        }
    }

    public void setCollectBtnChecked(boolean isChecked) {
        if (isChecked) {
            collectButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.collect_new));
        } else {
            collectButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_collect));
        }
    }

    public void setStatusModel(NewsZXContentPage.ZXArticleInfo statusModel){
        this.statusModel = statusModel;
    }

    private void handleCollectResult(int errorCode) {
        if (errorCode == 0) {
            setCollectBtnChecked(true);
            // Exactly one stored success is needed for the tip: a count of 1 shows showCollectTip
            // with the short title or URL, while 0, 2 or more shows the plain success toast.
            if (SharedPrefsHelper.getInt("_sp_msg_center_profile", "sp_key_collection_success_times", 0) == 1) {
                String title = statusModel.shortTitle==null?statusModel.url:statusModel.shortTitle;
                ToastUtil.showCollectTip(getContext(), title);
            } else {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_successful));
            }
        } else if (errorCode == -2) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_error));
        } else if (errorCode == -1) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_manaey_msg));
        } else {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_back_error));
        }
        // The button was disabled when collectArticle sent the request; it is re-enabled here
        // whatever the error code.
        collectButton.setEnabled(true);
        statusModel.collectPending = false;
    }

    /**
     * 刷新收藏状态
     *
     * @param hasCollect
     */
    private void refreshCollectState(boolean hasCollect) {
        // A sync runs only when url and sourceUrl are both non-empty and differ, the url is not
        // excluded, and userId matches accountId.
        if (!TextUtils.isEmpty(statusModel.url) && !TextUtils.isEmpty(statusModel.sourceUrl) && !StringUtils2.isExcludedUrl(statusModel.url)
                && !statusModel.url.equals(statusModel.sourceUrl) && NetworkUtils2.isSameUser(statusModel.userId,statusModel.accountId)) {
            registerCollectListener();
        }
        setCollectBtnChecked(hasCollect);
        updateCommentBar();
    }

    private void updateCommentBar() {
        // A null or unrelated parent fails the instanceof check, so the comment bar update is then
        // skipped.
        ViewGroup bar = (ViewGroup) getParent();
        if (bar instanceof ZXCommentBarContainer) {
            ((ZXCommentBarContainer) bar).showViewByFlag(statusModel.viewFlag, statusModel.viewMode);
        }
    }

    protected void registerCollectListener() {
        // This anonymous listener replaces the current one and reacts only to a successful phpFace
        // 2; every other response is dropped until a click or collectArticle makes this view the
        // listener again.
        CollectManager.getInstance().setListener(new CollectManager.CollectListener() {
            @Override
            public void response(int errorCode, int phpFace) {
                if (phpFace == 2 && errorCode == 0) {
                    setCollectBtnChecked(true);
                    CollectManager.getInstance().finishRequest();
                }
            }
        });
        // The source URL is set on the manager before the sync request that uses the same article
        // fields.
        CollectManager.getInstance().setSourceUrl(statusModel.sourceUrl);
        CollectManager.getInstance().syncCollect(statusModel.userId,statusModel.title,statusModel.url);
    }

    private void collectArticle() {
        if (CollectManager.getInstance().getListener() != ShareAndCollect.this) {
            CollectManager.getInstance().setListener(ShareAndCollect.this);
        }
        // An accepted request disables the button until response re-enables it; a refused one sets
        // collectPending so the next phpface 1 response tries again.
        if (ToastUtil.requestCollect(statusModel.title, statusModel.userId,
                statusModel.url)) {
            StatisticsUtil.report(1, "webpage_shoucang."+(statusModel.shortTitle==null?statusModel.url:statusModel.shortTitle),null, false);
            collectButton.setEnabled(false);
            statusModel.collectPending = false;
        } else {
            statusModel.collectPending = true;
        }
    }

    public ShareSum getShareSum(){
        return shareView;
    }
}
