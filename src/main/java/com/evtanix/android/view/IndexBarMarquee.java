/*
 * Shows a model's rows one at a time in a ViewFlipper, each row rendered as one centered TextView
 * holding colored HTML font spans. setModel stores the model, rebuilds or reuses the row views
 * through updateViews, takes the flip interval from the model and starts flipping. The flipping
 * and locked flags are shared by setModel, setFlipping and setLock, so flipping runs only while it
 * is allowed and the bar is unlocked. stockInfoChanged jumps to the row whose column-4 text equals
 * the given code.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtanix.android.component.IndexBarHandle;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数条跑马灯
 * 
 */
public class IndexBarMarquee extends ViewFlipper implements IndexBarHandle.StockInfoListener {

	/**
	 * 数据模型，保证界面数据
	 */
	private IndexBarHandle.IndexBarModel model;

	/**
	 * html内容Buffer
	 */
	private StringBuffer htmlBuffer;

	/**
	 * TextView数组
	 */
	private List<TextView> itemViews;

	/**
	 * 字体大小
	 */
	private float textSize = 14F;

	/**
	 * 是否轮播
	 */
	private boolean flipping = true;

	/**
	 * 是否锁定
	 */
	private boolean locked = false;

	public IndexBarMarquee(Context context) {
		this(context, null);
	}

	public IndexBarMarquee(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// One buffer is reused for every row; updateViews empties it with setLength(0) before
		// building each row.
		htmlBuffer = new StringBuffer();
	}

	/**
	 * 设置轮播速度
	 * 
	 * @param miles
	 *            轮播间隔
	 */
	public void setMoveInterval(int miles) {
		// The value goes straight to ViewFlipper as the milliseconds between flips.
		setFlipInterval(miles);
	}

	public void setModel(IndexBarHandle.IndexBarModel model) {
		// A null model is ignored, leaving the previous model, views and flipping state unchanged.
		if (model != null) {
			// 保存
			this.model = model;
			// 更新UI
			updateViews();
			// 轮播间隔
			setMoveInterval(this.model.getLimit());
			// A model update starts flipping only when flipping is allowed and the bar is not
			// locked.
			if (flipping && !locked) {
				startFlipping();
			}
		}
	}

