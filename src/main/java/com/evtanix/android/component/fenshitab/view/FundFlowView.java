/*
 * Draws a fund flow panel with a vertical divider at mid-width. The left half shows three labelled
 * rows of main inflow, outflow and net inflow, with the values right-aligned. The right half shows
 * a horizontal zero axis with four bars for super-large, large, medium and small orders. Bar
 * heights are scaled against flowData.getMaxValue(), drawn upward in red for positive values and
 * downward in green otherwise. setFlowData stores new data and invalidates; each onDraw reloads
 * theme colors, runs both drawing helpers in order, and publishes the text they accumulate as the
 * content description. The Paint and initial data are created only in init, which runs on
 * inflation.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.FundFlowData;
import unnamed.DimenUtil;

/**
 * 资金流向
 */

public class FundFlowView extends View {

    /**
     * Both drawing helpers append to this during each onDraw; it is then passed to
     * setContentDescription and reset so the next frame starts from empty text.
     */
    private String description = "";//用于contentDescription 供读屏软件读取

    /**
     * Width of each of the four order bars, also subtracted when computing the gaps between them.
     */
    private int rectWidth;//竖直方向白线右边的 4个矩形块的宽度

    /**
     * Reloaded from ThemeManager at the start of every onDraw, so a theme change shows on the next
     * redraw.
     */
    private int titleColor;
    private int lineColor;

    private float titleTextSize;//标题文字大小
    private float textSize;//超 大 中小单数量文字大小
    /**
     * One Paint shared by all drawing steps; each step sets its own color, size, alignment and
     * typeface, so reordering steps changes what later text looks like, and getFontHeight depends
     * on whatever size is set at the moment.
     */
    private Paint paint;

    private FundFlowData flowData;

    public FundFlowView(Context context) {
        super(context);
    }

    public FundFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private Typeface getTypeFace() {
        // Used for all numeric values; the text labels switch back to Typeface.DEFAULT before
        // drawing.
        return HexinUtils.getTypeFace(getContext(), "fonts/digital.ttf");
    }

    public void init() {
        titleTextSize = getResources().getDimensionPixelSize(R.dimen.fenshi_fund_title_text_size);
        textSize = getResources().getDimensionPixelSize(R.dimen.fenshi_fund_text_size);
        initPaint();
        rectWidth = getResources().getDimensionPixelSize(R.dimen.fenshi_fund_flow_rect_width);
        // Starts with an empty data object so onDraw and clearData have something to work with
        // before setFlowData is called.
        flowData = new FundFlowData();
        setFocusable(true);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(titleTextSize);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null passed to setFlowData skips all drawing and leaves the previous content
        // description in place.
        if (flowData == null) {
            return;
        }
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();
        // Measured before the text size is reset below, so it reflects the size left by the
        // previous step: titleTextSize on the first frame, textSize on later ones.
        float fontH = getFontHeight();
        lineColor = ThemeManager.getColor(getContext(), R.color.lgt_list_divider);
        titleColor = ThemeManager.getColor(getContext(), R.color.hexin_common_text_black);
        paint.setColor(lineColor);
        paint.setTextAlign(Paint.Align.LEFT);
        // Vertical divider at half width, inset 10px inside the top and bottom padding.
        canvas.drawLine(measuredWidth / 2, getPaddingTop() + 10, measuredWidth / 2, measuredHeight - getPaddingBottom() - 10, paint);
        paint.setTextSize(titleTextSize);
        drawFlowSummary(measuredWidth, measuredHeight, fontH, canvas);
        drawOrderBars(measuredWidth, measuredHeight, fontH, canvas);
        setContentDescription(description);
        description = "";//清空数据
    }

