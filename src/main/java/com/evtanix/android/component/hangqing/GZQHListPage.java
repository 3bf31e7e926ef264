/*
 * List page for three index groups that supplies fixed request and column tables to the draggable
 * expandable table and adds statistics events. The parent gets its request setup from
 * getRequestDateModel, which bundles the private arrays below, and its group titles from
 * getGroupTitleText. Opening or closing a group and tapping a stock row record events keyed by
 * CBASConstants.indexCodes, and column widths are saved to ColumnConfigManager after each
 * computation.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import unnamed.CbasIdProvider;
import unnamed.ColumnConfigManager;
import unnamed.StatisticsUtil;

public class GZQHListPage extends ColumnDragableExpandableListViewTable implements
		CbasIdProvider {

	public GZQHListPage(Context context) {
		super(context);
	}

	public GZQHListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public RequestDataModel getRequestDateModel() {
		return new RequestDataModel(typeIndexes, defaultFlags, requestTypes,
				requestIds, sortIndex, fieldIds, columnTitles, requestParams);
	}

	@Override
	public String[] getGroupTitleText() {
		return groupTitles;
	}

	@Override
	public boolean isRightMoreVisible() {
		return false;
	}

	@Override
	public boolean isExpandEnabled() {
		return true;
	}

	@Override
	public void onGroupExpandChanged(boolean isOpen, int groupPosition) {
		super.onGroupExpandChanged(isOpen, groupPosition);
		String code = mapFieldId(groupPosition);
		if (code != null) {
			// Example: opening group 1 records indexCodes[1] + ".open"; group indices outside
			// indexCodes record nothing.
			StatisticsUtil.recordEvent(code + "." + (isOpen ? "open" : "close"),
					true);
		}
	}

	@Override
	public void onStockItemSelected(EQBasicStockInfo stockInfo, int fieldIndex,
			int position, int componentType, int stockType) {
		super.onStockItemSelected(stockInfo, fieldIndex, position, componentType,
				stockType);
		// Only componentType 1 is recorded, with a 1-based row number: position 0 gives the suffix
		// ".1".
		if (componentType == 1) {
			String code = mapFieldId(fieldIndex);
			if (code != null) {
				StatisticsUtil.recordStockEvent(code + "." + (position + 1),
						stockType, stockInfo, true, stockInfo.mStockCode);
			}
		}
	}

	private String mapFieldId(int fieldIndex) {
		return (fieldIndex >= 0 && fieldIndex < CBASConstants.indexCodes.length) ? CBASConstants.indexCodes[fieldIndex]
				: null;
	}

	private int sortIndex = 1;
	private int[] defaultFlags = new int[] { -1, -1, -1 };
	private int[] requestIds = new int[] { 2311, 2311, 2311 };
	private int[] requestTypes = new int[] { 1206, 1206, 1206 };
	private int[] typeIndexes = new int[] { 0, 1, 2 };
	/**
	 * One entry per group, in typeIndexes order, each asking for 9 rows starting at row 0 of its
	 * classifyId.
	 */
	private String[] requestParams = new String[] {
			"classifyId=" + 2 + "\r\nrowcount=9\r\nstartrow=0",
			"classifyId=" + 4 + "\r\nrowcount=9\r\nstartrow=0",
			"classifyId=" + 5 + "\r\nrowcount=9\r\nstartrow=0"
	};

	private int[] fieldIds = new int[] {
			55, 10, 34818, 34821, 33284, 24, 30, 25, 31, 49, 13, 4, 34338
	};
	private String[] columnTitles = new String[] {
			"", "最新", "涨幅", "涨跌", "期现差", "买价", "卖价", "买量", "卖量", "现手", "总手"
	};

	private String[] groupTitles = new String[] {
			"沪深300", "上证50", "中证500"
	};

	@Override
	public String onComponentCreateCbasId(String id) {
		return "list_" + CBASConstants.categoryTabs[1];
	}

	@Override
	public void computeColumnWidths() {
		// After the parent computes the widths, the fixed and scrolling column widths are written
		// to the shared config and saved.
		super.computeColumnWidths();
		ColumnConfigManager configManager = ColumnConfigManager.getInstance();
		configManager.setFixColumnWidth(fixColumnWidth);
		configManager.setColumnWidth(columnWidth);
		ColumnConfigManager.saveConfig(configManager);
	}

}
