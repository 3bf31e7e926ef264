/*
 * Scrolling stock list filled from paged table requests. request(), dataSetChanged() and
 * onScrollIdle() send a query whose row window is built from the visible rows and the stored sort
 * parameter. receive() copies each reply into a new TableData for the fixed column ids and posts
 * it to the UI thread, and TableAdapter draws every row from it. The stored sort id decides which
 * field fills the third cell, and the price toggle switches that cell to field 34313. The adapter
 * and sort parameter are only set up by the two-argument constructor, through initFastScroll.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.SimpleTable;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.SharedPrefsHelper;
import unnamed.StringList;
import unnamed.StringUtils2;
import unnamed.TitleLabelList;

public class JiShiDDETable extends SimpleTable
		implements AdapterView.OnItemClickListener, JiShiDDENavigationBar.PriceToggleListener, PageLifecycle, DataReceiver {

	/**
	 * Field ids fetched for each row. Their order is the column order inside TableData, so
	 * texts[row][i] holds field columnIds[i]; readers look fields up by id, not by index.
	 */
	private static final int[] columnIds = {
    	55,
        3240,
        10,
        34313,
        34821,
        34370,
        3241,
        3243,
        3244,
        34379,
        4
    };

	private TableAdapter adapter;
	/**
	 * defaultSortParam comes from property 315. sortParam is the stored preference text, appended
	 * verbatim after rowcount and startrow in every request.
	 */
	private String defaultSortParam, sortParam;
	private int lastFirstVisible;
	private Handler uiHandler = new Handler();
	/**
	 * Field id shown in the third cell, refreshed from preference zjlx_liquidity_order_by_id on
	 * each reply.
	 */
	private int sortIndex;

	/**
	 * One reply window: rowCount rows that start at absolute list position startIndex, out of
	 * totalCount rows; columns follow fieldIds.
	 */
	class TableData {
		String[][] texts;
		int[][] colors;
		String[] titles;
		int startIndex;
		int rowCount;
		int columnCount;
		int totalCount;
		int[] fieldIds;

		/**
		 * Finds the column with a linear scan of fieldIds. It returns "--" for an empty table, a
		 * row outside 0..rowCount-1, or an id not in the list. Example: id 10 sits at index 2, so
		 * it reads texts[row][2].
		 */
		public String getString3(int row, int arg) {
			if (rowCount <= 0 || columnCount <= 0 || row < 0 || row >= rowCount)
				return "--";
			int column = -1;
			for (int i = 0; i < fieldIds.length; ++i) {
				if (fieldIds[i] == arg) {
					column = i;
					break;
				}
			}

			return (column != -1) ? texts[row][column] : "--";
		}

		/**
		 * Uses the same lookup as getString3 but forces the stored color to opaque with
		 * 0xFF000000; a miss returns opaque white.
		 */
		public int getColor(int row, int arg) {
			if (rowCount <= 0 || columnCount <= 0 || row < 0 || row >= rowCount)
				return 0xFFFFFFFF;
			int column = -1;
			for (int i = 0; i < fieldIds.length; ++i) {
				if (fieldIds[i] == arg)
				{
					column = i;
					break;
				}
			}

			return (column != -1) ? (0xFF000000 | colors[row][column]) : 0xFFFFFFFF;
		}
	}

	/**
	 * Row renderer. It turns absolute list positions into indexes in the current TableData and
	 * fills the name, price and third cells.
	 */
	class TableAdapter extends BaseAdapter {

		private TableData data;
		boolean showPrice = true;
		int defaultColor = 0xFFFFFFFF;
		String emptyText = "--";
		String loadingText;
		int itemLayoutRes;

		public TableAdapter() {
			super();
			this.loadingText = getResources().getString(R.string.list_loading);
            this.itemLayoutRes = R.layout.view_simple_table_item;
		}

		public TableData getData() {
			return data;
		}

		public void setData(TableData data) {
			this.data = data;
		}

		/**
		 * Reports totalCount so the list can scroll over rows not yet loaded, or rowCount when no
		 * total came. Example: totalCount 3000 and rowCount 20 give 3000 list rows, 20 of them
		 * filled.
		 */
		@Override
		public int getCount() {
			if (data != null) {
				int count = data.totalCount;
				if (count <= 0) {
					count = data.rowCount;
				}
				return count;
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int realPosition;

			if (data != null) {
				// Converts a list position to a window index. For example, startIndex 40 and
				// position 45 give 5. Positions outside the window fall through to loading or "--"
				// text.
				realPosition = data.startIndex > 0 ? position - data.startIndex
						: position;
			} else {
				realPosition = 0;
			}

			if (convertView == null) {
				convertView = View.inflate(getContext(), itemLayoutRes, null);
			}

            convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_list_item_backgroud));
            convertView.findViewById(R.id.dividerline).setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.hangqing_tableitem_divider));

			TextView tv = (TextView) convertView.findViewById(R.id.stockname);
			String text = loadingText;
			if (data != null && realPosition >= 0 && realPosition < data.rowCount) {
				text = data.getString3(realPosition, 55);
				// A missing name shows the loading text instead of "--".
				if (text == null || text.equals("--")) {
					text = loadingText;
				}
			}
			tv.setText(text != null ? text.replaceAll(" ", "") : text);
			tv.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            int priceColor = defaultColor;
			tv = (TextView) convertView.findViewById(R.id.price);
			if (data != null && realPosition >= 0 && realPosition < data.rowCount) {
				priceColor = data.getColor(realPosition, 10);
			}

			tv.setTextColor(priceColor);
			text = emptyText;
			if (data != null && realPosition >= 0 && realPosition < data.rowCount) {
				text = data.getString3(realPosition, 10);
			}
			tv.setText(text);
			tv.setTextColor(HexinUtils.getTransformedColor(priceColor, getContext()));
			tv = (TextView) convertView.findViewById(R.id.risepercent);

			StringBuffer buffer = new StringBuffer();
			int column = 0;
			String str = "";
			// With showPrice off, the cell shows field 34313 split into sign and digits. Otherwise
			// it shows the sortIndex field, except that sort ids 34818 and 10 show field 3240.
			// Numeric fields keep their sign through splitSign; other fields lose a leading + or
			// -.
			if (data != null && realPosition >=0 && realPosition < data.rowCount) {
				if (!showPrice) {
					column = 34313;
					str = StringUtils2.splitSign(data.getString3(realPosition, 34313), buffer);
					text = buffer.toString();
				} else {
					text = "";
					if (isSpecialField(sortIndex)) {
						text = data.getString3(realPosition, column = 3240);
					} else {
						column = sortIndex;
						text = data.getString3(realPosition, sortIndex);
					}

					if (isNumericField(column)) {
						str = StringUtils2.splitSign(text, buffer);
					} else {
						buffer = stripSign(text);
						str = "";
					}
					text = buffer.toString();
				}
			} else {
				text = "--";
				str = "";
			}

			tv.setText(str + text);
			// Colors by the full text, sign included, so "-1.20" turns green for a numeric column.
			int color = getChangeColor(column, str + text);
			tv.setTextColor(color);
			return convertView;
		}

		/**
		 * Parses the text after cutting off a trailing "%". Above 1e-7 gives red, below -1e-7
		 * gives green, and anything else stays dark text. Example: "+2.35%" parses to 2.35 and
		 * gives red. Non-numeric ids and unparsable text keep the dark color.
		 */
		public int getChangeColor(int column, String str) {
			int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
			boolean isNumeric = isNumericField(column);
			try {
				if (isNumeric) {
					float value = Float
							.parseFloat(str != null && str.endsWith("%") ? (str.split("%"))[0]
									: str);
					if (value > 1e-07f) {
						color = ThemeManager.getColor(getContext(), R.color.red_E93030);
					} else if (value < -1e-07f) {
						color = ThemeManager.getColor(getContext(), R.color.green_009900);
					}
				}
			} catch (Throwable e) {
				//ignore this exception
			}

			return color;
		}

		/**
		 * Removes one leading sign character. null yields an empty buffer.
		 */
		private StringBuffer stripSign(String text) {
			StringBuffer buffer = new StringBuffer();
			buffer.setLength(0);
			try {
				if (text != null) {
					if (text.startsWith("+") || text.startsWith("-")) {
						buffer.append(text.substring(1));
					} else {
						buffer.append(text);
					}
				}
			} catch (Throwable e) {
				buffer.setLength(0);
				buffer.append(text);
			}
			return buffer;
		}

		/**
		 * Field ids whose values keep their sign and are colored by it.
		 */
		public boolean isNumericField(int column) {
			return column == 48
					|| column == 49
					|| column == 34311
					|| column == 34818
					|| column == 34821
					|| column == 34387
					|| column == 34313
					|| column == 34370
					|| column == 34371
					|| column == 34372
					|| column == 3240
					|| column == 3241
					|| column == 3243
					|| column == 3244
					|| column == 34379
					|| column == 34376
					|| column == 550043
					|| column == 3252;
		}

		/**
		 * Sort ids for which the third cell shows field 3240 instead of the sort field itself.
		 */
		private boolean isSpecialField(int column) {
			return column == 34818 || column == 10;
		}
	}

	public JiShiDDETable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public JiShiDDETable(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initFastScroll();
	}

	public JiShiDDETable(Context context) {
		super(context);
	}

	/**
	 * Loads the stored sort text, falling back to property 315. Then it creates and attaches the
	 * adapter and the row click handler.
	 */
	private void initFastScroll() {
		this.defaultSortParam = MiddlewareProxy.getProperty("315");
		this.loadSortParam();
		if (sortParam == null) {
			this.sortParam = this.defaultSortParam;
		}
		this.adapter = new TableAdapter();
		setAdapter(this.adapter);
		setOnItemClickListener(this);
	}

	private void loadSortParam() {
		sortParam = SharedPrefsHelper.readString(getContext(), "_sp_hexin_table", "zjlxLiquidityOrder");
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	/**
	 * Asks InstanceIdManager for this view's id on every call; it stays -1 if QueueFullException
	 * is thrown.
	 */
	public int getInstanceId() {
		int instanceId = -1;
		try {
			instanceId = InstanceIdManager.obtainId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));

	}

	/**
	 * Dropping the adapter makes the Runnable posted by receive skip its update, so late replies
	 * are ignored. It also releases the instance id.
	 */
	@Override
	public void onRemove() {
		if (adapter != null) {
			adapter = null;
		}
		InstanceIdManager.releaseId(this);
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void request() {
		// Re-reads the preference so a choice saved by the sort panel applies to this request,
		// which is queued through addRequestToBuffer.
		loadSortParam();
		MiddlewareProxy.addRequestToBuffer(2256, 1288, getInstanceId(),
				getRequestText());
	}

	/**
	 * Builds "rowcount=N\nstartrow=S\n" followed by sortParam. With no data the window is rows
	 * 0..14. Otherwise it stretches past the visible rows depending on scrollDirection, clamped to
	 * 0 and getCount()-1. Example: vertical, visible 30..40, count 3000 gives start 20, end 45, 26
	 * rows.
	 */
	private String getRequestText() {
		StringBuilder buffer = new StringBuilder();
		int firstVisiblePosition = getFirstVisiblePosition();
		int lastVisiblePosition = getLastVisiblePosition();
		TableData data = adapter != null ? adapter.getData() : null;
		int startRow, endRow;
		// widen the requested window around the visible rows, more towards the scroll direction
		if (data == null || data.rowCount <= 0 || adapter == null) {
			endRow = 14;
			startRow = 0;
		} else if (scrollDirection == View.SCROLL_AXIS_NONE) {
			startRow = 0;
			endRow = lastVisiblePosition + 10;
			endRow = Math.min(endRow, adapter.getCount() - 1);
		} else if (scrollDirection == View.SCROLL_AXIS_VERTICAL) {
			startRow = Math.max(firstVisiblePosition - 10, 0);
			endRow = Math.min(lastVisiblePosition + 5, adapter.getCount() - 1);
		} else if (scrollDirection == View.SCROLL_AXIS_HORIZONTAL) {
			startRow = Math.max(firstVisiblePosition - 5, 0);
			endRow = Math.min(lastVisiblePosition + 10, adapter.getCount() - 1);
		} else {
			startRow = 0;
			endRow = 0;
		}

		int rowCount = endRow - startRow + 1;
		// Asks for at least 20 rows. The 0..0 fallback gives 1 row, which becomes 20.
		rowCount = Math.max(rowCount, 20);
		if (sortParam == null) {
			sortParam = defaultSortParam;
		}
		buffer.append("rowcount=").append(rowCount).append("\n")
		.append("startrow=").append(startRow).append("\n")
		.append(sortParam);
		return buffer.toString();
	}

	/**
	 * Requests again only when the visible range leaves the loaded window. Example: startIndex 0
	 * and rowCount 20 with last visible 20 trigger a request; 0..19 does not.
	 */
	@Override
	public void onScrollIdle() {
		super.onScrollIdle();
		if (adapter != null) {
			TableData data = adapter.getData();
			if (data != null) {
				int firstVisiblePosition = getFirstVisiblePosition();
				int lastVisiblePosition = getLastVisiblePosition();
				int startRow = data.startIndex;
				if (firstVisiblePosition < startRow
						|| (lastVisiblePosition >= startRow + data.rowCount && data.rowCount > 0)) {
					MiddlewareProxy.request(2256, 1288, getInstanceId(),
							getRequestText());
				}
			}
		}
	}

	@Override
	public void receive(DataStruct data) {

		// Builds the new snapshot here and hands it to uiHandler. That Handler is bound to the
		// looper of the thread that created the view.
		if (data != null && data instanceof StuffTableStruct) {
			if (columnIds == null) {
				return;
			}

			StuffTableStruct tableStruct = (StuffTableStruct) data;
			int rowCount = tableStruct.getRowCount();
			int columnCount = tableStruct.getColumnCount();
			int columnCount2 = columnIds.length;
			// Arrays are sized by columnIds, not by the reply's column count. A field whose text
			// or color row is missing leaves null text and 0 color, and getView shows the loading
			// text for a null name.
			int[][] colors = new int[rowCount][columnCount2];
			String[][] texts = new String[rowCount][columnCount2];
			String[] titles = tableStruct.getHeaders();

			for (int i = 0; i < columnCount2 && i < columnIds.length; i++) {
				int columnId = columnIds[i];
				String[] textRow = (String[]) tableStruct
						.getStringRow(columnId);
				int[] colorRow = tableStruct.getIntRow(columnId);
				if (textRow != null && colorRow != null) {
					for (int j = 0; j < rowCount; j++) {
						texts[j][i] = textRow[j];
						colors[j][i] = colorRow[j];
					}
				}
			}
			final TableData tableData = new TableData();
			tableData.fieldIds = columnIds;
			tableData.rowCount = rowCount;
			tableData.columnCount = columnCount;
			tableData.texts = texts;
			tableData.colors = colors;
			tableData.titles = titles;

			// The object is read as an Integer only when the type bits under mask 0x7000 equal
			// 0x2000; otherwise totalCount and startIndex stay 0.
			int type = tableStruct.getIntValue(0x8508);
			if ((type & 0x7000) == 0x2000) {
				// 总行数
				Object obj = tableStruct.getObjectValue(0x8508);
				tableData.totalCount = obj != null ? (Integer) obj : 0;
			}

			type = tableStruct.getIntValue(0x8507);
			if ((type & 0x7000) == 0x2000) {
				// 行开始位置
				Object obj = tableStruct.getObjectValue(0x8507);
				tableData.startIndex = obj != null ? (Integer) obj : 0;
			}

			// 0 means no sort has been saved yet, so the default comes from property 311.
			int realSortIndex = SharedPrefsHelper.readInt(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by_id", 0);
			if (realSortIndex == 0) {
				realSortIndex = Integer.valueOf(MiddlewareProxy.getProperty("311")).intValue();
			}
			if (realSortIndex != this.sortIndex) {
				this.sortIndex = realSortIndex;
			}


			// Swapping data and calling notifyDataSetChanged happen together on the UI thread, so
			// the adapter never draws a half-updated state.
			uiHandler.post(new Runnable() {
				public void run() {
					if (adapter != null) {
						adapter.setData(tableData);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TableData data = adapter.getData();
		if (data != null) {
			// Only rows inside the loaded window respond. The lists saved below cover that whole
			// window, and the selected index is relative to it. For example, startIndex 40 and
			// position 45 select 5.
			if (data != null && position >= data.startIndex
					&& position < data.startIndex + data.rowCount) {
				String code = data.getString3(position - data.startIndex, 55);
				String name = data.getString3(position - data.startIndex, 4);

				TitleLabelList stockLabelList = new TitleLabelList();
				StringList codeList = new StringList();
				StringList nameList = new StringList();
				int size = data.rowCount;
				for (int i = 0; i < size; i++) {
					String codeItem = data.getString3(i, 55);
					String nameItem = data.getString3(i, 4);
					codeList.add(codeItem);
					nameList.add(nameItem);
				}
				int pos = position - data.startIndex;
				stockLabelList.setSelectedIndex(pos);
				stockLabelList.setCodeList(codeList);
				stockLabelList.setNameList(nameList);
				MiddlewareProxy.saveTitleLabelListStruct(stockLabelList);
				// Action 2205 carries the tapped row's field 55 as code and field 4 as name.
				ActionFactory actionFactory = new ActionFactory(1, 2205,(byte) 1, null);
				EQBasicStockInfo info = new EQBasicStockInfo(code,name);
				EQGotoParam eqGotoParam = new EQGotoParam(1, info);
				eqGotoParam.setUsedForAll();
				actionFactory.setParam(eqGotoParam);
				MiddlewareProxy.executorAction(actionFactory);
			}
		}
	}

	@Override
	public void changePrice() {
		if (adapter != null) {
			adapter.showPrice = !adapter.showPrice;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean isShowPrice() {
		return adapter != null ? adapter.showPrice : false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (lastFirstVisible != getFirstVisiblePosition()) {
				lastFirstVisible = getFirstVisiblePosition();
			}
		}
	}

	/**
	 * Like request(), but sends right away through MiddlewareProxy.request.
	 */
	public void dataSetChanged() {
		loadSortParam();
		MiddlewareProxy.request(2256, 1288, getInstanceId(),
				getRequestText());
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(EQParam arg0) {

	}
}
