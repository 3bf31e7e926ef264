/*
 * A themed bottom bar whose post button passes clicks on to one listener stored by
 * setOnClickListener. Child views only exist once inflation finishes, so the button wiring and the
 * first initTheme run from onFinishInflate. initTheme can be called again later to re-apply the
 * theme colors and the pen drawable.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class LgtContentBottomView extends FrameLayout {
	private TextView newPostButton;
	/**
	 * setOnClickListener below stores into this field instead of making the whole bar clickable.
	 * While it is null, clicks on the button do nothing.
	 */
	private OnClickListener clickListener;
	public static final String TAG = "LgtContentBottomView";
	
	public LgtContentBottomView(Context paramContext) {
		super(paramContext);
	}
	
	public LgtContentBottomView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	private void initViews() {
		newPostButton = ((TextView) findViewById(R.id.addnewpostbtn));
		newPostButton.setOnClickListener(new OnClickListener() {
			public void onClick(View paramView) {
				if (LgtContentBottomView.this.clickListener != null) {
					LgtContentBottomView.this.clickListener.onClick(paramView);
				}
			}
		});
		initTheme();
	}
	
	public void initTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.lgt_bottom_view_background_color));
		// setCompoundDrawables draws only within the drawable's bounds, which
		// getDrawableWithBounds sets to its minimum size.
		newPostButton.setCompoundDrawables(getDrawableWithBounds(R.drawable.pen), null, null, null);
		newPostButton.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_bottom_send_text_color));
		findViewById(R.id.lgt_bottom_split).setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.lgt_split_color));
	}
	
	private Drawable getDrawableWithBounds(int drawable) {
		// The theme maps the requested id to a theme-specific resource before loading it.
		Drawable localDrawable = this.getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), drawable));
		localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
		return localDrawable;
	}
	
	public void setOnClickListener(OnClickListener paramOnClickListener) {
		this.clickListener = paramOnClickListener;
	}
}
