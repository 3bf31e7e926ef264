/*
 * Draws a distribution chart as horizontal lines from the left edge, one per price level. Each
 * line's length is the level's volume relative to the maximum volume, and its height maps the
 * price into the range between the first and last tick of an attached CurveSurfaceView's scale.
 * The same ticks are written as labels along the right edge. updateJetonCurve supplies the data
 * and triggers a redraw, and setCurveSurfaceView must have been called for anything to appear,
 * because both points and labels read the scale from it.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AxisTickSet;
import unnamed.ChartNode;
import unnamed.CurvePoint;
import unnamed.DisplayConfig;
import unnamed.JetonColors;
import unnamed.JetonData;
import unnamed.KlineUnit;
import unnamed.Logger2;

/**
 * 筹码分布曲线
 * 
 */
public class JetonCurve extends View {

	private CurveSurfaceView surfaceView = null;
	private AxisTickSet axisTicks;

	private JetonData.CurveDataModel dataModel = null;
	private JetonData dataManager = null;

	/** 线条画笔 */
	private Paint linePaint;
	/** 当前分析的数据的节点的下标 */
	private int curPos;

	/** 当前价格 */
	private double currentPrice = 0;

	private int yellowColor;
	private int redColor;
	private int blueColor;
	private float density;

	/** 刻度字体大小 */
	private int fontSizePx;

	public JetonCurve(Context context) {
		super(context);
		initPaint();
	}

