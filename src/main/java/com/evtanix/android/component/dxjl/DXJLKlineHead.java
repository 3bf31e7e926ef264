/*
 * Builds a one-row K-line header that shows the stock name plus labelled change, price and volume
 * values. The one-argument constructor inflates the row and caches its TextViews; after that,
 * setData fills the values from a CurveHeadModel, and update or onForeground refresh the name and
 * reapply theme colours. The attribute constructor does not call initViews, so every text field
 * stays null until initViews runs.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.CurveHeadModel;

public class DXJLKlineHead extends LinearLayout {

	TextView stockNameText;//股票名称
	TextView zfText;//涨幅
	TextView zfValueText;//涨幅值
	TextView zxText;//最新
	TextView zxValueText;//最新值
	TextView liangText;//量
	TextView liangValueText;//量值
	EQBasicStockInfo stockInfo;
	

	/**
	 * The order of the ids matters, because setData reads index 0 into the change value, index 1
	 * into the price value and index 2 into the volume value.
	 */
	public static final int[] HEAD_IDS = new int[] { 36908, 11, 13 };// K线头部数据字段id：涨幅、最新、量


	public DXJLKlineHead(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public DXJLKlineHead(Context context) {
		super(context);
		initViews();
	}

	void initViews() {
		// Inflating with a null root drops the XML root's layout params, so the row gets an
		// explicit width that matches the parent and a height of 48dp when it is added.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dxjl_kline_head, null);
		stockNameText = (TextView)v.findViewById(R.id.stockname);
		zfText = (TextView)v.findViewById(R.id.zf);
		zfValueText = (TextView)v.findViewById(R.id.zfvalue);
		zxText = (TextView)v.findViewById(R.id.zx);
		zxValueText = (TextView)v.findViewById(R.id.zxvalue);
		liangText = (TextView)v.findViewById(R.id.liang);
		liangValueText = (TextView)v.findViewById(R.id.liangvalue);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(R.dimen.dp_48));
		addView(v,lp);
		// initTheme runs last because it colours fields that are only assigned by the lookups
		// above.
		initTheme();
	}

	/**
	 * 设置头数据
	 * 
	 * @param data 头部数据
	 * @param isClosePrice 是否显示收盘价
	 */
	void setData(CurveHeadModel data, boolean isClosePrice) {
		// A null or empty model returns at once and leaves the text from the previous call on
		// screen.
		if (data == null || data.getSize() == 0) {
			return;
		}
		String zf = data.getItem(HEAD_IDS[0]).getValue();
		String zx = data.getItem(HEAD_IDS[1]).getValue();
		String liang = data.getItem(HEAD_IDS[2]).getValue();
		zfValueText.setText(zf);
		zxValueText.setText(zx);
		// Change and price take their colour from the model item, while volume below always uses a
		// fixed theme colour.
		zfValueText.setTextColor(data.getItem(HEAD_IDS[0]).getColor());
		zxValueText.setTextColor(data.getItem(HEAD_IDS[1]).getColor());
		// Only the caption changes between closing and latest price; the value still comes from
		// HEAD_IDS[1].
		if(isClosePrice){
			zxText.setText(getResources().getString(R.string.shoupan));
		}else {
			zxText.setText(getResources().getString(R.string.zuixin));
		}
		liangValueText.setText(liang);
		liangValueText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.wt_qsname_text_color));
	}

	public void update(EQBasicStockInfo info) {
		stockInfo = info;
		// onForeground shows the new name at once and reapplies the theme.
		onForeground();
	}

	public void onForeground() {
		// With no stock info yet, the name text keeps whatever it held before.
		if (stockInfo != null) {
			stockNameText.setText(stockInfo.mStockName);
		}
		initTheme();
	}

	public void initTheme() {
		// The name colour is resolved against the application context, and the three captions are
		// resolved against this view's context.
		stockNameText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.dxjl_fenshi_stock_text));
		zfText.setTextColor(ThemeManager.getColor(getContext(), R.color.dxjl_time_txt_color));
		zxText.setTextColor(ThemeManager.getColor(getContext(), R.color.dxjl_time_txt_color));
		liangText.setTextColor(ThemeManager.getColor(getContext(), R.color.dxjl_time_txt_color));
	}
}
