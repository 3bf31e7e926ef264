/*
 * Fills a dialog layout with up to ten key/value rows taken from a list of ListItem objects,
 * coloring titles and values from the theme. setModelValues walks the list and passes each row
 * index to setTitleText and setValueText, which hide a view when its text is empty. Values from
 * index 4 on are colored by the isUpAndDown flag. The tip color and dialog background are set only
 * when the list is non-null.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

public class WeituoUsWithdrawalDialogView extends RelativeLayout {
	
	/**
	 * Parallel tables: list index i drives title{i+1} and value{i+1}, so at most ten items can be
	 * shown.
	 */
	private final int titleIds[]	= {R.id.title1, R.id.title2, R.id.title3, R.id.title4, R.id.title5, R.id.title6, R.id.title7, R.id.title8, R.id.title9, R.id.title10};
	private final int valueIds[]	= {R.id.value1, R.id.value2, R.id.value3, R.id.value4, R.id.value5, R.id.value6, R.id.value7, R.id.value8, R.id.value9, R.id.value10};

	public WeituoUsWithdrawalDialogView(Context context) {super(context);}
	public WeituoUsWithdrawalDialogView(Context context, AttributeSet attrs) {super(context, attrs);}
	public WeituoUsWithdrawalDialogView(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}
	
	public void setModelValues(List<WeituoUsWithdrawalsView.ListItem> list, boolean isUpAndDown)
	{
		int showValueColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
		int showTitleColor = ThemeManager.getColor(getContext(), R.color.wt_account_text_color);
		// Once a value starting with "A50" is seen, the validity and pre/post-market rows are skipped
		boolean isShowTSJY = true; 

		if (list != null) {
			// The loop stops at titleIds.length, so any items past the tenth are dropped.
			for (int i=0; i < list.size() && i < titleIds.length; i++) {
				WeituoUsWithdrawalsView.ListItem item = list.get(i);
				if (item != null) {
					// The test runs before the skip check, so the item holding the "A50" value is
					// itself still shown, and so are any rows listed before it.
					if (item.getValue() != null && item.getValue().startsWith("A50")) isShowTSJY = false;
					// A skipped index leaves its title and value views untouched, so they keep the
					// state the layout gave them.
					if (!isShowTSJY && (TextUtils.equals(item.getKey(), "有效期") || TextUtils.equals(item.getKey(), "盘前盘后")) ) continue;
					setTitleText(i, item.getKey(), showTitleColor);
					setValueText(i, item.getValue(), showValueColor, isUpAndDown);
				}
			}
			setTipView(showTitleColor);
			setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_standrad_bg_color));
		}
	}
	
	private void setTipView(int color) {
		TextView tipView = (TextView) findViewById(R.id.confirm_tips);
		if (tipView != null) tipView.setTextColor(color);
	}
	
	private void setTitleText(int index, String text, int color) {
		TextView view = (TextView) findViewById(titleIds[index]);
		if (TextUtils.isEmpty(text)) view.setVisibility(GONE);
		else {
			view.setText(text);
			view.setTextColor(color);
			view.setVisibility(VISIBLE);
		}
	}
	
	private void setValueText(int index, String text, int color, boolean isUpAndDown) {
		TextView view = (TextView) findViewById(valueIds[index]);
		if (TextUtils.isEmpty(text)) view.setVisibility(GONE);
		else {
			view.setText(text);
			view.setVisibility(VISIBLE);
			// The test uses the list index, so skipped rows do not shift which rows are colored;
			// isUpAndDown true gives new_red and false gives new_blue.
			if (index >= 4) {
				int dealColor = isUpAndDown ? ThemeManager.getColor(getContext(), R.color.new_red) : ThemeManager.getColor(getContext(), R.color.new_blue);// values from the fifth row on take red or blue by direction
				view.setTextColor(dealColor);
			} else {
			view.setTextColor(color);
			}
		}
	}
}
