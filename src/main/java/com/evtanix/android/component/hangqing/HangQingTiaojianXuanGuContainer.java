/*
 * A scrolling host for the screening list that re-applies the global background colour on each
 * foreground. It gives no title struct, shows no bottom bar and handles no menu items.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.ScrollView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

public class HangQingTiaojianXuanGuContainer extends ScrollView implements ComponentContainerListener {

	public HangQingTiaojianXuanGuContainer(Context context) {
		super(context);
	}

	public HangQingTiaojianXuanGuContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onComponentContainerForeground() {
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.global_bg));
	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerRemove() {

	}

	@Override
	public TitleStruct getTitleStruct() {
		// Returns null, so this container supplies no title description to its caller.
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
