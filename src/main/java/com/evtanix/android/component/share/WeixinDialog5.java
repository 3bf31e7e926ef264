/*
 * Shows a freshly taken screenshot with a row of share targets plus edit, feedback and self-share
 * entries, and turns each tap into either a share mode or an action. The owner inflates the
 * layout, calls setWeiXinShowPopWindow, setSourceBitmapPath and setSelfShareModel, and then calls
 * onDialogCreated, which loads the thumbnail, starts the animations and measures the image. Every
 * button tap goes through the single clickListener. That listener records a statistic, dismisses
 * the handler's window and, for share buttons, hands a numeric mode to ShareActionHandler.share.
 * Two counters kept in shared preferences decide whether the new badges appear, and touches on the
 * image are sorted into an inner or an outer region for statistics.
 */
package com.evtanix.android.component.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.share.selfshare.SelfShareActivity;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ShareActionHandler;
import unnamed.BitmapSaverHolder;
import unnamed.SelfShareModel;
import unnamed.UserBehaviorRecorder;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.StatisticsUtil;
import unnamed.JsonUtils;
import unnamed.ImageEditLauncher;
import unnamed.ResourceManager;

/**
 * 带编辑入口的网页分享dialog(用于截屏时展示)(白色背景)
 */
public class WeixinDialog5 extends RelativeLayout {
    private DrawableTextView weixinFriends;

    private DrawableTextView weixinFriend;

    private DrawableTextView sinaWeibo;

    private DrawableTextView qqFriend;

    private DrawableTextView qqZone;

    private DrawableTextView editImage;

    private DrawableTextView feedback;

    private DrawableTextView qqXtfx;

    private ImageView shareImage;

    private View splitView;

    private LinearLayout shareBtnsLayout;

    private TextView closeButton;

    /**
     * Host window and share backend, null until setWeiXinShowPopWindow. onDialogCreated calls it
     * directly, so it must be set before that call.
     */
    private ShareActionHandler sharePopWindow;

    /**
     * Path of the screenshot file, empty by default. While it is empty, onDialogCreated does
     * nothing and the edit button only records its click.
     */
    private String sourceBitmapPath = "";

    /**
     * Displayed size of shareImage in pixels, filled in by a runnable posted from onDialogCreated.
     * While both are 0, inJieTu ignores every touch because no x can be both above 0 and below 0.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Data for the self-share page. It may be null; it is serialized to JSON in openSelfShare.
     */
    private SelfShareModel selfShareModel;

    private DrawableTextView selfShare;

    public WeixinDialog5(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up each child after inflation, attaches the shared clickListener, then themes the
     * views. applyTheme reads these fields, so it must run after the lookups. shareBtnsLayout also
     * gets the listener, so a tap on its background falls through to mode -1 and only dismisses.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        weixinFriends = findViewById(R.id.weixin_friends);
        weixinFriends.setOnClickListener(clickListener);
        weixinFriend = findViewById(R.id.weixin_friend);
        weixinFriend.setOnClickListener(clickListener);
        sinaWeibo = findViewById(R.id.sina_weibo);
        sinaWeibo.setOnClickListener(clickListener);
        qqFriend = findViewById(R.id.qq_friend);
        qqFriend.setOnClickListener(clickListener);
        qqZone = findViewById(R.id.qq_zone);
        qqZone.setOnClickListener(clickListener);
        qqXtfx = findViewById(R.id.qq_xtfx);
        qqXtfx.setOnClickListener(clickListener);
        selfShare = findViewById(R.id.self_share);
        selfShare.setOnClickListener(clickListener);
        feedback = findViewById(R.id.feedback);
        feedback.setOnClickListener(clickListener);
        editImage = findViewById(R.id.edit_image);
        editImage.setOnClickListener(clickListener);
        shareImage = findViewById(R.id.share_image);
        splitView = findViewById(R.id.split_view);
        shareBtnsLayout = findViewById(R.id.ll_share_btns);
        shareBtnsLayout.setOnClickListener(clickListener);
        closeButton = findViewById(R.id.bt_close);
        closeButton.setOnClickListener(clickListener);
        applyTheme();
    }

