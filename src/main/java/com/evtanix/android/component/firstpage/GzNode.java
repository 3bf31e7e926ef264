/*
 * Shows a fixed set of three market indexes, one row each, with name, price, rise and rise
 * percent, and opens the index screen when a row is tapped. After inflation the rows are bound and
 * filled from a placeholder model of dashes. request() registers the node with RequestManager and
 * asks the middleware for data. receive() turns the returned table into a new model, stores it in
 * the shared dataModel field and notifies the node. onDataArrived then redraws through setData,
 * which also sets colors and click handlers. Going to the background or being removed drops the
 * model and unregisters the node.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.RequestConfig;
import unnamed.RequestManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.StringUtils2;
import unnamed.TitleLabelList;

public class GzNode extends AbsFirstpageNode implements DataReceiver {

	/**
	 * These arrays run in parallel, so entry i of indexCodes and of indexNames describes row i.
	 * initViews binds rows 0 to 2 to three fixed layout rows, so both arrays must keep three
	 * entries in the same order.
	 */
	private static String[] indexCodes = new String[]{"1A0001", "399001", "399006"};
	private static String[] indexNames = new String[]{"上证指数", "深证成指", "创业板指"};

	public GzNode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareContent(NodeEntity entity, NodeDataCallback callback) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		// The placeholder model is drawn right after the views are bound, so the rows show dashes
		// until the server answers.
		setData(getDataModel());
		applyTheme();
	}

	/**
	 * 初始化子视图
	 */
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.layout);

		topDivider = findViewById(R.id.divider1);
		bottomDivider = findViewById(R.id.divider2);

		// There is one holder per index code, and switch positions 0, 1 and 2 pick the first,
		// second and third row layout.
		itemHolders = new GzItemHolder[indexCodes.length];
		for (int i = 0; i < indexCodes.length; i++) {
			View rowView;
			switch (i) {
				case 0:
					rowView = findViewById(R.id.firstpage_first_gz);
					break;
				case 1:
					rowView = findViewById(R.id.firstpage_second_gz);
					break;
				case 2:
					rowView = findViewById(R.id.firstpage_third_gz);
					break;
				default:
					rowView = null;
					break;
			}
			itemHolders[i] = new GzItemHolder();
			itemHolders[i].rowView = rowView;
			itemHolders[i].nameView = (DigitalTextView) rowView.findViewById(R.id.guzhi_name);

			itemHolders[i].priceView = (DigitalTextView) rowView.findViewById(R.id.guzhi_price);

			itemHolders[i].riseView = (DigitalTextView) rowView.findViewById(R.id.riseprice);

			itemHolders[i].percentView = (DigitalTextView) rowView.findViewById(R.id.risepercent);

			itemHolders[i].iconView = (ImageView) rowView.findViewById(R.id.guzhi_img);
			itemHolders[i].rowView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.firstpage_node_select_bg));
		}

	}

	/**
	 * 通过默认数据创建表格数据，如果不是默认数据，而是服务器端的数据，需要通过 receive() 方法接收数据
	 *
	 * @return 返回创建的数据 model
	 */
	private GzDataModel dataModel;
	/**
	 * The column ids set which table columns are kept and in what order. Both models store values
	 * by position in this array and look them up by column id.
	 */
	private int[] columnIds = RequestConfig.GZ_COLUMN_IDS;

	/**
	 * The placeholder model is built only once and then cached in dataModel. Every cell is "--"
	 * except code column 4 and name column 55, so indexOfCode can still find each row. Colors
	 * start at -1, and after getColor ORs in full alpha that stays 0xFFFFFFFF.
	 */
	private GzDataModel getDataModel() {
		if (dataModel == null) {
			dataModel = new GzDataModel();

			int codeCount = indexCodes.length;
			int columnCount = columnIds.length;
			String[][] values = new String[codeCount][columnCount];
			int[][] colors = new int[codeCount][columnCount];
			for (int i = 0; i < codeCount; i++) {
				for (int j = 0; j < columnCount; j++) {
					// 4 为代码列，55 为名称列
					switch (columnIds[j]) {
						case 4:
							values[i][j] = indexCodes[i];
							break;
						case 55:
							values[i][j] = indexNames[i];
							break;
						default:
							values[i][j] = "--";
							break;
					}
					colors[i][j] = -1;
				}
			}
			dataModel.values = values;
			dataModel.colors = colors;
			dataModel.codeCount = codeCount;
			dataModel.rowCount = codeCount;
			dataModel.columnCount = columnCount;
			dataModel.columnIds = columnIds;
		}
		return dataModel;
	}

	/**
	 * 真正为表格设置数据
	 */
	private void setData(final GzDataModel dataModel) {

		// Nothing is drawn when there is no model, the model has no rows, or the views are not
		// bound yet.
		if (dataModel == null || dataModel.codeCount == 0 || itemHolders == null || itemHolders.length == 0) {
			return;
		}

		updateColors(itemHolders, dataModel);

		for (int i = 0; i < indexCodes.length; i++) {
			// Rows are matched by code, not by position, so server rows may come in any order. A
			// code missing from the data leaves its row untouched.
			final int index = dataModel.indexOfCode(indexCodes[i]);
			if (index != -1) {
				final String name = indexNames[i];
				final String code = dataModel.getValue(index, 4);
				// The value of column 34338 becomes the label passed on click. A null or empty
				// value is replaced by "", so label_sub is never null.
				String label = dataModel.getValue(index, 34338);
				if (StringUtils2.isEmpty(label)) {
					label = "";
				}
				final String label_sub = new String(label);

				itemHolders[i].nameView.setText(indexNames[i]);
				itemHolders[i].rowView.setClickable(true);

				itemHolders[i].priceView.setText(dataModel.getValue(index, 10));

				String riseprice = dataModel.getValue(index, 34821);
				riseprice = StringUtils2.formatNumber(riseprice, new StringBuffer());
				itemHolders[i].riseView.setText(riseprice);

				String risepercent = dataModel.getValue(index, 34818);
				risepercent = StringUtils2.formatNumber(risepercent, new StringBuffer());
				itemHolders[i].percentView.setText(risepercent);

				// The listener captures the name, code, label, model and row index from this call.
				// A tap after a later refresh therefore uses these captured values until setData
				// runs again.
				itemHolders[i].rowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActionRequest action = ActionFactory.createAction(2210, label_sub);
						StatParam param = new StatParam("" + action.getId(), null, null);
						param.setStockCode(code);
						// The statistics key is the prefix plus the code, for example
						// "shouye_zhishu.399001" for the second row.
						StatisticsUtil.logClick(String.format("shouye_zhishu.%s", code), param, false, "27");

						EQBasicStockInfo info = new EQBasicStockInfo(name, code, label_sub);
						EQGotoParam eqParam = new EQGotoParam(1, info);

						// Position is the row index in the model, not the index in the saved
						// lists.
						this.saveTitleLabels(dataModel, index);

						eqParam.setUsedForAll();

						action.setParam(eqParam);
						MiddlewareProxy.executorAction(action);
					}

					// Builds three parallel lists of names, codes and column 34338 values for
					// every index code present in the model, skipping absent codes. A model with
					// no rows saves null instead.
					private void saveTitleLabels(GzDataModel dataModel, int position) {
						if (dataModel != null && dataModel.rowCount > 0) {
							TitleLabelList labelList = new TitleLabelList();

							StringList stringList0 = new StringList();
							StringList stringList1 = new StringList();
							StringList stringList2 = new StringList();

							for (int i = 0; i < indexCodes.length; i++) {
								int index = dataModel.indexOfCode(indexCodes[i]);
								if (index != -1) {
									stringList0.add(indexNames[i]);
									stringList1.add(dataModel.getValue(index, 4));
									stringList2.add(dataModel.getValue(index, 34338));
								}
							}

							labelList.setPosition(position);
							labelList.setNames(stringList0);
							labelList.setValues(stringList1);
							labelList.setExtras(stringList2);
							labelList.setVisible(false);
							MiddlewareProxy.saveTitleLabelListStruct(labelList);
						} else {
							MiddlewareProxy.saveTitleLabelListStruct(null);
						}
					}
				});
			}
		}

	}

	private LinearLayout container;
	private GzItemHolder[] itemHolders;
	private View topDivider;
	private View bottomDivider;

	/**
	 * 根据主题设置背景色
	 */
	private void applyTheme() {
		container.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.firstpage_node_bg));
		topDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_divide_color_new));
		bottomDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_divide_color_new));
		updateColors(itemHolders, dataModel);
	}

	/**
	 * 根据颜色变化刷新表格颜色
	 */
	private void updateColors(GzItemHolder[] itemHolders, GzDataModel dataModel) {
		if (itemHolders == null || dataModel == null) {
			return;
		}

		int count = itemHolders.length;
		for (int i = 0; i < count; i++) {
			// The index is -1 when the code is absent. getColor then returns 0 for every column,
			// so that row gets the transformed color of 0.
			int index = dataModel.indexOfCode(indexCodes[i]);
			int namecolor = HexinUtils.getTransformedColor(dataModel.getColor(index, 55), getContext());
			itemHolders[i].nameView.setTextColor(namecolor);
			int pricecolor = HexinUtils.getTransformedColor(dataModel.getColor(index, 10), getContext());
			itemHolders[i].priceView.setTextColor(pricecolor);
			// The arrow changes only when the price color equals the theme's red or green exactly.
			// Any other color keeps the arrow set earlier.
			if (pricecolor == ThemeManager.getColor(getContext(), R.color.new_red)) {
				itemHolders[i].iconView.setBackgroundResource(R.drawable.red_arrow);
			} else if (pricecolor == ThemeManager.getColor(getContext(), R.color.new_green)) {
				itemHolders[i].iconView.setBackgroundResource(R.drawable.green_arrow);
			}
			int riseColor = HexinUtils.getTransformedColor(dataModel.getColor(index, 34821), getContext());
			itemHolders[i].riseView.setTextColor(riseColor);
			int riseRatioColor = HexinUtils.getTransformedColor(dataModel.getColor(index, 34818), getContext());
			itemHolders[i].percentView.setTextColor(riseRatioColor);
			// The background is reapplied here so theme changes reach rows that are already bound.
			itemHolders[i].rowView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.firstpage_node_select_bg));
		}
	}

	/**
	 * 数据到达后回调此方法，可以通过传入的数据更新界面
	 */
	@Override
	protected void onDataArrived(Object data) {
		// 设置数据
		if (dataModel != null && dataModel.codeCount != 0) {
			// The view redraws from the field that receive filled; the data argument is not read.
			setData(dataModel);
		}
	}

	@Override
	protected void onLoadContent(NodeEntity entity, NodeDataCallback callback) {
		//请求数据
		request();
	}

	@Override
	public void notifyThemeChanged() {
		applyTheme();
	}

	/**
	 * 发送网络请求并注册数据接收者
	 */
	@Override
	public void request() {
		// getInstanceId runs as an argument, so registration happens before the request is sent.
		// If registration fails, -1 is sent as the instance id.
		MiddlewareProxy.request(9001, 1201, getInstanceId(), "", true, true);
	}

	private int getInstanceId() {
		// Both exception types are logged and give -1 instead of the fixed id.
		final int PANKOU_SEQPS_ID = 9999;
		int instanceId = PANKOU_SEQPS_ID;
		try {
			RequestManager.register(this, instanceId);
		} catch (QueueFullException e) {
			Logger2.error(e);
			instanceId = -1;
		} catch (com.evtanix.exception.Exception e) {
			Logger2.error(e);
			instanceId = -1;
		}
		return instanceId;
	}

	/**
	 * 接收数据，需要注册其他 SeqPS 到 RequestManager
	 */
	@Override
	public void receive(DataStruct data) {
		// Any other DataStruct type is ignored.
		if (data instanceof StuffTableStruct) {
			StuffTableStruct tableStruct = (StuffTableStruct) data;
			int rowCount = tableStruct.getRowCount();
			int columnCount = tableStruct.getColumnCount();
			int limitColumnCount = columnIds.length;
			// The arrays are rowCount by columnIds.length. A column whose string or int row is
			// null in the table keeps null values and 0 colors.
			int[][] colors = new int[rowCount][limitColumnCount];
			String[][] values = new String[rowCount][limitColumnCount];
			for (int i = 0; i < limitColumnCount && i < columnIds.length; i++) {
				int columnId = columnIds[i];
				String[] stringRow = tableStruct.getStringRow(columnId);
				int[] intRow = tableStruct.getIntRow(columnId);
				if (stringRow != null && intRow != null) {
					// Each returned column array must hold at least rowCount entries.
					for (int j = 0; j < rowCount; j++) {
						values[j][i] = stringRow[j];
						colors[j][i] = intRow[j];
					}
				}
			}
			GzDataModel dataModel = new GzDataModel();
			dataModel.columnIds = columnIds;
			dataModel.rowCount = rowCount;
			// This is the table's own column count, not columnIds.length; getValue and getColor
			// only check that it is above zero.
			dataModel.columnCount = columnCount;
			dataModel.values = values;
			dataModel.colors = colors;
			if (values != null) {
				dataModel.codeCount = values.length;
			}
			this.dataModel = dataModel;
			// An empty table still replaces the cached model, but only a table with at least one
			// row notifies the node.
			if (this.dataModel != null && this.dataModel.codeCount != 0) {
				notifyNodeDataArrive(this.dataModel);
			}
		}
	}

	@Override
	public void onBackground() {
		super.onBackground();
		// With the model cleared and the node unregistered, server replies no longer reach it
		// until request() registers it again. While the model is null, updateColors returns early.
		this.dataModel = null;
		RequestManager.unregister(this);
	}

	@Override
	public void onRemove() {
		super.onRemove();
		this.dataModel = null;
		RequestManager.unregister(this);
	}

	/**
	 * A row-by-column table in which each column's position follows columnIds. Every lookup finds
	 * that position by a linear scan for the column id.
	 */
	class GzDataModel {

		String[][] values;
		int[][] colors;
		int codeCount;
		int rowCount;
		int columnCount;
		int[] columnIds;

		/**
		 * Returns "--" for an empty model, a row out of range or a column id not in columnIds. For
		 * example, getValue(0, 4) on the placeholder model yields "1A0001".
		 */
		public String getValue(int rowIndex, int columnId) {
			String ret = "--";
			if (rowCount <= 0 || columnCount <= 0 || rowIndex < 0 || rowIndex >= rowCount) {
				return ret;
			}
			int realColumnIndex = -1;
			for (int i = 0; i < columnIds.length; i++) {
				if (columnIds[i] == columnId) {
					realColumnIndex = i;
					break;
				}
			}
			if (realColumnIndex != -1) {
				ret = this.values[rowIndex][realColumnIndex];
			}
			return ret;
		}

		public int getColor(int rowIndex, int columnId) {
			int ret = 0;
			if (rowCount <= 0 || columnCount <= 0 || rowIndex < 0 || rowIndex >= rowCount) {
				return ret;
			}
			int realColumnIndex = -1;
			for (int i = 0; i < columnIds.length; i++) {
				if (columnIds[i] == columnId) {
					realColumnIndex = i;
					break;
				}
			}
			if (realColumnIndex != -1) {
				// 增加透明度
				ret = 0xff << 24 | this.colors[rowIndex][realColumnIndex];
			}
			return ret;
		}

		/**
		 * Returns the first row whose column 4 equals code, or -1 when code is null or no row
		 * matches.
		 */
		public int indexOfCode(String code) {
			int ret = -1;
			if (rowCount > 0) {
				for (int i = 0; i < rowCount; i++) {
					if (code != null && code.equals(getValue(i, 4))) {
						ret = i;
						break;
					}
				}
			}
			return ret;
		}
	}

	class GzItemHolder {

		View rowView;
		DigitalTextView nameView;
		DigitalTextView priceView;
		DigitalTextView riseView;
		DigitalTextView percentView;
		ImageView iconView;
	}
}
