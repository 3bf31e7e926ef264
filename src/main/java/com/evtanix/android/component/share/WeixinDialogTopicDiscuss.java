/*
 * Share panel for topic comments, with an optional title and explanation line above five buttons.
 * Each tap is turned into a mode and handed to ShareActionHandler.shareTo. The window is then
 * dismissed, and the tap is forwarded to a listener set through the overridden setOnClickListener.
 * The title and explanation can be set before or after inflation, because their setters store the
 * text and onFinishInflate applies it again.
 */
package com.evtanix.android.component.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.view.DrawableTextView;
import com.evtanix.plat.monitrade.R;

import unnamed.ShareActionHandler;
import unnamed.ThemeUtils;

/**
 * 专题 评论 分享
 */
public class WeixinDialogTopicDiscuss extends RelativeLayout {

    private DrawableTextView weixinFriends;

    private DrawableTextView weixinFriend;

    private DrawableTextView sinaWeibo;

    private DrawableTextView qqFriend;

    private DrawableTextView saveImage;

    private View splitView;

    private LinearLayout shareBtnsLayout;

    private TextView titleView;

    private TextView subTitleView;

    private TextView closeButton;

    private ShareActionHandler sharePopWindow;

    /**
     * Receives every tap after the panel has handled it; it is stored here instead of being
     * installed on this view.
     */
    private View.OnClickListener externalClickListener;

    private String shareStatus; // 分享状态标题

    private String shareExplain; // 分享说明文案

    public WeixinDialogTopicDiscuss(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overridden so the listener is never attached to the root view. It is only called from
     * clickListener with the tapped child, which lets callers tell the buttons apart.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        externalClickListener = l;
    }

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
        saveImage = findViewById(R.id.save_image);
        saveImage.setOnClickListener(clickListener);
        splitView = findViewById(R.id.split_view);
        shareBtnsLayout = findViewById(R.id.ll_share_btns);
        closeButton = findViewById(R.id.bt_close);
        closeButton.setOnClickListener(clickListener);
        titleView = findViewById(R.id.tv_title);
        // Re-applies text stored before inflation, since the setters skip the view while it is
        // still null.
        setShareStatus(shareStatus);
        subTitleView = findViewById(R.id.tv_sub_title);
        setShareExplain(shareExplain);
        applyTheme();
    }

    private void applyTheme() {
        shareBtnsLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        closeButton.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        int textBlackColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_666666_FX);
        weixinFriends.setTextColor(textColor);
        weixinFriend.setTextColor(textColor);
        sinaWeibo.setTextColor(textColor);
        qqFriend.setTextColor(textColor);
        saveImage.setTextColor(textColor);
        closeButton.setTextColor(textBlackColor);

        weixinFriends.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_wechat_friends));
        weixinFriend.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_wechat_friend));
        sinaWeibo.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_sina));
        qqFriend.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_qq_friend));
        saveImage.setDrawable(1, ThemeUtils.getDrawableRes(getContext(), R.drawable.edit_image));

        splitView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5_FX));
        titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.orange_deep_FF801A));
        subTitleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
    }

    public void setWeiXinShowPopWindow(ShareActionHandler win) {
        sharePopWindow = win;
    }

    /**
     * saveImage maps to 7. closeButton, like any unmatched view, maps to Integer.MIN_VALUE, which
     * is still passed to shareTo. The handler is used only when set, and the external listener
     * runs for every tap, close included.
     */
    private OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int curMode;
            if (v == weixinFriends) {
                curMode = 2;
            } else if (v == weixinFriend) {
                curMode = 1;
            } else if (v == sinaWeibo) {
                curMode = 3;
            } else if (v == qqFriend) {
                curMode = 4;
            } else if (v == saveImage) {
                curMode = 7;
            } else {
                curMode = Integer.MIN_VALUE;
            }
            if (sharePopWindow != null) {
                sharePopWindow.shareTo(curMode);

                sharePopWindow.dismiss();
            }
            if (null != externalClickListener) {
                externalClickListener.onClick(v);
            }
        }
    };

    /**
     * A null or empty status hides the title; any other text is shown. Before inflation only the
     * field is updated, and onFinishInflate applies it later.
     */
    public void setShareStatus(String status) {
        shareStatus = status;
        if (null != titleView) {
            if (TextUtils.isEmpty(status)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setText(status);
                titleView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Same rule for the explanation line: null or empty hides it, and the value waits in
     * shareExplain until the view exists.
     */
    public void setShareExplain(String explain) {
        shareExplain = explain;
        if (null != subTitleView) {
            if (TextUtils.isEmpty(explain)) {
                subTitleView.setVisibility(GONE);
            } else {
                subTitleView.setText(explain);
                subTitleView.setVisibility(VISIBLE);
            }
        }
    }
}
