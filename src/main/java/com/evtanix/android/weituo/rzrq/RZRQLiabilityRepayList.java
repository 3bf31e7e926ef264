/*
 * Shows a margin liability list for pages 2868 to 2871. On foreground, loadPageConfig picks the
 * function id, request template and page type for the current page. Pages 2868 and 2870 also get
 * three row actions through requestData, while 2869 and 2871 show the time picker. request builds
 * its text from the preset period or the date range and sends it, and the picker result comes back
 * through parseRuntimeParam as on the history page.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.rzrq.view.RZRQTimeSetView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.DateHelper;
import unnamed.DateRangeParam;
import unnamed.DimenUtil;
import unnamed.RefreshClickHandler;
import unnamed.TimeRangeParam;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ViewClickBinder;

public class RZRQLiabilityRepayList extends WeiTuoColumnDragableTable implements View.OnClickListener, ComponentContainerListener {

	/**
	 * Parallel arrays for financing rows, indexed by action position: label, function id, sub id,
	 * tag name, and extra key and value. All must keep the same length of three, and only the
	 * second action passes rzrq_multiple_index = 2.
	 */
	private static final String[] actionLabels = { "直接还款", "卖券还款", "查看行情" }; // 融资跳转
	private static final int[] functionIds = { 2847, 2897, 2205 };
	private static final int[] subFunctionIds = { 0, 2844, 0 };
	private static final String[] hexinTjNames = { "hexintj_zhijiehuankuan",
			"hexintj_maiquanhuankuan", "" };
	private static final String[] extraKeys = {"", "rzrq_multiple_index", "" };
	private static final Object[] extraValues = {null, 2, null };

	/**
	 * The same parallel layout for securities-lending rows. Only the function and sub ids of the
	 * first two actions and their tag names differ from the financing set.
	 */
	private static final String[] stockLabels = { "直接还券", "买券还券", "查看行情" }; // 融券跳转
	private static final int[] stockFunctionIds = { 2851, 2897, 2205 };
	private static final int[] stockSubFunctionIds = { 0, 2843, 0};
	private static final String[] stockHexinTjNames = { "hexintj_zhijiehuanquan",
			"hexintj_maiquanhuanquan", "" };
	private static final String[] stockExtraKeys = {"", "rzrq_multiple_index", "" };
	private static final Object[] stockExtraValues = {null, 2, null };

	/**
	 * Used by both action sets as actionNeedConfirm; only the third action is true.
	 */
	private static final boolean[] sortableFlags = { false, false, true };
	private RZRQTimeSetView timeSetView;
	
	public RZRQLiabilityRepayList(Context context) {
		super(context);
		// Both constructors start with data id 2102 as the only column data id.
		mDataIds.clear();
		mDataIds.add(2102);
	}

	public RZRQLiabilityRepayList(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDataIds.clear();
		mDataIds.add(2102);
	}

	private LinearLayout timeChoiceLayout;
	private View emptyLayout;
	private ImageView emptyIcon;
	/**
	 * These defaults match page 2868, so the fields already hold that page's config before
	 * loadPageConfig runs.
	 */
	private int pageId = 2868;
	private int functionId = 1975;
	/**
	 * %1$s and %2$s take the start and end dates; ctrlvalue_2 is fixed, 0 here and 1 for pages
	 * 2869 and 2871.
	 */
	private String requestTemplate = "reqctrl=5113\nctrlcount=3\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36647\nctrlvalue_2=0";
	private String startDate;
	private String endDate;
	private boolean isDefaultQuery = true;
	private int queryType = 1;

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		timeChoiceLayout = (LinearLayout) findViewById(R.id.time_choice_layout);
		timeSetView = (RZRQTimeSetView) LayoutInflater.from(getContext()).inflate(
				R.layout.rzrq_view_time_set, timeChoiceLayout, false);
		timeChoiceLayout.addView(timeSetView);
		timeSetView.setOnClickListener(this);
		emptyLayout = findViewById(R.id.empty_layout);
		emptyIcon = (ImageView) findViewById(R.id.empty_icon);
		// Sets the right margin that the header uses when rebuilding its items.
		int marginRight = DimenUtil.INSTANCE.getPixelSize(R.dimen.dragablelist_cell_padding_right);
		header.setRebuildItemMarginRight(marginRight);
	}

	private void loadPageConfig() {
		// Without a UI manager or current page, the previous config stays in place.
		if (MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getCurrentPage() == null) {
			return;
		}
		pageId = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
		// Pages 2868 and 2869 use function 1975, and 2870 and 2871 use 1978. The even-numbered
		// pages (2868, 2870) get page type 9 and row actions; the odd-numbered pages (2869, 2871)
		// get type 8 and a visible time layout.
		if (pageId == 2868) {
			functionId = 1975;
			requestTemplate = "reqctrl=5113\nctrlcount=3\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36647\nctrlvalue_2=0";
			pageType = 9;
			requestData();
		} else if (pageId == 2869) {
			functionId = 1975;
			requestTemplate = "reqctrl=5113\nctrlcount=3\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36647\nctrlvalue_2=1";
			pageType = 8;
			timeChoiceLayout.setVisibility(View.VISIBLE);
		} else if (pageId == 2870) {
			functionId = 1978;
			requestTemplate = "reqctrl=5113\nctrlcount=3\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36647\nctrlvalue_2=0";
			pageType = 9;
			requestData();
		} else if (pageId == 2871) {
			functionId = 1978;
			requestTemplate = "reqctrl=5113\nctrlcount=3\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36647\nctrlvalue_2=1";
			pageType = 8;
			timeChoiceLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == timeSetView){
			ActionRequest actionRequest = new ActionRequest(1, 2878);
			// Unlike the history page, no extra param is passed to the picker.
			TimeRangeParam timeRangeParam = new TimeRangeParam(pageId, queryType);
			if (queryType == 3) {
				timeRangeParam.setDateRange(startDate, endDate);
			}
			actionRequest.setParam(new EQParam(5, timeRangeParam));
			MiddlewareProxy.executorAction(actionRequest);
		}
	}

	@Override
	public void parseRuntimeParam(EQParam data) {
		if (data == null) {
			return;
		}
		if (data.getValueType() == 44) {
			// A preset period (Integer) or a custom range (DateRangeParam) from the picker updates
			// queryType, the dates and isDefaultQuery.
			Object timeObj = timeSetView.handleParam(data);
			if (timeObj instanceof Integer) {
				queryType = (Integer) timeObj;
				isDefaultQuery = true;
			} else {
				if (timeObj instanceof DateRangeParam) {
					queryType = 3;
					endDate = ((DateRangeParam) timeObj).getEndDate();
					startDate = ((DateRangeParam) timeObj).getStartDate();
					isDefaultQuery = false;
				}
			}
		}
	}

	@Override
	public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
		setHeaderSortAble(false);
		// pageType comes from loadPageConfig: 9 for action pages and 8 for time-range pages.
		return new ColumnDragableTable.BaseDataCollect(-1, functionId, pageId, pageType, null, null, null);
	}

	@Override
	public void onForeground() {
		// Config is loaded first so that pageType, functionId and the row actions are in place for
		// the superclass foreground step.
		loadPageConfig();
		super.onForeground();
		initTheme();
	}

	@Override
	public void initTheme() {
		super.initTheme();
		// The time view is themed only while its layout is visible, which loadPageConfig sets for
		// pages 2869 and 2871.
		if (timeChoiceLayout != null && timeChoiceLayout.getVisibility() == View.VISIBLE) {
			timeSetView.initTheme();
		}
		emptyIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
	}

	@Override
	public void request() {
		// A default query on pages other than 2868 and 2870 sends the period code. Otherwise the
		// dates fill the template, and the filled text is written back into requestTemplate;
		// loadPageConfig restores the page's template on the next foreground.
		if (isDefaultQuery
				&& pageId != 2868 && pageId != 2870) {
			requestTemplate = String.format("reqtype=262144\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s", queryType);
		} else {
			requestTemplate = String.format(requestTemplate, DateHelper.formatForRequest(startDate), DateHelper
					.formatForRequest(endDate));
		}
		// Cleared before sending; the refresh handler ORs it with the base rule.
		needRefresh = false;
		MiddlewareProxy.request(pageId, functionId, getInstanceId(), requestTemplate);
	}

	@Override
	protected void requestData() {
		// 按融资或融券负债页面设置行操作
		if (pageId == 2868) {
			columnTitles = actionLabels;
			actionTypes = functionIds;
			actionCodes = subFunctionIds;
			actionTags = hexinTjNames;
			actionNeedConfirm = sortableFlags;
			actionExtraKeys = extraKeys;
			actionExtraValues = extraValues;
		} else if (pageId == 2870) {
			columnTitles = stockLabels;
			actionTypes = stockFunctionIds;
			actionCodes = stockSubFunctionIds;
			actionTags = stockHexinTjNames;
			actionNeedConfirm = sortableFlags;
			actionExtraKeys = stockExtraKeys;
			actionExtraValues = stockExtraValues;
		}
	}

	@Override
	protected String getNoDataTipStr() {
		// One no-liability text is used on all four pages.
		return getResources().getString(R.string.rzrq_no_fuzhai);
	}

	@Override
	protected void showNoDataTip(boolean needShow, String text) {
		// The empty layout is toggled only when emptyIcon was found, and the base class then shows
		// the text.
		if (emptyIcon != null) {
			if (needShow) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
		}
		super.showNoDataTip(needShow, text);
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		// Adds a square refresh button on the right of the title bar, bound to the shared handler.
		View refreshButton = TitleBarViewFactory.create(getContext(), R.drawable.hk_refresh_img,
				new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
				getResources().getDimensionPixelSize(R.dimen.titlebar_left_height)));
		if (refreshButton != null) {
			ViewClickBinder.bind(refreshButton, getCommonRefreshClickHandler());
			titleStruct.setRightView(refreshButton);
		}
		return titleStruct;
	}

	/**
	 * 获得标准的刷新按钮点击监听，注意此方法会被调用多次，但总是返回同一个实例对象
	 * 
	 * @return 刷新按钮点击监听对象
	 */
	private RefreshClickHandler getCommonRefreshClickHandler() {
		// Created once and kept in dataManager. A click calls request(), and refresh is allowed
		// when needRefresh is set or the base canRefresh allows it.
		if (dataManager == null) {
			dataManager = new RefreshClickHandler(new View.OnClickListener() {
				public void onClick(View v) {
					request();
				}
			}) {
				@Override
				public boolean canRefresh() {
					return needRefresh || super.canRefresh();
				}
			};
		}
		return dataManager;
	}

	@Override
	public boolean getBottomVisiable() {
		// The bottom area is always shown.
		return true;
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
	public boolean onMenuItemSelected(MenuItem arg0) {
		return false;
	}

	@Override
	public void resetColumnWidth2() {
		super.resetColumnWidth2();
		// After the base reset, the fixed column width is replaced with the
		// dragablelist_fix_cell_width dimension.
		mColumnFixWidth = DimenUtil.INSTANCE.getPixelSize(R.dimen.dragablelist_fix_cell_width);
	}

}