    /**
     * 画左侧主力流入、流出、净流入部分
     */
    private void drawFlowSummary(int measuredWidth, int measuredHeight, float fontH, Canvas canvas) {
        // Right edge for the left-side values: half of the width less twice the left padding; each
        // value ends margin pixels before it.
        int width = (measuredWidth - getPaddingLeft() - getPaddingLeft()) / 2;
        paint.setColor(titleColor);
        paint.setTextSize(titleTextSize);
        //分别计算上中下三行文字的y坐标
        float zongYPoint = fontH + getPaddingTop() + 10;
        float zhongYPoint = (measuredHeight - getPaddingBottom() - getPaddingTop() + fontH) / 2 + getPaddingTop();
        float zhuYPoint = measuredHeight - 10 - getPaddingBottom();
        float star = 10;//描述文字开始位置
        float margin = DimenUtil.INSTANCE.getDimen(R.dimen.fenshi_fund_margin_12);//距离左右边界的宽度
        //从上到下依次为 主力流入 主力流出 主力净流入
        canvas.drawText("主力流入", star, zongYPoint, paint);
        canvas.drawText("主力流出", star, zhongYPoint, paint);
        canvas.drawText("主力净流入", star, zhuYPoint, paint);
        float flowTextSize = getResources().getDimensionPixelSize(R.dimen.fenshi_fund_flow_text_size);
        paint.setTextSize(flowTextSize);
        paint.setTypeface(getTypeFace());
        // Inflow is always colored as positive and outflow as non-positive; only net inflow takes
        // its color from its own sign.
        paint.setColor(getFlowColor(1));
        // Right-aligns by subtracting the measured width of the value in the flow text size set
        // just above.
        canvas.drawText(flowData.getMainInflow() + "", width - measureTextWidth(flowData.getMainInflow() + "") - margin, zongYPoint, paint);
        paint.setColor(getFlowColor(-1));
        canvas.drawText(flowData.getMainOutflow() + "", width - measureTextWidth(flowData.getMainOutflow() + "") - margin, zhongYPoint, paint);
        paint.setColor(getFlowColor(flowData.getMainNetInflow()));
        canvas.drawText(flowData.getMainNetInflow() + "", width - measureTextWidth(flowData.getMainNetInflow() + "") - margin, zhuYPoint, paint);
        description += ("主力流入" + flowData.getMainInflow() + "主力流出" + flowData.getMainOutflow() + "主力净流入" + flowData.getMainNetInflow());
    }

