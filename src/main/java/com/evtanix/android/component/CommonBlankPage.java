/*
 * Base page: a LinearLayout whose page lifecycle and container hooks do nothing, with a hidden
 * title bar and a theme background applied on each foreground. Subclasses override the hooks they
 * need and call super.onForeground to keep the background.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;

/**
 * 空白页。其他从空白页改造的基类
 * 
 */
public class CommonBlankPage extends LinearLayout implements PageLifecycle,ComponentContainerListener {

	public CommonBlankPage(Context context) {
		super(context);
	}

	public CommonBlankPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonBlankPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
	}

	@Override
	public TitleStruct getTitleStruct() {
		// A new struct is built on each call, with only the title bar hidden.
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setTitleBarVisible(false);
		return titleStruct;
	}

	@Override
	public void onForeground() {
		// The theme colour is read again on every foreground, so a theme change shows when the
		// page returns.
		int bgColorId = ThemeManager.getColor(getContext(), R.color.global_bg);
		setBackgroundColor(bgColorId);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	public boolean getBottomVisiable() {
		return false;
	}

	public int OnNotifyProcess(String goto_url) {
		return 0;
	}

	public void onActivity() {
	}

	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	public void onPageFinishInflate() {
	}

	public void lock() {
	}

	public void unlock() {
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
