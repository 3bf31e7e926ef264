/*
 * Drives a Hong Kong market page built on HushenPage: a header of three index tiles and an
 * expandable list of two board sections. initPage sets the page ids, the column ids and the
 * two-section state arrays, and loadData creates one DataRequest per section. requestSections
 * sends a request only for sections whose groupLoaded flag is set, and updateIndexViews copies up
 * to three rows of mModel into the tiles. Clicking a tile or a section's "more" entry starts a
 * MiddlewareProxy action. onForeground may show a one-time tip dialog, and the title bar refresh
 * button re-sends the section requests.
 */
package com.evtanix.android.component.hangqing;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DialogFactory;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.RequestConfig;
import unnamed.RequestManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class HangQingHKMainView extends HushenPage {
	/**
	 * Filled by initHeaderViews in column01 to column03 order, and indexed by model row in
	 * updateIndexViews, so row 0 always goes to the column01 tile.
	 */
	private HangQingGuZhiItemView[] mGuZhiItemViews = new HangQingGuZhiItemView[3];
	private LinearLayout mContentLayout;

	private ExpandablePage.DataRequest mMainBoardPage;
	private ExpandablePage.DataRequest mGemBoardPage;

	/**
	 * Assigned to mIds in initPage; updateIndexViews reads the same ids from mModel by value.
	 */
	private static int[] columnIds2 = { 55, 10, 34818, 34821, 4, 34338 };

	public HangQingHKMainView(Context context) {
		super(context);
	}

	public HangQingHKMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HangQingHKMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void updateIndexViews() {
		if (mModel != null) {
			// Caps the loop at the tile count, so a 5-row model updates tiles 0 to 2 only, while a
			// 2-row model leaves the third tile unchanged.
			int size = Math.min(mModel.rows, mGuZhiItemViews.length);
			for (int i = 0; i < size; i++) {
				String name = mModel.getValueById(i, 55);
				String currentValue = mModel.getValueById(i, 4);
				String marketId = mModel.getValueById(i, 34338);
				String upPercent = mModel.getValueById(i, 10);
				String turnover = StringUtils2.formatValue(mModel.getValueById(i, 34821),
						new StringBuffer());
				String date = StringUtils2.formatValue(mModel.getValueById(i, 34818),
						new StringBuffer());
				// The color of id 10 is read per row and mapped through getTransformedColor, then
				// passed to the tile together with the values.
				int color2 = mModel.getColorById(i, 10);
				color2 = HexinUtils.getTransformedColor(color2, getContext());
				HangQingGuZhiItemView view = mGuZhiItemViews[i];
				if (color2 == ThemeManager.getColor(getContext(),
						R.color.new_red)
						|| color2 != ThemeManager.getColor(getContext(),
								R.color.new_green)) {
				}
				// Tiles stay null until initHeaderViews has run, so rows are skipped rather than
				// failing.
				if (view != null) {
					view.updateView(name, secondaryTextColor, currentValue, upPercent, color2, turnover, date);
					view.setMarketId(marketId);
				}
			}
		}
	}

	@Override
	protected void initPage() {
		mGuzhiPageId = 21201;
		mFrameid = 0x91f;
		mStockPageId = 0x922;
		mIds = columnIds2;
		mViewMode = 2;
		adapter = new HushenListAdapter();
		// Each array has one slot per section: index 0 is the board behind mMainBoardPage and
		// index 1 the board behind mGemBoardPage, matching the two flags that requestSections
		// checks.
		columnIds = new int[3];
		groupExpanded = new boolean[2];
		this.groupLoaded = new boolean[2];
		models = new HQDataModel[2];
	}

	@Override
	protected void loadData() {
		// Both requests share the first argument and differ only in the second (0 and 1), which
		// matches the section positions.
		mMainBoardPage = new ExpandablePage.DataRequest(4, 0, RequestConfig.DEFAULT);
		mGemBoardPage = new ExpandablePage.DataRequest(4, 1, RequestConfig.DEFAULT);
	}

	@Override
	protected void initHeaderViews() {
		// Inflated without a parent; it becomes visible only when added to guzhiLayout at the end
		// of this method.
		mContentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.page_hangqing_hk_guzhi_layout, null);
		HangQingGuZhiItemView hgtView = (HangQingGuZhiItemView) mContentLayout
				.findViewById(R.id.column01);
		// Each tile gets its own tag and this view as its click listener, so onClick below handles
		// all three tiles.
		hgtView.setTag("hexintj_hengshengzhishu");
		hgtView.setOnClickListener(this);
		mGuZhiItemViews[0] = hgtView;

		HangQingGuZhiItemView sgtView = (HangQingGuZhiItemView) mContentLayout
				.findViewById(R.id.column02);
		sgtView.setTag("hexintj_guoqizhishu");
		sgtView.setOnClickListener(this);
		mGuZhiItemViews[1] = sgtView;

		HangQingGuZhiItemView theOtherView = (HangQingGuZhiItemView) mContentLayout
				.findViewById(R.id.column03);
		theOtherView.setTag("hexintj_hongchouzhishu");
		theOtherView.setOnClickListener(this);
		mGuZhiItemViews[2] = theOtherView;

		guzhiLayout.addView(mContentLayout);
		guzhiLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyThemeColors() {
		// Depends on mContentLayout, which is only set by initHeaderViews, so it must run after
		// that method.
		mContentLayout.findViewById(R.id.dividerline01).setBackgroundColor(
				ThemeManager.getColor(getContext(),
						R.color.hangqing_tableitem_divider));

		mContentLayout.findViewById(R.id.dividerline02).setBackgroundColor(
				ThemeManager.getColor(getContext(),
						R.color.hangqing_tableitem_divider));
	}

	@Override
	public void onClick(View v) {
		// Only tiles are handled; a click from any other view does nothing. The market comes from
		// the tile's stock info, or is null when the tile has none.
		if (v instanceof HangQingGuZhiItemView) {
			EQBasicStockInfo stockInfo = ((HangQingGuZhiItemView) v)
					.getStockInfo();
			ActionFactory actionRequest = new ActionFactory(
					1, 2340,
					(byte) 1, stockInfo != null ? stockInfo.mMarket : null);
			EQGotoParam gotoparam = new EQGotoParam(1,
					stockInfo);
			MiddlewareProxy.saveTitleLabelListStruct(null);
			gotoparam.setUsedForAll();
			actionRequest.setParam(gotoparam);
			MiddlewareProxy.executorAction(actionRequest);
			return;
		}
	}

	@Override
	protected void requestSections(boolean[] groupLoaded) {
		// Clears the pending page request list first, then requests only loaded sections: with
		// groupLoaded {true, false}, only mMainBoardPage is requested.
		MiddlewareProxy.clearRequestPageList();
		if (groupLoaded[0]) {
			mMainBoardPage.requestData(1);
			Logger2.info("hqinfo", "send request 主板");
		}
		if (groupLoaded[1]) {
			mGemBoardPage.requestData(1);
			Logger2.info("hqinfo", "send request 创业板");
		}
	}

	@Override
	protected void openSectionPage(int groupPosition) {
		// Position 1 maps to board 27, and any other position, including 0, falls back to 24;
		// these are the keys that HangQingHKTable keeps in BOARD_NAMES.
		int boardId = 24;
		switch (groupPosition) {
		case 1:
			boardId = 27;
			break;
		}
		// Records "gengduo.0" or "gengduo.1" depending on the section tapped.
		StatisticsUtil.recordPageEvent("gengduo."
				+ groupPosition);
		ActionRequest actionRequest = new ActionRequest(1,
				2336);
		EQGotoParam gotoParam = new EQGotoParam(40, boardId);
		gotoParam.setUsedForAll();
		actionRequest.setParam(gotoParam);
		MiddlewareProxy.executorAction(actionRequest);
	}

	@Override
	public void onForeground() {
		super.onForeground();
		hideHeaderGap();
		// The dialog is shown only when showFirstRunGuide reports that the stored state changed.
		boolean saveStatus = showFirstRunGuide();
		if (saveStatus) {
			saveSectionStatus();
		}
	}

	/**
	 * Compares the stored state with NetworkUtils2.getCurrentState and saves the new value before
	 * returning. For example, stored 0 (the default on first run) and current 1 saves 1 and
	 * returns true; the next foreground with state 1 returns false.
	 */
	private boolean showFirstRunGuide() {
		boolean showGuide = false;
		int saveState = SharedPrefsHelper.getInt(getContext(),
				"_sp_login_record_state",
				"show_hk_tips", 0);
		int statues = NetworkUtils2.getCurrentState(getContext());
		if (saveState != statues) {
			SharedPrefsHelper.putInt(getContext(),
					"_sp_login_record_state",
					"show_hk_tips",
					statues);
			showGuide = true;
		}
		return showGuide;
	}

	private void saveSectionStatus() {
		Context context = getContext();
		Resources resources = getResources();
		// Builds and shows a single-button tip dialog; the lookup below expects the dialog's
		// layout to contain R.id.ok_btn.
		final Dialog dialog = DialogFactory.createSingleButtonDialog(
				context,
				resources.getString(R.string.dialog_alert_title),
				(CharSequence) resources.getString(R.string.hk_tips),
				resources.getString(R.string.i_know));
		Button button = (Button) dialog.findViewById(R.id.ok_btn);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void refreshData() {
		// Unregisters and drops both requests, so isExpandable returns false until loadData
		// creates them again.
		if (mMainBoardPage != null) {
			RequestManager.unregister(mMainBoardPage);
			mMainBoardPage = null;
		}
		if (mGemBoardPage != null) {
			RequestManager.unregister(mGemBoardPage);
			mGemBoardPage = null;
		}
	}

	@Override
	protected boolean isExpandable() {
		return mMainBoardPage != null && mGemBoardPage != null;
	}

	@Override
	protected View createGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent, int childrenCount) {
		// Takes the expanded state from listView instead of the isExpanded argument.
		boolean isGroupExpanded = listView.isGroupExpanded(groupPosition);
		bindChildHeader(convertView, 4, groupPosition,
				isGroupExpanded, childrenCount);
		bindHeader(convertView, groupPosition, isGroupExpanded);
		return convertView;
	}

	@Override
	protected int getValueColor(HQDataModel model, int groupPosition,
			int childPosition) {
		// Both value getters read id 34818 at row childPosition, whatever the group; with no model
		// they yield 0 and null.
		int color = 0;
		if (model != null) {
			color = model.getColorById(childPosition, 34818);
		}
		return color;
	}

	@Override
	protected String getValueText(HQDataModel model, int groupPosition,
			int childPosition) {
		String value = null;
		if (model != null) {
			value = model.getValueById(childPosition, 34818);
		}
		return value;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View refreshView = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img);
		refreshView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Re-sends the section requests for loaded groups, then the page's own request,
				// and then flushes the queued requests.
				requestSections(groupLoaded);
				request();
				MiddlewareProxy.requestFlush(false);
			}
		});
		refreshView.setTag("hexintj_refresh");
		titleStruct.setRightView(refreshView);
		return titleStruct;
	}
}
