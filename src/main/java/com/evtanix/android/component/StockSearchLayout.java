/*
 * Inflation wrapper that reads frameId and pageId from two styled attributes (both -1 when absent)
 * and passes them to its child StockSearch.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;

public class StockSearchLayout extends LinearLayout {

	private int frameId = -1;

	private int pageId = -1;

	private StockSearch stockSearchView;


	public StockSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without attrs both ids stay -1, so the child gets the default searchType 0.
		readStyleAttributes(context, attrs);
	}

	private void readStyleAttributes(Context context, AttributeSet attrs) {
		if (context == null || attrs == null) {
			return;
		}
		TypedArray arr = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.StockSearch);
		frameId = arr.getInt(0, -1);
		pageId = arr.getInt(1, -1);
		arr.recycle();
	}

	@Override
	protected void onFinishInflate() {
		// The ids are pushed before super.onFinishInflate.
		stockSearchView = (StockSearch) findViewById(R.id.stocksearch);
		if (stockSearchView != null) {
			stockSearchView.setFrameIdAndPageId(frameId, pageId);
		}
		super.onFinishInflate();

		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.search_global_bg));
	}
}
