/*
 * A FrameLayout that, after inflation, requires a chicangSetScroll child and adds a themed
 * table-header view along its top edge. The header starts invisible, and showTopView switches it
 * between visible and invisible.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * @description 包裹滚动View的FrameLayout,通过此实现类似表格的功能.
 * 
 */

public class ChicangSetFrameLayout extends FrameLayout {

	private View mTopView; // 显示的表头

	public ChicangSetFrameLayout(Context context) {
		super(context);
	}

	public ChicangSetFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChicangSetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();

		// The child is only checked for presence; inflation fails with an exception when it is
		// missing.
		ChicangSetOutScrollView chidView = (ChicangSetOutScrollView) findViewById(R.id.chicangSetScroll);
		if (chidView == null) {
			throw new NullPointerException("ChicangSetFrameLayout Must contain one ChicangSetOutScrollView");
		}

		// Inflated without a parent, so the header's size comes from the params given to addView
		// below.
		mTopView = LayoutInflater.from(getContext()).inflate(R.layout.view_chicang_set_tablehead, null);
		if (mTopView == null) {
			throw new NullPointerException("mTopView is null");
		}
		TextView titel = (TextView) mTopView.findViewById(R.id.chicang_set_navi_title);
		TextView count = (TextView) mTopView.findViewById(R.id.chicnag_count);
		TextView orginalCost = (TextView) mTopView.findViewById(R.id.original_price);
		TextView wtLsit = (TextView) mTopView.findViewById(R.id.order_list);
		TextView deleteTxt = (TextView) mTopView.findViewById(R.id.delete_item);

		int height = getResources().getDimensionPixelSize(R.dimen.mytrade_syzj_height);

		int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);

		titel.setTextColor(textColor);
		count.setTextColor(textColor);
		orginalCost.setTextColor(textColor);
		wtLsit.setTextColor(textColor);
		deleteTxt.setTextColor(textColor);

		mTopView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.mytrade_fenleizj_bg));

		mTopView.bringToFront();
		// Starts hidden until showTopView(true) is called.
		mTopView.setVisibility(View.INVISIBLE);

		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, height, Gravity.TOP);
		// Added as the last child, with the header-height dimension and Gravity.TOP, so it draws
		// above the existing children at the top edge.
		this.addView(mTopView, params);
	}

	public void showTopView(boolean show) {
		// Hiding uses INVISIBLE rather than GONE, matching the initial state.
		int visibility = show ? View.VISIBLE : View.INVISIBLE;
		if (mTopView != null) {
			mTopView.setVisibility(visibility);
		}
	}

}
