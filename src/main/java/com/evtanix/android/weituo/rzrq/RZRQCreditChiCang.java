/*
 * Shows the credit account's holdings in a table with per-row action buttons. The data id and
 * request ids are fixed here; the page type sent in getBaseDataCollect is 8 until a host calls
 * changePageType. receive passes a response on to TradeRequestCenter only when it belongs to the
 * current account. requestData installs three row actions, and the third also saves every row's
 * code and name as a title label list. After each refresh the header's horizontal scroll offset is
 * reapplied and reported to an optional listener.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.DataStruct;
import unnamed.ModelUpdateListener;
import unnamed.TradeRequestCenter;
import unnamed.RuntimeDataManager;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.ThemeUtils;
import unnamed.TitleLabelList;

/**
 * 信用账户持仓明细
 *
 */
public class RZRQCreditChiCang extends WeiTuoColumnDragableTable {

	private View noDataLayout;
	private ImageView noDataImage;

	private int pageType2 = 8;
	private ModelUpdateListener modelUpdateListener;

	public RZRQCreditChiCang(Context context) {
		super(context);
		initView();
	}

	public RZRQCreditChiCang(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 初始化变量 dataIds和colorId
	 */
	private void initView() {
		// Inherited data ids are cleared so only 2102 is kept; getMappedSortId reads that same id
		// as the row's name.
		mDataIds.clear();
		mDataIds.add(2102);
		setBackgroundColorId(R.color.apply_item_bg);
	}

	/**
	 * 根据不同的表格类型 修改请求参数中的页面类型
	 */
	@Override
	public void changePageType(int pageTypeId) {
		this.pageType2 = pageTypeId;
	}

	public void setOnModelUpdateListener(ModelUpdateListener listener) {
		this.modelUpdateListener = listener;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The empty-state views are found here, and onForeground and showNoDataTip use them, so
		// both need inflation done first.
		if (header != null) {
			header.setListViewItemHeight(getResources().getDimensionPixelOffset(R.dimen.dp_36));
			header.setTopDividerVisiable(View.GONE);
			header.setFontType(5);
		}
		noDataLayout = findViewById(R.id.no_data_empty_layout);
		noDataImage = (ImageView) findViewById(R.id.nodata_img);
	}

	@Override
	public void onForeground() {
		super.onForeground();
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
		noDataImage.setBackgroundResource(
				ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
		if (header != null) {
			header.setBackgroundColorResId(R.color.white_FFFFFF);
			header.setBottomDividerColor(R.color.weituo_chicang_line_color);
		}
	}

	@Override
	protected void showNoDataTip(boolean isBackHead, String tip) {
		// Toggles this table's own empty layout before the base class handles the tip text.
		if (isBackHead) {
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.GONE);
		}
		super.showNoDataTip(isBackHead, tip);
	}

	@Override
	public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
		// Sorting is switched off on each call, just before the collect is built with the current
		// pageType2.
		setHeaderSortAble(false); // 不可以根据header进行排序
		return new ColumnDragableTable.BaseDataCollect(-1,
				2010, 2835, pageType2, null, null, null);
	}

	/*
	 * 请求数据
	 */
	@Override
	public void request() {
		// Requests function 2835 with 2010, the same pair getBaseDataCollect reports; request(int)
		// below keeps 2010 but lets the caller pick the function id.
		MiddlewareProxy.request(2835, 2010, getInstanceId(), "");
	}

	/**
	 * 请求数据
	 * 
	 * @param requestFid
	 *            指定请求的功能号
	 */
	@Override
	public void request(int requestFid) {
		MiddlewareProxy.request(requestFid, 2010, getInstanceId(), "");
	}

	@Override
	public void receive(DataStruct ds) {
		super.receive(ds);
		AccountInfo mAccountInfo = AccountManager4.getAccount(119);
		// A response whose "requestAccount" extra is not the current account 119, or that arrives
		// with no current account, still fills the table through super.receive but is not handed
		// on and does not mark holdings as loaded.
		if (mAccountInfo != null && mAccountInfo.isSameAccount((AccountInfo)ds.getExtraData("requestAccount"))) {
			TradeRequestCenter.getInstance().handleResponse(mAccountInfo,
					1, ds);
			RuntimeDataManager rDataMgr = MiddlewareProxy.getmRuntimeDataManager();
			if (rDataMgr != null) {
				rDataMgr.setCreditChiCangLoaded(true);
			}
		}
	}

