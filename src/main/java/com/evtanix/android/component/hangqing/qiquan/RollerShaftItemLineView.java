/*
 * Builds one row: a fixed center text between a left and a right RollerShaftItem that scroll in
 * mirror. The right item's scrollX is the row's offset, and every range query is sent to it. The
 * left item is placed at the total range minus that offset. The children are looked up in
 * onFinishInflate, so the other methods work only after inflation.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class RollerShaftItemLineView extends RelativeLayout {
	
	protected TextView centerTextView;
	
	protected RollerShaftItem leftItem;
	
	protected RollerShaftItem rightItem;

	public RollerShaftItemLineView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}
	

	public RollerShaftItemLineView(Context context) {
		super(context);
	}

	/**
	 * This row type always allows horizontal scrolling.
	 */
	public boolean isCanScrollAble(){
		return true;
	}
	/**
	 * @return Returns the moveItemScrollX.
	 */
	public int getMoveItemScrollX() {
		return rightItem.getScrollX();
	}

	/**
	 * @return Returns the visiableForScroll.
	 */
	public int getVisiableForScroll() {
		return rightItem.getVisiableForScroll();
	}
	
	public int getAvailableToScroll(){
		return rightItem.availableToScroll(1);
	}
	
	public int getTotalToScroll(){
		return rightItem.getTotalScroll();
	}
	
	public int getScrollColumnCount(){
		return rightItem.getScrollColumnCount();
	}
	
	/**
	 * Moves the two items instead of the row. With total 500 and x 120, the right item goes to 120
	 * and the left to 380.
	 */
	@Override
	public void scrollTo(int x, int y) {
		rightItem.scrollTo(x, y);
		// the left item scrolls mirrored to the right item
		int leftItemX = getTotalToScroll() - x;
		leftItem.scrollTo(leftItemX, y);
	}

	/**
	 * Applies the same mirroring, but calls scrollTo only on an item whose offset differs.
	 */
	public void judgeAndScrollView(int moveItemX, int moveTitleX) {
		if (rightItem.getScrollX() != moveItemX){
			rightItem.scrollTo(moveItemX, rightItem.getScrollY());
		}
		if (leftItem.getScrollX() != getTotalToScroll() - moveItemX){
			leftItem.scrollTo(getTotalToScroll() - moveItemX, leftItem.getScrollY());
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.centerTextView = (TextView) findViewById(R.id.roller_shaft_line_center_textview);
		this.leftItem = (RollerShaftItem) findViewById(R.id.roller_shaft_line_item_left);
		this.rightItem = (RollerShaftItem) findViewById(R.id.roller_shaft_line_item_right);
	}
	
	
	/**
	 * Colors both items and the row with the header background, and the center with the fixed-cell
	 * colors.
	 */
	public void initTheme(){

		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_fenlei_bg_color));
		this.leftItem.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_fenlei_bg_color));
		this.rightItem.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_fenlei_bg_color));
		this.centerTextView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_list_fixcell_bg_color));
		this.centerTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_font_color));	
	}
}
