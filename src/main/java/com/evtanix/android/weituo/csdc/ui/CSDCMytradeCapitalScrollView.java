/*
 * Scroll view for the CSDC holdings screen. It tells its base class when a touch lands on the
 * holdings list. When the base decides the top view is due, it re-themes and shows the title bar
 * and top button of its CSDCMytradeCapitalFrameLayout parent.
 */
package com.evtanix.android.weituo.csdc.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.weituo.mycapital.MytradeCapitalFundScrollView;

public class CSDCMytradeCapitalScrollView extends
		MytradeCapitalFundScrollView {

	public CSDCMytradeCapitalScrollView(Context context) {
		super(context);
	}

	public CSDCMytradeCapitalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CSDCMytradeCapitalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isTouchOnListTable(View v, MotionEvent ev) {
		boolean result = false;
		float x = ev.getX();
		float y = ev.getY();
		// Adding the scroll offsets turns the event position into content coordinates, which is
		// the space the children's hit rects use.
		x = x + v.getScrollX();
		y = y + v.getScrollY();
		Rect frame = new Rect();
		if (v instanceof ViewGroup) {

			final ViewGroup parent = (ViewGroup) v;
			final int count = parent.getChildCount();
			if (count == 0) {
				// Nothing to see here, move along
				return result;
			}
			// Goes from the last child to the first, so the topmost drawn child is tested first; a
			// hit on a child that is not the list does not stop the search.
			for (int i = count - 1; i >= 0; i--) {
				final View child = parent.getChildAt(i);
				// Animating children are tested even when they are not visible.
				if (child.getVisibility() == View.VISIBLE
						|| child.getAnimation() != null) {
					child.getHitRect(frame);
					if (frame.contains((int) x, (int) y)
							&& child instanceof CSDCChiCangList) {
						return true;
					}
				}
			}

		}
		return result;
	}

	@Override
	public void showTopView(int status) {
		// Outside that frame type nothing is shown.
		if (getParent() instanceof CSDCMytradeCapitalFrameLayout) {
			CSDCMytradeCapitalFrameLayout frame = (CSDCMytradeCapitalFrameLayout) getParent();
			View topView = frame.getTopView();
			if (topView instanceof CSDCStockListTitleBar) {
				((CSDCStockListTitleBar) topView).initTheme();
			}
			frame.showTopViewAndBt(true);
		}
	}
}
