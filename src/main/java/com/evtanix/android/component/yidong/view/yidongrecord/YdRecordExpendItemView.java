/*
 * Builds a list row from an inflated layout that holds a divider, a vertical line and an expand
 * label. It colors these views through ThemeManager and reapplies those colors whenever
 * notifyThemeChanged is called; setText only changes the label's text.
 */
package com.evtanix.android.component.yidong.view.yidongrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeChangeListener;

public class YdRecordExpendItemView extends RelativeLayout implements ThemeChangeListener {
	TextView dividerView;
	TextView verticalLineView;
	TextView expandView;

	public YdRecordExpendItemView(Context context) {
		super(context);
		initViews();
	}

	public YdRecordExpendItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public YdRecordExpendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * Every constructor ends here. The three views must be looked up before initTheme runs,
	 * because initTheme uses each of them without a null check.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.yidong_record_expand_item_layout, this);
		dividerView = (TextView) findViewById(R.id.tv_divider);
		verticalLineView = (TextView) findViewById(R.id.tv_vertical_line);
		expandView = (TextView) findViewById(R.id.tv_expand);
		initTheme();
	}

	public void initTheme() {
		dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.yidong_divider_color));
		verticalLineView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.yidong_divider_color));
		expandView.setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_expand_textcolor));
	}

	public void setText(String value) {
		// The guard turns setText into a no-op if the inflated layout has no view with the label
		// id.
		if (expandView != null) {
			expandView.setText(value);
		}
	}

	@Override
	public void notifyThemeChanged() {
		initTheme();
	}

}
