/*
 * A plain view whose background is a themed color resource, applied on attach and again whenever
 * the theme changes.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;

public class DivideView extends View implements ThemeChangeListener {

	public DivideView(Context context) {
		super(context);
	}

	public DivideView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public DivideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DivideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The listener is registered only while the view is attached and removed in
		// onDetachedFromWindow, so registration lasts exactly as long as attachment.
		ThemeUtils.addThemeChangeListener(this);
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeUtils.removeThemeChangeListener(this);
	}

	@Override
	public void notifyThemeChanged() {
		// Uses the same resource as onAttachedToWindow so the color matches after a theme switch.
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
	}
}