	/**
	 * 更新UI
	 */
	private void updateViews() {
		// Only the smaller of the text and color row counts is used, e.g. 3 text rows and 2 color
		// rows give 2 views. applyThemeColors returns null without column ids, so in that case
		// nothing is updated.
		if (model != null) {
			String[][] modelTexts = model.getTexts();
			int[] columnIds = model.getColumnIds();
			int colCount = columnIds != null ? columnIds.length : 0;
			int[][] modelValues = applyThemeColors(model.getValues(), colCount);

			final int rowCount = Math.min(modelTexts != null ? modelTexts.length
					: 0, modelValues != null ? modelValues.length : 0);
			if (rowCount == 0) {
				return;
			}

			// Views are recreated only on first use or when the row count changes; otherwise the
			// existing TextViews are reused by row index and only their text is replaced.
			boolean mInitializing = false;
			if (itemViews == null) {
				itemViews = new ArrayList<TextView>(rowCount);
				mInitializing = true;
			} else if (itemViews.size() != rowCount) {
				itemViews.clear();
				// Both the list and the flipper's children are cleared, so each row keeps the same
				// position in both.
				removeAllViews();
				mInitializing = true;
			}
			StringBuffer buffer = htmlBuffer;
			String[] textRow;
			int[] valueRow;
			int rowColCount;
			String html;
			// 循环更新每行
			for (int row = 0; row < rowCount; row++) {
				buffer.setLength(0);
				textRow = modelTexts[row];
				valueRow = modelValues[row];
				// A cell is drawn only when both its text and its color exist; a row with an empty
				// array gets no view.
				rowColCount = Math.min(textRow.length, valueRow.length);
				if (0 == rowColCount) {
					continue;
				}

				final int lastPosition = rowColCount - 1;
				for (int col = 0; col < rowColCount; col++) {
					// Cells whose column id is 4 are left out of the HTML; columnIds is read with
					// the same col, so it needs at least rowColCount entries.
					if (null != columnIds && columnIds[col] == 4) { 
						continue; // 跳过列类型为4的单元格
					}

					buffer.append("<font color=\"");
					buffer.append(valueRow[col]);
					buffer.append("\">");
					buffer.append(textRow[col]);
					buffer.append("</font>");
					// Two non-breaking spaces go after every cell except the last index, e.g.
					// cells A, B, C give A&nbsp;&nbsp;B&nbsp;&nbsp;C.
					if (col != lastPosition) {
						buffer.append("&nbsp;").append("&nbsp;");
					}
				}
				html = buffer.toString();
				TextView view;
				if (mInitializing) {
					view = new TextView(getContext());
					view.setGravity(Gravity.CENTER);
					// Size is in dp, using the 14 default held in textSize.
					view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
					addView(view, new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					itemViews.add(view);
				} else {
					view = itemViews.get(row);
				}
				view.setText(Html.fromHtml(html));
				view.setContentDescription(Html.fromHtml(html));
			}

		}
	}

	/**
	 * 应用主题效果
	 */
	private int[][] applyThemeColors(final int[][] colorValues, final int colCount) {
		// Maps the first colCount columns of each row to theme colors: three specific input values
		// become the dark text, red and green theme colors, and any other value stays 0 in the new
		// array. Each input row needs at least colCount entries. Null or empty input, or zero
		// columns, yield null.
		if (null == colorValues || 0 == colorValues.length || 0 == colCount) return null;

		// 根据主题值来设置html中字体的颜色
		int mColorWhite = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		int redColor = ThemeManager.getColor(getContext(), R.color.new_red);
		int gError = ThemeManager.getColor(getContext(), R.color.new_green);

		// 新创建二维数组
		final int[][] htmlValues = new int[colorValues.length][colCount];

		for (int row = 0; row < colorValues.length; row++) {
			for (int col=0; col < colCount; col++) {
				if (colorValues[row][col] == -1) {
					htmlValues[row][col] = mColorWhite;
				} else if (colorValues[row][col] == -65536) {
					htmlValues[row][col] = redColor;
				} else if (colorValues[row][col] == -16711936) {
					htmlValues[row][col] = gError;
				}
			}
		}

		return htmlValues;
	}

	/**
	 * 设置移动类型和方向
	 */
	public void setMoveType(int movetype) {
		// Type 0 selects the push-left animations, 2 the push-up ones, and any other value keeps
		// the platform fade in and fade out.
		int mWayIn = android.R.anim.fade_in;
		int mWayOut = android.R.anim.fade_out;
		switch (movetype) {
		case 0:
			mWayIn = R.anim.push_left_in;
			mWayOut = R.anim.push_left_out;
			break;
		case 2:
			mWayIn = R.anim.push_up_in;
			mWayOut = R.anim.push_up_out;
			break;
		}
		setInAnimation(AnimationUtils.loadAnimation(getContext(), mWayIn));
		setOutAnimation(AnimationUtils.loadAnimation(getContext(), mWayOut));

	}

	/**
	 * 获取当前model
	 */
	public IndexBarHandle.IndexBarModel getEqModel() {
		return model;
	}

	/**
	 * 设置锁定,该状态下不会做轮播
	 * 
	 * @param locked
	 */
	public void setLock(boolean locked) {
		this.locked = locked;
		updateFlipping();
	}

	/**
	 * 设置允许做轮播
	 * 
	 * @param flipping
	 */
	public void setFlipping(boolean flipping) {
		this.flipping = flipping;
		updateFlipping();
	}

	private void updateFlipping() {
		// Any combination other than allowed and unlocked stops flipping.
		if (flipping && !locked) {
			startFlipping();
		} else {
			stopFlipping();
		}
	}

	public String getCurrentDisplayedStock() {
		// Returns the column-4 text of the row the flipper is showing, or null before a model is
		// set.
		int displayedChild = getDisplayedChild();
		if (model != null) {
			return model.getText(displayedChild, 4);
		}
		return null;
	}

	private int indexOfStock(String stockcode) {
		if (model != null && stockcode != null) {
			final int rowCount = model.getRowCount();
			// Scans from the last row down, so with duplicate codes the highest row index wins;
			// the result is -1 for no match, no model or a null code.
			for (int row = rowCount - 1; row >= 0; row--) {
				if (stockcode.equals(model.getText(row, 4))) {
					return row;
				}
			}
		}
		return -1;
	}

	@Override
	public void stockInfoChanged(String stockcode) {
		if (stockcode != null) {
			// The -1 returned for an unknown code is passed to setDisplayedChild unchanged.
			setDisplayedChild(indexOfStock(stockcode));
		}
	}

}
