/*
 * A TextView that measures its width against a very large AT_MOST bound instead of the parent's
 * width. Its content can therefore be wider than its slot and be shifted with setScrollX, while
 * the height spec passes through unchanged.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SelfStockHeaderTextView extends AppCompatTextView {
	public SelfStockHeaderTextView(Context context) {
		super(context);
	}

	public SelfStockHeaderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelfStockHeaderTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * 自选股列表中监听左滑的textview，内容最大长度
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 调用父方法，将最大长度重新修改一下，让左滑动没有边界限制
		super.onMeasure(MeasureSpec.makeMeasureSpec((1 << 28) - 1,
				MeasureSpec.AT_MOST), heightMeasureSpec);
	}
}
