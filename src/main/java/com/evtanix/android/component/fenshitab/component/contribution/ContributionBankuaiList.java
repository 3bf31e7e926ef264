/*
 * Shows a ColumnDragableTable list for page 1309, queried with the code of a stock passed in as a
 * runtime parameter, under a ContributionBankuaiListTitleBar summary. parseRuntimeParam stores the
 * stock and hands it to the title bar. getBaseDataCollect registers a default sort and builds the
 * request from that stock. Each return to the foreground resets the title bar and has it request
 * its own data. Tapping the title bar opens page 2205 for the stock, and tapping a row opens that
 * row's stock.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

public class ContributionBankuaiList extends ColumnDragableTable implements ComponentContainerListener {

	private EQBasicStockInfo stockInfo;
	/**
	 * Set when the list end is first reached, so the bottom event is sent at most once per
	 * instance.
	 */
	private boolean bottomReported = false;
	private String[] titles = new String[] { "股票名称", "最新价", "涨幅", "贡献度" };
	private int[] colIndex = new int[] { 55, 10, 34818, 34830, 4, 34338, 34393 };
	private ContributionBankuaiListTitleBar titleBar;

	public ContributionBankuaiList(Context context) {
		super(context);
	}

	public ContributionBankuaiList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		titleBar = (ContributionBankuaiListTitleBar) findViewById(R.id.bankuai_list_title_bar);
		titleBar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoBankuaiDetail();
			}
		});
		header.setQihuoTitleStyle(R.color.weituo_noticeyunying_fontcolor, R.drawable.sort_up_qihuo, R.drawable.sort_down_qihuo);
		setBackgroundColorId(R.color.input_key_bg_up);
		header.setBackgroundColorResId(R.color.input_key_bg_up);
		header.setTopDividerVisiable(View.GONE);
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		TextView titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(stockInfo.mStockName);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_34));
		titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.switch_circle));
		titleStruct.setMiddleView(titleView);
		titleStruct.setMiddleViewEnabled(true);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		// The title bar's initTheme resets every field to "--" before request refills the fields
		// from the response.
		findViewById(R.id.divide_view).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.color_f5f5f5_212125));
		titleBar.initTheme();
		if (titleBar != null)
			titleBar.request();
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {

	}

	@Override
	public String getExtrRequestStr(boolean refreshAction) {
		return null;
	}

	@Override
	public BaseDataCollect getBaseDataCollect() {
		initSortDataItem();
		return new BaseDataCollect(1309, 1309, 2452, 1, colIndex, titles, getRequestText());
	}

	/**
	 * 初始化排序数据项
	 * */
	public void initSortDataItem() {
		// The default of sortid 34830 and sortorder 0 is stored only when frame 1309 has no sort
		// state, so a sort already stored for that frame is kept.
		String resort = "sortorder=" + 0 + "\nsortid=" + 34830;
		SortStateData ssd = ColumnDragableTable.getSortStateData(1309);
		if (ssd == null) {
			ssd = new SortStateData(0, 34830, null, resort);
			ColumnDragableTable.addFrameSortData(1309, ssd);
		}
	}

	/**
	 * 跳至板块详情
	 * */
	private void gotoBankuaiDetail() {
		// Does nothing until parseRuntimeParam has set stockInfo. Otherwise it logs the jump and
		// opens page 2205 in the stock's market with the stock as its parameter.
		if (stockInfo != null) {
			StatisticsUtil.sendPageJump("hangqing", 2205, true);
			ActionRequest action = ActionFactory.createAction(2205, stockInfo.mMarket);
			EQGotoParam param = new EQGotoParam(1, stockInfo);
			param.setUsedForAll();
			action.setParam(param);
			MiddlewareProxy.executorAction(action);
		}
	}

	@Override
	public void performOnItemClickGG(int position, int nextPageId, View gridItem, final EQBasicStockInfo info) {
		if (info != null) {
			// Saves the list model and row position before leaving. prepareGotoAction receives the
			// frame id of the action built for nextPageId.
			saveStockListStruct(position, this.model);
			ActionRequest Action = ActionFactory.createAction(nextPageId, info.mMarket);
			prepareGotoAction(Action.getFrameId(), info, position);
			EQGotoParam param = new EQGotoParam(1, info);
			param.setUsedForAll();
			Action.setParam(param);
			Action.setFlag(true);
			MiddlewareProxy.executorAction(Action);
		}
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		// Only values of type 1 holding an EQBasicStockInfo are taken; anything else leaves the
		// current stock unchanged.
		if (param.getValueType() == 1) {
			Object obj = param.getValue();
			if (obj instanceof EQBasicStockInfo) {
				stockInfo = (EQBasicStockInfo) obj;
				titleBar.setStockInfo(stockInfo);
			}
		}
	}

	private String getRequestText() {
		return stockInfo == null ? "" : "stockcode=" + stockInfo.mStockCode;
	}

	@Override
	public void prepareGotoAction(int pageId, final EQBasicStockInfo info, final int position) {
		// position is 0-based, so the first row is reported as "1".
		StatisticsUtil.sendStockJump(String.valueOf(position + 1), pageId, info, true, info.mStockCode);
	}

	@Override
	public void onListEndReached() {
		if (!bottomReported) {
			StatisticsUtil.sendEvent(2, "bottom", null);
			bottomReported = true;
		}
	}

}
