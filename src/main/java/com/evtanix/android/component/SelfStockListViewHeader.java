/*
 * Builds and refreshes the header row of a column table: a fixed first cell that can act as a
 * sort-reset button, plus one reusable SelfStockHeaderItem per visible column in contentLayout.
 * setValues skips filtered columns, resizes or inflates items, trims leftovers, and records the
 * total width that the scroll methods compare against. Tapping headers cycles sorting through
 * descending, ascending and reset, with sortOrder 0 meaning descending and 1 ascending, and
 * reSetSelectView moves the icon to the current sorted item. Scrolling to the right is recorded as
 * a statistics event once per distinct content.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

import unnamed.LogUtil;
import unnamed.StatisticsUtil;

public class SelfStockListViewHeader extends DragableListViewItemExtCBAS implements
	SelfStockHeaderItem.OnScrollToRightListener{

	/**
	 * Measures header text at font_26; that width goes to each item as its detail offset.
	 */
	private Paint measurePaint = new Paint();

	/**
	 * Sum of all column widths, set in setValues and read by the scroll methods.
	 */
	private int totalColumnWidth;

	/**
	 * Content of the last reported scroll-right event; cleared in setValues so a rebuilt header
	 * reports again.
	 */
	private String lastScrollText;

	public SelfStockListViewHeader(Context context, AttributeSet attrs){
		super(context, attrs);
		measurePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_26));
	}

	/**
	 * values are indexed by raw column with values[0] the fixed cell; filterIndex holds raw
	 * indices to skip, while columnWidths and timeStamps are indexed by visible position. Returns
	 * at once on null values.
	 */
	public void setValues(String[] values, ArrayList<Integer> filterIndex,
	                      int[] columnWidths, String[] timeStamps){
		if(null == values){
			return;
		}

		lastScrollText = null;

		int size = values.length;
		computeTotalWidth(columnWidths);

		// Visible column count, the fixed cell included.
		int columnSize = values.length - filterIndex.size();
		columnCount = columnSize;

		setFixColumn(values[0]);

		int filterCount = 0;
		for(int i = 1; i < size; ++i){
			if(filterIndex.contains(i)){
				++filterCount;
				continue;
			}

			// Subtracts the fixed columns and the filtered columns seen so far to find the item's
			// slot.
			int position = i - fixCount - filterCount;

			// When widths or time stamps run short, the sizes and header values are logged and the
			// loop stops; items built so far stay.
			if (position >= timeStamps.length || position >= columnWidths.length) {
				logHeaderMismatch(values, filterIndex, columnWidths, timeStamps);
				break;
			}

			updateHeaderItem(i, position, values[i], timeStamps[position], columnWidths[position]);
		}

		// Drops items left over from a longer earlier header: with 5 children, columnCount 4 and
		// fixCount 1, removeCount is 2 and 3 items remain.
		int removeCount = contentLayout.getChildCount() - columnCount + fixCount;
		if(removeCount > 0){
			contentLayout.removeViews(columnCount - fixCount, removeCount);
		}
	}

	private void logHeaderMismatch(String[] values,
	                               ArrayList<Integer> filterIndex,
	                               int[] columnWidths,
	                               String[] timeStamps) {
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("{values:")
				.append(values.length)
				.append(",filterIndex:")
				.append(filterIndex.size())
				.append(",widths:")
				.append(columnWidths.length)
				.append(",timeStamps:")
				.append(timeStamps.length)
				.append(",header:[");
		for (String value : values) {
			logBuilder.append(value).append(",");
		}

		logBuilder.append("]}");
		LogUtil.log("SelfStockHeader", logBuilder.toString());
	}

	private void computeTotalWidth(int[] columnWidths){
		totalColumnWidth = 0;
		for(int width: columnWidths){
			totalColumnWidth += width;
		}
	}

	/**
	 * Reuses the child at columnIndex and resizes it only when the width changed; otherwise it
	 * inflates a new item with scroll and, for sortable columns, click handling. The sort icon is
	 * restored only on new items, by matching the column id at raw headerIndex to the current sort
	 * id.
	 */
	private void updateHeaderItem(int headerIndex, int columnIndex, String value,
	                              String timeStamp, int width){
		SelfStockHeaderItem item;

		if (contentLayout.getChildCount() > columnIndex) {
			item = (SelfStockHeaderItem) contentLayout.getChildAt(columnIndex);
			ViewGroup.LayoutParams params = item.getLayoutParams();

//			 重设宽度
			if (params.width != width) {
				params.width = width;
				item.setLayoutParams(params);
			}
		} else {
			item = (SelfStockHeaderItem) inflater.inflate(
					R.layout.self_stock_list_header_item, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, listViewItemHeight);
			contentLayout.addView(item, params);
			item.setOnScrollListener(this);

			if (sortable && isSortable(columnIndex)) {
				item.setOnClickListener(this);

				if (getSortId() == tableModel.getColumnIds()[headerIndex]) {
					if (sortOrder == 0) {
						item.setSortIcon(sortDescDrawable);
					} else if (sortOrder == 1) {
						item.setSortIcon(sortAscDrawable);
					}
					lastSortedIndex = columnIndex;
					sortedView = item;
				}
			}
		}

		int detailOffset = (int) measurePaint.measureText(value);
		item.setValues(columnIndex, value, timeStamp, width, detailOffset);
	}

	/**
	 * An existing fixed cell is only updated, and only in resumeMode. A new one is a plain cell,
	 * or sits inside a sliding-menu layout when the edit button is visible. In resumeMode it
	 * becomes a reset-order button; with fixColumnVisible it shows the title and returns without
	 * becoming resumeButton; otherwise it is the resumeButton.
	 */
	private void setFixColumn(String value){
		String buttonText = getResources().getString(R.string.btn_resume);
		ViewGroup.LayoutParams param;
		boolean slidingMode = editButtonVisible;
		LinearLayout field = null;
		TextView firstHeadItem = null;
		int headerPaddingLeft = getResources().getDimensionPixelSize(
				R.dimen.dp_16);
		if( 0 < headerLayout.getChildCount()){
			firstHeadItem = (TextView)headerLayout.findViewById(R.id.textview);
			if(resumeMode){
				firstHeadItem.setText(buttonText);
				firstHeadItem.setContentDescription(buttonText);
				firstHeadItem.setPadding(headerPaddingLeft, 0, 0, 0);
				firstHeadItem.setTextColor(getContext().getResources().getColor(titleColorRes));
				loadSortDrawables();
			}
		}else{
			if(slidingMode){
				field = (LinearLayout) inflater.inflate(
						R.layout.column_dragable_list_item_header_cell_slidingmenu, null);
				firstHeadItem = (TextView) field.findViewById(R.id.textview);
				bindSlidingMenu(field);
			}else{
				firstHeadItem = (TextView) inflater.inflate(
						R.layout.column_dragable_list_item_header_cell, null);
			}
			firstHeadItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
			firstHeadItem.setContentDescription(value);
			firstHeadItem.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
			param = new ViewGroup.LayoutParams(
					getFixColumnWidth(), listViewItemHeight);
			firstHeadItem.setWidth(getFixColumnWidth());
			firstHeadItem.setHeight(listViewItemHeight);
			firstHeadItem.setPadding(headerPaddingLeft, 0, 0, 0);
			if( resumeMode){
				LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
						getFixColumnWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
				firstHeadItem.setTextColor(getContext().getResources().getColor(titleColorRes));
				firstHeadItem.setText(buttonText);
				firstHeadItem.setClickable(true);
				param = new LinearLayout.LayoutParams(getFixColumnWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
				firstHeadItem.setLayoutParams(textParam);
				firstHeadItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reportCancelSortPlainStat();
						resetOrder();
					}
				});
			}else if(fixColumnVisible){
				firstHeadItem.setTextColor(ThemeManager.getColor(getContext(), R.color.zixuan_tabletitle_textcolor));
				firstHeadItem.setText(value);
				firstHeadItem.setVisibility(View.VISIBLE);
				// Adds the wrapper when the sliding layout was used, so the text view stays inside
				// it.
				headerLayout.addView(null != field ? field : firstHeadItem);
				return;
			}
			resumeButton = firstHeadItem;
			updateResumeState(tableModel.getCtrlId());
			// The reset button shows only when a sort state exists in resumeMode, and the table
			// head extension then hides; otherwise the reverse.
			if(0 != resumeState && resumeMode){
				applyResumeButtonBackground();
				resumeButton.setPadding(headerPaddingLeft, 0, 0, 0);
				resumeButton.setVisibility(VISIBLE);
				setTableHeadExtVisibility(GONE);
			}else{
				if(null != resumeButton){
					// GONE frees the space when an edit button is shown; INVISIBLE keeps the space
					// otherwise.
					if(editButtonVisible){
						resumeButton.setVisibility(GONE);
					}else{
						resumeButton.setVisibility(INVISIBLE);
					}
				}
				setTableHeadExtVisibility(VISIBLE);
			}
			if(null != field){
				headerLayout.addView(field, param);
			}else{
				headerLayout.addView(firstHeadItem, param);
			}
		}
	}

	/**
	 * Acts only for tables with stored sort data: a sort id of -1 means no sort, so the reset
	 * button hides and both sort indices clear; any other id shows the button.
	 */
	private void loadSortDrawables(){
		if(ColumnDragableTable.ctrlIdSortItemData.containsKey(tableModel.getCtrlId())){
			if (getSortId() == -1) {
				if(editButtonVisible){
					resumeButton.setVisibility(GONE);
				}else{
					resumeButton.setVisibility(INVISIBLE);
				}
				setTableHeadExtVisibility(VISIBLE);
				sortedIndex = -1;
				lastSortedIndex = -1;
			} else {
				applyResumeButtonBackground();
				resumeButton.setVisibility(VISIBLE);
				setTableHeadExtVisibility(GONE);
			}
		}
	}

	@Override
	public int availableToScroll() {
		if(contentLayout != null){
			return totalColumnWidth - contentLayout.getScrollX()
					- contentLayout.getWidth();
		}
		return 0;
	}

	@Override
	public int totalToScroll() {
		int result = 0;
		if (contentLayout != null ) {
			result = totalColumnWidth - getContentColumnWith();
		}
		return result < 0 ? 0 : result;
	}

	@Override
	protected void setSortIcon(View view) {
		clearSortIconDrawables();
		sortedView = view;
		SelfStockHeaderItem headerItem = (SelfStockHeaderItem) view;
		if (sortedIndex == view.getId()) {
			if (sortOrder == 1) {
				if(isInPlaceResetOrder()){
					reportCancelSortStat();
					resetOrder();
				}else{
					sortOrder = 0;
					headerItem.setSortIcon(sortDescDrawable);
				}
			} else {
				sortOrder = 1;
				headerItem.setSortIcon(sortAscDrawable);
			}
		} else {
			sortOrder = 0;
			headerItem.setSortIcon(sortDescDrawable);
		}
	}

	@Override
	public void reSetSelectView() {
		if(sortable){
			if (lastSortedIndex != sortedIndex && lastSortedIndex != -1) {
				SelfStockHeaderItem clearItem = (SelfStockHeaderItem) findViewById(lastSortedIndex);
				if (null != clearItem) {
					clearItem.setSortIcon(null);
				}
			}
			SelfStockHeaderItem headerItem = (SelfStockHeaderItem) findViewById(sortedIndex);
			if (null != headerItem) {
				lastSortedIndex = sortedIndex;
				sortedView = headerItem;
				if (sortOrder == 1) {
					headerItem.setSortIcon(sortAscDrawable);
				} else{
					headerItem.setSortIcon(sortDescDrawable);
				}
			}
		}
	}

	@Override
	protected void clearSortIconDrawables() {
		if (null != sortedView) {
			((SelfStockHeaderItem) sortedView).setSortIcon(null);
		}
	}

	@Override
	public void onScrollToRight(CharSequence content) {
		if (content != null && !TextUtils.equals(content, lastScrollText)) {
			lastScrollText = content.toString();
			StringBuilder sb = new StringBuilder();
			appendSubPageName(sb);
			sb.append("zuohua");
			StatisticsUtil.recordEvent(sb.toString(), false);
		}
	}

}
