/*
 * Draws one row of a trade detail list: the first value left-aligned, then two right-aligned
 * columns, each value in its own color. The third value is passed through
 * StringUtils2.formatVolume before drawing. setValueAndDraw stores the arrays and asks for a
 * redraw, and onMeasure creates the paint and fixes the row height. onDraw lays out the columns,
 * fits each text size to the column width and builds a content description from the time, price
 * and num strings. It relies on onMeasure having created textPaint and on values and colors having
 * at least three entries each; exceptions are caught and logged.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.DisplayConfig;
import unnamed.GuideUtils;

public class CJMXTextView extends View {
	/**
	 * Index 0 is drawn on the left, indexes 1 and 2 right-aligned; colors is indexed the same way.
	 */
	private String[] values;
	private int[] colors;
	Paint textPaint;
	float textSize;


	public CJMXTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public CJMXTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public CJMXTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		try {
			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();
			int paddingTop = getPaddingTop();
			// Compact display changes the padding, text size and row height, and passes colors
			// through GuideUtils.adjustColor.
			if (DisplayConfig.isCompact) {
				paddingLeft = getResources().getDimensionPixelOffset(R.dimen.view_ps_element_jeton_maginleft);
				paddingRight = getResources().getDimensionPixelOffset(R.dimen.view_ps_element_jeton_maginleft);
			}

			int mWidth = getWidth() - paddingLeft - paddingRight;

			textPaint.setAntiAlias(true);
			int textsize = HexinUtils.isLandscape() ? R.dimen.land_stock_wd_mx_tj_textsize
					: R.dimen.dp_14;
			if(DisplayConfig.isCompact){
				textsize = R.dimen.view_ps_ten;
			}
			// The text size is reset on every draw, because fitTextSize below changes it during
			// each pass.
			textSize = getResources().getDimensionPixelOffset(textsize);

			textPaint.setTextSize(textSize);
			textPaint.setTypeface(HexinApplication.getInstance()
					.getTypeface());
			int allLen = mWidth - 2;
			int left = paddingLeft + 2;
			int y = paddingTop + 2;
			String description = "";
			if (values != null) {
				int spaceLen = 2;
				String[] vs = values;
				float textlen = textPaint.measureText(vs[0]);
				// Two equal columns share the width left after the first value and 4 px of gaps.
				// Example: width 300 with no padding gives allLen 298, and a first value 60 px
				// wide gives w = (298 − 4 − 60) / 2 = 117.
				int w = (int) (allLen - 4 - textlen) / 2;

				// The baseline sits three quarters of the text height below y.
				int baseLine = y + getTextHeight(textPaint) / 2 + getTextHeight(textPaint) / 4;
				if (DisplayConfig.isCompact) {
					textPaint.setColor(GuideUtils.adjustColor(colors[0]));
				} else {
					textPaint.setColor(colors[0]);
				}
				textPaint.setTextAlign(Paint.Align.LEFT);
				// Shrinks or keeps the size so that vs[0] fits within w.
				textPaint.setTextSize(NetworkUtils2.fitTextSize(w, vs[0], textSize,
						textPaint));
				canvas.drawText(vs[0], left, baseLine, textPaint);
				description = getContext().getString(R.string.time) + vs[0] + " ";
				for (int i = 1; i < 3; i++) {
					if (DisplayConfig.isCompact) {
						textPaint.setColor(GuideUtils.adjustColor(colors[i]));
					} else {
						textPaint.setColor(colors[i]);
					}
					textPaint.setTextAlign(Paint.Align.RIGHT);
					String dd = vs[i];
					// Right edges of the columns: for i = 1 it is allLen − w − 2 (179 in the
					// example above); for i = 2 it is allLen itself (298).
					int startX = allLen - ((3 - i) - 1) * w - ((3 - i) - 1)
							* spaceLen;
					if (i == 2) {
						dd = StringUtils2.formatVolume(vs[i]);
					}

					textPaint.setTextSize(NetworkUtils2.fitTextSize(w, dd, textSize,
							textPaint));
					canvas.drawText(dd, startX, baseLine, textPaint);
					if (i == 1) {
						description = description + getContext().getString(R.string.price) + dd + " ";
					} else {
						description = description + getContext().getString(R.string.num) + dd;
					}
				}
			}
			// Set even when values is null, in which case the description is empty.
			setContentDescription(description);
		} catch (Exception e) {
			Logger2.logException(e);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The paint is created once, on the first measure, and onDraw reuses it.
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			int textsize = HexinUtils.isLandscape() ? R.dimen.land_stock_wd_mx_tj_textsize
					: R.dimen.dp_12;

			textSize = getResources().getDimensionPixelOffset(textsize);
			textPaint.setTextSize(textSize);
		}
		// 指定控件宽高
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		// Height is the text height plus 5 px, while compact mode uses a fixed dimension instead.
		// Width is whatever size the parent's spec gives.
		int specHeight = getTextHeight(textPaint) + 5;
		if (DisplayConfig.isCompact) {
			specHeight = (int) getResources().getDimension(R.dimen.view_ps_element_colortext_height);
		}
		setMeasuredDimension(specSize, specHeight);
	}

	private int getTextHeight(Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();
		// Distance from top to descent, rounded up, plus 2 px.
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}

	/**
	 * 设置数值和颜色，并请求重绘。
	 * @param values 显示的数值
	 * @param colors 各数值的颜色
	 */
	public void setValueAndDraw(String[] values,int[] colors) {
		// The arrays are kept by reference, and postInvalidate lets callers on any thread trigger
		// the redraw.
		this.values = values;
		this.colors = colors;
		postInvalidate();
	}
}
