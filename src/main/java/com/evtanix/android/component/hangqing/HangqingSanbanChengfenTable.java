/*
 * Lays out a column-draggable quote table whose page type comes from the view tag after inflation,
 * or from a runtime parameter of value type 40. When the base class asks for getBaseDataCollect,
 * getMappedSortId first loads the header names, seeds a default sort record for the page type, and
 * picks the title id. The fixed column ids, names, title and default sort string are then handed
 * to BaseDataCollect together. A row tap reports the current sort column, its direction and the
 * 1-based row number to statistics.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class HangqingSanbanChengfenTable extends ColumnDragableTable implements ComponentContainerListener {

	/**
	 * 左右滑动表头列id;
	 * 
	 */
	private static final int[] columnIds = new int[] {55, 10, 34818, 34821, 48, 13, 34312, 49, 34304, 34305, 34819,
		19, 34307, 34306, 4, 34338};
	
	/**
	 * Stays null until getMappedSortId runs with page type 5006 or 5007; any other type passes
	 * null header names to BaseDataCollect.
	 */
	private String[] tableNames = null;
	private int[] activeColumnIds = columnIds;
	private int pageType = 5006;
	private int requestCode = 2597;
	private int titleId = 1532;

	/**
	 * Never changed in this class, so every BaseDataCollect gets direction 1.
	 */
	private int sortDirection = 1;
	 
	/**
	 * 排序字符串格式化
	 */
	private static String sortFormat = "sortorder=%s\nsortid=%s";
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public HangqingSanbanChengfenTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HangqingSanbanChengfenTable(Context context) {
		super(context);
	}

	@Override
	public void onPageFinishInflate() {
		super.onPageFinishInflate();
		// A tag of "zuoshi" gives 5006 and "chengzhi" gives 5007; any other tag, or a non-String
		// tag, keeps the current pageType.
		if (getTag() instanceof String) {
			if ("zuoshi".equals((String) getTag())){
				pageType = 5006;
			}
			if ("chengzhi".equals((String) getTag())){
				pageType = 5007;
			}
		}
	}

	/**
	 * 通过type多排序规则
	 * @param type
	 */
	private void getMappedSortId(int type) {
		
		// Both page types share the same columns, names and default sort, column 34818 with order
		// 0; only the title id differs below.
		if (type == 5006 || type == 5007) {
			activeColumnIds = columnIds;
			tableNames= getResources().getStringArray(R.array.sanban_chengfengu_tablenames);
			addSortData(34818, 0);
		}

		// Any other type leaves titleId at its previous value, which starts at 1532.
		switch(type){
			case 5006:
			{
				titleId=1532;
			}
				break;
			case 5007:
			{
				titleId=1533;
			}
				break;
			default:
				break;
		}
		
	}
	/**
	 * 设置Frame的sortOrder参数
	 * 
	 * @param sortId
	 * @param order
	 */
	private void addSortData(int sortId, int order) {
		// The record is added only when none exists for this page type, so an existing sort state
		// for the page is kept; order 0 and sortId 34818 format as "sortorder=0\nsortid=34818".
		SortStateData data = getSortStateData(this.pageType);
		String sortValue = String.format(sortFormat, order, sortId);
		if (data == null) {
			data = new SortStateData(order, sortId, null, sortValue);
			addFrameSortData(this.pageType, data);
		}
	}
	
	@Override
	public String getExtrRequestStr(boolean isHeadFreshable) {
		return null;
	}

	@Override
	public BaseDataCollect getBaseDataCollect() {
		// Must run before the constructor call so that tableNames, titleId and the sort record
		// match the current pageType.
		getMappedSortId(pageType);
		return new BaseDataCollect(pageType, titleId, requestCode, sortDirection,
				 activeColumnIds, tableNames,
				String.format(sortFormat, 0, 34818));
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public void parseRuntimeParam(EQParam paramEntity) {
		if (paramEntity.getValueType() == 40) {
			// The value is cast to Integer, so type 40 parameters must carry an Integer.
			pageType = (Integer) paramEntity.getValue();
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View leftSearchBtn = TitleBarViewFactory.createTitleBarView(getContext());
		titleStruct.setLeftView(leftSearchBtn);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}
	

	/**
	 * Action右上角定制按钮。
	 * 
	 * @param item
	 */
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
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
	
	@Override
	public void prepareGotoAction(int frameId, EQBasicStockInfo stockInfo, int rowPosition) {
		// For sort order 0 and rowPosition 2 the key is "<sort name>.desc.3"; any non-zero order
		// reads "asc".
		StatisticsUtil.sendCbasEvent(
				header.getSortByName()
						+ "."
						+ (header.getSortOrder() == 0 ? "desc"
								: "asc") + "." + (rowPosition + 1), frameId, null, true, stockInfo.mStockCode);
	}

}
