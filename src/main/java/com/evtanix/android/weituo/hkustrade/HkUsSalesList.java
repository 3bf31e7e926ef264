/*
 * Shows sales records through a HkUsAddSales.SalesAdapter and narrows them as filter text arrives.
 * init must be called before anything else: it stores the adapter, makes the list the adapter's
 * filter listener and attaches it. setData replaces the records and reloads the adapter, and
 * onSalesListChanged passes the filter text on to adapter.filterBy.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filter;

import com.evtanix.android.component.AddSales;
import com.evtanix.uicomponents.HexinAbsListView;

import unnamed.Logger2;

/**
 * 港美股销售列表
 * 
 */
public class HkUsSalesList extends HexinAbsListView implements Filter.FilterListener, AddSales.SalesListChangeListener {

	private HkUsAddSales.SalesAdapter adapter;
	private AddSales.SalesRecord[] salesItems;

	public HkUsSalesList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HkUsSalesList(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public HkUsSalesList(Context context) {
		super(context);
	}

	public void init(HkUsAddSales.SalesAdapter adapter) {
		this.adapter = adapter;
		this.adapter.setFilterListener(this);
		setAdapter(adapter);
	}

	/**
	 * A null or empty array leaves the adapter as it was. Otherwise the adapter is cleared, the
	 * items are added in array order, filtering is switched on and the adapter is attached again.
	 */
	private void refreshAdapterItems() {
		if (salesItems == null) {
			return;
		}
		int size = salesItems.length;
		if (size <= 0) {
			return;
		}

		adapter.clearItems();
		for (int i = 0; i < size; i++) {
			AddSales.SalesRecord item = salesItems[i];
			adapter.addItem(item);
		}
		adapter.setFiltering(true);
		setAdapter(adapter);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Exceptions during layout are logged instead of thrown; layoutChildren below catches only
		// IllegalStateException.
		try {
			super.onLayout(changed, left, top, right, bottom);
		} catch (Exception e) {
			Logger2.printStackTrace(e);
		}
	}

	@Override
	protected void layoutChildren() {
		try {
			super.layoutChildren();
		} catch (IllegalStateException e) {
			
			Logger2.printStackTrace(e);
		}

	}

	@Override
	public void onSalesListChanged(String filterstr) {
		adapter.filterBy(filterstr);

	}

	public HkUsAddSales.SalesAdapter getAndroidSalseAdapter() {
		return adapter;
	}

	public void setData(AddSales.SalesRecord[] salesItems) {
		this.salesItems = salesItems;
		refreshAdapterItems();
	}

}
