/*
 * Lays out one side of a row as a strip of two-line cells, one per id list in a ScrollInfo, filled
 * from maps keyed by those ids. setValues reuses existing child cells by index and inflates any
 * that are missing; location 1 fills them in reverse order. The scroll range is the ScrollInfo's
 * column counts times cellWidth, and availableToScroll compares it with the view's own scrollX.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ScrollInfo;

public class RollerShaftItem extends LinearLayout implements View.OnClickListener {

	/**
	 * The map last passed to setValues, held as the same reference.
	 */
	private HashMap<Integer, String> itemData;

	protected ScrollInfo scrollInfo;
	
	protected LayoutInflater inflater;

	protected int cellWidth;

	// 1 lays the cells out in reverse order
	protected int location;

	public RollerShaftItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RollerShaftItem(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = LayoutInflater.from(getContext());
	}

	public HashMap<Integer, String> getItemData() {
		return itemData;
	}

	/**
	 * Does nothing here; the title line view calls this overload.
	 */
	public void setValues(String[] titleArray, ScrollInfo scrollInfo) {

	}

	/**
	 * For example, 8 columns with 3 visible at 100 px give 500. With no ScrollInfo the value is 0.
	 */
	public int getTotalScroll() {
		return scrollInfo != null ? (scrollInfo.scrollCount
				- scrollInfo.visiableCount)
				* cellWidth : 0;
	}

	public int getVisiableForScroll() {
		return scrollInfo != null ? scrollInfo.visiableCount * cellWidth
				: 0;
	}

	public int getScrollColumnCount() {
		return scrollInfo != null ? scrollInfo.scrollCount : 0;
	}

	/**
	 * moveType 1 gives the room left to scroll forward, and any other value the room back to 0.
	 * With total 500 and scrollX 120, these are 380 and 120.
	 */
	public int availableToScroll(int moveType) {
		if (moveType == 1) {
			return getTotalScroll() - getScrollX();
		} else {
			return getScrollX();
		}
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	public void setValues(HashMap<Integer, String> engineData,
			HashMap<Integer, Integer> colorArray, ScrollInfo scrollInfo) {
		this.itemData = engineData;
		this.scrollInfo = scrollInfo;
		// Unlike the getters, this method needs a non-null ScrollInfo.
		ArrayList<ArrayList<Integer>> cellIds = scrollInfo.getCellIds();
		int count = cellIds.size();
		for (int i = 0; i < count; i++) {
			ArrayList<Integer> cell = cellIds.get(i);
			// With location 1, cell 0 takes the last id list, so the order is mirrored.
			if (location == 1) {
				cell = cellIds.get(count - i - 1);
			}
			LinearLayout item;
			if (getChildCount() > i) {
				item = (LinearLayout) getChildAt(i);
			} else {
				item = (LinearLayout) inflater.inflate(
						R.layout.roller_shaft_list_item_cell_two_line, null);
				// New cells are exactly cellWidth wide and fill the strip's height.
				addView(item, new LayoutParams(cellWidth,
						LayoutParams.MATCH_PARENT));
			}
			TextView text2 = (TextView) item.findViewById(R.id.line2);
			// The second line is shown only when the id list has at least two ids and both maps
			// are present; otherwise it is hidden.
			if (cell.size() > 1 && engineData != null && colorArray != null) {
				text2.setVisibility(View.VISIBLE);
				text2.setText(engineData.get(cell.get(1)));
				text2.setTextColor(HexinUtils.getTransformedColor(colorArray
						.get(cell.get(1)), getContext()));
			} else {
				text2.setVisibility(View.GONE);
			}

			View decoration = item.findViewById(R.id.ggqq_list_child_divider);
			// INVISIBLE hides the divider on the last cell but keeps its space.
			if (i == count - 1) {
				decoration.setVisibility(View.INVISIBLE);
			} else {
				decoration.setVisibility(View.VISIBLE);
				decoration
						.setBackgroundColor(ThemeManager.getColor(getContext(),
								R.color.ggqq_stock_divider_color));
			}
			TextView text = (TextView) item.findViewById(androidx.loader.R.id.line1);

			// The default text is used only when there is no data map.
			String string = getContext().getString(R.string.default_value);
			if (engineData != null) {
				string = engineData.get(cell.get(0));
			}

			text.setText(string);

			int color = ThemeManager.getColor(getContext(),
					R.color.text_dark_color);
			if (colorArray != null) {
				color = HexinUtils.getTransformedColor(colorArray.get(cell
						.get(0)), getContext());
			}
			text.setTextColor(color);
		}
	}

	@Override
	public void onClick(View v) {

	}
}
