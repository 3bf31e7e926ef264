/*
 * Draws a closed one-pixel outline around a LinearLayout in the theme's grid color, on top of
 * whatever the layout draws itself. Each onDraw rebuilds the four corner points from the current
 * size and retraces the path through them.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThemeUtils;

/**
 * 
 * 不规则边框容器
 * 
 */
public class IrregularBorderContainer extends LinearLayout {
	/**
	 * 边框点集合
	 */
	private List<int[]> borderPoints = new ArrayList<int[]>();

	/**
	 * 画笔
	 */
	private Paint borderPaint = new Paint();

	/**
	 * 路径
	 */
	private Path borderPath = new Path();

	public IrregularBorderContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default; clearing this flag, as each constructor does, lets
		// the border be drawn.
		setWillNotDraw(false);
	}

	public IrregularBorderContainer(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public IrregularBorderContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Paint settings are reapplied on every draw, so a theme color change shows up on the next
		// redraw.
		borderPaint.setColor(ThemeUtils.getColor(getContext(), R.color.curve_grid));
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(1);
		borderPaint.setStyle(Paint.Style.STROKE);

		buildBorderPoints();

		// 每次绘制重新生成路径
		borderPath.reset();
		borderPath.moveTo(borderPoints.get(0)[0], borderPoints.get(0)[1]);
		for (int i = 1; i < borderPoints.size(); i++) {
			borderPath.lineTo(borderPoints.get(i)[0], borderPoints.get(i)[1]);
		}
		// Closing the path draws the left edge from the bottom-left corner back to the start.
		borderPath.close();

		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawPath(borderPath, borderPaint);

	}

	/**
	 * 创建边框的点
	 */
	private void buildBorderPoints() {
		// Corners run clockwise from top-left: a 200x80 view gives (0,0), (200,0), (200,80),
		// (0,80). The top-right x uses the measured width; the other corners use the laid-out
		// size.
		borderPoints.clear();
		int pointLTX = 0;
		int pointLTY = 0;
		int ltPoint[] = new int[] { pointLTX, pointLTY };
		int pointRTX = getMeasuredWidth();
		int pointRTY = 0;
		int rtPoint[] = new int[] { pointRTX, pointRTY };
		int pointRDX = getWidth();
		int pointRDY = getHeight();
		int rdPoint[] = new int[] { pointRDX, pointRDY };
		int pointLDX = 0;
		int pointLDY = getHeight();
		int ldPoint[] = new int[] { pointLDX, pointLDY };
		
		borderPoints.add(ltPoint);
		borderPoints.add(rtPoint);
		borderPoints.add(rdPoint);
		borderPoints.add(ldPoint);
	}
}