	public JetonCurve(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public JetonCurve(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	/** 画笔初始化 */
	private void initPaint() {
		// 画笔
		linePaint = new Paint();
		// Line width is one dp in pixels, so lines keep the same physical thickness across screen
		// densities.
		density = getResources().getDisplayMetrics().density;
		// 抗锯齿
		linePaint.setAntiAlias(true);
		// 设置绘制style为空心
		linePaint.setStyle(Paint.Style.STROKE);
		// 设置线宽
		linePaint.setStrokeWidth(density);
		// With DisplayConfig.fixedStyle the three line colors come from JetonColors; otherwise
		// they come from color resources.
		if (DisplayConfig.fixedStyle) {
			yellowColor = JetonColors.yellow;
			blueColor = JetonColors.blue;
			redColor = JetonColors.red;
		} else {
			yellowColor = getResources().getColor(R.color.jetonline_yellow);
			blueColor = getResources().getColor(R.color.jetonline_blue);
			redColor = getResources().getColor(R.color.jetonline_red);
		}

		fontSizePx = getResources().getDimensionPixelSize(R.dimen.font_18);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawJetonLines(canvas);
		drawScale2(canvas);
	}

	/** 绘制筹码分布图 */
	private void drawJetonLines(Canvas canvas) {
		if (dataManager == null || dataModel == null) {
			return;
		}
		// Cached in a field because buildPoints reads it to keep the current-price level from
		// being thinned out.
		currentPrice = dataModel.currentPrice;
		List<CurvePoint> listPoints = computePoints();
		if (listPoints == null) {
			return;
		}
		double prevClosePrice = dataModel.preClosePrice;
		CurvePoint pt0;
		float x;
		float y;
		for (int i = 0, size = listPoints.size(); i < size; i++) {
			pt0 = listPoints.get(i);
			x = (float) pt0.getX();
			y = (float) pt0.getY();
			// The current price is yellow, a price below the previous close red, and one above it
			// blue; a level exactly at the previous close keeps the color of the line drawn before
			// it.
			if (pt0.price == currentPrice) {
				linePaint.setColor(yellowColor);
			} else if (pt0.price < prevClosePrice) {
				linePaint.setColor(redColor);
			} else if (pt0.price > prevClosePrice) {
				linePaint.setColor(blueColor);
			} else {
				// 不用重设
			}
			// Each line runs from x = 0 to the point's x at the point's y.
			canvas.drawLine(0, y, x, y, linePaint);
		}
	}

	/** 绘制刻度值 */
	private void drawScale2(Canvas canvas) {

		Logger2.d(
				"AM_CURVE",
				"JetonCurve drawScale() called with: " + "canvas = ["
						+ canvas + "], canvas width = [ " + canvas.getWidth()
						+ " ]"
						+ ",  canvas height = [ " + canvas.getHeight() + " ]");
		// Labels need the whole chain of surface view, unit, chart node, scale and tick model; a
		// null anywhere, or zero ticks, means no labels are drawn.
		if (surfaceView == null) {
			return;
		}
		KlineUnit kLineUnit = surfaceView.getKlineUnit();
		if (kLineUnit == null) {
			return;
		}
		if (kLineUnit.getChartNode() == null) {
			return;
		}

		ChartNode chartNode = kLineUnit.getChartNode();
		if (chartNode == null) {
			return;
		}
		if (chartNode.getScale() == null) {
			return;
		}
		CurveScale scale = chartNode.getScale();
		if (scale == null) {
			return;
		}
		if (scale.getModel() == null) {
			// 数据未初始化，不绘制
			return;
		}
		axisTicks = scale.getModel();
		if (0 >= axisTicks.getCount()) {
			return;
		}

		Paint mPaint = new Paint();
		if (DisplayConfig.fixedStyle) {
			mPaint.setTextSize(getResources().getDimensionPixelSize(
					R.dimen.view_ps_ten));
		} else {
			mPaint.setTextSize(fontSizePx);
		}

		mPaint.setAntiAlias(true);
		mPaint.setAlpha(159);// Alpha值为255时完全不透明
		mPaint.setTextAlign(Paint.Align.RIGHT);

		final float hi = mPaint.descent() - mPaint.ascent();

		final int ticksCount = axisTicks.getCount();
		float mAxisOffset = 5;
		final int i = 5 * 2;
		// Labels share the height minus 5 px at the top and bottom, spaced by integer division: a
		// height of 210 with 5 ticks gives areaHeight 200 and interval 50.
		int areaHeight = getHeight() - i;
		int interval = 0;

		if (ticksCount > 1) {
			interval = areaHeight / (ticksCount - 1);
		}
		int color;
		for (int position = 0; position < ticksCount; position++) {
			color = axisTicks.getColor(position);
			mPaint.setColor(color);
			String text = axisTicks.getTick(position).getText();
			// Ascent is negative, so subtracting it lowers the baseline by the text's ascent and
			// puts the top of the first label at the offset.
			float axisPos = mAxisOffset + interval * position
					- ((int) mPaint.ascent());
			float textX = getWidth() - 4;
			// The first label hangs below its position, the last is lifted by a full text height
			// and the middle ones by half, which keeps all labels inside the view.
			if (position == 0) {
				// 第一个刻度不偏移
			} else if (position == ticksCount - 1) {
				axisPos -= hi;
			} else {
				axisPos -= (hi / 2);
			}
			canvas.drawText(text, textX, axisPos, mPaint);
		}
	}

	/**
	 * 模型数据刷新
	 */
	public void updateJetonCurve(JetonData.CurveDataModel dataModel, JetonData dataMgr) {
		// A null model or manager is ignored and the previous data stays.
		if (dataModel == null || dataMgr == null) {
			return;
		}
		this.dataModel = dataModel;
		this.dataManager = dataMgr;
		invalidate();
	}

	public void setCurveSurfaceView(CurveSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	/** 计算连线点坐标 */
	private List<CurvePoint> computePoints() {
		CurveScale scale = null;
		int bottom = 0;
		int top = 0;
		if (dataModel == null) {
			return null;
		}
		boolean isSuccess = false;
		if (surfaceView != null) {
			KlineUnit kLineUnit = surfaceView.getKlineUnit();
			if (kLineUnit != null) {
				ChartNode chartNode = kLineUnit.getChartNode();
				if (chartNode != null) {
					scale = chartNode.getScale();
				} else {
					scale = null;
				}
				if (scale != null) {
					bottom = scale.getMargins().bottom;
					top = scale.getMargins().top;
					isSuccess = true;
				}
			}
		}
		if (!isSuccess) {
			return null;
		}
		// The plotting height excludes the scale's top and bottom margins, and the top margin is
		// added back as the y offset of every point.
		final int i = top + bottom;
		int areaHeight = getHeight() - i;
		axisTicks = scale.getModel();
		double maxPrice = 0;
		double minPrice = 0;
		if (axisTicks != null && axisTicks.getCount() > 0) {
			try {
				// The first tick is taken as the highest price and the last tick as the lowest; a
				// parse failure leaves both at 0, and the equality check below then returns null.
				maxPrice = Double.parseDouble(axisTicks.getTick(0).getText());
				minPrice = Double.parseDouble(axisTicks.getTick(
						axisTicks.getCount() - 1).getText());
			} catch (NumberFormatException e) {
				Logger2.printStackTrace(e);
			}

		}
		if (maxPrice == minPrice) {
			return null;
		}
		double sellprice = maxPrice;
		double sellprice2 = minPrice;
		List<CurvePoint> retPoints = buildPoints(sellprice, sellprice2,
				areaHeight, top);
		// When no point falls in range, the manager recomputes at curPos, the model is replaced
		// and points are built once more; that second result is returned even when empty.
		if (retPoints == null || retPoints.size() == 0) {
			dataManager.compute(curPos);
			dataModel = dataManager.getCurveData(curPos);
			retPoints = buildPoints(sellprice, sellprice2, areaHeight, top);
		}
		return retPoints;
	}

	/**
	 * 构建需要绘制点的集合
	 */
	private ArrayList<CurvePoint> buildPoints(double max, double min,
			int height, int topGap) {
		double yValue;
		double xValue;
		CurvePoint pt;
		CurvePoint newPt;
		ArrayList<CurvePoint> ret = new ArrayList<CurvePoint>();
		double currentYPosition = 0;
		// Keys are walked from last to first, and each kept level is copied into a new CurvePoint
		// carrying its screen position.
		for (int i = dataModel.priceKeys.length - 1; i >= 0; i--) {
			pt = dataModel.points.get(dataModel.priceKeys[i]);
			if (pt.price > max) {
				continue;
			}
			if (pt.price < min) {
				continue;
			}
			// Example: max 11, min 9, height 200, topGap 10 and price 10.5 give (0.5 / 2) * 200 +
			// 10 = 60.
			yValue = (max - pt.price) / (max - min) * height + topGap;
			// A level closer than 1.5 dp to the last kept y is dropped unless it is the current
			// price or the marked id; since the tracker starts at 0, levels near the top are also
			// dropped.
			if (Math.abs(yValue - currentYPosition) < density * 1.5
					&& pt.price != currentPrice && pt.id != dataModel.markedId) {
				continue;
			}
			currentYPosition = yValue;
			// Example: volume 50, maxVolume 200 and width 400 give x = 100.
			xValue = (float) (pt.volume / dataModel.maxVolume * getWidth());

			newPt = new CurvePoint();
			newPt.volume = pt.volume;
			newPt.value = pt.value;
			newPt.price = pt.price;
			newPt.id = pt.id;

			newPt.setY(yValue);
			newPt.setX(xValue);

			ret.add(newPt);
		}
		return ret;
	}

	/**
	 * Index handed to dataManager.compute when computePoints has to rebuild the data.
	 */
	public void setCurPos(int curPos) {
		this.curPos = curPos;
	}

	public void cleanData() {
		dataManager = null;
		dataModel = null;
	}
}