    private void applyTheme() {
        shareBtnsLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        closeButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        int textBlackColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textColor = ThemeManager.getColor(getContext(), R.color.gray_666666_FX);
        weixinFriends.setTextColor(textColor);
        weixinFriend.setTextColor(textColor);
        sinaWeibo.setTextColor(textColor);
        qqFriend.setTextColor(textColor);
        editImage.setTextColor(textColor);
        feedback.setTextColor(textColor);
        qqZone.setTextColor(textColor);
        qqXtfx.setTextColor(textColor);
        closeButton.setTextColor(textBlackColor);

        weixinFriends.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_wechat_friends));
        weixinFriend.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_wechat_friend));
        sinaWeibo.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_sina));
        qqFriend.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_qq_friend));
        qqZone.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.qqzone));
        qqXtfx.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.xtfx_more));
        feedback.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.feedback));
        editImage.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.edit_image));

        splitView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5_FX));

        // The feedback badge is set only while its tap counter is below 1, and a missing value
        // reads as 0. clickListener raises the counter, so after the first tap the badge is not
        // set on later inflations.
        int screen_share_limit = SharedPrefsHelper.getInt("sp_key_screenshot_feedback", "sp_name_screenshot_feedback", 0);
        if (screen_share_limit < 1) {
            ImageView newLabel = findViewById(R.id.new_label);
            newLabel.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.share_new));
        }
        selfShare.setTextColor(textColor);
        selfShare.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.self_share));
        // Same rule for the self-share badge, using its own counter.
        int self_share_limit = SharedPrefsHelper.getInt("sp_key_self_share", "sp_name_self_share", 0);
        if (self_share_limit < 1) {
            ImageView newLabel = findViewById(R.id.self_share_new_label);
            newLabel.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.share_new));
        }
    }

    public void setWeiXinShowPopWindow(ShareActionHandler win) {
        sharePopWindow = win;
    }

    public void setSourceBitmapPath(String sourceBitmapPath) {
        this.sourceBitmapPath = sourceBitmapPath;
    }

    /**
     * Shows the self-share entry only for a non-null model whose canSelfShare is true; in every
     * other case the container is hidden.
     */
    public void setSelfShareModel(SelfShareModel selfShareModel) {
        this.selfShareModel = selfShareModel;
        if (selfShareModel != null && selfShareModel.canSelfShare()) {
            findViewById(R.id.self_share_container).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.self_share_container).setVisibility(GONE);
        }
    }

    private void dismissPopWindow() {
        if (sharePopWindow != null) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * Edit, feedback, close and self-share are handled and return early. The share buttons set
     * curMode and fall through, and any other view falls through with -1.
     */
    private OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int curMode;
            if (v == editImage) {
                StatisticsUtil.recordClick(".shots");
                // Without a screenshot path there is nothing to edit, so the window stays open.
                if (!TextUtils.isEmpty(sourceBitmapPath)) {
                    ImageEditLauncher.launch(sourceBitmapPath, HexinApplication.getInstance().getCurrentActivity());
                    dismissPopWindow();
                }
                return;
            } else if (v == feedback) {
                // Raises the persisted counter that applyTheme compares with 1 to decide the
                // badge.
                int screen_share_limit = SharedPrefsHelper.getInt("sp_key_screenshot_feedback", "sp_name_screenshot_feedback", 0);
                screen_share_limit++;
                SharedPrefsHelper.putInt("sp_key_screenshot_feedback", "sp_name_screenshot_feedback", screen_share_limit);
                openFeedback();
                dismissPopWindow();
                return;
            } else if (v == closeButton) {
                dismissPopWindow();
                StatisticsUtil.recordClick("_screencapture.quxiao");
                return;
            } else if (v == selfShare) {
                int self_share_limit = SharedPrefsHelper.getInt("sp_key_self_share", "sp_name_self_share", 0);
                self_share_limit++;
                SharedPrefsHelper.putInt("sp_key_self_share", "sp_name_self_share", self_share_limit);
                openSelfShare();
                dismissPopWindow();
                return;
            } else if (v == weixinFriends) {
                curMode = 2;
            } else if (v == weixinFriend) {
                curMode = 1;
            } else if (v == sinaWeibo) {
                curMode = 3;
            } else if (v == qqFriend) {
                curMode = 4;
            } else if (v == qqZone) {
                curMode = 5;
            } else if (v == qqXtfx) {
                curMode = 9;
            } else {
                curMode = -1;
            }
            // Dismissal happens for every fall-through tap, including unmatched views with mode
            // -1, and before the share starts.
            dismissPopWindow();
            if (sharePopWindow != null && curMode != -1) {
                // Example: a tap on weixinFriends gives mode 2. Its channel name is formatted into
                // "_screencapture.share." plus that name. recordClick returns the id it used,
                // which is appended to STAT_URL_PREFIX and passed to the callback when one is set.
                String sType = BitmapSaverHolder.Companion.getChannelName(curMode);
                String btnId = String.format("_screencapture.share.%s", sType);
                btnId = StatisticsUtil.recordClick(btnId);
                String url = UserBehaviorRecorder.STAT_URL_PREFIX;
                url += btnId;
                if (sharePopWindow.getCallback() != null) {
                    sharePopWindow.getCallback().recordShareClick(url);
                }
                sharePopWindow.share(curMode, false);
            }
        }
    };

    /**
     * Only ACTION_DOWN is recorded. The event is still passed to super, so children receive every
     * touch as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                float x = ev.getRawX();
                float y = ev.getRawY();
                inJieTu(x, y);//统计点击截屏的点
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 手机网页截屏，统计点击区域
     */
    public void inJieTu(float x, float y) {
        // Raw screen coordinates are compared with the image's measured size, and all bounds are
        // exclusive. Example with a 1000 by 2000 image: (500, 1000) lies inside 200..800 by
        // 200..1800 and counts as the inner region, while (100, 1000) falls in the outer margin.
        // Any touch inside the image also dismisses the window.
        if (x > 0 && x < imageWidth && y > 0 && y < imageHeight) {
            dismissPopWindow();

            if (x > (imageWidth * 0.2f) &&
                    x < (imageWidth * 0.8f) && y > (imageHeight * 0.1f) &&
                    y < (imageHeight * 0.9f)) {
                //统计点击截屏的点
                StatisticsUtil.recordClick("_screencapture.share.jietu");
            } else {
                //统计点击蒙版区域
                StatisticsUtil.recordClick("_screencapture.share.mengban");
            }
        }

    }

    /**
     * 当对话框创建完成时，动态设置缩略图
     */
    public void onDialogCreated() {
        // The bitmap is decoded at full size on the calling thread before it is shown as the
        // thumbnail.
        if (!TextUtils.isEmpty(sourceBitmapPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(sourceBitmapPath);
            shareImage.setImageBitmap(bitmap);

            sharePopWindow.notifyDialogCreated();
            Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_from_bottom);
            // setAnimation only attaches the slide-up to the button row. The thumbnail's scale is
            // started explicitly through startAnimation.
            shareBtnsLayout.setAnimation(a);
            startScaleAnimation();

            // Size is read in a posted runnable rather than inline, so inJieTu uses whatever the
            // view reports when that runnable runs.
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    imageWidth = shareImage.getWidth();
                    imageHeight = shareImage.getHeight();
                }
            });
        }
    }

    /**
     * Shrinks the thumbnail from full size to 80% about its own center, since a pivot of .5f
     * relative to self is the middle of the view.
     */
    private void startScaleAnimation() {
        //创建一个ScaleAnimation 对象
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, .8f, 1.0f, .8f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        // 设置动画时间
        scaleAnim.setDuration(300);
        // 设置动画结束后保留结束状态
        scaleAnim.setFillAfter(true);
        shareImage.startAnimation(scaleAnim);
    }

    /**
     * Records a statistics event and builds an ActionRequest for 2804. Its param carries a browser
     * entity with the localized title and feedback URL, and the request runs through
     * MiddlewareProxy.
     */
    private void openFeedback() {
        String mode = String.valueOf(2804);
        StatParam param = new StatParam(mode);
        param.setTarget("free_help_feedback");
        StatisticsUtil.recordEvent("screenfeedback", param);

        ActionRequest request = new ActionRequest(1, 2804, false);
        String title = getContext().getResources().getString(R.string.feedback_and_opinion);
        String url = ResourceManager.getInstance().getString(R.string.feedback_submit_detail_url);
        // The screenshot is placed in the static NotifyWebHandleEvent.screenShot before the
        // request runs, so code reading that field can use it. It is decoded again here rather
        // than taken from the thumbnail.
        NotifyWebHandleEvent.screenShot = BitmapFactory.decodeFile(sourceBitmapPath);
        request.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no")));
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Records the current prefix plus "_screencapture.fxzxg", then starts SelfShareActivity with
     * the model as JSON under the key "selfShareModel".
     */
    private void openSelfShare() {
        String paramres = StatisticsUtil.getCurrentPrefix();
        paramres += String.format("_screencapture.%s", "fxzxg");
        StatisticsUtil.recordBehavior(new Object[]{paramres});
        // The current activity serves as the context, so startActivity needs no new-task flag.
        Context context = HexinApplication.getInstance().getCurrentActivity();

        Intent intent = new Intent(context, SelfShareActivity.class);
        Bundle ext = new Bundle();
        ext.putString("selfShareModel", JsonUtils.toJson(selfShareModel));
        intent.putExtras(ext);

        context.startActivity(intent);
    }
}
