/*
 * Abstract base for a quote page built on an ExpandableListView, where each group holds one table
 * of market rows. After inflation, initPage runs first; then initHeader inflates the header view
 * and initListView wires the list, so subclasses get a list with the header already attached.
 * DataRequest objects send requests through MiddlewareProxy using the RequestConfig or ColumnIds
 * tables. They pass parsed StuffTableStruct replies to onDataReceived, which stores one model per
 * group on the handler's thread and records a loaded flag per group. Adapter refreshes are held
 * back while the list scrolls, using scrollIdle and mIsReceiveNewDatas, and are applied when
 * scrolling stops.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.TitleBarLeftPopMoreView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.ColumnIds;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.ListUtils;
import unnamed.RequestConfig;
import unnamed.RequestIdAllocator;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener;
import unnamed.TitleStruct;
import unnamed.TitleStructFactory;

/**
 * 行情分组列表Page基类
 */
public abstract class ExpandablePage extends FrameLayout implements
		ComponentContainerListener, ThemeChangeListener {

	protected View headerView;
	protected LinearLayout headerLayout;

	protected FrameLayout guzhiLayout;

	/** 行情数据展示列表 */
	protected ExpandableListView listView;
	/** 行情列表的适配器 */
	protected BaseExpandableListAdapter adapter;
	protected ViewScroller scroller;
	/**
	 * Index of the first visible item at the previous onScroll call. It starts at -1, so the first
	 * callback with item 0 counts as scrolling down.
	 */
	protected int lastScrollY = -1;
	/** 每组行情数据的Model */
	public HQDataModel[] models;
	/** 是否是展开状态 */
	protected boolean[] groupExpanded;
	/**
	 * Set together with groupExpanded in expandAllGroups; both arrays must be at least
	 * models.length long.
	 */
	protected boolean[] groupLoaded;
	protected int[] columnIds;

	protected TitleBarLeftPopMoreView popMoreView;

	public static final String STR_MORECLICK = ".navi.3";

	/**
	 * Created on the thread that constructs the view, so work posted by onDataReceived runs on
	 * that thread's looper.
	 */
	protected Handler handler = new Handler();
	/** 文字颜色 */
	protected int grayTextColor;
	protected int stockCodeColor = 0;
	public int secondaryTextColor = 0;
	/** hangqing_tableitem_divider颜色 */
	protected int dividerColor;
	protected int moreDivideColor;
	/** 网格项背景资源 */
	public int gridItemBackground;
	protected int labelBackground;
	protected int hotAttentionBackground;
	protected int itemButtonBackground;
	public String pageCbas;
	protected int globalBgColor;
	protected int moreBackground;
	protected HxURLIntent urlIntent = null;
	/** 标志listview是否处于静止状态 */
	protected boolean scrollIdle = true;
	/** 标识滑动时数据是否需要刷新 */
	public boolean mIsReceiveNewDatas = true;
	/**
	 * Maps group index to its loaded flag and is written only by setPageLoaded: true after a group
	 * receives rows, false after an empty reply.
	 */
	protected SparseArray<Boolean> loadedStates = new SparseArray<Boolean>();

	public ExpandablePage(Context context) {
		super(context);
	}

	public ExpandablePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandablePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * initPage runs before initHeader, and both need inflation to be finished, because
	 * initListView looks up the list by id among this page's children and attaches the header
	 * inflated just before it.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initPage();
		initHeader();
	}

	protected void initHeader() {
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_header, null);
		headerLayout = (LinearLayout) headerView
				.findViewById(R.id.headbackgroud);
		guzhiLayout = (FrameLayout) headerView.findViewById(R.id.guzhi_layout);
		initListView();
	}

	protected void initListView() {
		urlIntent = new HxURLIntent();
		listView = (ExpandableListView) findViewById(R.id.showcontent);
		listView.addHeaderView(headerView);
		listView.setGroupIndicator(null);
		listView.setIndicatorBounds(0, 0);
		listView.setClickable(true);
		// The handler always returns true, which consumes the click so the list's own toggle never
		// runs. Expansion is toggled here only when the subclass is both selectable and
		// expandable; the subclass is then notified and asked to refresh its visible rows.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (isSelectable() && isExpandable()) {
					if (!listView.isGroupExpanded(groupPosition)) {
						listView.expandGroup(groupPosition);
						onGroupExpandChanged(true, groupPosition);
					} else {
						listView.collapseGroup(groupPosition);
						onGroupExpandChanged(false, groupPosition);
					}
					updateExpandState(false, true);
				}
				return true;
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// Once the list settles, any refresh that onDataReceived held back during the
				// scroll is applied once and the pending flag is cleared.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					scrollIdle = true;
					if (isExpandable()) {

						updateExpandState(false, true);
					}
					Logger2.logDebug("hqinfo", "onScrollStateChanged_idel");
					if (mIsReceiveNewDatas) {
						adapter.notifyDataSetChanged();
						mIsReceiveNewDatas = false;
					}
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollIdle = false;
					Logger2.logDebug("hqinfo", "onScrollStateChanged_scroll");
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					scrollIdle = false;
					Logger2.logDebug("hqinfo", "onScrollStateChanged_fling");
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int count,
					int total) {
				// Moving the first visible item forward reports invisible to the enclosing
				// ViewScroller, and moving it back reports visible; an equal value changes
				// nothing. Example: with lastScrollY 3, first 5 hides; a following first of 4
				// shows.
				if (first > lastScrollY) {
					notifyScrollerVisibleChanged(false);
				} else if (first < lastScrollY) {
					notifyScrollerVisibleChanged(true);
				}
				lastScrollY = first;
			}
		});
		listView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch continue to the list's normal handling.
				return false;
			}
		});

	}

	protected abstract void loadData();

	/**
	 * Acts only while the list has no adapter yet, so coming back to the foreground after the
	 * first bind does not expand the groups again.
	 */
	protected void refreshAdapter() {
		if (listView.getAdapter() == null) {

			expandAllGroups();

		}
	}

	/**
	 * Binds the adapter if there is one, then expands every group and marks it both expanded and
	 * loaded. models must be non-null; the loop runs even when adapter is null.
	 */
	protected void expandAllGroups() {
		if (adapter != null)
			listView.setAdapter(adapter);
		for (int i = 0; i < models.length; i++) {
			listView.expandGroup(i);
			groupExpanded[i] = true;
			groupLoaded[i] = true;
		}
	}

	/**
	 * 请求并接收分组的行情数据
	 */
	public class DataRequest implements DataReceiver {
		/**
		 * typeIndex selects the row of the request tables and position selects the entry within
		 * that row; ids are the table column ids to copy, in output column order.
		 */
		protected int[] ids;
		protected int typeIndex;
		protected int position;

		public DataRequest(int typeIndex, int position, int[] ids) {
			this.ids = ids;
			this.typeIndex = typeIndex;
			this.position = position;
		}

		@Override
		public void receive(DataStruct dataStruct) {
			// Replies of any other type are ignored. The result is a rows × ids.length grid in
			// which column col holds the table's row for ids[col]. An id whose string or colour
			// row is missing leaves that column as null and 0. Example: ids {10, 55} and a 9-row
			// table give 9×2 arrays.
			if (dataStruct instanceof StuffTableStruct) {
				StuffTableStruct sts = (StuffTableStruct) dataStruct;
				int rows = sts.getRowCount();
				int cols = sts.getColumnCount();
				int slen = ids.length;
				int[][] color = new int[rows][slen];

				String[][] recievedData = new String[rows][slen];
				for (int col = 0; col < slen && col < ids.length; col++) {
					int id = ids[col];
					String[] datas = sts.getStringRow(id);
					int[] cs = sts.getIntRow(id);
					if (datas != null && cs != null) {
						for (int row = 0; row < rows; row++) {
							recievedData[row][col] = datas[row];
							color[row][col] = cs[row];
						}
					}
				}
				HQDataModel model = new HQDataModel();
				model.ids = ids;
				model.rows = rows;
				// cols records the table's own column count, which need not equal ids.length.
				model.cols = cols;
				model.values = recievedData;
				model.colors = color;
				onDataReceived(recievedData, model, position);
			}
		}

		@Override
		public void request() {
		}

		public void requestData(int actionId) {
			// If the allocator throws QueueFullException, the exception is logged and requestId
			// stays -1 for the call below.
			int requestId = -1;
			try {
				requestId = RequestIdAllocator.allocate(this);
			} catch (QueueFullException e) {
				Logger2.logException(e);
			}

			// actionId 2 sends the request at once, actionId 1 adds it to the middleware buffer,
			// and any other value sends nothing.
			if (actionId == 2) {
				MiddlewareProxy.request(RequestConfig.functionIds[typeIndex],
						RequestConfig.requestIds[typeIndex][position],
						requestId, RequestConfig.requestParams[typeIndex][position]);
			} else if (actionId == 1) {
				MiddlewareProxy
						.addRequestToBuffer(
								RequestConfig.functionIds[typeIndex],
								RequestConfig.requestIds[typeIndex][position],
								requestId,
								RequestConfig.requestParams[typeIndex][position]);
			}
		}

		/**
		 * Same dispatch as requestData, but it reads the ColumnIds tables and sends only when type
		 * is 0; other types send nothing.
		 */
		public void requestDataByType(int actionId, int type) {
			int requestId = -1;
			try {
				requestId = RequestIdAllocator.allocate(this);
			} catch (QueueFullException e) {
				Logger2.logException(e);
			}
			if (type == 0) {
				if (actionId == 2) {
					MiddlewareProxy.request(ColumnIds.functionIds[typeIndex],
							ColumnIds.requestIds[typeIndex][position],
							requestId,
							ColumnIds.requestParams[typeIndex][position]);
				} else if (actionId == 1) {
					MiddlewareProxy.addRequestToBuffer(
							ColumnIds.functionIds[typeIndex],
							ColumnIds.requestIds[typeIndex][position],
							requestId,
							ColumnIds.requestParams[typeIndex][position]);
				}
			}
		}
	}

	protected void hideHeaderGap() {
		// Has an effect only after initHeader has set headerLayout.
		if (headerLayout != null) {
			View header_gap = headerLayout.findViewById(R.id.header_gap);
			header_gap.setVisibility(View.GONE);
		}
	}

	public void notifyScrollerVisibleChanged(boolean visible) {
		if (scroller != null) {
			scroller.visibleChanged(visible);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attachScroller(getParent());
	}

	/**
	 * True when models is null or when any group model is null or has no rows; false only when
	 * every group has data.
	 */
	protected boolean hasEmptyData() {
		if (models != null) {
			for (int i = 0; i < models.length; i++) {
				if (models[i] == null || models[i].totalSize == 0) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Walks up the parent chain recursively and keeps the nearest ViewScroller ancestor. If there
	 * is none, scroller is left unchanged, and while it is null notifyScrollerVisibleChanged does
	 * nothing.
	 */
	private void attachScroller(ViewParent vp) {
		if (vp != null) {
			if (vp instanceof ViewScroller) {
				scroller = (ViewScroller) vp;
			} else {
				attachScroller(vp.getParent());
			}
		}

	}

	// 列表展开是否改变通知接口
	protected void onGroupExpandChanged(boolean isOpen, int groupPosition) {
	}

	public void bindGroupHeader(View layout, int index1, int index2,
			boolean expanded) {
		layout.setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.hq_global_bg));
		ImageView rightArrow = (ImageView) layout
				.findViewById(R.id.rightarrow);
		TextView rightMore = (TextView) layout
				.findViewById(R.id.rightmore);
		View dividerline = layout.findViewById(R.id.dividerline2);
		dividerline.setBackgroundColor(ThemeManager
				.getColor(
						getContext(),
						R.color.hangqing_tableitem_divider));
		rightArrow
				.setImageResource(ThemeManager
						.getDrawableRes(
								getContext(),
								R.drawable.hangqing_label_grey_close));
		rightMore.setTextColor(ThemeManager.getColor(
				getContext(), R.color.systemsetting_status_text));

		TextView showText = ((TextView) layout.findViewById(R.id.showtext));
		ImageView groupExpand = (ImageView) layout
				.findViewById(R.id.expand_button);
		// index1 picks the RequestConfig label row and index2 the entry in it. For index1 3, the
		// simple-mode label table is used instead when ListUtils reports simple mode.
		if (index1 == 3) {
			dividerline.setVisibility(View.INVISIBLE);
			if(ListUtils.isSimpleModeEnabled()){
				showText.setText(RequestConfig.modeLabels[index2]);
			}else{
				showText.setText(RequestConfig.labels[index1][index2]);
			}
		} else {
			
			showText.setText(RequestConfig.labels[index1][index2]);

		}
		showText.setTextColor(grayTextColor);
		int expandDrawableId = expanded ? ThemeManager
				.getDrawableRes(getContext(),
						R.drawable.hangqing_label_grey_expand)
				: ThemeManager.getDrawableRes(getContext(),
						R.drawable.hangqing_label_grey_close);
		if (isSelectable()) {
			groupExpand.setVisibility(View.VISIBLE);
			groupExpand.setBackgroundResource(expandDrawableId);
		} else {
			groupExpand.setVisibility(View.GONE);
			groupExpand.setBackgroundResource(0);
		}
		// Groups with index1 0, 2 or 3 never show the expand icon, which overrides the
		// isSelectable branch above.
		if(index1 ==0||index1==2||index1==3){
			groupExpand.setVisibility(View.GONE);
		}
		RelativeLayout rightCklick = (RelativeLayout) layout
				.findViewById(R.id.rightCklick);
		// The more entry is set to INVISIBLE rather than GONE, so it keeps its space in the header
		// layout when hidden.
		if (hasMoreEntry() && expanded) {
			rightCklick
					.setVisibility(View.VISIBLE);
		} else {
			rightCklick
					.setVisibility(View.INVISIBLE);
		}
	}

	protected void bindChildHeader(View view, int position, int type,
			boolean expanded, int dataType) {
		view.setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.hq_global_bg));
		ImageView rightArrow = (ImageView) view.findViewById(R.id.rightarrow);
		TextView rightMore = (TextView) view.findViewById(R.id.rightmore);
		View diverline = view.findViewById(R.id.dividerline2);
		diverline.setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.hangqing_tableitem_divider));
		rightArrow
				.setImageResource(ThemeManager.getDrawableRes(getContext(),
						R.drawable.hangqing_label_grey_close));
		rightMore.setTextColor(ThemeManager.getColor(getContext(),
				R.color.systemsetting_status_text));
		TextView showText = ((TextView) view.findViewById(R.id.showtext));
		// The label comes from ColumnIds.labels[position][type] and is set only when dataType is
		// 0; for other data types the view keeps whatever text it already has.
		if (dataType == 0) {
			showText.setText(ColumnIds.labels[position][type]);
			showText.setTextColor(grayTextColor);
		}
		ImageView groupExpand = (ImageView) view
				.findViewById(R.id.expand_button);
		int expandDrawableId = expanded ? ThemeManager.getDrawableRes(
				getContext(), R.drawable.hangqing_label_grey_expand)
				: ThemeManager.getDrawableRes(getContext(),
						R.drawable.hangqing_label_grey_close);
		if (isSelectable()) {
			groupExpand.setVisibility(View.VISIBLE);
			groupExpand.setBackgroundResource(expandDrawableId);
		} else {
			groupExpand.setVisibility(View.GONE);
			groupExpand.setBackgroundResource(0);
		}
		RelativeLayout rightCklick = (RelativeLayout) view
				.findViewById(R.id.rightCklick);
		if (hasMoreEntry() && expanded) {
			rightCklick.setVisibility(View.VISIBLE);
		} else {
			rightCklick.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void notifyThemeChanged() {
		// Only asks for a new layout; colours and drawables are reloaded by loadTheme.
		requestLayout();
	}

	/**
	 * Reads theme colours and drawables into the fields that the binders and adapters use, then
	 * redraws through the adapter. listView must already exist, because its cache colour hint is
	 * set unless this page is a HushenPage.
	 */
	protected void loadTheme() {
		moreDivideColor = ThemeManager.getColor(getContext(),
				R.color.more_divide_color);
		globalBgColor = ThemeManager.getColor(getContext(), R.color.global_bg);
		moreBackground = ThemeManager.getDrawableRes(getContext(),
				R.drawable.morebackgroud);
		labelBackground = ThemeManager.getDrawableRes(getContext(),
				R.drawable.labelbackgroud);
		gridItemBackground = ThemeManager.getDrawableRes(getContext(),
				R.drawable.hangqing_gride_item);
		hotAttentionBackground = ThemeManager.getDrawableRes(getContext(),
				R.drawable.hotattention);
		itemButtonBackground = ThemeManager.getDrawableRes(getContext(),
				R.drawable.hangqing_item_btn);
		if (!(this instanceof HushenPage)) {
			listView.setCacheColorHint(globalBgColor);
		}
		dividerColor = ThemeManager.getColor(getContext(),
				R.color.hangqing_tableitem_divider);
		grayTextColor = ThemeManager.getColor(getContext(),
				R.color.gray_323232);
		stockCodeColor = ThemeManager.getColor(getContext(),
				R.color.hangqing_table_stockcode_color);
		secondaryTextColor = ThemeManager.getColor(getContext(),
				R.color.gray_323232);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		return TitleStructFactory.create(getContext());
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public void onComponentContainerBackground() {
		// Closes the pop-up menu when the container goes to the background, so it is not left
		// open.
		if (popMoreView != null)
			popMoreView.closePoupWin();
	}

	@Override
	public void onComponentContainerForeground() {
		refreshAdapter();
	}

	protected abstract void initPage();

	protected abstract boolean isSelectable();

	protected abstract boolean isExpandable();

	protected abstract boolean hasMoreEntry();

	protected abstract void bindHeader(View v, int groupPosition,
			boolean isExpanded);

	protected abstract void updateExpandState(boolean updateToInsertMode,
			boolean updateVisibleRows);

	protected abstract String getCurrentPageCbas();

	protected abstract String getCurrentPageMoreCbas();

	protected abstract void refreshData();

	public void sendStandardFunctionCbasByClick(String code, boolean stockTab) {
		StatisticsUtil.recordFunctionClick(
				1, code, null, stockTab);
	}

	public void sendStandardJumpPageCbas(String code, int type,
			boolean stockTab) {
		StatisticsUtil.recordPageJump(code, type, stockTab);
	}

	protected void onDataUpdated() {
	}

	private void onDataReceived(final String[][] recievedData,
			final HQDataModel model, final int groupIndex) {
		// Runs on the handler's thread. totalSize becomes the row count, and a reply with no rows
		// marks the group unloaded while keeping its old model. With rows, the new model replaces
		// models[groupIndex]; the adapter is notified at once only if the list is idle, otherwise
		// the flag makes the idle callback do it. Without an adapter, the runnable returns before
		// marking the group or calling onDataUpdated.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(recievedData!=null){
					model.totalSize = recievedData.length;
				}
					
				if (model == null || model.totalSize == 0) {
					setPageLoaded(groupIndex, false);
				} else {
					if (adapter == null) {
						return;
					}
					models[groupIndex] = model;
					mIsReceiveNewDatas = true;
					if (scrollIdle) {

						adapter.notifyDataSetChanged();
						mIsReceiveNewDatas = false;
					}
					setPageLoaded(groupIndex, true);
				}
				onDataUpdated();
			}
		});
	}

	/**
	 * 保存分组的加载状态
	 * 
	 * @param groupIndex
	 */
	private void setPageLoaded(int groupIndex, boolean loaded) {
		for (int i = 0; i < loadedStates.size(); i++) {
			int key = loadedStates.keyAt(i);
			if (groupIndex == key) {
				loadedStates.delete(groupIndex);
				break;
			}
		}
		// Any earlier entry for this group has been removed above, so each group keeps only its
		// latest flag.
		loadedStates.put(groupIndex, loaded);
	}

	protected boolean isAllLoaded(int browSize) {
		if (browSize == loadedStates.size()) {
			for (int i = 0; i < loadedStates.size(); i++) {
				if (loadedStates.get(i) != null && loadedStates.get(i)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
}