    /**
     * 画超大、大、中、小单数据
     */
    private void drawOrderBars(int measuredWidth, int measuredHeight, float fontH, Canvas canvas) {
        int textColorGray = ThemeManager.getColor(getContext(),
                R.color.weituo_firstpage_font_dark_color);
        paint.setColor(titleColor);
        float margin = getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_margin_12);//距离左右边界的宽度
        float lineLeft = getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_flow_line_right);
        float lineRight = getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_flow_line_right);

        // x:横坐标 y:纵坐标
        float xTimesFivePoint, xTimesPoint, xMiddlePoint, xMinorUnitPoint, y;
        // Zero axis height, e.g. (200 − 30) / 2 = 85; bars grow up or down from here.
        y = (measuredHeight - fontH) / 2;
        //--画竖直方向白线右边的4个接近0坐标轴的矩形框--超大单、大单、中单、小单
        float lastCoordinate = measuredWidth / 2 + margin;
        //--画竖直方向白线
        xTimesFivePoint = lastCoordinate + getPaddingLeft();
        paint.setColor(lineColor);
        canvas.drawLine(xTimesFivePoint, y, measuredWidth, y, paint);
        //计算4个矩形之间空白宽度
        float space = (measuredWidth / 2 - (margin + lineLeft + lineRight + rectWidth * 4)) / 3;
        //x坐标加个一空白
        xTimesFivePoint = xTimesFivePoint + lineRight;
        //--画超大单坐标标签
        paint.setColor(titleColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT);
        // Labels sit on a baseline 10px above the bottom padding, centred under each bar because
        // of Align.CENTER.
        canvas.drawText("超大单", xTimesFivePoint + rectWidth / 2, measuredHeight - getPaddingBottom() - 10, paint);

        double valueTimesFive = flowData.getSuperLargeOrder();//超大单数据
        //--画超大单矩形框
        float[] rectangle = calcBarBounds(valueTimesFive, y);
        paint.setColor(getFlowColor(valueTimesFive));
        canvas.drawRect(xTimesFivePoint, rectangle[0], xTimesFivePoint + rectWidth, rectangle[1], paint);

        String numberTimesFive = formatValue(valueTimesFive);
        //--画超大单数据
        paint.setColor(textColorGray);
        paint.setTextSize(textSize);
        paint.setTypeface(getTypeFace());
        // Values are drawn in gray with the digital typeface; the next label switches back to the
        // default typeface.
        canvas.drawText(numberTimesFive,  + xTimesFivePoint + rectWidth / 2, rectangle[2], paint);


        //各个矩形块之间的空白宽度
        xTimesPoint = xTimesFivePoint + rectWidth + space;
        //--画大单坐标标签
        paint.setColor(titleColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("大单", xTimesPoint + rectWidth / 2, measuredHeight - getPaddingBottom() - 10, paint);

        //--画大单矩形框
        double valueTimes = flowData.getLargeOrder();
        rectangle = calcBarBounds(valueTimes, y);
        paint.setColor(getFlowColor(valueTimes));
        canvas.drawRect(xTimesPoint, rectangle[0], xTimesPoint + rectWidth, rectangle[1], paint);

        //--画大单数据
        String numberTimes = formatValue(valueTimes);
        paint.setColor(textColorGray);
        paint.setTextSize(textSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(numberTimes, xTimesPoint + rectWidth / 2, rectangle[2], paint);

        //各个矩形块之间的空白宽度
        xMiddlePoint = xTimesPoint + rectWidth + space;
        //--画中单坐标标签
        paint.setColor(titleColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("中单", xMiddlePoint + rectWidth / 2, measuredHeight - getPaddingBottom() - 10, paint);

        //--画中单矩形框
        double valueMiddle = flowData.getMediumOrder();
        rectangle = calcBarBounds(valueMiddle, y);
        paint.setColor(getFlowColor(valueMiddle));
        canvas.drawRect(xMiddlePoint, rectangle[0], xMiddlePoint + rectWidth, rectangle[1], paint);

        //--画中单数据
        paint.setTextAlign(Paint.Align.CENTER);
        String numberMiddle = formatValue(valueMiddle);
        paint.setColor(textColorGray);
        paint.setTextSize(textSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(numberMiddle,  xMiddlePoint + rectWidth / 2, rectangle[2], paint);

        //各个矩形块之间的空白宽度
        xMinorUnitPoint = xMiddlePoint + rectWidth + space;
        //--画小单坐标标签
        paint.setColor(titleColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("小单", xMinorUnitPoint + rectWidth / 2, measuredHeight - getPaddingBottom() - 10, paint);

        //--画小单矩形框
        double valueSmall = flowData.getSmallOrder();
        rectangle = calcBarBounds(valueSmall, y);
        paint.setColor(getFlowColor(valueSmall));
        canvas.drawRect(xMinorUnitPoint, rectangle[0], xMinorUnitPoint + rectWidth, rectangle[1], paint);

        //--画小单数据
        String numberSmall = formatValue(valueSmall);
        paint.setColor(textColorGray);
        paint.setTextSize(textSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(numberSmall,  xMinorUnitPoint + rectWidth / 2, rectangle[2], paint);

        // Uses the same formatted strings that were drawn, so screen readers hear the displayed
        // numbers.
        description += ("超大单" + numberTimesFive + "大单" + numberTimes + "中单" + numberMiddle + "小单" + numberSmall);
    }

    /**
     * Drops a trailing ".0" from String.valueOf: 12.0 gives "12" and 12.5 stays "12.5"; 1.0E7 ends
     * in "E7" and keeps its exponent form.
     */
    private String formatValue(double v) {
        //去除掉后面的.0
        String s = String.valueOf(v).trim();
        if(s != null && s.endsWith(".0")) {
            s = s.substring(0, s.length() - 2);
        }

        return s;
    }

    /**
     * 计算每个矩形上下两个y坐标
     */
    private float[] calcBarBounds(double data, float initY) {
        // Positive example: axis 85, height 50 gives top 34 and bottom 84, with the text below the
        // axis at 85 + fontH + 10. Zero and negative bars go below the axis with the text 20px
        // above it. The 1px offset keeps bars off the axis line.
        float y = calcBarHeight(data);
        float[] result = new float[3];
        if (data > 0) {
            result[0] = initY - y - 1;
            result[1] = initY - 1;
            result[2] = initY + getFontHeight() + 10;
        } else {
            result[0] = initY + 1;
            result[1] = initY + y + 1;
            result[2] = initY - 20;
        }
        return result;
    }

    /**
     * 按最大值的比例计算矩形高度
     */
    private float calcBarHeight(double value) {
        if (flowData != null) {
            double max = flowData.getMaxValue();
            if (max != 0) {
                // Usable height is the view height less two 10px insets, one font height and the
                // padding; half of it is the longest bar per side. E.g. 200 − 20 − 30 = 150 gives
                // 75, so a value of −5 with max 10 draws 37.5px downward.
                float surplusHeight = getHeight() - 10 - 10 - getFontHeight() - getPaddingBottom() - getPaddingTop();
                float lineHeight = surplusHeight / 2;
                return (float) (Math.abs(value) / max * lineHeight);
            }
        }
        // With no data or a max of 0 every bar has zero height.
        return 0;
    }

    private float getFontHeight() {
        // Depends on the paint's current text size, so the result differs between call sites.
        return paint.descent() - paint.ascent();
    }

    private float measureTextWidth(String text) {
        return text != null ? paint.measureText(text) : 0;
    }


    private int getFlowColor(double value) {
        // Only strictly positive values get red; zero and negatives get the green block color.
        return value > 0 ? ThemeManager.getColor(getContext(), R.color.fenshi_fund_flow_red) :
                ThemeManager.getColor(getContext(), R.color.fenshi_fund_flow_block_green);
    }

    public void setFlowData(FundFlowData flowData) {
        // invalidate schedules onDraw, which reads the new data.
        this.flowData = flowData;
        invalidate();
    }

    public FundFlowData getFlowData() {
        return this.flowData;
    }

    //清空资金流向数据
    public void clearData() {
        // Clears the data in place without invalidating, so the old numbers stay on screen until
        // the next redraw.
        flowData.clear();
    }
}
