/*
 * Makes a ViewPager as tall as its tallest page. onMeasure measures each page with unspecified
 * height and then measures itself at exactly the largest height found. When setAllView has
 * supplied a non-empty list, pages not yet attached also count, so the height stays the same as
 * pages are swiped; otherwise only the current children are measured.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class WrapContentHeightViewPager extends ViewPager {

	/**
	 * Replaced by reference in setAllView rather than copied.
	 */
	private List<View> views                     = new ArrayList<View>();

	public WrapContentHeightViewPager(Context context) {
		super(context);
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		// A non-empty list takes precedence over the attached children; pages measuring 120 and
		// 180 px give a height of 180.
		if (views.size() > 0) {
			height = measureMaxChildHeight(views, widthMeasureSpec);
		} else {
			List<View> children = new ArrayList<View>();
			for (int i = 0; i < getChildCount(); i++) {
				children.add(getChildAt(i));
			}
			height = measureMaxChildHeight(children, widthMeasureSpec);
		}
		// An EXACTLY height makes the pager take the tallest child's height; with no views given and
		// no pages attached it is 0.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 子View遍历取最大值
	 */
	private int measureMaxChildHeight(List<View> views, int widthMeasureSpec) {
		int childHeight = 0;
		for (View child : views) {
			// Each page gets the pager's own width spec, so text wraps as it will on screen.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			childHeight = h > childHeight ? h : childHeight;
		}
		return childHeight;
	}

	/**
	 * The list must not be null, since onMeasure calls size on it.
	 */
	public void setAllView(List views) {
		this.views = views;
	}

}
