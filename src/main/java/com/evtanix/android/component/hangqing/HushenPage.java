/*
 * Shows three index tiles above an eight-section expandable ranking list and keeps both parts fed
 * by their own requests. Index rows arrive through receive, are copied into mModel and drawn by
 * updateIndexViews through mHandler, while each section's rows live in models and are drawn by
 * HushenListAdapter. List positions map to real section indices through listOrder, and
 * groupExpanded, groupLoaded and columnIds together decide which sections are requested as the
 * user expands groups or scrolls. onForeground builds the eight DataRequest objects and requests
 * what is visible, onBackground releases them and saves expansion bits to shared preferences, so
 * expanding and section requests only work between the two. Taps on tiles, rows and section
 * headers become middleware actions plus statistics records.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.PinnedHeaderExpandableListView;
import com.evtanix.android.component.RMZSLayout;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;

import unnamed.RequestConfig;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.MarketLogoHelper;
import unnamed.RuntimeDataManager;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.RequestManager;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;
import unnamed.Logger;
import unnamed.StringList;
import unnamed.GuideProvider;
import unnamed.GuideDescriptor;
import unnamed.GuideManager;
import unnamed.GuideFlagManager;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;

public class HushenPage extends PinnedHeaderExpandablePage implements
		View.OnClickListener, ExpandableListView.OnGroupClickListener,
		PinnedHeaderExpandableListView.PinnedHeaderListener, PageLifecycle, DataReceiver {
	/**
	 * Field ids sent with the index subscription in request(); receive reads table columns in this
	 * same order through mIds, and updateIndexViews looks values up by these ids.
	 */
	private static final int[] SUBSCRIBE_FIELDS = { 55, 10, 34818, 34821, 19, 4 ,34338};

	/**
	 * Cap for the stored tap count of the analysis button; once the count reaches 3 it stops
	 * growing.
	 */
	public static final int RISEFALL_ENTERTIME_MAX = 3;
	/**
	 * One request per ranking section, created in loadData and unregistered and nulled in
	 * refreshData; the second constructor argument (0 to 7) matches the loadedState slot that
	 * requestSections tests before using it.
	 */
	private DataRequest riseRequest = null;
	private DataRequest fallRequest = null;
	private DataRequest fastRiseRequest = null;
	private DataRequest turnoverRateRequest = null;
	private DataRequest volumeRatioRequest = null;
	private DataRequest turnoverAmountRequest = null;
	private DataRequest netBuyRequest = null;
	private DataRequest mainNetInflowRequest = null;

	/**
	 * Page id and frame id handed to addSubscribeRequestToBuff when the index subscription is
	 * sent.
	 */
	public int mGuzhiPageId = 1201;
	public int mFrameid = 2312;

	/**
	 * Same array instance as SUBSCRIBE_FIELDS, so column i of each model built in receive holds
	 * field SUBSCRIBE_FIELDS[i].
	 */
	public int[] mIds = SUBSCRIBE_FIELDS;

	protected int mViewMode = 1;
	/**
	 * Latest index snapshot, replaced whole by each receive call; while it is null
	 * updateIndexViews does nothing.
	 */
	public HQDataModel mModel = null;

	// 各板块展开状态对应的位
	private static final int[] SECTION_BITS = { 1 << 0, 1 << 1, 1 << 2, 1 << 3, 1 << 4, 1 << 5, 1 << 6, 1 << 7 };

	/**
	 * Index tiles created in initHeaderViews; updateIndexViews and applyThemeColors dereference
	 * them, so those must not run before inflation.
	 */
	private HangQingGuZhiItemView szzsView;
	private HangQingGuZhiItemView szczView;
	private HangQingGuZhiItemView cybView;
	/**
	 * Target page id passed to ActionFactory when a list row is tapped.
	 */
	protected int mStockPageId = 2205;

	private RMZSLayout rmzsLayout;
	private LinearLayout rmzsLabelBar; // 背景色变化
	private DigitalTextView rmzsLabelText; // 文字色变化
	private View divider; // 分割线 颜色变化
	private LinearLayout divideBack; // 负责背景色 变化
	private PopupWindow guidePopup;

	/**
	 * Bound to the thread that constructs the page; message 1 redraws the index tiles, message 2
	 * dismisses the current guide.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updateIndexViews();
				break;
			case 2:{
				//先隐藏上次的引导。
				GuideManager.getInstance().dismiss();
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Walks every row of mModel and pushes name, price, price color, formatted ratio and amount
	 * into the tile whose code matches.
	 */
	protected void updateIndexViews() {
		if(mModel == null){
			return ;
		}
		// Rows whose id-4 value is none of the three index codes are skipped, so a missing code
		// leaves that tile showing its last values.
		int size = mModel.rows;
		for (int i = 0; i < size; i++) {
			String code = mModel.getValueById(i, 4);
			String price = mModel.getValueById(i, 10);
			String marketId = mModel.getValueById(i, 34338);
			String changeRatioStr = StringUtils2.formatNumber(
					mModel.getValueById(i, 34821), new StringBuffer());
			String amountStr = StringUtils2.formatNumber(
					mModel.getValueById(i, 34818), new StringBuffer());
			// The raw color from field 10 goes through getTransformedColor, the same step the list
			// rows use for their price color.
			int priceColor = HexinUtils.getTransformedColor(mModel.getColorById(i, 10), getContext());
			if ("1A0001".equals(code)) { // 上证指数
				szzsView.updateView(getResources().getString(
						R.string.szzs_name), secondaryTextColor, code, price,
						priceColor, changeRatioStr, amountStr);
				szzsView.setMarketId(marketId);
			} else if ("399001".equals(code)) {// 深圳成指
				szczView.updateView(getResources().getString(R.string.szcz_name),
						secondaryTextColor, code, price,
						priceColor, changeRatioStr, amountStr);
				szczView.setMarketId(marketId);
			} else if ("399006".equals(code)) {// 创业板
				cybView.updateView(getResources().getString(R.string.cyb_name),
						secondaryTextColor, code, price,
						priceColor, changeRatioStr, amountStr);
				cybView.setMarketId(marketId);
			}
		}
	}

	public HushenPage(Context context) {
		super(context);
	}

	public HushenPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HushenPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void receive(DataStruct tableStruct) {
		// Anything other than a StuffTableStruct, or a null mIds, is ignored and mModel keeps its
		// previous value.
		if (tableStruct instanceof StuffTableStruct) {
			if (mIds != null) {
				StuffTableStruct temp = (StuffTableStruct) tableStruct;
				int row = temp.getRowCount();
				int col = temp.getColumnCount();
				int size = mIds.length;
				// The table is read one id at a time as a whole column and written into [row][i],
				// so each model row becomes one record in mIds order; e.g. with 3 rows, the column
				// for id 10 lands in tempString[0..2][1].
				String[][] tempString = new String[row][size];
				int[][] tempColor = new int[row][size];
				for (int i = 0; i < size; i++) {
					if(i >= mIds.length){
						break ;
					}
					int id = mIds[i];
					String[] values = (String[]) temp.getStringRow(id);
					int[] colors = temp.getIntRow(id);
					// When the struct has no column for an id, that slot stays null in every row
					// and its color stays 0.
					if (values != null && colors != null) {
						for (int j = 0; j < row; j++) {
							tempString[j][i] = values[j];
							tempColor[j][i] = colors[j];
						}
					}
				}
				HQDataModel dataModel = new HQDataModel();
				dataModel.ids = mIds;
				dataModel.rows = row;
				// cols records the struct's own column count, which can differ from the mIds
				// length used to size the arrays.
				dataModel.cols = col;
				dataModel.values = tempString;
				dataModel.colors = tempColor;
				this.mModel = dataModel;
				// The new model is stored first, then a runnable sends message 1 so the redraw
				// happens on mHandler's thread after the current work.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
				});
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Group clicks and pinned-header updates are wired before initHeaderViews and
		// refreshAdapter build the views and attach the adapter.
		listView2.setIsOnGroupClickListener(true);
		listView2.setOnHeaderUpdateListener(this);
		initHeaderViews();
		refreshAdapter();
		// addEntranceFooter(0) comes last, once the adapter is attached.
		addEntranceFooter(0);
	}

	/**
	 * Repaints the tiles, header bars, divider and hot-index layout from ThemeManager colors;
	 * called from onForeground and notifyThemeChanged.
	 */
	protected void applyThemeColors() {
		szzsView.initTheme();
		szczView.initTheme();
		cybView.initTheme();
		headerLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.grid_backgroud)); // "headbackgroud": the header background follows the theme
		rmzsLabelBar.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.grid_backgroud));
		rmzsLabelText.setTextColor(ThemeManager.getColor(getContext(), R.color.gznhg_tips));
		divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
		divideBack.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.grid_backgroud));
		rmzsLayout.initTheme();
	}

	/**
	 * 初始化头部的view, 上证指数等指数的view等
	 */
	protected void initHeaderViews() {
		// The header is inflated without a parent and then added to guzhiLayout, which is made
		// visible here.
		LayoutInflater inflater = LayoutInflater.from(getContext());
		LinearLayout guzhiView = (LinearLayout) inflater.inflate(
				R.layout.page_hangqing_hushenpage_header_layout, null);

		szzsView = (HangQingGuZhiItemView) guzhiView
				.findViewById(R.id.column01);
		szzsView.setOnClickListener(this);
		szczView = (HangQingGuZhiItemView) guzhiView
				.findViewById(R.id.column02);
		szczView.setOnClickListener(this);
		cybView = (HangQingGuZhiItemView) guzhiView
				.findViewById(R.id.column03);
		cybView.setOnClickListener(this);
		guzhiLayout.addView(guzhiView);
		guzhiLayout.setVisibility(View.VISIBLE);
		// The hot-index layout and its label bar, text and dividers sit inside the same inflated
		// header, so they are found from guzhiView.
		rmzsLayout = (RMZSLayout) guzhiView.findViewById(R.id.rmzs_layout);
		rmzsLabelBar = (LinearLayout) guzhiView.findViewById(R.id.rmzs_lable_bar);
		rmzsLabelText = (DigitalTextView) guzhiView.findViewById(R.id.rmzs_lable_text);
		divider = guzhiView.findViewById(R.id.divider);
		divideBack = (LinearLayout) guzhiView.findViewById(R.id.divide_back);
	}

	@Override
	public void request() {
		//指数等的请求 frameid为2312
		MiddlewareProxy.addSubscribeRequestToBuff(mFrameid, mGuzhiPageId,
				getInstanceId(), "newrealtime=1", SUBSCRIBE_FIELDS, null, 1);
		Logger.i("hqinfo", "send request : HushenPage");
		rmzsLayout.request();
	}

	/**
	 * Registers this page with RequestManager on every call and returns the id it gets; if the
	 * queue is full the exception is logged and -1 is returned.
	 */
	public int getInstanceId() {
		int instanceId = -1;
		try {
			instanceId = RequestManager.register(this);
		} catch (QueueFullException e) {
			Logger.logException(e);
		}
		return instanceId;
	}

	@Override
	protected String getCurrentPageCbas() {
		return "hangqing_hushen";
	}

	@Override
	protected String getCurrentPageMoreCbas() {
		return "hangqing_hushen";
	}

	@Override
	protected void initPage() {
		// columnIds has one slot more than the eight sections because updateExpandState stores
		// each section's first row plus the end boundary.
		adapter = new HushenListAdapter();
		columnIds = new int[9];
		groupExpanded = new boolean[8];
		// restoreSectionStatus returns early unless groupExpanded already has 8 slots, so it has
		// to follow that allocation.
		restoreSectionStatus();
		groupLoaded = new boolean[8];
		models = new HQDataModel[8];
	}

	@Override
	public void onPageFinishInflate() {
		ThemeManager.addThemeChangeListener(this);
		// Row taps open the stock page for the tapped row and record statistics.
		listView2.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The list position is mapped through listOrder to the real section index, and
				// models is indexed by that real index.
				int realGroupOrder = listOrder[groupPosition];
				HQDataModel itemData = models[realGroupOrder];
					// Id 4 is stored as the code and id 55 as the name, both here and in the loop
					// below. An empty market id becomes "" before it goes into the action and
					// stock info.
					String code = itemData.getValueById(childPosition, 4);
					String codeName = itemData.getValueById(childPosition, 55);
					String marketId = itemData.getValueById(childPosition, 34338);
					if (StringUtils2.isEmpty(marketId)) {
						marketId = "";
					}
					// The whole section is saved as a title label list with the tapped row as its
					// index, before the action runs; market ids go in raw here, unlike the
					// normalized marketId used for the action.
					TitleLabelList list = new TitleLabelList();
					StringList codeList = new StringList();
					StringList codeNameList = new StringList();
					StringList marketIdList = new StringList();
					for (int i = 0; i < itemData.rows; i++) {
						codeList.add(itemData.getValueById(i, 4));
						codeNameList.add(itemData.getValueById(i, 55));
						marketIdList.add(itemData.getValueById(i, 34338));
					}
					list.setIndex(childPosition);
					list.setCodes(codeList);
					list.setNames(codeNameList);
					list.setMarketIds(marketIdList);
					list.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(marketIdList));
					MiddlewareProxy.saveTitleLabelListStruct(list);
				
				
				ActionRequest action = ActionFactory.create(mStockPageId, marketId);
				String cbaksName = getCbasSectionName(realGroupOrder);
				if (cbaksName != null) {
					// The statistics key is the section name plus a 1-based row, e.g. the first
					// row of real section 2 gives topRankKeys[2] + ".1"; no record is made when
					// the name lookup returns null.
					pageCbas = cbaksName + "."+ (childPosition + 1);
					StatisticsUtil.recordStat(pageCbas, action.getStatId(), null, true, codeName);
				}
			
				// Stock info carries the normalized market id and is stored to the database after
				// the action has been executed.
				EQBasicStockInfo stockInfo = new EQBasicStockInfo(code, codeName, marketId);
				EQGotoParam param = new EQGotoParam(1,
						stockInfo);
				param.setUsedForAll();
				action.setParam(param);
				MiddlewareProxy.executorAction(action);
				MiddlewareProxy.updateStockInfoToDb(stockInfo);
				return true;
			}
		});
	}

	/**
	 * Indices outside topRankKeys give null, and every caller skips its statistics record in that
	 * case.
	 */
	private String getCbasSectionName(int realOrder) {
		if (realOrder < 0 || realOrder >= CBASConstants.topRankKeys.length) {
			return null;
		}
		return CBASConstants.topRankKeys[realOrder];
	}

	/**
	 * Ignores its argument and reports 0.
	 */
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onBackground() {
		refreshData();
		saveSectionStatus();
		mHandler.removeMessages(2);
		GuideFlagManager.dismissPopup(guidePopup);
		GuideManager.getInstance().hide();
	}

	/**
	 * Adds a guide provider only while the "hangqing_szzs" flag is unset; the popup is created
	 * inside getDescriptor and kept in guidePopup so showGuideView and onBackground can reach it.
	 */
	private void showFirstRunGuide() {
		if (!GuideFlagManager.isFlagSet("hangqing_szzs", false)) {
			GuideProvider provider = new GuideProvider() {
				@Override
				public GuideDescriptor getDescriptor() {
					String cbas = getCurrentPageCbas() + "_yindao.szzs";
					GuideDescriptor descriptor = GuideDescriptor.create(getContext(),
							"hangqing_szzs", cbas);
					guidePopup = GuideFlagManager.createGuidePopup(getContext(),
							descriptor, 0L, R.dimen.dp_240);
					descriptor.setPopup(guidePopup);
					return descriptor;
				}

				@Override
				public void showGuide(GuideManager.GuideCallback callback) {
					showGuideView(this, callback);
				}
			};
			GuideManager.getInstance().addProvider(provider);
		}
	}
	/**
	 * Shows the popup only when it exists and is not already showing; the x offset is half the
	 * tile's screen x minus dp_24, e.g. tile at 400 px with a 36 px margin gives 164.
	 */
	private void showGuideView(GuideProvider provider, GuideManager.GuideCallback callback) {
		if (guidePopup != null && !guidePopup.isShowing()) {
			int location[] = NetworkUtils2.getLocationOnScreen(szzsView);
			int margin = getResources().getDimensionPixelOffset(
					R.dimen.dp_24);
			GuideFlagManager.showGuidePopup(guidePopup, szzsView, callback, provider, location[0] / 2 - margin, ArrowDirection.TOP, margin, 0);
		}
	}

	@Override
	protected void refreshAdapter() {
		if (listView2.getAdapter() == null) {
			listView2.setAdapter(adapter);
		}
		// listOrder is filled here before the loop reads it.
		loadListOrder(0);
		for (int i = 0; i < models.length; i++) {
			if (groupExpanded[i] == true) {
				// groupExpanded is indexed by list position and groupLoaded by real section, so
				// the loop marks as loaded exactly the sections it expands, translated through
				// listOrder.
				groupLoaded[listOrder[i]] = true;
				listView2.expandGroup(i);
			} else {
				groupLoaded[listOrder[i]] = false;
			}
		}
	}

	/**
	 * 保存各个板块的展开状态
	 */
	private void saveSectionStatus() {
		// Nothing is saved unless groupExpanded has one slot per bit.
		if (groupExpanded == null
				|| groupExpanded.length != SECTION_BITS.length) {
			return;
		}
		int status = 0;
		for (int i = 0; i < groupExpanded.length; ++i) {
			if (groupExpanded[i]) {
				status |= SECTION_BITS[i];
			}
		}
		if (status == 0) {
			// 默认展开第一个板块
			status |= 1;
		}
		// Stored under a fixed file and key pair that restoreSectionStatus reads back.
		SharedPrefsHelper.putInt("sp_key_hangqing_section_status", "sp_key_hangqing_section_data", status);
	}

	/**
	 * 恢复板块的展开状态
	 */
	private void restoreSectionStatus() {
		// With nothing stored the default 1 expands only position 0; a stored 5 expands positions
		// 0 and 2.
		if (groupExpanded == null || groupExpanded.length != 8) {
			return;
		}
		int status = SharedPrefsHelper.getInt("sp_key_hangqing_section_status", "sp_key_hangqing_section_data", 1);
		for (int i = 0; i < groupExpanded.length; i++) {
			if ((SECTION_BITS[i] & status) == SECTION_BITS[i]) {
				// 展开
				groupExpanded[i] = true;
			} else {
				groupExpanded[i] = false;
			}
		}
	}

	/**
	 * @param clear2TopRequest
	 *            是否清空请求，立刻 请求 第一页数据
	 */
	@Override
	protected void updateExpandState(boolean clear2TopRequest, boolean showBottomBar) {
		// Rebuilds groupExpanded and columnIds from the list, finds which sections are on screen
		// and passes the set to dispatchSectionRequests.
		boolean[] loadingState = new boolean[models.length];
		// Each collapsed section takes one row and each expanded one nine, header plus 8 children
		// whatever its model holds; e.g. only position 0 expanded gives columnIds 0, 9, 10, 11 up
		// to 16.
		columnIds[0] = 0;
		for (int i = 0; i < models.length; i++) {
			if (listView2.isGroupExpanded(i)) {
				groupExpanded[i] = true;
				columnIds[i + 1] = columnIds[i] + 8 + 1;
			} else {
				groupExpanded[i] = false;
				columnIds[i + 1] = columnIds[i] + 1;
			}
		}
		int firstPosition = listView2.getFirstVisiblePosition();
		int lastPosition = listView2.getLastVisiblePosition();
		// 正好是 很多个 group的尾部。放弃掉本次
		if (lastPosition == columnIds[8] + 1) {
			// A last row one past the final boundary is pulled back so findSectionIndex can place
			// it in the last section.
			lastPosition -= 1;
		}
		// 上下组头 指示位
		int fGroupIndex = findSectionIndex(firstPosition);
		int lGroupIndex = findSectionIndex(lastPosition);

		boolean isTop = false;
		// The index subscription is re-sent only when the list sits at its very first row.
		if (firstPosition == 0) {
			isTop = true;
		}

		// loadingState is indexed by the real section through listOrder, so it lines up with
		// groupLoaded and requestSections.
		for (int i = 0; i < models.length; i++) {
			// A section is loaded only if it lies between the first and last visible sections and
			// is expanded.
			if ((i >= fGroupIndex && i <= lGroupIndex) && groupExpanded[i]) {
				loadingState[listOrder[i]] = true;
			} else {
				loadingState[listOrder[i]] = false;
			}
		}
		dispatchSectionRequests(clear2TopRequest, showBottomBar, loadingState, isTop);
	}

	/**
	 * 发送板块请求
	 * 
	 * @param clear2TopRequest
	 *            是否清空请求，立刻 请求 第一页数据
	 * @param showBottomBar
	 *            是否刷新请求
	 * @param loadingState
	 *            各个板块展开情况
	 * @param isTop
	 *            是否位于顶部
	 */
	private void dispatchSectionRequests(boolean clear2TopRequest, boolean showBottomBar, boolean[] loadingState, boolean isTop) {
		// Without clear2TopRequest, requests go out only when the sections to load differ from
		// groupLoaded; scrolling within the same sections just logs.
		boolean changed = false;
		if (!clear2TopRequest) {
			for (int i = 0; i < models.length; i++) {
				if (loadingState[i] != groupLoaded[i]) {
					changed = true;
					break;
				}
			}
		} else {
			changed = true;
		}

		if (changed) {
			requestSections(loadingState);
			if (isTop) {
				request();
			}

			if (showBottomBar) {
				// A flush is requested only for user-driven updates, where showBottomBar is true.
				MiddlewareProxy.requestFlush(true);
			}
			// groupLoaded now refers to this new array, which later comparisons use.
			groupLoaded = loadingState;
		} else {
			Logger.i("hqinfo", "send request \u76f8\u540c");
		}
	}

	/**
	 * 具体发送各个板块的请求
	 * 
	 * @param loadedState
	 *            各个板块展开状态
	 */
	protected void requestSections(boolean[] loadedState) {
		// The pending page list is cleared first so only sections flagged now stay requested; each
		// request asks for page 1.
		MiddlewareProxy.clearRequestPageList();
		if (loadedState[0]) {
			riseRequest.requestData(1);
			Logger.i("hqinfo", "send request \u6da8\u5e45");
		}
		if (loadedState[1]) {
			fallRequest.requestData(1);
			Logger.i("hqinfo", "send request \u8dcc\u5e45");
		}
		if (loadedState[2]) {
			fastRiseRequest.requestData(1);
			Logger.i("hqinfo", "send request \u5feb\u901f\u6da8\u5e45");
		}
		if (loadedState[3]) {
			turnoverRateRequest.requestData(1);
			Logger.i("hqinfo", "send request \u6362\u624b\u7387");
		}
		if (loadedState[4]) {
			volumeRatioRequest.requestData(1);
			Logger.i("hqinfo", "send request \u91cf\u6bd4");
		}
		if (loadedState[5]) {
			turnoverAmountRequest.requestData(1);
			Logger.i("hqinfo", "send request \u6210\u4ea4\u989d");
		}
		if (loadedState[6]) {
			netBuyRequest.requestData(1);
			Logger.i("hqinfo", "send request \u5927\u5355\u51c0\u91cf");
		}
		if (loadedState[7]) {
			mainNetInflowRequest.requestData(1);
			Logger.i("hqinfo", "send request \u4e3b\u529b\u51c0\u6d41\u5165");
		}
	}

	/**
	 * 根据row 找到属于第几个 Group
	 */
	private int findSectionIndex(int row) {
		// Ranges share end points and the first match wins, so a boundary row belongs to the
		// earlier section; with columnIds 0, 9, 10, row 9 gives 0 and row 10 gives 1. A row
		// outside every range gives 0.
		int pos = 0;
		for (int i = 0; i < models.length; i++) {
			if (row >= columnIds[i] && row <= columnIds[i + 1]) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	@Override
	public void onForeground() {
		collapseIfOrderChanged(0);
		loadData();
		loadTheme();
		applyThemeColors();
		showFirstRunGuide();
		if (scroller != null) {
			scroller.visibleChanged(true);
		}

		// 有空模块时按已加载状态重新请求，否则强制请求首屏
		if (hasEmptyData()) {
			requestSections(groupLoaded);
		} else {
			updateExpandState(true, false);
		}
		//如果有引导显示 设置时间 大于单个引导显示的时间保证能弹出
		mHandler.sendMessageDelayed(mHandler.obtainMessage(2),500);
	}

	@Override
	protected void initListView() {
		super.initListView();
		listView2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(final ExpandableListView parent,
					final View v, final int groupPosition, long id) {

				// Ignored while any section request is null, i.e. between onBackground and the
				// next onForeground.
				if (isSelectable() && isExpandable()) {
					if (!listView2.isGroupExpanded(groupPosition)) {
						listView2.expandGroup(groupPosition);
						onGroupExpandChanged(true, groupPosition);
						final int yy = v.getTop();
						// Scroll distance is capped at the header's top so the tapped header moves
						// up to the list top at most; it is posted so it runs after the expand has
						// been handled.
						int scrollBottomHeight = getGroupsHeightBelow(v,
								groupPosition);
						if (scrollBottomHeight >= yy) {
							scrollBottomHeight = yy;
						}
						final int delta = scrollBottomHeight;
						listView2.post(new Runnable() {

							@Override
							public void run() {
								// Distance and duration are both delta, so a 352 px scroll takes
								// 352 ms.
								listView2.smoothScrollBy(delta, delta);
							}
						});
					} else {
						listView2.collapseGroup(groupPosition);
						onGroupExpandChanged(false, groupPosition);
					}
					// Every expand or collapse re-evaluates visible sections and flushes requests.
					updateExpandState(false, true);
				}
				return true;
			}

		});
		listView2.setExtermalScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Sections are re-evaluated only once scrolling stops; if mIsReceiveNewDatas
					// is set, the adapter is refreshed and the flag cleared here.
					scrollIdle = true;
					if (isExpandable()) {
						updateExpandState(false, true);
					}
					Logger.i("hqinfo", "onScrollStateChanged_idel");

					if(mIsReceiveNewDatas){
						adapter.notifyDataSetChanged();
						mIsReceiveNewDatas = false;
					}

					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollIdle = false;
					Logger.i("hqinfo", "onScrollStateChanged_scroll");
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					scrollIdle = false;
					Logger.i("hqinfo", "onScrollStateChanged_fling");
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// lastScrollY holds the first visible item, not pixels; the upward branch skips
				// notifying while it is -1, and every other branch notifies with true.
				if (firstVisibleItem > lastScrollY) {
					// 屏幕滚动方向向上
					if (lastScrollY != -1) {
						notifyScrollerVisibleChanged(true);
					}

				} else if (firstVisibleItem < lastScrollY) {
					// 屏幕滚动方向向下
					if (firstVisibleItem <= 0) {

						notifyScrollerVisibleChanged(true);
					} else {
						notifyScrollerVisibleChanged(true);
					}
				}
				// Guides are hidden whenever the list is away from its first item.
				if (firstVisibleItem != 0) {
					GuideManager.getInstance().setGuideVisible(false);
				}
				lastScrollY = firstVisibleItem;
			}
		});
	}

	/**
	 * 计算展开某个 groupView 后需要滚动的距离
	 */
	private int getGroupsHeightBelow(View groupView, int groupPostion) {
		int targetHeight = 0;
		if (groupView != null && groupPostion >= 0
				&& groupPostion < models.length) {

			int visibleHeight = groupView.getBottom();
			int listHeight = listView2.getBottom() - listView2.getTop();

			int childHH = getResources().getDimensionPixelSize(
					R.dimen.list_itemcontent_height);
			int groupH = groupView.getHeight();
			int dHeight = listView2.getDividerHeight();
			for (int i = groupPostion; i < models.length; i++) {
				targetHeight += groupH + dHeight;
				if (listView2.isGroupExpanded(i)) {
					targetHeight += adapter.getChildrenCount(i) * childHH
							+ adapter.getChildrenCount(i) * dHeight;
				}
			}

			targetHeight = targetHeight - (listHeight - visibleHeight) - groupH;
		}
		return targetHeight;
	}

	// 绑定涨停分析button
	private void bindZtAnalysisButton(View groupView, int groupPostion,
			boolean isExpanded) {
		if(groupView != null){
			RelativeLayout btn = (RelativeLayout) groupView.findViewById(R.id.zt_analysis_btn);
			if (groupPostion == 0 && isExpanded) {
				btn.setVisibility(View.VISIBLE);// 显示
				btn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_red_frame));
				TextView textView = (TextView) groupView.findViewById(R.id.zt_analysis_textView);
				textView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
				btn.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View v) {
						// The stored count rises by one per tap until it reaches
						// RISEFALL_ENTERTIME_MAX; e.g. 2 becomes 3, and 3 stays 3.
						int enterTimes = SharedPrefsHelper.getSpInt(
								getContext(),
								"_sp_hexin_hangqing", "hangqing_hushen_zt_enter_times",
								0);
						if (enterTimes < RISEFALL_ENTERTIME_MAX) {
							enterTimes += 1;
							SharedPrefsHelper.putSpInt(
									getContext(),
									"_sp_hexin_hangqing",
									"hangqing_hushen_zt_enter_times", enterTimes);
						}
						// The statistics record carries value "2333", matching the page id of the
						// action below.
						StatParam staParam = new StatParam();
						staParam.setValue(String.valueOf(2333));
						staParam.setName(null);
						staParam.setExtra(null);
						staParam.setType(null);
						StatisticsUtil.recordStatWithParam(
								1, "zhangtingfenxi",
								staParam, true);
						// 跳转涨停分析
						Action2 action = new ActionRequest(1, 2333);
						action.setParam(new EQParam(60, Boolean.valueOf(true)));
						MiddlewareProxy.executorAction(action);
					}
				});
			} else {
				btn.setVisibility(View.GONE); // 隐藏button
			}
		}

	}

	@Override
	protected void onGroupExpandChanged(boolean isExpand, int index) {
		super.onGroupExpandChanged(isExpand, index);
		// index is a list position, so it is mapped through listOrder before looking up the
		// statistics key.
		String sectionName = getCbasSectionName(listOrder[index]);
		if (sectionName != null) {
			// e.g. expanding a section named by topRankKeys gives "<name>.open".
			pageCbas = sectionName + "." + (isExpand ? "open" : "close");

			sendStandardFunctionCbasByClick(pageCbas, true);
		}
	}

	@Override
	public void onRemove() {
		if (listView2 != null) {
			listView2.setOnScrollListener(null);
			listView2.setOnHeaderUpdateListener(null);
		}
		ThemeManager.removeThemeChangeListener(this);
		RequestManager.unregister(rmzsLayout);
		MiddlewareProxy.unSubscribe(getInstanceId());
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(EQParam param) {

	}

	@Override
	public void notifyThemeChanged() {
		// The theme is reloaded before the superclass handles the change, and page-specific colors
		// are re-applied after it.
		loadTheme();
		super.notifyThemeChanged();
		applyThemeColors();

	}

	/**
	 * index is a real section; the runtime page index stored is 1-based, e.g. section 6 stores 7.
	 */
	protected void openSectionPage(int index) {
		RuntimeDataManager rm = MiddlewareProxy.getmRuntimeDataManager();
		if (rm != null) {
			rm.setPageIndex(index + 1);
		}
		ActionRequest action = null;
		EQGotoParam param = null;
		// Sections 0 to 5 share one target and parameter; 6 and 7 share a target and differ only
		// in the parameter value.
		switch (index) {
		case 0: // 涨幅榜
		case 1: // 跌幅榜
		case 2: // 涨速榜
		case 3: // 换手率榜
		case 4: // 量比榜
		case 5: // 成交额榜
			action = new ActionRequest(1, 2203);
			param = new EQGotoParam(40,
					4059);
			param.setUsedForAll();
			break;
		case 6: // 大单净量榜
			action = new ActionRequest2(1, 2309, 2246);
			param = new EQGotoParam(78,
					34370);
			break;
		case 7: //主力净流入榜
			action = new ActionRequest2(1, 2309, 2246);
			param = new EQGotoParam(78,
					34391);
			break;
		default:
			break;
		}
		action.setParam(param);
		MiddlewareProxy.executorAction(action);
	}

	@Override
	protected void bindHeader(View groupView, final int groupIndex,
			final boolean isExpanded) {
		View rightClick = groupView.findViewById(R.id.rightCklick);
		rightClick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isExpanded) {
					String sectionName = getCbasSectionName(groupIndex);
					if (sectionName != null) {
						pageCbas = sectionName + ".0";
						sendStandardJumpPageCbas(pageCbas,
								2203, true);
					}
					openSectionPage(groupIndex);
				}
			}
		});
	}

	@Override
	protected boolean isSelectable() {
		return true;
	}

	@Override
	protected boolean hasMoreEntry() {
		return true;
	}

	@Override
	protected void loadData() {
		riseRequest = new DataRequest(1, 0, RequestConfig.RISE);
		fallRequest = new DataRequest(1, 1,
				RequestConfig.FALL);
		fastRiseRequest = new DataRequest(1,
				2, RequestConfig.FAST_RISE);
		turnoverRateRequest = new DataRequest(
				1, 3, RequestConfig.TURNOVER_RATE);
		volumeRatioRequest = new DataRequest(
				1, 4, RequestConfig.VOLUME_RATIO);
		turnoverAmountRequest = new DataRequest(1, 5,
				RequestConfig.TURNOVER_AMOUNT);
		netBuyRequest = new DataRequest(1, 6,
				RequestConfig.NET_BUY);
		mainNetInflowRequest = new DataRequest(1, 7,
				RequestConfig.MAIN_NET_INFLOW);
	}

	@Override
	protected void refreshData() {
		if (riseRequest != null) {
			RequestManager.unregister(riseRequest);
			riseRequest = null;
		}
		

		if (fallRequest != null) {
			RequestManager.unregister(fallRequest);
			fallRequest = null;
		}

		if (fastRiseRequest != null) {
			RequestManager.unregister(fastRiseRequest);
			fastRiseRequest = null;
		}

		if (turnoverRateRequest != null) {
			RequestManager.unregister(turnoverRateRequest);
			turnoverRateRequest = null;
		}


		if (volumeRatioRequest != null) {
			RequestManager.unregister(volumeRatioRequest);
			volumeRatioRequest = null;
		}

		if (turnoverAmountRequest != null) {
			RequestManager.unregister(turnoverAmountRequest);
			turnoverAmountRequest = null;
		}



		if (netBuyRequest != null) {
			RequestManager.unregister(netBuyRequest);
			netBuyRequest = null;
		}


		if (mainNetInflowRequest != null) {
			RequestManager.unregister(mainNetInflowRequest);
			mainNetInflowRequest = null;
		}


		RequestManager.unregister(rmzsLayout);
		RequestManager.unregister(this);
	}

	@Override
	protected boolean isExpandable() {
		return riseRequest != null && fallRequest != null
				&& fastRiseRequest != null && turnoverRateRequest != null
				&& volumeRatioRequest != null && turnoverAmountRequest != null
				&& netBuyRequest != null && mainNetInflowRequest != null;
	}

	@Override
	protected void bindChildHeader(View groupView, int childHeaderIndex, int childIndex,
			boolean isExpanded, int titleIndex) {
		super.bindGroupHeader(groupView, childHeaderIndex, childIndex,isExpanded);
		groupView.findViewById(R.id.dividerline2).setBackgroundColor(dividerColor);

		if(7 == titleIndex && !isExpanded){
			groupView.findViewById(R.id.dividerline2).setVisibility(View.INVISIBLE);
		} else {
			groupView.findViewById(R.id.dividerline2).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * groupIndex is the real section used for content and clicks, titleIndex the list position
	 * used for the divider.
	 */
	protected View createGroupView(int groupIndex, boolean isExpanded, View groupView,
			ViewGroup parent, int titleIndex) {
		bindChildHeader(groupView, 1, groupIndex, isExpanded, titleIndex);
		bindHeader(groupView, groupIndex, isExpanded);
		bindZtAnalysisButton(groupView, groupIndex, isExpanded);
		return groupView;
	}

	// 按当前展开状态刷新钉住的组头
	protected void bindPinnedHeader(int groupPosition, View headerView) {
		// Expansion is read by list position, while binding uses the real section from listOrder.
		boolean isExpanded = listView2.isGroupExpanded(groupPosition);
		int realGroupOrder = listOrder[groupPosition];
		// The list position is passed as titleIndex so the divider rule follows screen order.
		bindChildHeader(headerView, 1, realGroupOrder, isExpanded, groupPosition);
		bindHeader(headerView, realGroupOrder, isExpanded);
		bindZtAnalysisButton(headerView, realGroupOrder, isExpanded);
	}



	/**
	 * Caches the row's child views on the recycled row through setTag.
	 */
	static class ItemViewHolder {
		TextView nameText;
		DigitalTextView codeText;
		DigitalTextView riseText;
		DigitalTextView priceText;
		View divider;
		View backgroundView;
		TextView marketLogo;
		View spaceView;
	}

	/**
	 * Every group and child lookup first maps the list position through listOrder. getGroup and
	 * the groupExpanded checks, though, use the list position directly.
	 */
	public class HushenListAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			if (listOrder != null) {
				groupPosition = listOrder[groupPosition];
			}
			if (models[groupPosition] != null
					&& models[groupPosition].totalSize > childPosition) {
				return models[groupPosition];
			}
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions and hasStableIds is false, so rows are not tracked across
			// data changes.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (listOrder != null) {
				groupPosition = listOrder[groupPosition];
			}

			if (models[groupPosition] == null) {
				convertView = null;
			} else {
				ItemViewHolder viewHolder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.hushen_listview_item, parent, false);
					viewHolder = new ItemViewHolder();
					viewHolder.backgroundView = convertView
							.findViewById(R.id.backid);
					viewHolder.nameText = (TextView) convertView
							.findViewById(R.id.stockname);
					viewHolder.codeText = (DigitalTextView) convertView
							.findViewById(R.id.stockcode);
					viewHolder.priceText = (DigitalTextView) convertView
							.findViewById(R.id.price);
					viewHolder.riseText = (DigitalTextView) convertView
							.findViewById(R.id.risepercent);
					viewHolder.divider = convertView
							.findViewById(R.id.dividerline);
					viewHolder.spaceView = convertView.findViewById(R.id.space_split);
					viewHolder.marketLogo = (TextView) convertView.findViewById(R.id.stock_market_logo);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ItemViewHolder) convertView.getTag();
				}
				// 获取数据
				HQDataModel itemData = models[groupPosition];
				// A row at or beyond totalSize keeps whatever a recycled view showed.
				if (itemData != null && itemData.totalSize > childPosition) {
					// 分割线
					if (childPosition == 0) {
						viewHolder.divider.setVisibility(View.INVISIBLE);
					} else {
						viewHolder.divider.setVisibility(View.VISIBLE);
					}

					// Field 55 feeds the name text, cut by processForStockNameExpand with a limit
					// of 5.
					String code = itemData.getValueById(childPosition, 55);
					// 背景色
					viewHolder.backgroundView
							.setBackgroundResource(ThemeManager.getDrawableRes(
									getContext(),
									R.drawable.hq_list_item_backgroud));


					// Only the last row of a section shows the spacer.
					if(childPosition == itemData.totalSize - 1){
						viewHolder.spaceView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
						viewHolder.spaceView.setVisibility(View.VISIBLE);
					} else {
						viewHolder.spaceView.setVisibility(View.GONE);
					}

					viewHolder.divider.setBackgroundColor(ThemeManager
							.getColor(getContext(),
									R.color.hangqing_tableitem_divider));
					// 股票名称
					String nameModel = HexinUtils
							.processForStockNameExpand(code, 5);
					viewHolder.nameText.setText(nameModel);
					viewHolder.nameText.setTextColor(secondaryTextColor);
					// 股票代码
					viewHolder.codeText.setText(itemData.getValueById(
							childPosition, 4));
					viewHolder.codeText.setTextColor(stockCodeColor);

					// 股票市场
					String marketId = itemData.getValueById(
							childPosition, 34393);
					int marketType = getStockType(marketId);
					MarketLogoHelper.setLogo(getContext(), viewHolder.marketLogo, marketType);
					// 涨幅或者跌幅
					String textValue = getValueText(itemData, groupPosition, childPosition);
					int valueColor = getValueColor(itemData, groupPosition, childPosition);
					viewHolder.riseText.setText(textValue);
					valueColor = HexinUtils.getTransformedColor(valueColor, getContext());
					viewHolder.riseText.setTextColor(valueColor);
					// 现价
					String price = itemData.getValueById(childPosition, 10);
					viewHolder.priceText.setText(price);
					int priceColor = HexinUtils.getTransformedColor(itemData.getColorById(childPosition, 10), getContext());
					viewHolder.priceText.setTextColor(priceColor);
				}

			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			int fSize = 0;
			if (listOrder != null) {
				groupPosition = listOrder[groupPosition];
			}
			if (models[groupPosition] != null) {
				HQDataModel itemData = models[groupPosition];
				fSize = itemData.totalSize;
			} else {
				fSize = 0;
			}
			return fSize;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return models[groupPosition];
		}

		@Override
		public int getGroupCount() {
			return models.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			int realPosition = listOrder != null ? listOrder[groupPosition] : groupPosition;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.hangqing_label_bar, null);
			}

			View v = createGroupView(realPosition, isExpanded, convertView,
					parent, groupPosition);
			View topSpace = v.findViewById(R.id.top_space);
			// The spacer appears above an expanded group whose list predecessor is collapsed, as
			// last recorded in groupExpanded.
			if(isExpanded && groupPosition > 0 && !groupExpanded[groupPosition - 1]){
				topSpace.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
				topSpace.setVisibility(View.VISIBLE);
			} else {
				topSpace.setVisibility(View.GONE);
			}
			return v;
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

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return false;
	}

	@Override
	public View getPinnedHeader() {
		View headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.hangqing_label_bar, null);
		headerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView textView = (TextView) headerView.findViewById(R.id.showtext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		lp.addRule(RelativeLayout.CENTER_VERTICAL, 1);
		lp.addRule(RelativeLayout.RIGHT_OF, R.id.expand_button);
		textView.setLayoutParams(lp);
		ImageView arrowImg = (ImageView) headerView
				.findViewById(R.id.rightarrow);
		arrowImg.setImageResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.hangqing_label_grey_close));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		if (headerView != null && firstVisibleGroupPos >= 0) {
			bindPinnedHeader(firstVisibleGroupPos, headerView);
		}
	}

	/**
	 * 获取板块内某一行要展示的数值文本
	 */
	protected String getValueText(HQDataModel model, int sectionIndex, int row) {
		StringBuffer textBuffer = new StringBuffer();
		String textValue = null;
		if (sectionIndex == 0) { // 涨幅板
			textValue = StringUtils2.formatNumber(
					model.getValueById(row, 34818), textBuffer);
		} else if (sectionIndex == 1) { // 跌幅板
			textValue = StringUtils2.formatNumber(
					model.getValueById(row, 34818), textBuffer);
		} else if (sectionIndex == 2) { // 涨速榜
			textValue = StringUtils2.formatNumber(
					model.getValueById(row, 48), textBuffer);
		} else if (sectionIndex == 3) { // 换手率
			textValue = StringUtils2.formatNumber(
					model.getValueById(row, 34312), textBuffer);
		} else if (sectionIndex == 4) { // 量比榜
			textValue = StringUtils2.formatNumber(
					model.getValueById(row, 34311), textBuffer);
		} else if (sectionIndex == 5) { // 成交额榜
			textValue = StringUtils2.formatLargeNumber(
					model.getValueById(row, 19));
		} else if (sectionIndex == 6) { // 大单净量榜
			// This section shows the raw field value with no formatting.
			textValue = model.getValueById(row, 34370);
		} else { //主力净流入榜
			textValue = StringUtils2.formatLargeNumber(
					model.getValueById(row, 34391));
		}
		return textValue;
	}

	/**
	 * 获取每个板块内某一行数值的颜色
	 */
	protected int getValueColor(HQDataModel model, int sectionIndex, int row) {
		int color;
		if (sectionIndex == 0) { // 涨幅板块
			color = model.getColorById(row, 34818);
		} else if (sectionIndex == 1) { // 跌幅板 颜色
			color = model.getColorById(row, 34818);
		} else if (sectionIndex == 2) { // 涨速榜
			color = model.getColorById(row, 48);
		} else if (sectionIndex == 3) { // 换手率榜
			color = model.getColorById(row, 34312);
		} else if (sectionIndex == 4) { // 量比榜
			color = model.getColorById(row, 34311);
		} else if (sectionIndex == 5) { // 成交额榜
			color = model.getColorById(row, 19);
		} else if (sectionIndex == 6) { // 大单净量榜
			color = model.getColorById(row, 34370);
		} else { // 主力净额榜
			color = model.getColorById(row, 34391);
		}
		return color;
	}

	/**
	 * @return 获取市场类型
	 */
	public static int getStockType(String value) {
		int stockType = 0;
		if(TextUtils.equals(value, "--")){
			stockType = 0;
		} else {
			try {
				int marketId = Integer.valueOf(value);
				if ((marketId & 131072) == 131072) {
					stockType = 2*1024*1024;
				} else if ((marketId & 16384) == 16384) {
					stockType = 256*1024;
				} else if ((marketId & 32) == 32) {
					stockType = 4*1024;
				} else if ((marketId & 64) == 64) {
					stockType = 8*1024;
				} else {
					stockType = 0;
				}
			} catch (NumberFormatException e) {
				Logger.logException(e);
			}
		}

		return stockType;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof HangQingGuZhiItemView) {
			EQBasicStockInfo info = ((HangQingGuZhiItemView) v).getStockInfo();
			if (info != null) {

				ActionRequest action = ActionFactory.create(2210, info.mMarket);
				pageCbas = "zhishu." + info.mStockCode;
				StatisticsUtil.recordStat(pageCbas, action.getStatId(), null, true, info.mStockCode);
				
				// A null title label list is saved before opening the index page.
				MiddlewareProxy.saveTitleLabelListStruct(null);
				EQGotoParam actionParam = new EQGotoParam(1, info);
				actionParam.setUsedForAll();
				action.setParam(actionParam);

				MiddlewareProxy.executorAction(action);
			}
		}
	}

}
