/*
 * Outer scroll view of the holdings screen. It keeps one scroll threshold, the top offset of the
 * table head, and its show and dismiss callbacks tell a ChicangSetFrameLayout parent to show or
 * hide its top table head.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.plat.monitrade.R;

/**
 * 持仓设置界面的外层滚动视图，
 * 滚动到表头位置时通知父布局显示或隐藏顶部表头.
 */
public class ChicangSetOutScrollView extends AbstractScrollView {

	public static final String TAG="ChicangSetOutScrollView";

	/**
	 * 表头layout
	 */
	private LinearLayout tableHeadView;
	
	public ChicangSetOutScrollView(Context context) {
		super(context);
	}

	public ChicangSetOutScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChicangSetOutScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tableHeadView=(LinearLayout) findViewById(R.id.tablehead);
	}

	/**
	 * Returns 0 if no table head was found.
	 */
	private int getTopOfTableHead(){
		if(tableHeadView != null){
			return tableHeadView.getTop();
		}
		return 0;
	}
	
	/**
	 * 将所需测量值 设置到viewTops中并返回
	 */
	@Override
	public int[] initViewTops(){
		// Computed once and cached. A value read before layout would be 0 and would stay 0.
		if(viewTops == null){
			viewTops = new int[1];
			viewTops[0] = getTopOfTableHead();
		}
		return viewTops;
	}

	@Override
	public void showTopView(int scrollY) {
		// Any other parent type is ignored.
		if (getParent() instanceof ChicangSetFrameLayout) {
			((ChicangSetFrameLayout) getParent()).showTopView(true);
		}
	}

	@Override
	public void dismissTopView(int scrollY) {
		if (getParent() instanceof ChicangSetFrameLayout) {
			((ChicangSetFrameLayout) getParent()).showTopView(false);
		}
	}

	
	
	
}
