/*
 * Shows grouped quote rows in an expandable list whose columns scroll sideways together, and keeps
 * each group filled by its own data request. A subclass supplies a RequestDataModel of per-group
 * arrays. onFinishInflate sets up the header, the adapter and empty groupDatas slots.
 * onComponentContainerForeground builds one RequestClient per group and sends requests for the
 * groups flagged in mNeedRequestFlags; each reply is parsed into a TableData, stored on the UI
 * thread and its flag cleared. Child clicks are routed by the model's page type to a perform
 * method, which saves the group's name, code and market lists and executes an ActionRequest.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.HangQingAHListItemView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DimenUtil;
import unnamed.Logger2;
import unnamed.PageEventListener2;
import unnamed.PageState;
import unnamed.RequestQueue;
import unnamed.ResourceIds;
import unnamed.ScreenUtils;
import unnamed.StockCodeParam;
import unnamed.StringList;
import unnamed.TableData;
import unnamed.ThemeChangeListener;
import unnamed.TitleLabelList;
import unnamed.TitleStruct;

/**
 * 列可拖拽的扩展列表控件
 */
public abstract class ColumnDragableExpandableListViewTable extends LinearLayout implements ComponentContainerListener, PageEventListener2 {

	/**
	 * Static, so widths set by computeColumnWidths in one instance apply to every table; this is
	 * the width of the fixed first column.
	 */
	protected static int fixColumnWidth = 125;

	/**
	 * Width of each scrolling column; in portrait it is recomputed so that three or four columns
	 * fill the screen.
	 */
	protected static int columnWidth = 125;

	/**
	 * Font types, read from styled attribute index 1 in init and passed to the header and to every
	 * row.
	 */
	public static final int FONT_TYPE_HANGQING = 1;

	public static final int FONT_TYPE_WEITUO = 2;

	/**
	 * Page types, compared against RequestDataModel.groupCount in onExpandableListViewItemClick to
	 * pick the click handler.
	 */
	public static final int PAGE_TYPE_GG = 1; // 个股

	public static final int PAGE_TYPE_BK = 2; // 板块

	public static final int PAGE_TYPE_HP = 3; // 盘面

	public static final int PAGE_TYPE_KLINE = 4;

	public static final int PAGE_TYPE_AH = 5; // AH股

	public static final int PAGE_TYPE_V_GJS = 6;

	public static final int PAGE_TYPE_L_GJS = 7;

	public static final int PAGE_TYPE_USER_DEFINED = 8; // 自定义

	public static final int PAGE_TYPE_POPUP_VIEW = 9; // 弹窗使用

	public static final int PAGE_TYPE_HGT = 10; // 沪港通，实现和ah一样，单独列出，做区分

	public static final int PAGE_TYPE_QIQUAN = 11;//期权行情页面

	/**
	 * Field ids for the second line under the fixed column; getFixSecondLineDataId picks one of
	 * them.
	 */
	public static final int HQ_CODE_4 = 4;

	public static final int HQ_CODE_5 = 5;

	/**
	 * Values for fixCountLineType: one-line rows are bound through setValuesWithOneLine, two-line
	 * rows through setValues with a second-line string.
	 */
	public static final int FIXCOUNT_LINE_ONE = 1;

	public static final int FIXCOUNT_LINE_TWO = 2;

	/**
	 * Column counts that computeColumnWidths tries to fit on a portrait screen.
	 */
	public static final int TRIPLE_COLUMNS = 3;

	public static final int QUADRUPLE_COLUMNS = 4;

	/**
	 * OR-ed into every cell color by toOpaqueColors so the alpha byte is always 0xFF.
	 */
	public static final int NON_TRANSPARENT = 0xFF000000;

	/**
	 * Set by initRequestModel from the subclass and nulled on removal, which makes later replies
	 * return early in RequestClient.receive.
	 */
	protected RequestDataModel requestModel;

	/**
	 * 请求的客户端
	 */
	private List<RequestClient> requestClients = null;

	/**
	 * 列表视图
	 */
	protected ColumnDragableExpandableListView listView;

	/**
	 * 适配器
	 */
	private BaseExpandableListAdapter adapter;

	/**
	 * 字体类型
	 */
	private int fontType = FONT_TYPE_HANGQING;

	// 项布局头
	private DragableListViewItemExt header;

	/**
	 * 分组的数据
	 */
	protected TableData[] groupDatas;
	
	/**
	 * Built once from the model's field ids and titles; it is the model of the header view.
	 */
	protected TableData headerTableData;

	private String[] groupTitles = null;

	/**
	 * Ids whose positions among a reply's columns are recorded as the TableData's special column
	 * indexes.
	 */
	private List<Integer> extraDataIds = null;

	/**
	 * Filled in init, read by mapFieldId, and cleared and nulled in onComponentContainerRemove.
	 */
	private Map<Integer, Integer> fieldRemap = new HashMap<Integer, Integer>();

	private LayoutInflater inflater;

	/**
	 * Header and footer views come from the subclass hooks and are attached in bindListView.
	 */
	private View headerView;

	private View footerView;

	/**
	 * 用来存放listview的位置信息
	 */
	public int mCurrentListViewItemPosition = -1;

	/**
	 * 固定列的行数类型
	 */
	private int fixCountLineType = FIXCOUNT_LINE_TWO;

	/**
	 * Starts at -1 so the first applyTheme call always applies colors; after that, colors are
	 * reapplied only when ThemeManager reports a different theme.
	 */
	private int currentTheme = -1;
	
	protected ThemeListener themeListener;
	
	/**
	 * Text shown in the first cell of placeholder rows.
	 */
	private String loadingText;

	/**
	 * Requests one group's data and turns the reply into that group's TableData; groupIndex
	 * selects both the groupDatas slot and the fieldCodes entry.
	 */
	class RequestClient implements DataReceiver {

		int groupIndex;

		int dataSource;

		int requestCode;

		int fieldIds[];

		String extraParam;

		/**
		 * 2 sends at once through MiddlewareProxy.request and 1 goes through addRequestToBuffer;
		 * any other value sends nothing. Clients made by initRequestClients use 1.
		 */
		int requestMode = 1;

		public RequestClient(int index, int dataSource, int requestCode, int[] fieldIds, String extraParam, int requestMode) {
			this.groupIndex = index;
			this.dataSource = dataSource;
			this.requestCode = requestCode;
			this.fieldIds = fieldIds;
			this.extraParam = extraParam;
			this.requestMode = requestMode;
		}

