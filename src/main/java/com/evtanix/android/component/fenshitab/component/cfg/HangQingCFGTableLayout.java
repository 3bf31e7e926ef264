/*
 * Holds the stock table (R.id.cfgtable) and a "more" bar below it, and supplies the static
 * code-to-market-id map that the table reads when building its request. The table shows or hides
 * the bar through setMoreDataVisible and recolours it through initTheme. Clicking the bar writes
 * the table's sort order and sort id into the table's stock info, sends a click statistic and runs
 * action 2558 with that stock.
 */
package com.evtanix.android.component.fenshitab.component.cfg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class HangQingCFGTableLayout extends LinearLayout {
	
	// marketId of each index
	public static final int MARKETID_HUSHEN300 = 42;
	public static final int MARKETID_ZXB = 50;
	public static final int MARKETID_SZ50 = 43;
	public static final int MARKETID_SZ180 = 44;
	public static final int MARKETID_ZZ500 = 45;
	public static final int MARKETID_SZ380 = 46;
	public static final int MARKETID_SZCZ = 54;
	public static final int MARKETID_CYBZ = 53;
	public static final int MARKETID_CYB50 = 55;
	
	public static final int MARKETID_UNKNOWN = -1;
	
	// stock code of each index
	public static final String STOCK_CODE_HUSHEN300 = "1B0300";
	public static final String STOCK_CODE_ZXB = "399005";
	public static final String STOCK_CODE_SZ50 = "1B0016";
	public static final String STOCK_CODE_SZ180 = "1B0007";
	public static final String STOCK_CODE_ZZ500 = "1B0905";
	public static final String STOCK_CODE_SZ380 = "1B0009";
	public static final String STOCK_CODE_SZCZ = "399001";
	public static final String STOCK_CODE_CYBZ = "399006";
	public static final String STOCK_CODE_CYB50 = "399673";
	
	/**
	 * Static and shared, filled once when the class loads; keys are exact code strings, and a code
	 * missing from the map makes the table send marketid=-1.
	 */
	public static final Map<String, Integer> marketMap = new HashMap<String, Integer>();
	
	static {
		marketMap.put(STOCK_CODE_HUSHEN300, MARKETID_HUSHEN300);
		marketMap.put(STOCK_CODE_ZXB, MARKETID_ZXB);
		marketMap.put(STOCK_CODE_SZ50, MARKETID_SZ50);
		marketMap.put(STOCK_CODE_SZ180, MARKETID_SZ180);
		marketMap.put(STOCK_CODE_ZZ500, MARKETID_ZZ500);
		marketMap.put(STOCK_CODE_SZ380, MARKETID_SZ380);
		marketMap.put(STOCK_CODE_SZCZ, MARKETID_SZCZ);
		marketMap.put(STOCK_CODE_CYBZ, MARKETID_CYBZ);
		marketMap.put(STOCK_CODE_CYB50, MARKETID_CYB50);
	}
	
	private View moreLayout;
	
	private HangQingCFGGGTable table;
	
	public HangQingCFGTableLayout(Context context) {
		super(context);
	}
	
	public HangQingCFGTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HangQingCFGTableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The inflated children must include R.id.more_layout and R.id.cfgtable, because the click
	 * handler and setMoreDataVisible use them without null checks.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		moreLayout = findViewById(R.id.more_layout);
		table = (HangQingCFGGGTable) findViewById(R.id.cfgtable);
		moreLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EQHQStockInfo eQHQStockInfo = table.getHqStockInfo();
				// The click does nothing until the table has received a stock through
				// parseRuntimeParam.
				if (eQHQStockInfo != null) {
					reportMoreClick(2558);
					ActionRequest request = new ActionRequest(1, 2558);
					int sortid = table.getSortId();
					// getHqStockInfo returns the table's own object, so the sort order and id
					// written here remain on the table's stock info after the click.
					eQHQStockInfo.setHqSubType(table.getSortOrder());
					eQHQStockInfo.setHqLevel(sortid);
					request.setParam(new EQParam(1, eQHQStockInfo));
					MiddlewareProxy.executorAction(request);
				}
			}
		});
	}
	
	/**
	 * Sends tag "fenshi_chengfen.<current tab tag>.more" with the action id as a string parameter.
	 */
	private void reportMoreClick(int cbasActionId){
		String cbas = "fenshi_chengfen." + table.getCurrentCBASStr() + ".more";
		StatParam statParam = new StatParam(String.valueOf(cbasActionId));
		StatisticsUtil.sendClickStat(1, cbas, false, null, table.getHqStockInfo(), statParam);
	}
	
	/**
	 * Recolours the bar background, its text and its arrow icon from the current theme; the table
	 * calls this from setTheme.
	 */
	public void initTheme(){
		moreLayout.setBackgroundColor(ThemeManager
				.getColor(getContext(), R.color.fenshi_bk_more_layout));
		((TextView)findViewById(R.id.more_text)).setTextColor(ThemeManager
				.getColor(getContext(), R.color.fenshi_bk_more_textcolor));
		((ImageView)findViewById(R.id.more_arrow)).setImageResource(ThemeManager
				.getDrawableRes(getContext(), R.drawable.first_page_right_icon));
	}
	
	public void setMoreDataVisible(int visib){
		moreLayout.setVisibility(visib);
	}
	
	public View getMoreDataView() {
		return moreLayout;
	}
	
}
