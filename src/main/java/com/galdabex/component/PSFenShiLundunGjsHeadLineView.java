/*
 * Variant of the quote header that stretches a nine-patch title background over the view in
 * portrait. In landscape it adds the inherited topOffset, bottomOffset and leftOffset to the
 * padding. Labels come from getHeaders, and there is no fixed leading label or row 0 value.
 * Label/value pairs from index 3 are drawn with the same three-dot cut-off as the parent. Labels
 * use the theme's text_dark_color, and no content description is set.
 */
package com.galdabex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

public class PSFenShiLundunGjsHeadLineView extends PSFenShiHeadLineView {

	public PSFenShiLundunGjsHeadLineView(Context context) {
		super(context);
	}

	public PSFenShiLundunGjsHeadLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		if (fenShiData == null) {
			return;
		}
		// Fetched on every frame, even in landscape where it is not drawn; a null bitmap just
		// skips the background.
		Bitmap nine = ThemeManager.getBitmap(HexinApplication.getHxApplication(), 0, R.drawable.bg_kline_title);
		if (!HexinUtils.isLandscape()) {
			if (nine != null) {
				// The bitmap's own chunk tells NinePatch which areas stretch when it is drawn over
				// the full view bounds.
				NinePatch patch = new NinePatch(nine, nine.getNinePatchChunk(), null);
				RectF rf = new RectF();
				rf.left = 0;
				rf.top = 0;
				rf.right = getWidth();
				rf.bottom = getHeight();
				patch.draw(canvas, rf);
			}
		}

		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		
		if (HexinUtils.isLandscape()) {
			// Shifts where the text starts and shrinks the height used for vertical centering.
			paddingTop += topOffset;
			paddingBottom += bottomOffset;
			paddingLeft += leftOffset;
		}
		
		
		int availableWidth = getWidth() - paddingLeft - paddingRight;
		int availableHeight = getHeight() - paddingTop - paddingBottom;
		float drawX = paddingLeft;
		String[][] datas = fenShiData.getValues();
		int[][] colors = fenShiData.getColors();
		String[] headers = fenShiData.getHeaders();
		int headLength = headers.length;
		if (headLength <= datas.length && headLength <= colors.length) {
			Paint headerPaint = getPaint();
			Typeface tempTypeface = headerPaint.getTypeface();
			// A missing color row falls back to this theme color, and each value color passes
			// through HexinUtils.getTransformedColor.
			int textColor = ThemeManager.getColor(getContext(),R.color.text_dark_color);
			
			for (int i = 3; i < headLength; i++) {
				int[] color = colors[i];
				if (color == null) {
					color = new int[] { textColor };
				}
				float headerTextWidth;
				String data = trimToDisplayLength(getFirstValueOrDefault(datas, i));
				headerPaint.setTypeface(tempTypeface);
				headerTextWidth = measureTextWidth(headerPaint, headers[i]);
				// 用于获得竖直居中的baseline
				Paint.FontMetrics fontMetrics = headerPaint.getFontMetrics();
				// Recomputed per pair but always the same, since the typeface is reset to the
				// original just before the metrics are read.
				Rect rect = new Rect(0, 0, 1000, availableHeight);
				float baseX = drawX;
				float baseY = rect.centerY()
						+ (fontMetrics.descent - fontMetrics.ascent) / 2f
						- fontMetrics.descent;
				int topXColor = color[0];
				headerPaint.setColor(textColor);
				headerPaint.setTypeface(tempTypeface);
				canvas.drawText(headers[i], baseX, baseY, headerPaint);
				headerPaint.setColor(HexinUtils.getTransformedColor(topXColor, getContext()));
				headerPaint.setTypeface(digitalTypeface);
				drawX += headerTextWidth + headLineGap;
				canvas.drawText(data, drawX, baseY, headerPaint);
				drawX += measureTextWidth(headerPaint, data) + valueGap;
				// Unlike the parent, the last pair lets the loop end normally rather than
				// returning.
				if (i + 1 < headLength) {
					String headText = headers[i+1];
					String datasText = trimToDisplayLength(getFirstValueOrDefault(datas, i + 1));

					float mentTextWidth = measureTextWidth(headerPaint, headText) + headLineGap + measureTextWidth(headerPaint, datasText);
					// 超出就显示...
					if (drawX + mentTextWidth > availableWidth) {
						drawX -= valueGap;
						headerPaint.setStrokeWidth(2);
						headerPaint.setColor(Color.WHITE);
						for (int m = 0; m < 3; m++) {
							drawX += 5;
							canvas.drawPoint(drawX, rect.centerY(), headerPaint);
						}
						break;
					}
				}
			}
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);

	}
}
