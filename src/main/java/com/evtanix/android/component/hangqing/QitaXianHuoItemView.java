/*
 * Gives the three spot-market buttons of an inflated panel equal widths that, together with two
 * outer margins and two gaps, fill the screen width. Sizing runs once in onFinishInflate, right
 * after the buttons are found by id.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/**
 * 现货
 *
 */
public class QitaXianHuoItemView extends LinearLayout{

	private TextView thsGoldView;

	private TextView shGoldView;

	private TextView ldGjsView;

	private final int columnCount = 3;// 列数
	private final int spacingCount = 2;// 间距数目

	public QitaXianHuoItemView(Context context) {
		super(context);
	}

	public QitaXianHuoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QitaXianHuoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		applyWrapWidth();
	}

	private void bindViews() {
		thsGoldView = (TextView) findViewById(R.id.thsgold);
		shGoldView = (TextView) findViewById(R.id.shgold);
		ldGjsView = (TextView) findViewById(R.id.lundon_gjs);
	}

	/**
	 * Buttons missing from the layout are skipped, and every button present gets the same width,
	 * computed once.
	 */
	private void applyWrapWidth() {
		ViewGroup.LayoutParams thsParams = null;
		if (thsGoldView != null) {
			thsParams = thsGoldView.getLayoutParams();
		}
		ViewGroup.LayoutParams shParams = null;
		if (shGoldView != null) {
			shParams = shGoldView.getLayoutParams();
		}
		ViewGroup.LayoutParams ldParams = null;
		if (ldGjsView != null) {
			ldParams = ldGjsView.getLayoutParams();
		}
		int wrapWidth = getWrapWidth();
		if (thsParams != null) {
			thsParams.width = wrapWidth;
			thsGoldView.setLayoutParams(thsParams);
		}
		if (shParams != null) {
			shParams.width = wrapWidth;
			shGoldView.setLayoutParams(shParams);
		}
		if (ldParams != null) {
			ldParams.width = wrapWidth;
			ldGjsView.setLayoutParams(ldParams);
		}
	}

	/**
	 * Screen width minus two outer margins and spacingCount gaps, split across columnCount;
	 * integer division drops the remainder. For example, with 1080px, 30px margins and 20px gaps:
	 * (1080 - (60 + 40)) / 3 = 326.
	 */
	private int getWrapWidth() {
		int width = getResources().getDisplayMetrics().widthPixels;
		int leftMarginSum = getResources().getDimensionPixelSize(
				R.dimen.qita_btn_leftmargin)
				* 2;
		int betweenBtnMarginSum = getResources().getDimensionPixelSize(
				R.dimen.qita_between_btn_leftmargin)
				* spacingCount;
		return (width - (leftMarginSum + betweenBtnMarginSum)) / columnCount;
	}
}
