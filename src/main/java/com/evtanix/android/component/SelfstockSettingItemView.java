/*
 * A checkable row in the stock edit list that shows a stock's name and code. The ListView sets the
 * row's own checked flag through Checkable, and the row mirrors that flag into its CheckBox.
 * onFinishInflate applies the theme and finds the CheckBox, so it must run before setChecked or
 * toggle.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

public class SelfstockSettingItemView extends RelativeLayout implements Checkable{

	protected String description = "SelfstockSettingItem";
	private CheckBox checkBox;
	/**
	 * The row's real checked state; the CheckBox only displays it.
	 */
	private boolean checked = false;
	public SelfstockSettingItemView(Context context) {
		super(context);
	}
	public SelfstockSettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean isChecked() {
		return checked;
	}
	@Override
	protected void onFinishInflate() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_firstpage_node_new));
		checkBox = (CheckBox) findViewById(R.id.view_touchinterceptor_removeflag);
		checkBox.setBackgroundResource(ThemeManager.
				getDrawableRes(getContext(), R.drawable.btn_check));
		((TextView) findViewById(R.id.view_touchinterceptor_stockname)).setTextColor(
				ThemeManager.getColor(getContext(), R.color.selfcode_stockname_textcolor));
		((TextView) findViewById(R.id.view_touchinterceptor_stockcode)).setTextColor(
				ThemeManager.getColor(getContext(), R.color.selfcode_stockcode_textcolor));
		((ImageView) findViewById(R.id.view_selfcode_totop)).setImageResource(
				ThemeManager.getDrawableRes(getContext(), R.drawable.self_top));
		((ImageView) findViewById(R.id.drag_handle)).setImageResource(
				ThemeManager.getDrawableRes(getContext(), R.drawable.self_move));
		super.onFinishInflate();
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshCheckBox();
	}

	@Override
	public void toggle() {
		checked = !checked;
		refreshCheckBox();
	}

	public int getClassType() {
		return 0;
	}

	public String getDescription() {
		return description;
	}
	
	/**
	 * Setting the CheckBox fires the listener that SelfstockAdapter attaches, which writes the
	 * same state back to the ListView.
	 */
	private void refreshCheckBox() {
		this.checkBox.setChecked(isChecked());
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getReqStr() {
		return null;
	}
	
	public void setStockInfo(EQBasicStockInfo stockItem){
		if(stockItem != null){
			TextView stockname = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
			// The name is shortened with processForStockNameExpand, and the full name is kept as
			// the content description. A null item leaves whatever text the reused row showed
			// before.
			String stockString = HexinUtils.processForStockNameExpand(stockItem.mStockName,5);
			stockname.setText(stockString);
			stockname.setContentDescription(stockItem.mStockName);
			
			TextView stockcode = (TextView) findViewById(R.id.view_touchinterceptor_stockcode);
			stockcode.setText(stockItem.mStockCode);
			stockcode.setContentDescription(stockItem.mStockCode);
		}
	}
}
