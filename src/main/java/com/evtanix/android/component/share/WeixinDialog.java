/*
 * Row of four share-channel icons built from a layout. onFinishInflate binds each icon, registers
 * this view as its click handler and applies theme colors and bitmaps. A click maps the tapped
 * icon to an action number and passes it to the ShareActionHandler set through
 * setWeiXinShowPopWindow, which must be set before any icon is tapped.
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
 * 分享渠道选择的dialog
 */
public class WeixinDialog extends LinearLayout implements View.OnClickListener {
	private ImageView weixinFriendsView;
	private ImageView weixinFriendView;
	private ImageView qqFriendView;
	private ImageView qqZoneView;
    private ShareActionHandler popWindow;
	public WeixinDialog(Context context) {
		super(context);
	}
	
	public WeixinDialog(Context context, AttributeSet attrs){ 
		super(context,attrs);
	}
	
	@Override
	public void onClick(View v){
	   // Mapping: weixin_friends gives 2, weixin_friend 1, qq_friend 4 and qq_zone 5. Any other
	   // view keeps the default 2.
	   int actionType = 2;
	   if(v==weixinFriendsView){
		   actionType = 2;
      }else if(v==weixinFriendView){
         actionType = 1;
      }else if(v==qqFriendView){
         actionType = 4;
         
      }else if(v==qqZoneView){
         actionType = 5;
      }
	   // popWindow is null until setWeiXinShowPopWindow is called.
	   popWindow.dispatchAction(actionType);
	}
	
	public void setWeiXinShowPopWindow(ShareActionHandler pop){
	   this.popWindow = pop;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		weixinFriendsView = (ImageView)findViewById(R.id.weixin_friends);
		weixinFriendsView.setOnClickListener(this);
		weixinFriendView = (ImageView)findViewById(R.id.weixin_friend);
		weixinFriendView.setOnClickListener(this);
		qqFriendView = (ImageView)findViewById(R.id.qq_friend);
		qqFriendView.setOnClickListener(this);
		qqZoneView = (ImageView)findViewById(R.id.qq_zone);
		qqZoneView.setOnClickListener(this);
		applyTheme();
	}

	private void applyTheme() {
		// Each label gets the themed dark text color so it stays readable on the current theme's
		// background.
		TextView weixin = (TextView)findViewById(R.id.weixin_friend_text);
		weixin.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		
		TextView weixin_friends = (TextView)findViewById(R.id.weixin_friends_text);
		weixin_friends.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		
		TextView qqFriend = (TextView)findViewById(R.id.qq_friend_text);
		qqFriend.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
	   
      TextView qqZone = (TextView)findViewById(R.id.qq_zone_text);
      qqZone.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
      
		// The icons are set as bitmaps transformed by ThemeManager, so they follow the active
		// theme.
		weixinFriendsView.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weixin_friends));
		weixinFriendView.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weixin_friend));
		qqFriendView.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.share_qqfriend));
		qqZoneView.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.share_qqzone));
	}
}
