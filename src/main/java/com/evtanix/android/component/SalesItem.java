/*
 * A list row holds one model that is either a sales record or an account info and shows that
 * model's name in sales_item_text.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo2;

public class SalesItem extends LinearLayout {
	/**
	 * Shared by both kinds of model; each getter casts it, so a getter whose type doesn't match
	 * the last setter throws ClassCastException.
	 */
	private Object model;

	public SalesItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SalesItem(Context context) {
		super(context);
	}

	public AddSales.SalesRecord getSaleItemModel() {
		return (AddSales.SalesRecord) model;
	}
	public AccountInfo2 getWeituoUserinfoModel() {
		return (AccountInfo2) model;
	}
	/**
	 * A null record clears the model but leaves the row's previous text and color as they were.
	 */
	public void setSaleItemModel(AddSales.SalesRecord saleItemModel) {
		this.model = saleItemModel;
		if (model != null) {
			AddSales.SalesRecord salesRecord = (AddSales.SalesRecord) model;
			TextView salesItemText = (TextView) findViewById(R.id.sales_item_text);
			salesItemText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
			salesItemText.setText(salesRecord.getName());
		}
	}
	public void setWeituoUserinfoModel(AccountInfo2 wtUserinfo) {
		model = wtUserinfo;
		if (model != null) {
			AccountInfo2 userinfo = (AccountInfo2) model;
			TextView itemText = (TextView) findViewById(R.id.sales_item_text);
			itemText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
			// Shows the account's displayName in the same text view that sales records use, with
			// the same dark text color.
			itemText.setText(userinfo.displayName);
		}
	}

}
