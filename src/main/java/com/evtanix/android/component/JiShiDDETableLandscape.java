/*
 * Landscape variant of ColumnDragableTable that returns null for the extra request string, the
 * footer view and the data collector.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.view.View;

public class JiShiDDETableLandscape extends ColumnDragableTable {

	public JiShiDDETableLandscape(Context context) {
		super(context);
	}

	@Override
	public String getExtrRequestStr(boolean isBuy) {
		return null;
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public BaseDataCollect getBaseDataCollect() {
		return null;
	}
}
