/*
 * Bottom share panel whose icons slide up on spring physics and whose taps become share modes.
 * onFinishInflate finds the buttons, themes them and builds a Rebound SpringChain with one spring
 * per child of share_way_container. The first two springs also move saveLocal and copyLink. Each
 * tap is mapped by view id to a mode and passed to ShareActionHandler.share, and the window is
 * dismissed afterwards, even for close or unmatched views.
 */
package com.evtanix.android.component.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.facebook.rebound.SpringListener;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ShareActionHandler;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;

/**
 * 网页分享dialog(页面在下方)
 */
public class WeixinDialog6 extends RelativeLayout {
    private DrawableTextView weixinFriends;

    private DrawableTextView weixinFriend;

    private DrawableTextView sinaWeibo;

    private DrawableTextView qqFriend;

    private DrawableTextView qqZone;

    private DrawableTextView saveLocal;

    private DrawableTextView copyLink;

    private DrawableTextView qqXtfx;

    private View splitView;

    private TextView closeButton;

    private ShareActionHandler sharePopWindow;

    /**
     * Starting vertical offset in pixels; every spring begins here, so each icon starts 400 pixels
     * below its laid-out position.
     */
    public static final int MAX = 400;
    /**
     * Tension and friction pairs for SpringChain.create: the START pair configures the control
     * spring, and the END pair configures the springs attached after it.
     */
    public static final int START_TENSION = 40;
    public static final int START_FRICTION = 6;
    public static final int END_TENSION = 50;
    public static final int END_FRICTION = 7;

    public WeixinDialog6(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setupSpringAnimation must run after the lookups, because its listeners capture saveLocal and
     * copyLink.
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
        saveLocal = findViewById(R.id.save_local);
        saveLocal.setOnClickListener(clickListener);
        copyLink = findViewById(R.id.copy_link);
        copyLink.setOnClickListener(clickListener);
        splitView = findViewById(R.id.split_view);
        closeButton = findViewById(R.id.bt_close);
        closeButton.setOnClickListener(clickListener);
        applyTheme();
        setupSpringAnimation();
    }

    /**
     * Example: with three children the chain gets three springs. Spring 0 moves child 0 and
     * saveLocal, spring 1 moves child 1 and copyLink, and spring 2 moves only child 2.
     */
    private void setupSpringAnimation() {
        SpringChain springChain = SpringChain.create(START_TENSION, START_FRICTION, END_TENSION, END_FRICTION);
        LinearLayout container = findViewById(R.id.share_way_container);
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            View anotherView = null;
            if (i == 0) {
                anotherView = saveLocal;
            } else if (i == 1) {
                anotherView = copyLink;
            }
            // A final copy is needed for the anonymous listener to capture, because anotherView is
            // assigned in more than one branch.
            final View finalAnotherView = anotherView;
            SpringListener springListener = new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    float value = (float) spring.getCurrentValue();
                    child.setTranslationY(value);
                    if (finalAnotherView != null) {
                        finalAnotherView.setTranslationY(value);
                    }
                }
            };
            springChain.addSpring(springListener);
        }
        List<Spring> springs = springChain.getAllSprings();
        for (Spring spring : springs) {
            spring.setCurrentValue(MAX);
        }
        // Only the control spring at index 0 is given end value 0. The chain pulls the others
        // after it, so the icons settle one after another.
        springChain.setControlSpringIndex(0).getControlSpring().setEndValue(0);
    }

    /**
     * Here the whole panel's background is set. The title and divider are looked up inline, since
     * no fields hold them.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        closeButton.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        int textBlackColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_666666_FX);
        weixinFriends.setTextColor(textColor);
        weixinFriend.setTextColor(textColor);
        sinaWeibo.setTextColor(textColor);
        qqFriend.setTextColor(textColor);
        copyLink.setTextColor(textColor);
        saveLocal.setTextColor(textColor);
        qqZone.setTextColor(textColor);
        qqXtfx.setTextColor(textColor);
        closeButton.setTextColor(textBlackColor);

        weixinFriends.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_wechat_friends));
        weixinFriend.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_wechat_friend));
        sinaWeibo.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_sina));
        qqFriend.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_qq_friend));
        qqZone.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.qqzone));
        qqXtfx.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.xtfx_more));
        copyLink.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.copy_url));
        saveLocal.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.save_local));
        splitView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5_FX));
        ((TextView)findViewById(R.id.share_title)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        findViewById(R.id.split_line).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    public void setWeiXinShowPopWindow(ShareActionHandler win) {
        sharePopWindow = win;
    }

    private void dismissPopWindow() {
        if (sharePopWindow != null) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * Close and any unmatched view map to -1, which skips share. copy_link and save_local are
     * passed on as modes 6 and 7, like the share targets.
     */
    private OnClickListener clickListener = view -> {
        int curMode;
        switch (view.getId()) {
            case R.id.weixin_friends:
                curMode = 2;
                break;
            case R.id.weixin_friend:
                curMode = 1;
                break;
            case R.id.sina_weibo:
                curMode = 3;
                break;
            case R.id.qq_friend:
                curMode = 4;
                break;
            case R.id.qq_zone:
                curMode = 5;
                break;
            case R.id.qq_xtfx:
                curMode = 9;
                break;
            case R.id.copy_link:
                curMode = 6;
                break;
            case R.id.save_local:
                curMode = 7;
                break;
            case R.id.bt_close:
                curMode = -1;
                // Reads the handler only when one is set, like the share branch.
                if (sharePopWindow != null) {
                    StatisticsUtil.recordBehavior(new Object[]{sharePopWindow.getStatPrefix() + "quxiao"});
                }
                break;
            default:
                curMode = -1;
                break;
        }
        // share runs with true as its second argument and before the dismiss. The window is then
        // dismissed on every tap, including those with -1.
        if (sharePopWindow != null && curMode != -1) {
            sharePopWindow.share(curMode, true);
        }
        dismissPopWindow();
    };
}
