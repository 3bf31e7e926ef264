/*
 * GridView whose only override calls HexinUtils.setDataChanged(this, true) on detach, before the
 * superclass detach runs; the constructors just delegate.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.evtanix.util.HexinUtils;

public class HexinAbsGridView extends GridView {
	public HexinAbsGridView(Context context) {
		super(context);
	}

	public HexinAbsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HexinAbsGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		HexinUtils.setDataChanged(this, true);
		super.onDetachedFromWindow();
	}

}
