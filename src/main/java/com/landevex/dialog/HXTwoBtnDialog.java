/*
 * Keeps an inflated dialog from growing past most of the screen by capping its content ScrollView.
 * onFinishInflate finds the scroll view once, and each measure pass compares the measured height
 * with the screen height of the activity held by ActivityHolder.
 */
package com.landevex.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import unnamed.ActivityHolder;
import unnamed.R;

public class HXTwoBtnDialog extends LinearLayout
{
	private ScrollView contentScroll;

	public HXTwoBtnDialog(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HXTwoBtnDialog(Context context)
	{
		super(context);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		contentScroll = (ScrollView) findViewById(R.id.content_scroll);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (ActivityHolder.getCurrentActivity() == null)
			return;
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ActivityHolder.getCurrentActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);

		// Example: with a 2000 px screen, a measured height of 1700 is at least 1600, so the
		// scroll area is fixed at 1400 px. The new height applies on the next layout pass and is
		// never reset here.
		int screenHeight = dm.heightPixels;
		// 内容过高时限制滚动区域的高度
		if (screenHeight * 0.8 <= getMeasuredHeight())
		{
			LayoutParams params = (LayoutParams) contentScroll.getLayoutParams();
			int maxHeight = (int) (screenHeight * 0.7);
			// Setting params only when the value changes avoids requesting another layout on every
			// measure.
			if (params.height != maxHeight)
			{
				params.height = maxHeight;
				contentScroll.setLayoutParams(params);
			}
		}
	}
}
