/*
 * Shows a history list whose server query depends on the current page id. On each foreground,
 * loadPageConfig picks the function id, request template and data id for the page. request then
 * sends either a preset period code or a custom start/end range, the latter only after it passes
 * the date checks. Tapping the time view opens a period picker, and its result comes back through
 * parseRuntimeParam, which sets queryType, the dates and isDefaultQuery for the next request.
 * Table data and date errors arrive as messages on MessageHandler, which refreshes the list, shows
 * the empty layout or opens a tip dialog.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.rzrq.view.RZRQTimeSetView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Date;

import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DateHelper;
import unnamed.DateRangeParam;
import unnamed.DimenUtil;
import unnamed.Logger2;
import unnamed.RefreshClickHandler;
import unnamed.TableData;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.TimeRangeParam;
import unnamed.ViewClickBinder;

/**
 * 融资融券历史委托，历史成交，融资融券流水的列表
 */
public class RZRQHistoryQueryPage extends WeiTuoColumnDragableTable implements View.OnClickListener,
		ComponentContainerListener, DataReceiver {
	
	/**
	 * Inflated in onFinishInflate into time_choice_layout; this page listens for its clicks to
	 * open the period picker.
	 */
	private RZRQTimeSetView timeSetView;
	private View emptyLayout;
	private ImageView emptyIcon;
	/**
	 * A value of -1 means not configured; request and queryHistory return without sending while
	 * pageId or functionId is still -1.
	 */
	private int pageId = -1;
	private int functionId = -1;
	/**
	 * Set to 2893 only for pages 2866 and 2867, and passed on to the period picker in onClick.
	 */
	private int extraParam = -1;
	private String startDate = "";
	private String endDate = "";
	/**
	 * The positional placeholders take the start date (%1$s) and end date (%2$s); loadPageConfig
	 * swaps in the page's own template.
	 */
	private String requestTemplate = "reqctrl=2026\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";
	/**
	 * True means query by the preset period in queryType; false means query by startDate and
	 * endDate.
	 */
	private boolean isDefaultQuery = true;
	/**
	 * Preset period code sent as ctrlvalue_0 on default queries; parseRuntimeParam sets it to 3
	 * when a custom range is chosen.
	 */
	private int queryType = 1;

	@Override
	public int getFontSize() {
		return DimenUtil.INSTANCE.getPixelSize(R.dimen.dragablelist_cell_width);
	}

	public RZRQHistoryQueryPage(Context context) {
		super(context);
	}

	public RZRQHistoryQueryPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor installs MessageHandler as uiHandler, which the date checks and
		// table updates post to.
		uiHandler = new MessageHandler();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		LinearLayout rzrqTimeLayout = (LinearLayout) findViewById(R.id.time_choice_layout);
		// The view is inflated with attachToRoot false and then added by hand, so the layout's
		// params apply while the parent receives the view itself.
		timeSetView = (RZRQTimeSetView) LayoutInflater.from(getContext()).inflate(
				R.layout.rzrq_view_time_set, rzrqTimeLayout, false);
		timeSetView.setOnClickListener(this);
		rzrqTimeLayout.addView(timeSetView);
		emptyLayout = findViewById(R.id.empty_layout);
		emptyIcon = (ImageView) findViewById(R.id.empty_icon);
	}

	@Override
	public void onForeground() {
		// Page config is loaded before the superclass foreground step, so that step sees this
		// page's functionId, pageId and mDataIds.
		loadPageConfig();
		super.onForeground();
		initTheme();
	}

	private void loadPageConfig() {

		// Only ids 2866, 2867, 2863, 2880 and 2881 change the fields; any other id keeps the
		// earlier values, which is -1 on a first show, so request sends nothing.
		pageId = MiddlewareProxy.getCurrentPageId();
		if (pageId == 2866) {
			extraParam = 2893;
			requestTemplate = "reqctrl=2026\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";
			functionId = 2015;
			mDataIds.clear();
			mDataIds.add(2102);
		} else if (pageId == 2867) {
			extraParam = 2893;
			requestTemplate = "reqctrl=2026\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";
			functionId = 2014;
			mDataIds.clear();
			mDataIds.add(2102);
		} else if (pageId == 2863) {
			requestTemplate = "reqctrl=2027\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";
			functionId = 2017;
			mDataIds.clear();
			mDataIds.add(2142);
		} else if(pageId == 2880){
			requestTemplate = "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";
			functionId = 20114;
			mDataIds.clear();
			mDataIds.add(2102);
		} else if (pageId == 2881) {
			requestTemplate = "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";
			functionId = 20115;
			mDataIds.clear();
			mDataIds.add(2102);
		}
	}

	@Override
	public void initTheme() {
		super.initTheme();
		timeSetView.initTheme();
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
		ColumnDragableListView listView = getListView();
		if (listView != null) {
			listView.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		header.setBackgroundColor(getResources().getColor(R.color.transparent));
		emptyIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.weituo_no_data_imge));
	}

	@Override
	public void request() {
		// Guards against sending before loadPageConfig has matched a known page.
		if (functionId == -1 || pageId == -1) {
			return;
		}
		queryHistory(pageId, functionId, startDate, endDate, isDefaultQuery, queryType);
	}

	/**
	 * 选择默认时间或者自定义时间
	 */
	@Override
	public void onClick(View v) {
		if (v == timeSetView) {
			// Opens action 2878 with a type-5 param that wraps the page, the period and
			// extraParam. The current range is added only for custom mode (queryType 3), so the
			// picker can show it.
			ActionRequest actionRequest = new ActionRequest(1, 2878);
			TimeRangeParam timeRangeParam = new TimeRangeParam(pageId, queryType, extraParam);
			if (queryType == 3) {
				timeRangeParam.setDateRange(startDate, endDate);
			}
			actionRequest.setParam(new EQParam(5, timeRangeParam));
			MiddlewareProxy.executorAction(actionRequest);
		}
	}

	@Override
	public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
		setHeaderSortAble(false);
		// Header sorting is turned off, and the table is described by this page's function and
		// page ids with a fixed type of 8.
		return new ColumnDragableTable.BaseDataCollect(-1, functionId, pageId, 8, null, null, null);
	}

	@Override
	public int getFixSecondLineDataId() {
		// Page 2863 uses 2142 as its second fixed line, the same data id loadPageConfig gives it.
		if (pageId == 2863) {
			return 2142;
		}
		return super.getFixSecondLineDataId();
	}

	/**
	 * 按默认时间段或自定义起止日期查询历史数据
	 */
	private void queryHistory(int pageId, int function, String start, String end,
			boolean isDefaultQuery, int queryType) {
		if (pageId == -1 || function == -1) {
			return;
		}
		// The flag is stored before branching. A custom range is checked, formatted and put into
		// requestTemplate's two placeholders; a failed check sends nothing.
		this.isDefaultQuery = isDefaultQuery;
		if (!this.isDefaultQuery) {
			if (!isValidDateRange(start, end)) {
				return;
			}
			start = DateHelper.formatForRequest(start);
			end = DateHelper.formatForRequest(end);
			Logger2.e("RZRQHistoryQueryPage", "start time is :" + start + " and end time is :" + end);
			String requestStr = String.format(requestTemplate, start, end);
			// Cleared before each send; the refresh handler's canRefresh ORs this flag with the
			// base rule.
			needRefresh = false;
			MiddlewareProxy.request(pageId, function, getInstanceId(), requestStr);
		} else {
			// The period code fills ctrlvalue_0. Page 2863 uses a reqtype line in place of
			// reqctrl, and pages 2880 and 2881 build the same text as the default.
			String requestStr = String.format("reqctrl=2025\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s", queryType);
			if (this.pageId == 2863) {
				requestStr = String.format("reqtype=262144\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s", queryType);
			} else if (this.pageId == 2880
					|| this.pageId == 2881) {
				requestStr = String.format("reqctrl=2025\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s", queryType);
			}
			needRefresh = false;
			MiddlewareProxy.request(pageId, function, getInstanceId(), requestStr);
		}
	}

	/**
	 * 判断起始结束日期是否有效，有效返回true，否则返回false
	 * 
	 * @param startDate
	 *            起始日期
	 * @param endDate
	 *            结束日期
	 * @return boolean true为有效，false为无效
	 */
	private boolean isValidDateRange(String startDate, String endDate) {
		// An empty date fails without a message. A start after the end posts message 2, and a
		// daysBetween result over 30 (for example 31) posts message 3, while 30 passes.
		if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
			return false;
		}
		Date from = DateHelper.parseDate(startDate);
		Date to = DateHelper.parseDate(endDate);

		if (from.after(to)) {
			uiHandler.sendEmptyMessage(2);
			return false;
		}

		int days = DateHelper.daysBetween(from, to);
		if (days > 30) {
			uiHandler.sendEmptyMessage(3);
			return false;
		}
		return true;
	}

	@Override
	public void parseRuntimeParam(EQParam data) {
		if (data == null) {
			return;
		}
		// Only value type 44 carries a picker result. An Integer selects a preset period, a
		// DateRangeParam selects a custom range, and any other result leaves the state as it was.
		if (data.getValueType() == 44) {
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
	protected void requestData() {
	}

	@Override
	protected String getNoDataTipStr() {
		// Page 2866 shows the entrust no-data text, and every other page shows the deal no-data
		// text.
		if (pageId == 2866) {
			return getResources().getString(R.string.weituo_no_weituo_data);
		} else {
			return getResources().getString(R.string.weituo_no_chengjiao_data);
		}
	}

	@Override
	protected void showNoDataTip(boolean needShow, String text) {
		// The empty layout is switched only when emptyIcon was found during inflate; the base
		// class then handles the tip text.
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
		// Builds a square refresh button for the right side of the title bar and binds it to the
		// shared refresh handler.
		View refreshButton = TitleBarViewFactory.create(getContext(),
				R.drawable.hk_refresh_img,
				new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
						R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(
						R.dimen.titlebar_left_height)));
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
		// Created lazily and kept in the inherited dataManager. A click calls request(), and
		// refresh is allowed when needRefresh is set or the base canRefresh allows it.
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
		// The bottom area is shown on every page.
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

	/**
	 * Message 1 carries TableData: it becomes the model, and the adapter, header and list state
	 * are updated when an adapter exists. Zero rows shows the no-data tip on any page, and
	 * otherwise the tip is hidden.
	 */
	public class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Used as the title of both error dialogs below.
			String title = getContext().getString(R.string.notice);
			switch (msg.what) {
				case 1: {
					if (msg.obj instanceof TableData) {
						model = (TableData) msg.obj;
						if (getSimpleListAdapter() != null) {
							getSimpleListAdapter().updateData(model);
							setHeaderValues(model.getColumnNames(), model.getDataIds());
							setListState();
						}
						if (model.getRowCount() < 1 && pageId != 2863) {
							String message = getNoDataTipStr();
							showNoDataTip(true, message);
						}else if (model.getRowCount() < 1) {
							String message = getNoDataTipStr();
							showNoDataTip(true, message);
						}else {
							String message = getNoDataTipStr();
							showNoDataTip(false, message);
						}
					}
					break;
				}
				case 2: {// 提示错误消息，起始时间晚于结束时间
					String message = getContext().getString(
							R.string.rzrq_query_no_history_data);
					showTipsDialog(title, message);
					break;
				}
				case 3: {// 提示错误消息，查询跨度超过一个月
					String message = getContext().getString(
							R.string.rzrq_query_no_history_data);
					showTipsDialog(title, message);
					break;
				}
				default:
					break;
			}
		}
	}
}
