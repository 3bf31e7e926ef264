/*
 * Draws a legend of colored squares with names and percentages, plus a ring chart at the right
 * edge with a caption in its center. Both constructors pass the data through sortAndLimit, which
 * sorts the slices and caps them at five. initResources then loads the text color, the dimensions
 * and one palette color per slice. Slice values are degrees out of 360: formatPercent divides by
 * 360, and onDraw uses them as sweep angles. onMeasure records width, which onDraw uses to place
 * the ring at the right edge.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;

public class PieView extends View
{

	/**
	 * 默认颜色
	 */
    private int[] defaultColors = new int[] { 0xFFFF4D5B, 0xFFFFA72B, 0xFF30DAFE, 0xFF8252DB, 0xFF54D584 };
	/**
	 * 数值
	 */
	double percents[];

	/**
	 * 股票名
	 */
	String stockNames[];

    /**
     * 信息的颜色
     */
    int textColor = 0xFF000000;

    //资金分布图信息部分
    private float infoMarginLeft = 37; //资金分布图信息部分左边外边距
    private float rectWidth = 13; //资金分布图信息部分矩形宽度
    private float rectMargin = 11; //资金分布图信息部分上下矩形间距
    private float rectTop = 5; //资金分布图信息部分第一个小矩形顶部到控件顶部的距离
    private float textSize = 14; //资金分布图信息部分股票信息的字体大小
    private float middleMargin = 10; //资金分布图信息部分股票名到百分比的距离

    //资金分布饼图
    private float bingTextSize = 11; //文字大小
    private int titleColor = 0xFF969696;

    private float innerLength = 64; //饼图内圆的直径

    /**
     * colors[i] belongs with percents[i] and stockNames[i]; initResources fills it from
     * defaultColors.
     */
    int[] colors;

    public PieView(Context context, double[] percents, String[] stockNames)
	{
		super(context);
        sortAndLimit(percents, stockNames);
        initResources();
	}

	public PieView(Context context, int[] colors, int[] defaultColors, double[] percents, String[] stockNames)
	{
		super(context);
		this.colors = colors;
        sortAndLimit(percents, stockNames);
        initResources();
	}

    /**
     * When there are five entries or fewer, the arrays passed in are sorted in place and kept by
     * reference.
     */
    private void sortAndLimit(double[] percents, String[] stockNames) {
        if (percents == null || stockNames == null) {
            return;
        }
        int coldim = stockNames.length;
        // Swap sort in descending order over every entry except the last, which stays last; names
        // move with their values. Example: {30, 90, 60, 180} becomes {90, 60, 30, 180}.
        for (int i = 0; i < coldim - 1; i++) {
            for (int j = i + 1; j < coldim - 1; j++) {
                if (percents[i] < percents[j]) {
                    double temp;
                    String temp2;
                    temp = percents[i];
                    percents[i] = percents[j];
                    percents[j] = temp;

                    temp2 = stockNames[i];
                    stockNames[i] = stockNames[j];
                    stockNames[j] = temp2;
                }
            }
        }
        if (coldim <= 5) {
            this.percents = percents;
            this.stockNames = stockNames;
            return;
        }
        // With more than five entries, it keeps the three largest, folds the middle ones into 其它,
        // and keeps the last entry as the fifth slice. Example: sorted {100, 80, 60, 40, 30, 20,
        // 30} gives a sum of 240, so 其它 = 360 - 240 - 30 = 90.
        this.percents = new double[5];
        this.stockNames = new String[5];
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            this.percents[i] = percents[i];
            this.stockNames[i] = stockNames[i];
            sum = sum + percents[i];
        }
        this.percents[3] = 360 - sum - percents[coldim-1];
        this.stockNames[3] = "其它";

        this.percents[4] = percents[coldim-1];
        this.stockNames[4] = stockNames[coldim-1];
    }

    private void initResources() {
        textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        infoMarginLeft = getResources().getDimension(R.dimen.mytrade_capital_pieview_infomargin_left);
        rectWidth = getResources().getDimension(R.dimen.mytrade_capital_pieview_rect_width);
        rectMargin = getResources().getDimension(R.dimen.mytrade_capital_pieview_rect_margin);
        rectTop = getResources().getDimension(R.dimen.mytrade_capital_pieview_rect_top);
        textSize = getResources().getDimension(R.dimen.mytrade_capital_pieview_text_size);
        middleMargin = getResources().getDimension(R.dimen.mytrade_capital_pieview_middle_margin);
        bingTextSize = getResources().getDimension(R.dimen.mytrade_capital_pieview_bing_textsize);
        innerLength = getResources().getDimension(R.dimen.mytrade_capital_pieview_innerlength);
        ringWidth = getResources().getDimension(R.dimen.mytrade_capital_pieview_bing_width);
        marginRight = getResources().getDimension(R.dimen.mytrade_capital_pieview_margin_right);
        // Runs after sortAndLimit, so there are at most five names and each index has a palette
        // color.
        int coldim = stockNames.length;
        colors = new int[coldim];
        for (int i = 0; i < coldim; i++) {
            colors[i] = defaultColors[i];
        }

    }

	public void setThickness(int mThickness)
	{
		invalidate();
	}

	public void setColors(int[] mColors)
	{
		colors = mColors;
	}

	public void setPercent(double percents[])
	{
		this.percents = percents;
	}

	public void setPercentStockName(String stockNames[])
	{
		this.stockNames = stockNames;
	}

    /**
     * With ringWidth 118 and innerLength 64, the ring stroke in onDraw is (118 - 64) / 2 = 27
     * wide; initResources replaces both values from dimension resources.
     */
    private float ringWidth = 118; //饼图外圆的直径
    private float marginRight = 36;
    public int width;
    public int height;


    /**
     * 测量文字宽度
     */
    private float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }
    private float textHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.top;
    }

    private String formatPercent(double percent) {
        return new DecimalFormat("#0.00").format(percent / 360 * 100) + "%";
    }

    @Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		final Paint tPaint = new Paint();
		tPaint.setStyle(Paint.Style.FILL);
        tPaint.setAntiAlias(true);
        tPaint.setStrokeWidth(1);

        for (int i = 0; i < stockNames.length; i++) {
            tPaint.setColor(colors[i]);
            // Rows are spaced by rectWidth + rectMargin; with the starting values 5, 13 and 11,
            // the third row (i = 2) spans 53 to 66. The name and the percent use its bottom as
            // their baseline.
            float top = rectTop + i * (rectWidth + rectMargin);
            float bottom = rectTop + i * (rectWidth + rectMargin) + rectWidth;
            canvas.drawRect(infoMarginLeft, top, infoMarginLeft + rectWidth, bottom, tPaint);
            tPaint.setColor(textColor);
            tPaint.setTextSize(textSize);
            float x=infoMarginLeft + rectWidth + middleMargin;
            canvas.drawText(stockNames[i], x, bottom, tPaint);
            // Adding the width of a fixed four-character sample puts every percent at the same x,
            // so the column lines up when no name is longer than the sample.
            x+=measureTextWidth(tPaint, "示例公司")+middleMargin;
            canvas.drawText("" + formatPercent(percents[i]), x, bottom, tPaint);

        }

        // The ring is half the gap between outer and inner diameter thick. A stroke is centered on
        // its path, so the bounds are inset by half of it, which keeps the ring inside a ringWidth
        // square ending marginRight from the right edge.
        float strokeWidth = ringWidth / 2 - innerLength / 2;

		tPaint.setStyle(Paint.Style.STROKE);
		tPaint.setStrokeWidth(strokeWidth);
		float halfWidth= strokeWidth / 2;

        final RectF oval = new RectF(width - marginRight-ringWidth + halfWidth, halfWidth, width-marginRight -halfWidth,
				ringWidth - halfWidth);
		// The first pass draws a full circle in colors[0], and each later slice draws over it from
		// the running start angle. Example {180, 120, 60}: full circle, then 180 to 300, then 300
		// to 360, so 0 to 180 keeps the first color.
		float start = 0;
        float sweep = 360;
        for (int i = 0; i < stockNames.length; i++) {
            tPaint.setColor(colors[i]);
            canvas.drawArc(oval, start, sweep, false, tPaint);
            start += percents[i];
            // The bound check stops the look-ahead at the last slice, whose computed sweep is
            // never drawn.
            sweep = i <= stockNames.length - 2 ? (float) percents[i + 1] : 360 - start;
        }

        // Inset by 7/4 of the half-stroke and drawn with a quarter-stroke width, this translucent
        // band covers the inner quarter of the ring, from 1.5 to 2 half-strokes in from the outer
        // edge.
        final RectF oval2 = new RectF(width - marginRight-ringWidth + 7 * halfWidth / 4, 7 * halfWidth / 4, width-marginRight - 7 * halfWidth / 4,
				ringWidth - 7 * halfWidth / 4);
		// 内部圆圈
        tPaint.setColor(0x88F5F5F5);
        tPaint.setStrokeWidth(halfWidth / 2);
        canvas.drawArc(oval2, 0, 360, false, tPaint);

        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setStrokeWidth(1);
        tPaint.setColor(titleColor);
        tPaint.setTextSize(bingTextSize);
        float x=measureTextWidth(tPaint, "资金分布图");
        // Centers the caption in the ring: x is the ring's center minus half the text width, and
        // the baseline puts the text's top-to-descent box at an equal distance above and below
        // ringWidth / 2.
        canvas.drawText("资金分布图",  width - marginRight - ringWidth/2 - x/2,  ringWidth/2 + textHeight(tPaint)/2 - tPaint.getFontMetrics().descent,
                tPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Takes the spec sizes whatever the mode; onDraw reads width to place the ring.
		height = MeasureSpec.getSize(heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, height);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
