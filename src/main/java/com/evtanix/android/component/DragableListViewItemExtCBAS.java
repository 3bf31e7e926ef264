/*
 * A DragableListViewItemExt row that logs statistics with its own stock info. reportStat builds a
 * dot-separated point from an optional sub-page name, an optional custom prefix and the stock
 * flag, then hands it to StatisticsUtil.logCbas with the value stored by setStockInfo.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import unnamed.StatisticsUtil;

public class DragableListViewItemExtCBAS extends DragableListViewItemExt {
	private EQBasicStockInfo stockInfo;
	public DragableListViewItemExtCBAS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void reportStat(String stockFlag){
		StringBuilder stringPoint = new StringBuilder();
		// isOmit starts true when appendSubPageName returns false; a non-empty custom prefix then
		// clears it.
		boolean isOmit = !appendSubPageName(stringPoint);
		// 如果有cbospoint，则拼cbosPonit并且用cbosPoint在打点
		if (!TextUtils.isEmpty(getCustomCBASPrifix())) {
			stringPoint.append(getCustomCBASPrifix()).append(".");
			isOmit = false;
		}
		// A null or empty flag adds nothing after the prefix.
		if (TextUtils.isEmpty(stockFlag)) {
			stockFlag="";
		}
		stringPoint.append(stockFlag);
		StatisticsUtil.logCbas(1, stringPoint.toString(), getStockInfo(),isOmit);
	}
	
	@Override
	public EQBasicStockInfo getStockInfo() {
		// Replaces the base lookup, so the logged info is only what setStockInfo stored, null
		// until it is called.
		return stockInfo;
	}
	public void setStockInfo(EQBasicStockInfo stockInfo) {
		this.stockInfo = stockInfo;
	}

}