		@Override
		public void receive(DataStruct paramDataStruct) {
			// Replies of another type, and replies arriving after removal (requestModel null), are
			// dropped.
			if (requestModel == null || !(paramDataStruct instanceof StuffTableStruct) || requestModel.fieldIds == null) {
				return;
			}
			TableData items = parseTableData(paramDataStruct, groupIndex);
			if (items != null) {
				// Parsing runs on the receiving thread, but groupDatas and the adapter are touched
				// only inside post, on the view's UI thread.
				post(new Runnable() {
					@Override
					public void run() {
						// Clearing the flag stops flushGroupRequest from asking for this group
						// again until onComponentContainerBackground marks it stale.
						if (groupDatas != null && groupIndex >= 0 && groupIndex < groupDatas.length) {
							groupDatas[groupIndex] = items;
							mNeedRequestFlags[groupIndex] = false;
						}
						// While the list is flinging or being dragged the refresh is postponed;
						// the flag stays true and the IDLE branch of the scroll listener refreshes
						// later.
						mIsReceiveNewDatas = true;
						if (adapter != null && mIsStopScroll) {
							adapter.notifyDataSetChanged();
							mIsReceiveNewDatas = false;
						}
					}
				});

			}
		}

		@Override
		public void request() {
		}

		protected void sendRequest() {
			int instanceId = -1;
			try {
				// If the queue is full the exception is logged and instanceId stays -1; the
				// request below is still issued with that id.
				instanceId = RequestQueue.register(this);
			} catch (QueueFullException e) {
				Logger2.printStackTrace(e);
			}
			if (requestMode == 2) {
				MiddlewareProxy.request(dataSource, requestCode, instanceId, extraParam);
			} else if (requestMode == 1) {
				MiddlewareProxy.addRequestToBuffer(dataSource, requestCode, instanceId, extraParam);
			}

		}

		/**
		 * Returns null when the reply or the model is unusable or index has no fieldCodes entry;
		 * otherwise it copies the reply's rows for fields that were both requested and received.
		 */
		public TableData parseTableData(DataStruct paramDataStruct, int index) {
			TableData items = null;
			RequestDataModel parmRequestModle = requestModel;
			if (!(paramDataStruct instanceof StuffTableStruct) || parmRequestModle == null || parmRequestModle.fieldIds == null || parmRequestModle.fieldCodes == null
					|| index >= parmRequestModle.fieldCodes.length) {
				return items;
			}

			int[] fieldIds = parmRequestModle.fieldIds;
			int fieldCode = parmRequestModle.fieldCodes[index];
			String[] titleTexts = parmRequestModle.titleTexts;
			StuffTableStruct struct = (StuffTableStruct) paramDataStruct;
			int row = struct.getRowCount(); // 个股行数
			int col = struct.getColumnCount(); // 列数
			ArrayList<Integer> specialColIndex = new ArrayList<Integer>();
			int[] fieldRowKeys = struct.getRowKeys();
			// Keeps the requested ids that the reply contains, in request order, and collects into
			// specialColIndex the result positions that hold ids from extraDataIds.
			int[] fieldRequestIds = filterColumnsByIds(fieldRowKeys, fieldIds, extraDataIds, specialColIndex); // 请求的id

			int behindCols = fieldRequestIds.length; // 收到的请求id的个数
			// Both matrices are indexed [row][column], with columns in fieldRequestIds order.
			int[][] compareValue = new int[row][behindCols];
			String[][] onLineData = new String[row][behindCols]; // 页面刷新数据源

			for (int i = 0; i < behindCols; i++) {
				if (i >= fieldRequestIds.length) {
					continue;
				}
				int key = fieldRequestIds[i];
				String[] dataBuffer = struct.getStringRow(key);
				int[] compareBuffer = struct.getIntRow(key);
				// A column missing from the reply leaves its cells null and 0; rows past a
				// column's buffer stay empty in the same way.
				if (dataBuffer != null && compareBuffer != null) {
					for (int j = 0; j < row; j++) { // 刷新列表行数
						if (j >= dataBuffer.length || j >= compareBuffer.length) {
							continue;
						}
						onLineData[j][i] = dataBuffer[j];
						compareValue[j][i] = compareBuffer[j];
					}
				}
			}

			items = new TableData(fieldCode);

			items.columnIds = fieldRequestIds;
			items.rowCount = row;
			// This is the reply's own column count, which can differ from fieldRequestIds.length
			// when the reply holds fields that were not requested.
			items.columnCount = col;
			items.values = onLineData;
			items.colors = compareValue;
			items.titles = titleTexts;
			items.specialColumnIndexes = specialColIndex;

			// The int at this key is masked with 0x7000, and only when the result equals 0x2000 is
			// its object value read into totalCount (0 if null); otherwise totalCount is not set
			// here.
			int searchType = struct.getIntValue(34056) & 0x7000;
			if (searchType == 0x2000) {
				Object searchIndexCount = struct.getObjectValue(34056);
				items.totalCount = (searchIndexCount != null) ? ((Integer) searchIndexCount).intValue() : 0;
			}

			// The same mask test decides whether startRow is read; saveStockListStruct later
			// subtracts startRow from the selected row.
			int searchInfoType = struct.getIntValue(34055) & 0x7000;
			if (searchInfoType == 0x2000) {
				Object searchInfoCount = struct.getObjectValue(34055);
				items.startRow = (searchInfoCount != null) ? ((Integer) searchInfoCount).intValue() : 0;
			}
			return items;
		}
	}

	public ColumnDragableExpandableListViewTable(Context context) {
		super(context);
		init(context, null);
	}

	public ColumnDragableExpandableListViewTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Called from both constructors, before inflation finishes: reads fast scroll (index 0) and
	 * font type, then fills the extra-id list and the remap table.
	 */
	public void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AndroidColumnDragableTable);

		mEnableFastScroll = a.getBoolean(0, false); // 是否支持快速滚动
		fontType = a.getInt(1, FONT_TYPE_HANGQING);

		a.recycle();

		// The first two ids equal HQ_CODE_4 and HQ_CODE_5; the third is the market id. Their
		// column positions become specialColumnIndexes.
		extraDataIds = new ArrayList<Integer>();// 需要额外请求的数据
		extraDataIds.add(Integer.valueOf(4));
		extraDataIds.add(Integer.valueOf(5));
		extraDataIds.add(Integer.valueOf(34338));// 市场id

		// Several source ids share one target; lookups go through mapFieldId.
		fieldRemap.put(Integer.valueOf(2202), Integer.valueOf(2210));
		fieldRemap.put(Integer.valueOf(2239), Integer.valueOf(2224));
		fieldRemap.put(Integer.valueOf(2336), Integer.valueOf(2338));
		fieldRemap.put(Integer.valueOf(2315), Integer.valueOf(2216));
		fieldRemap.put(Integer.valueOf(2316), Integer.valueOf(2216));
		fieldRemap.put(Integer.valueOf(2321), Integer.valueOf(2216));
		fieldRemap.put(Integer.valueOf(2317), Integer.valueOf(2216));
		fieldRemap.put(Integer.valueOf(2318), Integer.valueOf(2216));
		fieldRemap.put(Integer.valueOf(2319), Integer.valueOf(2216));
		fieldRemap.put(Integer.valueOf(2320), Integer.valueOf(2216));
		fieldRemap.put(Integer.valueOf(2277), Integer.valueOf(2360));
	}

	/**
	 * 获取listview的移动的位置
	 * 
	 * @return int
	 */
	public int getListMoveItemScrollX() {
		// The list's shared horizontal offset; getChildView scrolls each row to it so every row
		// shows the same columns.
		if (listView != null)
			return listView.getItemScrollX();
		else
			return 0;
	}

	/**
	 * Unregisters every client from RequestQueue. With isCompleteDestory false the emptied list is
	 * kept for initRequestClients to refill; with true the list is dropped.
	 */
	public void destoryRequestClients(boolean isCompleteDestory) {
		if (requestClients != null) {
			for (RequestClient client : requestClients) {
				RequestQueue.unregister(client);
			}
			requestClients.clear();
			if (isCompleteDestory) {
				requestClients = null;
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Order matters: header must be found before initRequestModel configures it, and
		// initRequestModel must size groupDatas before bindListView expands each group.
		inflater = LayoutInflater.from(getContext());
		loadingText = getResources().getString(R.string.list_loading);
		listView = (ColumnDragableExpandableListView) findViewById(R.id.dragable_expandablelistview);
		header = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);
		adapter = new TableAdapter();
		themeListener = new ThemeListener();
		computeColumnWidths();
		initRequestModel();
		bindListView();
	}

	private void bindListView() {
		if (listView != null && adapter != null) {
			footerView = getListFooterView();
			// Footer and header are added before setAdapter, which older ListView versions
			// require.
			if (footerView != null) {
				listView.addFooterView(footerView);
			}

			headerView = getListHeaderView();
			if (headerView != null) {
				listView.addHeaderView(headerView);
			}

			listView.setAdapter(adapter);
			if (header != null) {
				listView.setListHeader(header);
			}

			// No built-in group indicator; bindGroupView draws its own expand icon.
			listView.setGroupIndicator(null);
			listView.setCacheColorHint(0);
			listView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
			listView.setIndicatorBounds(0, 0);
			listView.setClickable(true);
			listView.setFastScrollEnabled(mEnableFastScroll);

			// Returning true consumes the click, so a group only toggles here and only when
			// isExpandEnabled allows it; subclasses are told through onGroupExpandChanged.
			listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

					if (isExpandEnabled()) {
						if (!listView.isGroupExpanded(groupPosition)) {
							listView.expandGroup(groupPosition);
							onGroupExpandChanged(true, groupPosition);
						} else {
							listView.collapseGroup(groupPosition);
							onGroupExpandChanged(false, groupPosition);
						}
					}
					return true;
				}
			});

			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, final int scrollState) {

					// mIsStopScroll is true only in the idle state; receive checks it to decide
					// whether to refresh at once.
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						mIsStopScroll = false;
						Logger2.debug("hqinfo", "onScrollStateChanged_fling");
						break;

					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						mIsStopScroll = true;
						Logger2.debug("hqinfo", "onScrollStateChanged_idel");
						// 停止滚动后刷新滚动期间收到的数据
						if (mIsReceiveNewDatas) {
							// Shows, in a single refresh, the data that arrived during a fling or
							// drag.
							adapter.notifyDataSetChanged();
							mIsReceiveNewDatas = false;
						}
						break;

					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						mIsStopScroll = false;
						Logger2.debug("hqinfo", "onScrollStateChanged_scroll");
						break;
					}
				}

				@Override
				public void onScroll(AbsListView view, int fitstVisibleItem, int visibleCount, int totalItems) {

				}

			});
			
			// Child clicks are wired only when the subclass allows it.
			if (getItemClickAble()) {
				listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
						onExpandableListViewItemClick(parent, v, groupPosition, childPosition, id);
						return true;
					}

				});
			}
		}

		// The slots are still empty here, but expanding every group now lets rows appear as soon
		// as their replies arrive.
		if (groupDatas != null) {
			for (int j = 0; j < groupDatas.length; j++) {
				listView.expandGroup(j);
			}
		}

	}

	/**
	 * 竖屏时根据屏幕宽度调整列宽，使屏幕能显示3列或4列
	 */
	protected void computeColumnWidths() {
		// Landscape keeps whatever widths were last set, since both fields are static.
		if (!HexinUtils.isLandscape()) {
			columnWidth = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dragablelist_cell_width);
			fixColumnWidth = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dragablelist_fix_cell_width);
			int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
			if (screenWidth > 0) {
				// Ceiling division makes the columns fill the space. Example: fix 200, column 250,
				// screen 1080; 1080 lies between 950 and 1200, so the width becomes 880/3 = 293,
				// plus 1 for the remainder = 294.
				if (screenWidth > fixColumnWidth + columnWidth * TRIPLE_COLUMNS && screenWidth < fixColumnWidth + columnWidth * QUADRUPLE_COLUMNS) {
					if ((screenWidth - fixColumnWidth) % TRIPLE_COLUMNS == 0) {
						columnWidth = (screenWidth - fixColumnWidth) / TRIPLE_COLUMNS;
					} else {
						columnWidth = (screenWidth - fixColumnWidth) / TRIPLE_COLUMNS + 1;
					}
				} else if (screenWidth >= fixColumnWidth + columnWidth * QUADRUPLE_COLUMNS) {
					// Example: fix 200, column 250, screen 1440 (at least 1200), so the width
					// becomes 1240/4 = 310, with no remainder to round up.
					if ((screenWidth - fixColumnWidth) % QUADRUPLE_COLUMNS == 0) {
						columnWidth = (screenWidth - fixColumnWidth) / QUADRUPLE_COLUMNS;
					} else {
						columnWidth = (screenWidth - fixColumnWidth) / QUADRUPLE_COLUMNS + 1;
					}
				}
			}
		}
	}

	/**
	 * Without a model the table stays empty: groupDatas is not created, so the adapter reports no
	 * groups.
	 */
	private void initRequestModel() {
		requestModel = getRequestDateModel();
		if (requestModel == null) {
			Logger2.error("ColumnDragableExpandableListViewTable", " sub class do not init BaseDataCollect");
			return;
		}
		groupTitles = getGroupTitleText();// 标题
		if (groupTitles == null) {
			// An empty array keeps bindGroupView from failing; groups just show no title.
			groupTitles = new String[] {};
			Logger2.error("ColumnDragableExpandableListViewTable", " sub class do not init TitleText");
		}

		if (header != null) {// 设置列表标题头
			// Created only once, so repeated calls keep the same header model.
			if (headerTableData == null) {
				headerTableData = new TableData(-1, requestModel.fieldIds, requestModel.titleTexts);
			}
			header.setSortable(isSortable());
			header.setModel(headerTableData);
			header.setValues(headerTableData.titles, headerTableData.getFieldIds());
			header.reSetSelectView();
			header.setFontType(fontType);
		}

		// One null slot per group until that group's reply is stored; its length is the adapter's
		// group count.
		groupDatas = new TableData[requestModel.groupIds.length];
	}

	/**
	 * Registered while in the foreground; reapplies colors and tells the header to reload its
	 * theme.
	 */
	class ThemeListener implements ThemeChangeListener {
		@Override
		public void notifyThemeChanged() {
			applyTheme();
			if (header != null) {
				header.notifyReInitTheme();
			}
		}
	}
	
	/**
	 * One flag per client index; true means flushGroupRequest sends that group's request. Set by
	 * initRequestClients and on going to background, cleared when a reply is stored.
	 */
	public boolean[] mNeedRequestFlags = null;

	protected void applyTheme() {
		// Sets the background, the list colors, the selector and the header theme only when the
		// theme id changed since the last call.
		if (currentTheme != ThemeManager.getCurrentTheme()) {
			currentTheme = ThemeManager.getCurrentTheme();
			int drawBack = ThemeManager.getColor(getContext(), R.color.global_bg);
			setBackgroundColor(drawBack);
			if (listView != null) {
				listView.setBackgroundColor(drawBack);
				listView.setDividerHeight(0);

				listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
			}
			if (header != null) {
				header.initTheme();
			}
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct title = new TitleStruct();
		// Uses the inflater set in onFinishInflate, which is nulled on removal.
		title.setCustomTitleView((LinearLayout) inflater.inflate(R.layout.view_title_search, null, false));
		title.setUseCustomTitle(true);
		return title;
	}

	// 是否需要底部栏
	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		// Applies the theme first, builds the clients once, requests stale groups, then restores
		// the saved list position.
		applyTheme();
		ThemeManager.addThemeChangeListener(themeListener);
		if (!isInitRequestClient) {
			isInitRequestClient = initRequestClients();
		}
		if (isInitRequestClient) {
			flushGroupRequest();
		}
		restoreScrollState();
	}

	/**
	 * 还原列表位置等信息
	 */
	protected void restoreScrollState() {
		// The saved state is taken once and cleared in the application, so a position is restored
		// only on the first foreground after savePageState.
		HexinApplication hexinApplacation = HexinApplication.getInstance();
		if (hexinApplacation != null) {
			PageState pageState = hexinApplacation.getMainPage();
			if (pageState != null) {
				mCurrentListViewItemPosition = pageState.position;
				hexinApplacation.setMainPage(null);
			}
		}

		setListState();
	}

	@Override
	public void onComponentContainerBackground() {
		// 把当前成分股的刷新标记都置为需要刷新
		if (mNeedRequestFlags != null && mNeedRequestFlags.length > 0) {
			// Marks every group stale so that the next foreground re-requests all of them.
			for (int i = 0, len = mNeedRequestFlags.length; i < len; i++) {
				mNeedRequestFlags[i] = true;
			}
		}
	}

	@Override
	public void onComponentContainerRemove() {
		// Stops theme callbacks, unregisters and drops the clients, and clears state, so the next
		// foreground builds fresh clients.
		ThemeManager.removeThemeChangeListener(themeListener);
		destoryRequestClients(true);
		isInitRequestClient = false;
		requestModel = null;
		inflater = null;
		groupDatas = null;
		headerTableData = null;
		if (fieldRemap != null) {
			fieldRemap.clear();
			fieldRemap = null;
		}
	}

	/**
	 * Hook called before each navigation with the page type and the target frame id (the action id
	 * for options); it does nothing by default.
	 */
	protected void onStockItemSelected(EQBasicStockInfo stock, int groupIndex, int itemIndex, int pageType, int listItemFormId) {
	}

	/**
	 * Looks up fieldRemap using requestModel.dataSources as the key; with no matching entry,
	 * originId is returned unchanged.
	 */
	private int mapFieldId(int originId) {
		int targetId = originId;
		if (fieldRemap.containsKey(requestModel.dataSources)) {
			targetId = fieldRemap.get(requestModel.dataSources);
		}
		return targetId;
	}
	
	public void onExpandableListViewItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {
		if (groupDatas == null || requestModel == null) {
			return;
		}

		// Only the two known row types carry a stock; clicks on any other view are ignored.
		EQBasicStockInfo stock = getStockInfoFromView(view);
		if (stock == null) {
			return;
		}

		// The page type is stored in groupCount; the numbers passed on are action ids for
		// ActionFactory or ActionRequest.
		int groupCount = requestModel.groupCount;
		switch (groupCount) {
		case PAGE_TYPE_HGT:
		case PAGE_TYPE_AH:
			performOnItemClickAH(groupPosition, childPosition, 2205, view, stock);
			break;
		case PAGE_TYPE_GG:
			performOnItemClickGG(groupPosition, childPosition, mapFieldId(2205), stock);
			break;
		case PAGE_TYPE_BK:
			performOnItemClickBK(groupPosition, childPosition, view, stock);
			break;
		case PAGE_TYPE_HP:
			performOnItemClickGG(groupPosition, childPosition, mapFieldId(2215), stock);
			break;
		case PAGE_TYPE_V_GJS:
			performOnItemClickGJS(groupPosition, childPosition, 2351, view);
			break;
		case PAGE_TYPE_L_GJS:
			performOnItemClickGJS(groupPosition, childPosition, 2354, view);
			break;
		case PAGE_TYPE_KLINE:
			performOnItemClickKLine(groupPosition, childPosition, mapFieldId(2217), stock);
			break;
		case PAGE_TYPE_QIQUAN:
			performOnItemClickQiQuan(groupPosition, childPosition, 4002, stock);
		default:
			break;
		}
		// Runs for every click that yields a stock, including page types that no case handles.
		MiddlewareProxy.updateStockInfoToDb(stock);
	}

	private EQBasicStockInfo getStockInfoFromView(View view) {
		EQBasicStockInfo stock = null;
		if (view instanceof DragableListViewItem) {
			stock = ((DragableListViewItem) view).getStockInfo();
		} else if (view instanceof HangQingAHListItemView) {
			stock = ((HangQingAHListItemView) view).getStockInfo();
		}
		return stock;
	}

	/****
	 * 个股传值 groupIndex 分组序号 childPosition 成分股在分组中的序号 actionId 转向的页面ActionId stock 当前点击的成分股
	 ****/
	public final void performOnItemClickGG(int groupIndex, int childPosition, int actionId, EQBasicStockInfo stock) {
		if (stock == null) {
			return;
		}
		// Saves the group's lists before navigating so the target page can step through the same
		// rows.
		saveStockListStruct(childPosition, groupDatas, groupIndex);
		String market = stock.mMarket;
		ActionRequest request = ActionFactory.createAction(actionId, market);
		onStockItemSelected(stock, groupIndex, childPosition, requestModel.groupCount, request.getFrameId());

		EQGotoParam param = new EQGotoParam(1, stock);
		param.setUsedForAll();// 不用在意是市场环境还是个股行情
		request.setParam(param);
		MiddlewareProxy.executorAction(request);
	}

	/****
	 * 个股传值 groupIndex 分组序号 childPosition 成分股在分组中的序号 actionId 转向的页面ActionId stock 当前点击的成分股
	 ****/
	public final void performOnItemClickAH(int groupIndex, int childPosition, int actionId, View itemView, EQBasicStockInfo stock) {
		if (stock == null) {
			return;
		}
		// 个股列表浏览
		saveStockListStruct(childPosition, groupDatas, groupIndex);
		String market = stock.mMarket;
		// For the HGT page the stock's market is replaced by a fixed market string before the
		// action is built; AH keeps the stock's own market.
		if (requestModel != null && requestModel.groupCount == PAGE_TYPE_HGT) {
			market = "177";
		}

		ActionRequest request = ActionFactory.createAction(actionId, market);
		onStockItemSelected(stock, groupIndex, childPosition, requestModel.groupCount, request.getFrameId());

		EQGotoParam param = new EQGotoParam(1, stock);
		param.setUsedForAll();// 不用在意是市场环境还是个股行情
		request.setParam(param);
		MiddlewareProxy.executorAction(request);
	}
	
	
	/****
	 * 个股传值 groupIndex 分组序号 childPosition 成分股在分组中的序号 actionId 转向的页面ActionId stock 当前点击的成分股
	 ****/
	public final void performOnItemClickQiQuan(int groupIndex, int childPosition, int actionId, EQBasicStockInfo stock) {
		if (stock == null) {
			return;
		}
		// 个股列表浏览
		saveStockListStruct(childPosition, groupDatas, groupIndex);
		// No ActionFactory lookup here: actionId itself is passed to the hook and used to build
		// the request.
		onStockItemSelected(stock, groupIndex, childPosition, requestModel.groupCount, actionId);
		ActionRequest request = new ActionRequest(1, actionId);
		EQGotoParam param = new EQGotoParam(1, stock);
		// 不用在意是市场环境还是个股行情
		param.setUsedForAll();
		request.setParam(param);
		MiddlewareProxy.executorAction(request);
	}
	
	

	/**
	 * Maps three group field codes to tech types; any other code, a missing model or an
	 * out-of-range index gives -1.
	 */
	private int getTechTypeForField(int groupIndex) {
		int type = -1;
		if (requestModel != null && groupIndex >= 0 && groupIndex < requestModel.fieldCodes.length) {
			if (requestModel.fieldCodes[groupIndex] == 4083) {
				type = 7103;
			} else if (requestModel.fieldCodes[groupIndex] == 4084) {
				type = 7104;
			} else if (requestModel.fieldCodes[groupIndex] == 4092) {
				type = 7114;
			}
		}
		return type;
	}

	/****
	 * 个股传值 groupIndex 分组序号 childPosition 成分股在分组中的序号 actionId 转向的页面ActionId stock 当前点击的成分股
	 ****/
	public final void performOnItemClickKLine(int groupIndex, int childPosition, int actionId, EQBasicStockInfo stock) {
		// Without a tech type the click goes to the ordinary stock handler with action 2205, and
		// the given actionId is ignored.
		int type = getTechTypeForField(groupIndex);
		if (type <= 0) {
			performOnItemClickGG(groupIndex, childPosition, 2205, stock);
			return;
		}

		if (stock == null) {
			return;
		}
		// 个股列表浏览
		saveStockListStruct(childPosition, groupDatas, groupIndex);
		String market = stock.mMarket;
		ActionRequest request = ActionFactory.createAction(actionId, market);
		onStockItemSelected(stock, groupIndex, childPosition, requestModel.groupCount, request.getFrameId());

		// Goto type 21 carries tech stock info built from the code, name, market and the given
		// type, in place of the basic stock.
		EQTechStockInfo stockInfo = HexinUtils.createTechStockInfo(new StockCodeParam(stock.mStockCode, stock.mStockName, market, 1), type);
		request.setParam(new EQGotoParam(21, stockInfo));
		MiddlewareProxy.executorAction(request);
	}

	/****
	 * 个股传值 groupIndex 分组序号 childPosition 成分股在分组中的序号 actionId 转向的页面ActionId stock 当前点击的成分股
	 ****/
	public final void performOnItemClickGJS(int groupIndex, int childPosition, int actionId, View itemView) {
		// The stock is read from the row itself, so itemView must be a DragableListViewItem.
		EQBasicStockInfo stock = ((DragableListViewItem) itemView).getStockInfo();
		if (stock == null) {
			return;
		}
		// 个股列表浏览
		saveStockListStruct(childPosition, groupDatas, groupIndex);
		String market = stock.mMarket;

		ActionRequest request = ActionFactory.createAction(actionId, market);
		onStockItemSelected(stock, groupIndex, childPosition, requestModel.groupCount, request.getFrameId());

		EQGotoParam param = new EQGotoParam(1, stock);
		param.setUsedForAll();// 不用在意是市场环境还是个股行情
		request.setParam(param);
		MiddlewareProxy.executorAction(request);
	}

	/****
	 * 板块传值 groupIndex 分组序号 childPosition 成分股在分组中的序号 stock 当前点击的成分股
	 ****/
	public final void performOnItemClickBK(int groupIndex, int childPosition, View itemView, EQBasicStockInfo stock) {
		// Saves no stock list. The action's market comes from the passed stock, while the stock
		// sent along is built from the row's stock and tagged with the group's field code.
		if (groupDatas == null) {
			return;
		}
		EQBasicStockInfo tableStock = ((DragableListViewItem) itemView).getStockInfo();
		if (tableStock == null) {
			return;
		}

		String market = stock.mMarket;
		ActionRequest request = ActionFactory.createAction(2210, market);
		onStockItemSelected(stock, groupIndex, childPosition, requestModel.groupCount, request.getFrameId());

		EQHQStockInfo hqStock = new EQHQStockInfo(tableStock.mStockName, tableStock.mStockCode, tableStock.mMarket);
		hqStock.setFieldCode(requestModel.fieldCodes[groupIndex]);
		EQGotoParam param = new EQGotoParam(1, hqStock);

		param.setUsedForAll();// 不用在意是市场环境还是个股行情

		request.setParam(param);
		MiddlewareProxy.executorAction(request);
	}

	public void saveStockListStruct(int selected, TableData[] datas, int groupIndex) {
		// Does nothing without data for the group.
		if (datas == null || groupIndex < 0 || groupIndex > datas.length || datas[groupIndex] == null) {
			return;
		}
		TitleLabelList ll = new TitleLabelList();
		StringList sl1 = new StringList();
		StringList sl2 = new StringList();
		StringList sl3 = new StringList();
		TableData groups = datas[groupIndex];
		int count = groups.rowCount;
		// For each row, collects the values of fields 55, 4 and market id 34338 into the name,
		// code and market lists.
		for (int i = 0; i < count; i++) {
			sl1.add(groups.getValue(i, 55));
			sl2.add(groups.getValue(i, 4));
			sl3.add(groups.getValue(i, 34338));
		}
		// Row positions are relative to the group's first row; for example, with startRow 20,
		// clicking child 23 stores index 3.
		ll.setSelectedIndex(selected - groups.startRow);
		ll.setNameList(sl1);
		ll.setCodeList(sl2);
		ll.setMarketList(sl3);
		// Records whether all rows share one market id.
		ll.setSameMarket(HexinUtils.isAllSameMarketIdInList(sl3));
		MiddlewareProxy.saveTitleLabelListStruct(ll);
	}

	@Override
	public void savePageState() {
		// Saves only the first visible position and group 0's field code; with no data, any
		// earlier saved state is cleared.
		PageState pageState = null;
		if (groupDatas != null && groupDatas.length > 0 && groupDatas[0] != null) {
			pageState = new PageState();
			pageState.position = listView.getFirstVisiblePosition();
			pageState.fieldCode = groupDatas[0].fieldCode;
			((HexinApplication) getContext().getApplicationContext()).setMainPage(pageState);
			Logger2.debug("AM_HQ_TABLE", "ColumnDragableExpandableListViewTable savePageState " + pageState.position);
		} else {
			((HexinApplication) getContext().getApplicationContext()).setMainPage(null);
		}
	}

	/**
	 * Returning true routes child views through createChildItemView instead of the default row.
	 */
	protected boolean useCustomChildView() {
		return false;
	}

	/**
	 * A non-null view returned here is used as the group bar and is not passed through
	 * bindGroupView.
	 */
	protected View createGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		return null;
	}

	/**
	 * Returns null for a group index outside the data. The row is inflated or reused, then filled
	 * with real values or placeholders.
	 */
	private View getChildItemView(int groupPosition, int childPosition, boolean isExpanded, View view, TableData[] data) {
		if (data != null && groupPosition <= data.length - 1) {
			if (data[groupPosition] instanceof TableData) {
				TableData item = data[groupPosition];
				DragableListViewItem itemView = null;
				int index = 0;
				int subLine = item.getRowOffset();
				// The group's row offset shifts the data index; for example, offset 10 and child
				// 12 give index 2, and a negative result gets placeholders.
				if (subLine <= 0) {
					index = childPosition;
				} else {
					index = childPosition - subLine;
				}
				if (view == null) {
					itemView = (DragableListViewItem) inflater.inflate(R.layout.column_dragable_list_item, null);
					view = itemView;
				} else {
					itemView = (DragableListViewItem) view;
				}
				itemView.setFontType(fontType);
				itemView.setCustomDivider(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider), true);
				// Rows outside the received window show the loading text, "--" and -1 colors until
				// data covering them arrives.
				if (index >= 0 && index < item.getDataRowCount()) {
					bindItemValues(itemView, childPosition, item);
				} else {
					String[] placeHolder = createChildPlaceholderTexts(item);
					int[] placeColorHolder = createEmptyIndicators(item);
					bindItemValuesWithPlaceholder(itemView, childPosition, item, placeHolder, placeColorHolder);
				}
			}
		} else {
			view = null;
			Logger2.debug("AM_HQ_TABLE", "ColumnDragableExpandableListViewTablegetListItemView()" + "    date is null or groupposition is invalidate");
		}
		return view;
	}

	// to be override
	protected boolean isSortable() {
		return false;
	}

	// to be override
	protected View getListHeaderView() {
		return null;
	}

	protected View getListFooterView() {
		return null;
	}

	// to be override
	protected boolean getItemClickAble() {
		return true;
	}

	/**
	 * Subclass contract: whether groups toggle on click, the group titles, the request model, and
	 * whether expanded group bars show their right-hand area.
	 */
	abstract protected boolean isExpandEnabled();

	abstract protected String[] getGroupTitleText();

	abstract protected RequestDataModel getRequestDateModel();

	abstract protected boolean isRightMoreVisible();

	// to be override
	protected void onGroupExpandChanged(boolean isExpand, int groupPosition) {

	}

	/**
	 * 自定义组绑定
	 * 
	 * @param groupPosition
	 *            分组id
	 * @param isExpand
	 *            分组是否展开
	 * @param view
	 *            分组view
	 * @param parent
	 *            父控件
	 */
	protected void bindGroupView(final int groupPosition, final boolean isExpand, final View view, final ViewGroup parent) {
		// Colors and icons are set on every bind because group views are recycled and the theme
		// may have changed.
		view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
		ImageView rightarrow = (ImageView) view.findViewById(R.id.rightarrow);
		TextView rightmore = (TextView) view.findViewById(R.id.rightmore);
		View dive2 = view.findViewById(R.id.dividerline2);
		dive2.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider));
		rightarrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close));
		rightmore.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_status_text));
		TextView showtext = (TextView) view.findViewById(R.id.showtext);
		// Groups without a title keep the text already in the view.
		if (groupTitles != null && groupPosition >= 0 && groupTitles.length > groupPosition) {
			showtext.setText(groupTitles[groupPosition]);
		}
		showtext.setTextColor(ThemeManager.getColor(getContext(), R.color.textblack));
		ImageView indicator = (ImageView) view.findViewById(R.id.expand_button);
		int indicateId;
		if (isExpand) {
			indicateId = ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_expand);
		} else {
			indicateId = ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close);
		}
		// With expansion disabled the indicator is hidden and its background cleared.
		if (isExpandEnabled()) {
			indicator.setVisibility(View.VISIBLE);
			indicator.setBackgroundResource(indicateId);
		} else {
			indicator.setVisibility(View.GONE);
			indicator.setBackgroundResource(0);
		}
		final RelativeLayout right = (RelativeLayout) view.findViewById(R.id.rightCklick);
		// The right area appears only on expanded groups and only when the subclass enables it;
		// INVISIBLE keeps its space in the layout.
		if (isRightMoreVisible() && isExpand) {
			right.setVisibility(View.VISIBLE);
			bindGroupRightArea(right, groupPosition);
		} else {
			right.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 组绑定中的右边箭头区域，一般为了特性化需求而做的特殊处理
	 */
	protected void bindGroupRightArea(RelativeLayout rightArea, int groupPosition) {

	}

	/**
	 * Reads groupDatas directly, so every change to it needs notifyDataSetChanged, which receive
	 * and the scroll listener issue.
	 */
	class TableAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return (groupDatas != null && groupPosition < groupDatas.length && groupDatas[groupPosition].values != null && groupDatas[groupPosition].values.length > childPosition) ? groupDatas[groupPosition].values[childPosition] : null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			// Ids are plain positions and hasStableIds is false, so the list rebinds rows by
			// position after each refresh.
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			// A group whose reply has not arrived has no children.
			return (groupDatas != null && groupPosition < groupDatas.length && groupDatas[groupPosition] != null) ? groupDatas[groupPosition].rowCount : 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			Logger2.debug("AM_HQ_TABLE", "ColumnDragableExpandableListViewTable getView groupPosition = " + groupPosition + "   childposition = " + childPosition);
			View view = null;
			if (useCustomChildView()) {
				view = createChildItemView(groupPosition, childPosition, isLastChild, convertView, parent, groupDatas);
			} else {
				view = getChildItemView(groupPosition, childPosition, isLastChild, convertView, groupDatas);
			}
			if (view instanceof DragableListViewItem) {
				DragableListViewItem item = (DragableListViewItem) view;
				// Recycled rows may hold an old offset, so each one is moved to the list's current
				// horizontal position, keeping all columns aligned.
				int posScrollX = getListMoveItemScrollX();// 与列表当前的横向位置保持一致
				View scrollView = item.getScrollableView();
				if (posScrollX != scrollView.getScrollX()) {
					scrollView.scrollTo(posScrollX, view.getScrollY());
				}
			}
			return view;

		}

		@Override
		public Object getGroup(int groupPosition) {

			return (groupDatas != null && groupPosition < groupDatas.length) ? groupDatas[groupPosition] : null;
		}

		@Override
		public int getGroupCount() {

			return (groupDatas != null) ? groupDatas.length : 0;
		}

		@Override
		public long getGroupId(int groupPosition) {

			return groupPosition;
		}

		@Override
		public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
			// The custom group hook is tried only when no view is being reused; a recycled view
			// always goes through bindGroupView.
			if (convertView == null) {
				convertView = createGroupView(position, isExpanded, convertView, parent);
				if (convertView != null) {
					return convertView;
				}
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.hangqing_label_bar, null);
			}
			bindGroupView(position, isExpanded, convertView, parent);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Used only when useCustomChildView returns true.
	 */
	protected DragableListViewItem createChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, TableData[] aData) {
		return null;
	}

	/**
	 * 成分列表数据绑定
	 * 
	 * @param itemView
	 */
	protected void bindItemValues(DragableListViewItem itemView, int childPosition, TableData data) {
		if (data == null) {
			return;
		}

		String marketId = data.getValue(childPosition, 34338); // 34338为市场ID
		// Two-line rows also show, under the fixed column, the value of the field chosen by
		// getFixSecondLineDataId.
		if (fixCountLineType == FIXCOUNT_LINE_TWO) {
			String sencondLineStr = data.getValue(childPosition, getFixSecondLineDataId());
			String[] datas = data.getTableValues()[childPosition];
			int[] colors = data.getTableColors()[childPosition];
			int[] valueTypes = toOpaqueColors(colors);// 去除此处alpha影响两个颜色值
			// The row's background type comes from the table data; placeholder rows always use 1.
			int backColorType = data.getBackgroundType(childPosition);// 根据背景色类型来做不同处理

			itemView.setValues(datas, valueTypes, sencondLineStr, columnWidth, fixColumnWidth, data.specialColumnIndexes, backColorType, marketId);
		} else if (fixCountLineType == FIXCOUNT_LINE_ONE) {
			// One-line rows get no second line and no special column indexes; the market id is set
			// separately.
			itemView.setValuesWithOneLine(data.getTableValues()[childPosition], toOpaqueColors(data.getTableColors()[childPosition]), columnWidth, fixColumnWidth);
			itemView.setMarketId(marketId);
		}
	}

	/**
	 * Forces full alpha on each color; for example 0x00FF0000 becomes 0xFFFF0000, and -1 stays -1.
	 */
	private int[] toOpaqueColors(int[] colors) {
		int len = colors.length;
		int[] valueTypes = new int[len];

		for (int i = 0; i < colors.length; i++) {
			valueTypes[i] = colors[i] | NON_TRANSPARENT;
		}
		return valueTypes;
	}

	/**
	 * 固定行需要显示的第2行中的值：字段中有HQ_CODE_4时取它，否则取HQ_CODE_5
	 * 
	 * @return 第2行值对应的字段ID
	 */
	protected int getFixSecondLineDataId() {
		// Gives HQ_CODE_4 if any requested field id equals it, otherwise HQ_CODE_5; for example
		// {55, 4, 10} gives 4 and {55, 10} gives 5.
		int columnId = HQ_CODE_4;
		if (requestModel != null && requestModel.fieldIds != null && requestModel.fieldIds.length > 0) {
			for (int i = requestModel.fieldIds.length - 1; i >= 0; i--) {
				if (requestModel.fieldIds[i] == HQ_CODE_4) {
					return columnId;
				}
			}
		}
		columnId = HQ_CODE_5;

		return columnId;
	}

	/***
	 * 数据绑定的便捷操作用这个吧
	 * 
	 * @param itemView
	 * @param childPosition 当前成分股在当前组中的位置
	 * @param data 数据源
	 * @param texts 替换数据源的空占位(一般为加载中或者--)
	 * @param colors 替换数据源的颜色
	 ***/
	protected void bindItemValuesWithPlaceholder(DragableListViewItem itemView, int childPosition, TableData data, String[] texts, int[] colors) {
		if (data == null) {
			return;
		}
		String marketId = data.getValue(childPosition, 34338); // 34338为市场ID
		if (fixCountLineType == FIXCOUNT_LINE_TWO) {
			// Placeholder rows get no second line and background type 1.
			itemView.setValues(texts, colors, null, columnWidth, fixColumnWidth, data.specialColumnIndexes, 1, marketId);
		} else if (fixCountLineType == FIXCOUNT_LINE_ONE) {
			itemView.setValuesWithOneLine(texts, colors, columnWidth, fixColumnWidth);
			itemView.setMarketId(marketId);
		}
	}

	/**
	 * 创建一个占位用的文字数组，数组长度与表格的字段数一致，默认第1个文字为"加载中"，其余字段为"--"。
	 * 
	 * @param data
	 * @return 根据表格的字段数来创建文字数组
	 */
	protected String[] createChildPlaceholderTexts(TableData data) {
		// Returns null when the data has no column titles; for three titles the result is
		// {loadingText, "--", "--"}.
		String[] empty = null;
		if (data != null && data.getColumnTitles() != null) {
			int len = data.getColumnTitles().length;
			empty = new String[len];
			for (int i = 0; i < len; i++) {
				if (i == 0) {
					empty[i] = loadingText;
				} else {
					empty[i] = "--";
				}
			}
		}

		return empty;
	}

	/**
	 * Gives one -1 per column title, or an empty array when there are no titles.
	 */
	private int[] createEmptyIndicators(TableData data) {
		int len = 0;
		int[] colors = null;
		if (data != null && data.getColumnTitles() != null) {
			len = data.getColumnTitles().length;
		}
		colors = new int[len];
		for (int i = 0; i < len; i++) {
			colors[i] = -1;
		}
		return colors;
	}

	/**
	 * Affects only rows bound after the call.
	 */
	public void setFixCountLineType(int fixCountLineType) {
		this.fixCountLineType = fixCountLineType;
	}

	/**
	 * Returns false with no model. Otherwise each call unregisters the old clients, builds one
	 * client per group in order and flags every group for request.
	 */
	public boolean initRequestClients() {
		boolean result = false;
		if (requestModel != null) {
			result = true;
			int size = requestModel.groupIds.length;
			if (requestClients == null) {
				requestClients = new ArrayList<RequestClient>(size);
			} else {
				destoryRequestClients(false);
			}
			// Allocated only once, so its length is set by the first model seen.
			if (mNeedRequestFlags == null) {
				mNeedRequestFlags = new boolean[size];
			}
			for (int index = 0; index < size; index++) {
				// The group's tip text is the request's extra parameter; it is an empty string
				// when the model has none for this group.
				RequestClient requestClient = new RequestClient(requestModel.groupIds[index], requestModel.dataSources[index], requestModel.requestCodes[index],
						requestModel.fieldIds, (requestModel.tipTexts != null && requestModel.tipTexts.length > index) ? requestModel.tipTexts[index] : "", 1);
				requestClients.add(requestClient);
				mNeedRequestFlags[index] = true;
			}
		}
		return result;
	}

	/**
	 * Client positions match flag positions because initRequestClients fills both in the same
	 * loop.
	 */
	public void flushGroupRequest() {
		if (requestClients != null && requestClients.size() > 0) {
			for (int index = 0, size = requestClients.size(); index < size; index++) {
				if (mNeedRequestFlags[index]) {
					RequestClient groupClient = requestClients.get(index);
					if (groupClient != null) {
						groupClient.sendRequest();
					}
				}
			}
		}

	}

	/**
	 * Applies a pending restored position once, then resets it so later calls do nothing.
	 */
	public void setListState() {
		if (mCurrentListViewItemPosition != -1) {
			listView.setSelection(mCurrentListViewItemPosition);
		}
		mCurrentListViewItemPosition = -1;
	}

	/**
	 * Example: reply keys {5, 4, 10} are sorted in place to {4, 5, 10}; requested {55, 4, 10,
	 * 34338} gives {4, 10}; with special ids {4, 5, 34338}, position 0 is added to exitIds.
	 */
	private int[] filterColumnsByIds(int[] keyIds, int[] sourceIds, List<Integer> specileIds, List<Integer> exitIds) {
		if (keyIds != null && sourceIds != null && sourceIds.length > 0) {
			Arrays.sort(keyIds);
			List<Integer> newFields = new ArrayList<Integer>();
			for (int element : sourceIds) {
				int index = Arrays.binarySearch(keyIds, element);
				if (index < 0) { // 找不到此数据，继续找下一个
					continue;
				} else {
					Integer field = Integer.valueOf(element);
					newFields.add(field);
				}
			}
			sourceIds = new int[newFields.size()];
			for (int i = 0; i < newFields.size(); i++) {
				sourceIds[i] = newFields.get(i);
				if (specileIds != null) {
					if (specileIds.contains(sourceIds[i])) {
						exitIds.add(Integer.valueOf(i));
					}
				}
			}
		} else {
			// With no reply keys or no requested ids, sourceIds are returned as they are and only
			// the special positions are recorded.
			for (int index = 0, size = sourceIds.length; index < size; index++) {
				if (specileIds != null) {
					if (specileIds.contains(sourceIds[index])) {
						exitIds.add(Integer.valueOf(index));
					}
				}
			}

		}
		return sourceIds;
	}

	/**
	 * groupIds, fieldCodes, requestCodes, dataSources and tipTexts hold one entry per group;
	 * fieldIds and titleTexts are shared by all groups.
	 */
	public class RequestDataModel {

		int[] groupIds;// 每组的唯一标识

		int[] fieldCodes;// 请求字段的页面标记

		int[] requestCodes;// 请求的ID

		int[] dataSources;// 数据源

		int[] fieldIds;// 请求数据ID

		String[] titleTexts;// 需要显示的字段信息

		/**
		 * Holds the page type compared against the PAGE_TYPE constants when a row is clicked.
		 */
		int groupCount;// 页面的标识ID

		String[] tipTexts;

		public RequestDataModel(int[] groupIds, int[] fieldCodes, int[] requestCodes, int[] dataSources, int groupCount, int[] fieldIds, String[] titleTexts, String[] tipTexts) {
			this.groupIds = groupIds;
			this.fieldCodes = fieldCodes;
			this.requestCodes = requestCodes;
			this.dataSources = dataSources;
			this.groupCount = groupCount;
			this.fieldIds = fieldIds;
			this.titleTexts = titleTexts;
			this.tipTexts = tipTexts;
		}
	}

	// 列表优化相关处理
	/**
	 * 滚动已经停止
	 */
	public boolean mIsStopScroll = true;

	/**
	 * 接收到了新的数据 即adapter的notifyDataSetChanged 没有被执行
	 */
	public boolean mIsReceiveNewDatas = true;

	/**
	 * 是否设置快速滚动条
	 */
	public boolean mEnableFastScroll = false;

	/**
	 * Set once initRequestClients succeeds in the foreground and reset on removal, so clients are
	 * rebuilt after a remove.
	 */
	public boolean isInitRequestClient = false;
}
