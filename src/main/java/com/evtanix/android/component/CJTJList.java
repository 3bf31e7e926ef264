/*
 * Shows trade statistics as a table view that is rebuilt whenever new middleware data arrives,
 * with a placeholder image in its place when the user lacks access. request() and
 * requestOnClickToVisible() send the stock code and online time under this view's instance id.
 * receive() then passes each StuffTableStruct into the inner EqModel, which it creates on first
 * use, and calls scheduleRefresh(). On the UI thread, scheduleRefresh() checks the user's
 * restriction, online time and permission flags, and then either shows the placeholder or copies
 * the model into the local cells array through setEqModel(), which rebuilds a CJTJView child. The
 * lifecycle callbacks handle registration: onForeground() adds the user listener, onRemove()
 * releases the instance id and the listener, and onActivity() zeroes the values and drops the
 * buffered request.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.lang.reflect.Array;
import java.util.Vector;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.ResourceIds;
import unnamed.UserChangeListener;
import unnamed.UserInfoManager;
import unnamed.UserManager;
import unnamed.Logger2;

/**
 * 
 * 界面成交统计
 * 
 */
public class CJTJList extends LinearLayout implements PageLifecycle,
		DataReceiver, UserChangeListener {
	/**
	 * Positions in the local cells array. setCellValue puts ids 3265, 3266, 3267 and 3268 at
	 * positions 0 to 3, so COLOR holds id 3265, NAME 3266, MRMC 3267 and PERCENT 3268.
	 */
	public static final int NAME = 1;
	public static final int COLOR = 0;
	public static final int PERCENT = 3;
	public static final int MRMC = 2;
	/**
	 * Default column ids given to the model that receive() creates. Their order sets the model's
	 * column order.
	 */
	private static final int[] columnIds = { 3265, 3266, 3267, 3268 };

	/**
	 * Holds one table as a string grid and an int grid that share the same row and column
	 * positions, with the column ids that give each column's meaning.
	 */
	public class EqModel extends Object {
		protected int[] columnIds;
		private int rowCount;
		private int maxValue;
		private int minValue;
		private Vector<ModelListener> listeners = new Vector<ModelListener>();
		protected String[][] cells;
		private int[][] numericCells;
		private String[] labels;

		public int getRowCount() {
			return rowCount;
		}

		public void setData(String[][] cells, int[][] numCells)
				throws IllegalArgumentException {
			setData(cells, numCells, this.columnIds);
		}

		/**
		 * checkData runs before any field is assigned, so input it rejects leaves the current
		 * cells and numeric cells in place.
		 */
		public void setData(String[][] cells, int[][] numericCells,
				int[] columnIds) throws IllegalArgumentException {
			checkData(cells);
			this.cells = cells;
			this.numericCells = numericCells;
			this.columnIds = columnIds;

			notifyListeners();
		}

		public String[][] getCells() {
			return cells;
		}

		/**
		 * Starts with 0×0 grids, so getCells returns an empty array rather than null until setData
		 * is given null.
		 */
		public EqModel() {
			cells = (String[][]) Array.newInstance(String.class, 0, 0);
			numericCells = (int[][]) Array.newInstance(int.class, 0, 0);
			labels = new String[0];
		}

		public int[] getColumnIds() {
			return columnIds;
		}

		public void setColumnIds(int[] columnIds) {
			this.columnIds = columnIds;
		}

		public void setLabels(String[] labels) {
			this.labels = labels;
			this.notifyListeners();
		}

		/**
		 * Walks the listeners from last to first, calling each one with this model.
		 */
		public void notifyListeners() {
			for (int i = listeners.size() - 1; i >= 0; i--) {
				ModelListener listener = listeners.elementAt(i);
				listener.onModelChanged(this);
			}
		}

		/**
		 * Sets rowCount as a side effect. Null data is accepted and gives 0 rows. Every row's
		 * length is compared with row 0, so row lengths {4,4,3} fail at row 2.
		 */
		private void checkData(String[][] data)
				throws IllegalArgumentException {
			rowCount = 0;
			if (data != null) {
				rowCount = data.length;
				for (int i = 0; i < data.length; i++) {
					String[] row = data[i];
					if (row == null)
						throw new IllegalArgumentException(
								"Data cannot contain null rows (row " + i
										+ ").");
					if (data[0].length != row.length) {
						throw new IllegalArgumentException(
								"Data cannot contain different row lengths (row "
										+ i + ").");
					}
				}
			}
		}

		/**
		 * Builds one grid column for each configured id from the table rows fetched by that id. It
		 * then calls setData and setLabels, which notify listeners twice, and only after that
		 * reads the max and min values.
		 */
		public void updateFromStruct(DataStruct struct) {
			if (struct == null)
				return;

			if (struct instanceof StuffTableStruct && columnIds != null) {
				StuffTableStruct table = (StuffTableStruct) struct;
				int rowCount = table.getRowCount();
				int columnCount = columnIds.length;
				int[][] numCells = (int[][]) Array.newInstance(int.class,
						rowCount, columnCount);

				String[][] cells = (String[][]) Array.newInstance(
						String.class, rowCount, columnCount);

				String[] headers = table.getHeaders();

				for (int columnIndex = 0; (columnIndex < (columnCount))
						&& (columnIndex < (columnIds.length)); columnIndex++) {
					int id = columnIds[columnIndex];
					String[] strs = table.getStringRow(id);
					int[] nums = table.getIntRow(id);

					// A column with no string row or no int row is skipped. Its cells stay null
					// and its numbers stay 0.
					if (strs == null || nums == null)
						continue;

					// Each fetched row must hold at least rowCount entries.
					for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
						cells[rowIndex][columnIndex] = strs[rowIndex];
						numCells[rowIndex][columnIndex] = nums[rowIndex];
					}
				}

				setData(cells, numCells);
				setLabels(headers);

				// maxValue changes only when the bits of the value for 34056 under mask 0x7000
				// equal 0x2000. Otherwise the earlier value is kept, and a null object gives 0.
				if ((table.getIntValue(34056) & 0x7000) == 0x2000) {
					Object maxObj = table.getObjectValue(34056);
					maxValue = maxObj != null ? ((Integer) maxObj).intValue()
							: 0;
				}

				// minValue follows the same rule, using the value for 34055.
				if ((table.getIntValue(34055) & 0x7000) == 0x2000) {
					Object minObj = table.getObjectValue(34055);
					minValue = minObj != null ? ((Integer) minObj).intValue()
							: 0;
				}
			}
			if (columnIds == null) {

			}
		}
	}

	public interface ModelListener {
		public void onModelChanged(CJTJList.EqModel model);
	}

	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private int textSize;
	/**
	 * Created on the first table that receive() gets.
	 */
	private EqModel model;

	private ImageView placeholderView;

	private EQBasicStockInfo stockInfo;

	/**
	 * The view's copy of the model, with columns reordered by id. setEqModel and clear rebuild it,
	 * and rebuildTable passes it to CJTJView.
	 */
	private String[][] cells;

	public CJTJList(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
	}

	public CJTJList(Context context) {
		super(context);
	}

	public String getDescription() {
		return null;
	}

	/**
	 * Each index is a position in the styleable array. Missing attributes fall back to 10, 5, 5
	 * and 0 pixels of padding and text size 12.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		if (context != null && attrs != null) {
			TypedArray array = context
					.obtainStyledAttributes(
							attrs,
							ResourceIds.ColumnDragableTableStyleable.AndroidCJTJList);

			paddingLeft = array.getDimensionPixelOffset(3, 10);
			paddingRight = array.getDimensionPixelOffset(4, 5);
			paddingTop = array.getDimensionPixelOffset(5, 5);
			paddingBottom = array.getDimensionPixelOffset(2, 0);

			textSize = array.getDimensionPixelOffset(7, 12);
		}
	}

	private void scheduleRefresh() {
		// Posted to the view's queue, so the check and any child changes run on the UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				boolean status = UserManager.instance.isRestricted();
				if (status == false) {
					boolean lev2 = false;
					String level = UserManager.instance.getOnlineTime();
					// An online time of 2 or more counts as level two. For example, flags "0001"
					// with time "1" still pass through hasFlag(3).
					if (level != null && !"".equals(level)
							&& Integer.parseInt(level) >= 2) {
						lev2 = true;
					}
					if (!hasFlag(3) && !lev2) {
						showPlaceholder();
					} else {
						if (model != null) {
							updateModel(model);
						}
					}
				} else {
					showPlaceholder();
				}
			}
		});
	}

	/**
	 * Replaces every child with the image, using -1 (MATCH_PARENT) for both sizes. Visibility 0 is
	 * VISIBLE.
	 */
	private void showPlaceholder() {
		if (placeholderView != null) {
			removeAllViews();
			addView(placeholderView, -1, -1);
			placeholderView.setScaleType(ImageView.ScaleType.FIT_XY);
			placeholderView.setVisibility(0);
			placeholderView.setImageBitmap(ThemeManager.getBitmap(getContext(),
					0, R.drawable.cjtj));
		}
	}

	/**
	 * Visibility 8 is GONE. The old background's callback is cleared after removal so the drawable
	 * no longer points back at the image view.
	 */
	private void hidePlaceholder() {
		if (placeholderView != null) {
			placeholderView.setVisibility(8);
			BitmapDrawable bd = (BitmapDrawable) this.placeholderView
					.getBackground();
			placeholderView.setBackgroundResource(0);

			if (bd != null)
				bd.setCallback(null);
		}
	}

	/**
	 * Copies the model into this.cells reordered by column id, then posts a rebuild. An empty
	 * model leaves this.cells null and returns without touching the current children.
	 */
	public void setEqModel(final EqModel model) {
		if (model != null && model instanceof EqModel) {
			int[] columnIds = model.getColumnIds();
			String[][] cells = model.getCells();
			int rowCount = cells == null ? 0 : cells.length;

			if (this.cells != null)
				this.cells = null;

			if (rowCount == 0)
				// cell数据为空
				return;

			// The width follows columnIds.length, but setCellValue writes only positions 0 to 3,
			// and ids it does not know are ignored.
			this.cells = (String[][]) Array.newInstance(String.class,
					new int[] { rowCount, columnIds.length });

			for (int i = 0; i < rowCount; i++)
				for (int j = 0; j < columnIds.length; j++) {
					setCellValue(i, columnIds[j], cells[i][j]);
				}

			post(new Runnable() {
				@Override
				public void run() {
					rebuildTable();
				}
			});
		}
	}

	/**
	 * With ids {3266, 3265, ...}, model column 0 (id 3266) lands at local position 1 and model
	 * column 1 lands at position 0.
	 */
	private void setCellValue(int i, int columnId, String value) {
		switch (columnId) {
		case 3265:
			this.cells[i][0] = value;
			break;
		case 3266:
			this.cells[i][1] = value;
			break;
		case 3267:
			this.cells[i][2] = value;
			break;
		case 3268:
			this.cells[i][3] = value;
			break;
		}
	}

	/**
	 * Replaces all children with a fresh CJTJView. It takes the padding and text size read from
	 * attributes and fills the parent in both directions.
	 */
	private void rebuildTable() {
		removeAllViews();

		CJTJView view = new CJTJView(getContext());
		view.initEQCjtjList(cells);
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		view.setTextSize(textSize);
		view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

		addView(view);
	}

	public void updateModel(CJTJList.EqModel model) {
		if (model != null && model instanceof EqModel)
			setEqModel(model);
	}

	public int getClassType() {
		return 0;
	}

	/**
	 * Returns -1 when the id queue is full and logs the exception. Callers skip the request on -1.
	 */
	private int getInstanceId() {
		int result;
		try {
			result = InstanceIdManager.obtainId(this);
			return result;
		} catch (QueueFullException e) {
			Logger2.logException(e);
		}
		return -1;
	}

	/**
	 * Keeps the id-3265 column and writes "0" into the other three, then rebuilds at once rather
	 * than through post. An empty or missing model leaves the view as it was.
	 */
	public void clear() {
		Object model = this.model;
		if (model instanceof EqModel) {
			EqModel client = (EqModel) model;
			int[] columnIds = client.getColumnIds();
			String[][] cells = client.getCells();

			if (this.cells != null)
				this.cells = null;

			if (client.getRowCount() == 0)
				// cell数据为空
				return;

			this.cells = (String[][]) Array.newInstance(String.class,
					new int[] { client.getRowCount(), columnIds.length });

			for (int i = 0; i < client.getRowCount(); i++)
				for (int j = 0; j < columnIds.length; j++) {
					switch (columnIds[j]) {
					case 3265:
						this.cells[i][0] = cells[i][j];
						break;
					case 3266:
						this.cells[i][1] = "0";
						break;
					case 3267:
						this.cells[i][2] = "0";
						break;
					case 3268:
						this.cells[i][3] = "0";
						break;
					}
				}
			rebuildTable();
		}
	}

	/**
	 * True only when the permission string has the character '1' (code 49) at that index. With
	 * "0101", flag 3 is true, while flag 4 or a negative flag is false.
	 */
	private boolean hasFlag(int flag) {
		if (flag >= 0) {
			String powerStr = UserManager.instance.getPermissionFlags();
			int length = 0;

			if (powerStr != null) {
				length = powerStr.length();
			}

			if (length > flag && powerStr.charAt(flag) == 49) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Other struct types are ignored. After each table, the permission check and display run
	 * again.
	 */
	@Override
	public void receive(DataStruct data) {
		if (data instanceof StuffTableStruct) {
			StuffTableStruct data2 = (StuffTableStruct) data;
			if (model != null) {
				model.updateFromStruct(data2);
			} else {
				model = new EqModel();
				model.setColumnIds(columnIds);
				model.updateFromStruct(data2);
			}
			scheduleRefresh();
		}
	}

	@Override
	public void request() {
		if (getVisibility() == View.VISIBLE) {
			int instanceId = getInstanceId();
			if (instanceId != -1) {
				String param = "stockcode="
						+ ((stockInfo == null || stockInfo.mStockCode == null) ? ""
								: stockInfo.mStockCode);
				MiddlewareProxy.addRequestToBuffer(
						2205,
						1277, instanceId, param
								+ "\r\nonlinetime=" + getOnLineTime());
			}
		}
	}

	/**
	 * Obtains an id even when hidden but sends only when visible. It registers the request for
	 * real-time data and also sends it right away.
	 */
	public void requestOnClickToVisible() {
		int instanceId = getInstanceId();
		if (instanceId != -1) {
			String param = "stockcode="
					+ ((stockInfo == null || stockInfo.mStockCode == null) ? ""
							: stockInfo.mStockCode);
			if (getVisibility() == View.VISIBLE) {
				param = param + "\r\nonlinetime=" + getOnLineTime();
				MiddlewareProxy.justAddRequestToBufferForRealdata(
						2205,
						1277, instanceId, param);
				MiddlewareProxy.request(
						2205,
						1277, instanceId, param);
			}
		}
	}

	// 获取在线时间
	private String getOnLineTime() {
		// An empty or null online time is sent as "0".
		String onlinetime = UserManager.instance.getOnlineTime();
		if(onlinetime != null && !"".equals(onlinetime)){
			return onlinetime;
		}else{
			return "0";
		}
	}

	public EqModel getEqModel() {
		return this.model;
	}

	public String getReqStr() {
		return null;
	}

	public void removeRequestStruct() {
		MiddlewareProxy.removeRequestStruct(
				2205,
				1277, getInstanceId());
	}

	public void setDescription(String description) {
	}

	@Override
	public void onBackground() {
	}

	public int OnNotifyProcess(String eventName) {
		return 0;
	}

	@Override
	public void onForeground() {
		// Paired with the removal in onRemove, so name changes trigger a refresh only while the
		// page is active.
		UserInfoManager.INSTANCE.addUserChangeListener(this);
		scheduleRefresh();
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.white_FFFFFF));
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseId(this);
		UserInfoManager.INSTANCE.removeUserChangeListener(this);
		hidePlaceholder();
	}

	@Override
	public void onActivity() {
		clear();
		removeRequestStruct();
	}

	@Override
	public void lock() {
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		// Only value types 1 and 21 carry stock info, and the request methods read it.
		int type = param.getValueType();
		if (type == 1 || type == 21) {
			stockInfo = (EQBasicStockInfo) param.getValue();
		}
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// A change of user name runs the permission check again.
		scheduleRefresh();
	}

	@Override
	public void onSidChanged(String oldSid, String newSid) {

	}
}
