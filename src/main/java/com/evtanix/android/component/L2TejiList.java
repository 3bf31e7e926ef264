/*
 * Fills the parent TejiList's items with seven fixed grid entries built from parallel static
 * arrays, then calls refreshData to show them. The page hides the bottom bar and shows a
 * factory-made title view. Menu selections are not handled, and the container lifecycle callbacks
 * do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.GridItem;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * L2特供页面
 */
public class L2TejiList extends TejiList implements ComponentContainerListener {
	/**
	 * These arrays are read in parallel by position. Each one must be at least as long as levels,
	 * because initView sizes the grid from levels and indexes every array with the same i.
	 */
	private static final String[] titles = { "大盘分时BBD", "大盘K线BBD", "个股分时DDE",
			"个股K线DDE", "个股十档买卖", "个股买卖队列", "精彩案例" };
	private static final String[] payUrls = { null, null, null, null, null, null,
			"http://eq.quotes.example/jumptopay.php?s_id=101&amp;style=black" };
	private static final String[] urls = { null, null, null, null, null, null,
			"http://eq.quotes.example/query_page.php?pid=1011" };
	private static final String[] pageIds = { null, null, null, null, null,
			null, "101" };
	/**
	 * Two entries share the same request id.
	 */
	private static final int[] requestIds = { 65025, 65026, 65027, 65028,
			65030, 65030, 65035 };
	private static final int[] levels = { 1, 1, 1, 1, 1, 1, 1 };
	private static final int[] kinds = { 1, 1, 1, 1, 1, 1, 1 };

	public L2TejiList(Context context) {
		super(context);
	}

	public L2TejiList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public L2TejiList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView() {
		// Replaces the parent's item array wholesale, one GridItem per position.
		items = new GridItem[levels.length];
		for (int i = 0; i < items.length; i++) {
			GridItem item = new GridItem();
			item.setKind(kinds[i]);
			item.setLevel(levels[i]);
			item.setUrl(urls[i]);
			item.setPayUrl(payUrls[i]);
			item.setRequestId(requestIds[i]);
			item.setTitle(titles[i]);
			item.setPageId(pageIds[i ]);
			items[i] = item;
		}
		// Called only after every entry is filled in, so the refresh sees the complete list.
		refreshData();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The background is themed once at inflation and is not reapplied on later theme changes
		// in this class.
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
	}
	
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setMiddleView(TitleBarViewFactory.createTitleView(getContext()));
		return titleStruct;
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
