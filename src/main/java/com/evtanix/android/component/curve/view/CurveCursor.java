/*
 * Draws a crosshair element: a vertical line at the touch X spanning the padded height, and a
 * horizontal line at the touch Y only when that Y falls inside this element's vertical range, plus
 * an optional centre dot. drawAt stores the point, colour and stroke width and then calls draw,
 * which is the path that sets those values before drawing.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.CurveElement;

/**
 * 查价线组件(包括一条竖线和一条横线) 查看具体点数据的
 */
public class CurveCursor extends CurveElement {

	/**
	 * 查价线位置
	 */
	private float cursorX = -1, cursorY = -1;

	private float strokeWidth = 1;

	/**
	 * 查价线类型，有Cursor普通模式，有TechCursor表示副表模式
	 */
	public enum Mode {
		Cursor, TechCursor
	}

	private Mode mode = Mode.Cursor;
	/**
	 * When true, a dot is drawn where the two lines cross, using a theme colour that stays on the
	 * paint until drawAt sets the colour again.
	 */
	public boolean showCenter = false;

	/**
	 * 查价线组件绘制方法
	 */
	@Override
	public void draw(int x, int y, Canvas canvas) {
		if (cursorX > 0 && cursorY > 0) {
			ad_style_fill:
			{
				// 设置画笔的样式，为FILL：实心，为STROKE：空心
				paint.setStyle(Paint.Style.FILL);
			}
			// 竖线
			float toucyiY = height - padding.bottom;
			canvas.drawLine(cursorX, padding.top, cursorX, toucyiY, paint);
			float _cursory = cursorY;
			// cursorY arrives in outer coordinates and is tested against y through y + height,
			// then shifted by y. For example, with y = 100, height = 200 and cursorY = 150, the
			// line is drawn at 50.
			if (_cursory >= y && _cursory <= y + height) {
				// 横线
				paint.setStyle(Paint.Style.FILL);
				// The horizontal line spans the full element width and ignores padding.
				canvas.drawLine(0, _cursory - y, width, _cursory - y, paint);

				if (showCenter) {
					paint.setColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.dxjl_cursor_center));
					canvas.drawCircle(cursorX, _cursory - y, HexinApplication.getInstance().getResources().getDimension(R.dimen.dp_2), paint);
				}
			}
		}
	}

	/**
	 * canvas画图需要的用到的基础参数
	 * 
	 * @param canvas
	 * @param eventy
	 *            手指click坐标
	 * @param eventx
	 *            手指click坐标
	 * @param color
	 *            当前指标图表画图color
	 */
	public void drawAt(int x, int y, Canvas canvas, float eventx, float eventy, int color) {
		this.cursorX = eventx;
		this.cursorY = eventy;
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		draw(x, y, canvas);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

}
