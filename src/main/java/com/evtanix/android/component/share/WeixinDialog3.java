/*
 * Share panel with five fixed image buttons; each tap becomes a numeric share type that is passed
 * to a ShareActionHandler. onFinishInflate looks up the icons, registers this view as their click
 * listener and then themes them. onClick identifies the tapped view by comparing it by identity
 * with the stored icon fields.
 */
package com.evtanix.android.component.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ShareActionHandler;

/**
 * 微信分享样式布局3
 */
public class WeixinDialog3 extends LinearLayout implements View.OnClickListener{

    /**
     * These fields stay null until onFinishInflate runs; onClick compares taps against them and
     * applyTheme draws into them.
     */
    private ImageView friendsIcon;
    private ImageView friendIcon;
    private ImageView weiboIcon;
    private ImageView qqFriendIcon;
    private ImageView qqZoneIcon;

    private ShareActionHandler popWindowListener;

    public WeixinDialog3(Context context) {
        super(context);
    }

    public WeixinDialog3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {

        // Identity comparison gives weixin_friend 1, weixin_friends 2, sina_weibo 3, qq_friend 4
        // and qq_zone 5. Any other view falls back to 2.
        int shareType;
        if (v == friendsIcon) {
            shareType = 2;
        } else if (v == friendIcon) {
            shareType = 1;
        } else if (v == weiboIcon) {
            shareType = 3;
        } else if (v == qqFriendIcon) {
            shareType = 4;
        } else if (v == qqZoneIcon) {
            shareType = 5;
        } else {
            shareType = 2;
        }
        // With no handler set, the tap has no effect.
        if (popWindowListener != null) {
            popWindowListener.onShare(shareType);
        }
    }

    /**
     * 设置微信分享控件
     */
    public void setWeiXinShowPopWindow(ShareActionHandler popWindowListener) {
        this.popWindowListener = popWindowListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        friendsIcon = (ImageView) findViewById(R.id.weixin_friends);
        friendsIcon.setOnClickListener(this);

        friendIcon = (ImageView) findViewById(R.id.weixin_friend);
        friendIcon.setOnClickListener(this);

        weiboIcon = (ImageView) findViewById(R.id.sina_weibo);
        weiboIcon.setOnClickListener(this);

        qqFriendIcon = (ImageView) findViewById(R.id.qq_friend);
        qqFriendIcon.setOnClickListener(this);

        qqZoneIcon = (ImageView) findViewById(R.id.qq_zone);
        qqZoneIcon.setOnClickListener(this);
        // Must follow the field assignments, because applyTheme sets bitmaps on the icon fields.
        applyTheme();
    }

    /**
     * Colors the five labels, found by their text ids, with the themed dark text color, and loads
     * each icon bitmap through ThemeManager.getTransformedBitmap.
     */
    private void applyTheme() {
        TextView weiXinFriend = (TextView) findViewById(R.id.weixin_friend_text);
        weiXinFriend.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        TextView weiXinFriends = (TextView) findViewById(R.id.weixin_friends_text);
        weiXinFriends.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        TextView sinaWeibo = (TextView) findViewById(R.id.sina_weibo_text);
        sinaWeibo.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        TextView qqFriend = (TextView) findViewById(R.id.qq_friend_text);
        qqFriend.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        TextView qqZone = (TextView) findViewById(R.id.qq_zone_text);
        qqZone.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        friendsIcon.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weixin_friends));
        friendIcon.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weixin_friend));
        weiboIcon.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.sina_share));
        qqFriendIcon.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.share_qqfriend));
        qqZoneIcon.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.share_qqzone));
    }
}
