/*
 * Hosts the global quote page and gives its container a title bar built by TitleBarViewFactory. It
 * keeps the bottom bar visible, declines every menu item, and its lifecycle callbacks do nothing.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.TitleBarViewFactory;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

/**
 * 外盘container
 */
public class  HangQingGlobalTableContainer extends RelativeLayout implements ComponentContainerListener {
	public HangQingGlobalTableContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public TitleStruct getTitleStruct() {
		// A new title view is created on each call instead of being cached.
		TitleStruct title = new TitleStruct();
		LinearLayout titleView = TitleBarViewFactory.create(getContext());
		title.setTitleView(titleView);
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}
}