	@Override
	public boolean getItemClickAble() {
		return true; // 可以跳转
	}

	/**
	 * 持仓行的可点击操作按钮
	 */
	private static final String[] menuTexts = { "担保品买入", "担保品卖出", "查看行情" };
	/**
	 * These arrays are parallel with menuTexts and actionNames: index 0 is buy, 1 sell, 2 quote,
	 * so each must keep three entries in the same order.
	 */
	private static final int[] menuFrameIds = { 2897,
			2897,
			2205 };
	private static final int[] menuRealFrameIds = { 2843,
			2844, 0 };
	private static final String[] menuParams = { "", "", "" };
	private static final boolean[] menuFlags = { false, false, true };
	private static final String[] menuKeys = { "rzrq_multiple_index",
			"rzrq_multiple_index", "" };
	private static final Object[] menuValues = { Integer.valueOf(0), Integer.valueOf(0), null };

	@Override
	protected void requestData() {
		// Only assigns the parallel arrays to the base table's action fields; no request is sent
		// here.
		columnTitles = menuTexts;
		actionTypes = menuFrameIds;
		actionCodes = menuRealFrameIds;
		actionTags = menuParams;
		actionNeedConfirm = menuFlags;
		actionExtraKeys = menuKeys;
		actionExtraValues = menuValues;
	}

	@Override
	protected String getNoDataTipStr() {
		return getResources().getString(R.string.rzrq_no_chicang);
	}

	private static final String[] actionNames = { "buy", "sell", "kanhangqing" };

	@Override
	protected void onActionButtonClick(int actionIndex, int row, int key) {
		// For a buy on row index 2 the event is "xy.3.buy"; the stock code is empty when no stock
		// is selected.
		StatisticsUtil.sendActionEvent("xy." + (row + 1) + "." + actionNames[actionIndex], key,
				null, true, selectedStockInfo != null ? selectedStockInfo.mStockCode : "");
		if (actionIndex == 2) {
			// 查看行情
			getMappedSortId(row);
		}
	}

	/**
	 * 收集所有行的股票代码和名称，保存为标题栏标签列表
	 * 
	 * @param row
	 *            当前第几行
	 */
	private void getMappedSortId(int row) {
		// Rows missing a code or a name are skipped, so the saved lists can be shorter than the
		// model; the selected index is moved back by one for each row skipped before it.
		if (model != null) {
			// For example, with four rows where row 1 has no name and row 3 is tapped, three codes
			// are saved and the selected index becomes 2. The market list gets an empty string per
			// kept row so all three lists keep the same length.
			TitleLabelList labelList = new TitleLabelList();
			StringList mCodeList = new StringList();
			StringList mNameList = new StringList();
			StringList mMarketList = new StringList();

			int count = model.getRowCount();
			int selectedIndex = row;
			for (int i = 0; i < count; i++) {
				String code = model.getValueById(i, 2103);
				String name = model.getValueById(i, 2102);
				if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
					mCodeList.add(code);
					mNameList.add(name);
					mMarketList.add("");
				} else if (i < row) {
					selectedIndex--;
				}
			}
			labelList.setSelectedIndex(selectedIndex);
			labelList.setCodeList(mCodeList);
			labelList.setNameList(mNameList);
			labelList.setMarketList(mMarketList);
			labelList.setShowMarket(false);

			MiddlewareProxy.saveTitleLabelListStruct(labelList);
		}
	}

	@Override
	protected void onDataRefreshed() {
		super.onDataRefreshed();

		if (header != null) {
			// The offset comes from the header, so the new rows line up with its current
			// horizontal scroll; nothing is reported when there is no header.
			int scrollx = computeScrollOffset(header);
			header.getScrollableView().scrollTo(scrollx, 0);

			if (modelUpdateListener != null) {
				modelUpdateListener.onModelUpdate(model, getListView(), scrollx);
			}
		}
	}

}
