/*
 * Draws app badges on top of the list after the children are drawn: onDrawOver gets the
 * RecyclerView's window position and, for each visible child whose tag is an
 * AppsRecyclerAdapter.AppItemHolder, calls drawBadge, which places the badge relative to the list.
 */
package com.evtanix.android.component.firstpage.entry.adapter;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EntryItemDecoration extends RecyclerView.ItemDecoration {

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);
		int[] location = new int[2];
		parent.getLocationInWindow(location);
		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			Object t = view.getTag();
			if (t instanceof AppsRecyclerAdapter.AppItemHolder) {
				((AppsRecyclerAdapter.AppItemHolder) t).drawBadge(c, location);
			}
		}
	}
}
