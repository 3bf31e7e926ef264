/*
 * Shows one timeline entry of the record list: a time tag, two vertical connector lines, a
 * YdRecordItemTitleView and a YdStockListView. setmModel copies a RecordItem into these children
 * and passes preCbas and index to the stock list at that moment, so both should be set before the
 * model. Tapping the time tag can notify a StateChangeListener, and tapping the title opens the
 * item's jiedu URL through MiddlewareProxy. initTheme reapplies theme colors to the lines, the
 * current time tag state and both child views.
 */
package com.evtanix.android.component.yidong.view.yidongrecord;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.Action;
import unnamed.ActionRequest;
import unnamed.DateFormatUtils;
import unnamed.InfoParam;
import unnamed.RecordData.RecordItem;
import unnamed.StateChangeListener;
import unnamed.StatisticsUtil;
import unnamed.StatParam;
import unnamed.StockListTagBinder;

public class YdRecordItemView extends LinearLayout implements OnClickListener {
	TextView timeView;
	TextView verticalLine1View;
	TextView verticalLine2View;
	YdRecordItemTitleView titleView;
	YdStockListView stockListView;

	private int index = 0;
	// 0：不绘制 1：暗态 2：亮态 3：选中
	int timeTagStatus = 1;

	private String preCbas = "";
	public static final String FONT = "fonts/din_medium.ttf";

	RecordItem model;
	StateChangeListener listener;

	public YdRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public YdRecordItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public String getPreCbas() {
		return preCbas;
	}

	public void setPreCbas(String preCbas) {
		this.preCbas = preCbas;
	}

	public YdRecordItemView(Context context) {
		super(context);
		initViews();
	}

	public int getmIndex() {
		return index;
	}

	public void setmIndex(int index) {
		this.index = index;
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.yidong_recorder_item_layout, this);
		timeView = (TextView) findViewById(R.id.tv_time);
		timeView.setOnClickListener(this);
		Typeface tf = HexinUtils.getDigitalTypeface();
		timeView.setTypeface(tf);
		verticalLine1View = (TextView) findViewById(R.id.tv_vertical_line1);
		verticalLine2View = (TextView) findViewById(R.id.tv_vertical_line2);
		titleView = (YdRecordItemTitleView) findViewById(R.id.yd_title);
		titleView.setOnClickListener(this);
		stockListView = (YdStockListView) findViewById(R.id.yd_stocklist);
	}

	@Override
	protected void onFinishInflate() {
		// onFinishInflate runs only when the view is inflated from XML; the child views already
		// exist because initViews ran in the constructor.
		super.onFinishInflate();
		initTheme();
	}

	public void initTheme() {
		// 竖线
		int verticalLineColor = ThemeManager.getColor(getContext(), R.color.yidong_divider_color);
		verticalLine1View.setBackgroundColor(verticalLineColor);
		verticalLine2View.setBackgroundColor(verticalLineColor);

		// Reapplying the stored status refreshes the tag's colors and background for the current
		// theme.
		setTimeTagStatus(timeTagStatus);
		titleView.initTheme();
		titleView.invalidate();

		stockListView.initTheme();
	}

	public void setmModel(RecordItem model) {
		// A null model is ignored, so the row keeps whatever it showed before.
		if (model != null && titleView != null && stockListView != null) {
			this.model = model;
			// The item time is shown as hours and minutes, such as 09:35.
			String strTimeTag = DateFormatUtils.formatTime(model.getTime(), 0, "HH:mm");
			timeView.setText(strTimeTag);
			titleView.setmTitle(model.getTitle());
			// The label flag changes the title view's measured height, so it is set together with
			// the title.
			titleView.setmIsShowJiedu(isValidText(model.getJieduUrl()));
			stockListView.setPreCbas(preCbas);
			stockListView.setmStockInfos(model.getStockInfos());
			stockListView.setmIndex(index);
		}
	}

	public void setTimeTagStatus(int selectTag) {
		timeTagStatus = selectTag;
		// Values outside 0 to 3 are stored but leave the tag unchanged.
		switch (selectTag) {
		case 0:
			timeView.setVisibility(View.GONE);
			break;
		case 1:
			timeView.setVisibility(View.VISIBLE);
			timeView.setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_item_time_tag_textcolor_red));
			// Color 0 is fully transparent, so this state has no background.
			timeView.setBackgroundColor(0);
			break;
		case 2:
			timeView.setVisibility(View.VISIBLE);
			timeView.setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_item_time_tag_textcolor_red));
			int bgResId = com.evtanix.plat.monitrade.R.drawable.yidong_time_tag_bg_unsel;
			// When the current page id is 2790, the unselected tag uses a different background
			// drawable.
			if (MiddlewareProxy.getCurrentPageId() == 2790) {
				bgResId = R.drawable.yidong_time_first_page;
			}
			timeView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), bgResId));
			break;
		case 3:
			timeView.setVisibility(View.VISIBLE);
			timeView.setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_item_time_tag_textcolor_white));
			timeView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					com.evtanix.plat.monitrade.R.drawable.yidong_time_tag_bg_sel));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_time:
			// Only items whose tag flag is the string "1" report their time to the listener; the
			// click is tracked either way.
			if (model != null && TextUtils.equals(model.getTagFlag(), "1") && listener != null) {
				listener.onTagChange(model.getTime());
			}
			StatisticsUtil.trackClick(1, preCbas + "yidong.timelist", null, false);
			break;
		case R.id.yd_title:
			// A title without a usable URL ignores taps, just as it shows no label.
			if (model != null && isValidText(model.getJieduUrl())) {
				trackJiedu();
				InfoParam param = new InfoParam();
				param.setUrl(model.getJieduUrl());
				param.setTitle(getContext().getResources().getString(R.string.zixun_title));
				param.setDescription("");
				Action action = new ActionRequest(1, 2209);
				EQGotoParam eqGotoParam = new EQGotoParam(24, null);
				eqGotoParam.setValue(param);
				action.setParam(eqGotoParam);
				MiddlewareProxy.executorAction(action);
			}
			break;
		default:
			break;

		}
	}

	/**
	 * 解读点击埋点，ht_id为seq_加序号
	 */
	private void trackJiedu() {
		// With preCbas empty and index 0, the click label becomes yidong.jiedu.1.
		StatParam param = new StatParam(String.valueOf(2804), null, "seq_" + model.getSeq());
		StatisticsUtil.trackClickWithParam(1, preCbas + "yidong.jiedu." + (index + 1), false, null, param);
	}

	private boolean isValidText(String text) {
		// Besides null and empty, the literal strings "null" and "undefined" also count as
		// missing.
		return !TextUtils.isEmpty(text) && !text.equals("null") && !text.equals("undefined");
	}

	public void setmIStateChangeListener(StateChangeListener listener) {
		this.listener = listener;
		// A listener that also implements StockListTagBinder gets the stock list bound to it here.
		if (listener != null && listener instanceof StockListTagBinder && stockListView != null) {
			((StockListTagBinder) listener).bindStockListView(stockListView);
		}
	}

	public void initFirstItemDisplay() {
		if (verticalLine1View != null) {
			// INVISIBLE hides the line but keeps its space, so the row's layout does not shift.
			verticalLine1View.setVisibility(View.INVISIBLE);
		}
	}

	public void initEndItemDisplay() {
		if (verticalLine2View != null) {
			verticalLine2View.setVisibility(View.INVISIBLE);
		}
	}
}
