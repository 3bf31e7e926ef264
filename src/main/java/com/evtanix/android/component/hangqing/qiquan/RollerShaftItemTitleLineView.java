/*
 * Builds a header row: the mirrored left and right items become RollerShaftTitleItem instances,
 * and four arrow images are added. setTitleValue sets the center column's width and text, then
 * fills both items from one title array, the left with location 1 and the right with location 2.
 * setArrowVisible shows or hides the arrows in pairs, and initTheme passes the theme on to both
 * title items.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ScrollInfo;

public class RollerShaftItemTitleLineView extends RollerShaftItemLineView {
	
	private ImageView   leftItemLeftArrow;	
	private ImageView   leftItemRightArrow;
	private ImageView   rightItemLeftArrow;
	private ImageView   rightItemRightArrow;

	public RollerShaftItemTitleLineView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}
	

	public RollerShaftItemTitleLineView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		this.centerTextView = (TextView) findViewById(R.id.roller_shaft_line_center_textview);
		this.centerTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_font_color));
		this.centerTextView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_list_fixcell_bg_color));
		// The layout must put RollerShaftTitleItem views at these ids; otherwise the casts throw.
		this.leftItem = (RollerShaftTitleItem) findViewById(R.id.roller_shaft_line_item_left);
		this.rightItem = (RollerShaftTitleItem) findViewById(R.id.roller_shaft_line_item_right);	
		
		this.leftItemLeftArrow = (ImageView) findViewById(R.id.leftitem_leftarrow);
		this.leftItemRightArrow = (ImageView) findViewById(R.id.leftitem_rightarrow);
		this.rightItemLeftArrow = (ImageView) findViewById(R.id.rightitem_leftarrow);
		this.rightItemRightArrow = (ImageView) findViewById(R.id.rightitem_rightarrow);
	}

	/**
	 * Sets the center column's width in pixels, then gives each item its cell width, side flag and
	 * titles.
	 */
	public void setTitleValue(String[] titleArray , String centerText , int cellWidth ,int centerWidth , ScrollInfo scrollInfo){
		RelativeLayout.LayoutParams params = (LayoutParams) centerTextView.getLayoutParams();
		params.width = centerWidth;
		centerTextView.setLayoutParams(params);
		centerTextView.setText(centerText);
		centerTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_font_color));
		this.leftItem.setCellWidth(cellWidth);
		this.leftItem.setLocation(1);
		this.leftItem.setValues(titleArray, scrollInfo);
		this.rightItem.setCellWidth(cellWidth);
		this.rightItem.setLocation(2);
		this.rightItem.setValues(titleArray, scrollInfo);
	}


	@Override
	public void initTheme() {
		
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_fenlei_bg_color));
		this.centerTextView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_list_fixcell_bg_color));
		this.leftItem.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_fenlei_bg_color));
		this.rightItem.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_fenlei_bg_color));
		
		((RollerShaftTitleItem) leftItem).initTheme();
		((RollerShaftTitleItem) rightItem).initTheme();
		
	}
	
	/**
	 * The first flag controls the inner pair, the left item's right arrow and the right item's
	 * left arrow. The second controls the outer pair. For example, (false, true) hides the inner
	 * arrows and shows the outer ones.
	 */
	public void setArrowVisible(boolean right , boolean left){
		if(right){
			leftItemRightArrow.setVisibility(View.VISIBLE);
			rightItemLeftArrow.setVisibility(View.VISIBLE);
		}else{
			leftItemRightArrow.setVisibility(View.GONE);
			rightItemLeftArrow.setVisibility(View.GONE);
		}
		
		if(left){
			leftItemLeftArrow.setVisibility(View.VISIBLE);
			rightItemRightArrow.setVisibility(View.VISIBLE);
		}else{
			leftItemLeftArrow.setVisibility(View.GONE);
			rightItemRightArrow.setVisibility(View.GONE);
		}
	}
}
