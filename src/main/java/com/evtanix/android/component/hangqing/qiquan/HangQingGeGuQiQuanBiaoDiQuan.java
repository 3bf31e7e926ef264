/*
 * Configures a draggable, sortable quote table for option underlyings: fixed column ids, header
 * titles from a string array, and frame, market, table and data type codes. When
 * getBaseDataCollect is called, it first enables header sorting and adopts the current page id as
 * the table type, then seeds a default sort for the frame, and returns everything bundled
 * together. parseRuntimeParam can replace the frame id beforehand, which also changes which
 * frame's sort state is read and seeded. Row taps send a click statistic that describes the active
 * sort and the row position.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.ExtraData;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiManager;

/**
 * 个股期权 标的券 phb
 */
public class HangQingGeGuQiQuanBiaoDiQuan extends ColumnDragableTable implements
		ComponentContainerListener {

	/**
	 * Column order here is the table's column order and must match the header titles array; index
	 * 2, which is 34818, is the default sort column.
	 */
	private final int[] columnIds = new int[] {
		55,10,34818,34821,48,34370,13,34312,34311,49,7,6,8,9,
			34304,34305,53,34819,34307,4,34338
	};//列名eqid
	private String[] headerTitles = null;

	private int frameId = 4096;
	private int tableType = 4001;
	private int dataType = 11;//数据类别
	private int marketType = 4001;

	public HangQingGeGuQiQuanBiaoDiQuan(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerTitles = context.getResources().getStringArray(R.array.gegu_qiquan_table_header);
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		super.parseRuntimeParam(param);
		// Only a type-40 parameter carries a frame id; other types keep the default of 4096.
		if(param != null && param.getValueType() == 40){
			frameId = ((Integer)param.getValue()).intValue();
		}
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	private void initSortConfig() {
		setHeaderSortAble(true);
		UiManager manager = MiddlewareProxy.getUiManager();
		if(manager != null && manager.getCurrentPage() != null){
			tableType = manager.getCurrentPage().getPageId();
		}
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public String getExtrRequestStr(boolean refersh) {
		return null;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setMiddleView(TitleBarViewFactory.createTitleView(getContext()));
		return titleStruct;
	}

	@Override
	public void onComponentContainerRemove() {

	}

	private void addDefaultSortData(int defalutSortEQId, int defalutSortType) {
		SortStateData sortData = getSortStateData(frameId);
		// A default is added only when the frame has no saved sort, so a sort chosen earlier
		// survives later data requests. With type 0 and id 34818, the request reads sortorder=0,
		// then a line break, then sortid=34818.
		if (sortData == null) {
			String sortRequest = "sortorder=" + defalutSortType + "\nsortid=" + defalutSortEQId;
			sortData = new SortStateData(defalutSortType, defalutSortEQId, null, sortRequest);
			addFrameSortData(frameId, sortData);
		}
	}

	@Override
	public void prepareGotoAction(int row, EQBasicStockInfo item, int clickRow) {
		// Order 0 is written as desc and anything else as asc, and the row is made one-based:
		// sorting by a column named X descending with clickRow 2 gives X.desc.3.
		String sortResult = header.getSortByName()+"."+(header.getSortOrder() == 0 ?"desc":"asc")+"."+(clickRow+1);
		ExtraData extraStruct = new ExtraData();
		extraStruct.setIndex(String.valueOf(row));
		extraStruct.setStockCode(item.mStockCode);
		StatisticsUtil.sendClickWithExtra(sortResult, extraStruct, true);
	}

	@Override
	public BaseDataCollect getBaseDataCollect() {
		initSortConfig();
		addDefaultSortData(columnIds[2],0);
		return new BaseDataCollect(frameId, marketType, tableType, dataType,
				columnIds, headerTitles);
	}
}
