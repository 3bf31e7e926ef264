/*
 * A list row for an account that is not synced: once its layout is inflated, it caches its name,
 * note, account and action-button text views and then colors them and its background from
 * ThemeUtils lookups.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class ZCListNotSyncAccountItemView extends RelativeLayout {
	
	public static final String TAG = "ZCListNotSyncAccountItemView";
	
	private TextView mAccountName;
	private TextView mNoteName;

	private TextView mAccount;
	private TextView mActionButton;
	
	public ZCListNotSyncAccountItemView(Context context) {
		super(context);
	}
	
	public ZCListNotSyncAccountItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only after inflation, so the lookups run here rather than in the
		// constructors; a row built in code without inflating this layout keeps null fields.
		initViews();
	}
	
	private void initViews(){
		mAccountName = (TextView)findViewById(R.id.txt_ns_account_name);
		mNoteName = (TextView) findViewById(R.id.notename_account);
		mAccount = (TextView) findViewById(R.id.txt_ns_account);
		mActionButton = (TextView) findViewById(R.id.right_button);
		initTheme();
	}
	
	/**
	 * Public so the theme can be applied again later; it relies on initViews having filled the
	 * fields first.
	 */
	public void initTheme(){
	    setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
		int color = ThemeUtils.getColor(getContext(), R.color.cc_list_item_name_font_color);
		int colorid = ThemeUtils.getColor(getContext(), R.color.cc_list_item_id_font_color);
		mAccountName.setTextColor(color);
		mNoteName.setTextColor(color);
		mAccount.setTextColor(colorid);
		
		int dividerColor = ThemeUtils.getColor(getContext(),R.color.list_divide_color);
		// The bottom divider is looked up on every call rather than cached in a field.
		findViewById(R.id.divider_bottom).setBackgroundColor(dividerColor);
		
		int colorb = ThemeUtils.getColor(getContext(), R.color.systemsetting_dividercolor_red);
		mActionButton.setTextColor(colorb);
		// The drawable id is resolved through ThemeUtils rather than passed straight to
		// setBackgroundResource.
		mActionButton.setBackgroundResource(ThemeUtils.getDrawableResId(getContext(), R.drawable.weituo_red_btn_bg));
	}
	

}
