/*
 * Draws a fund-flow summary: a header row with three titled totals (main inflow, main outflow, net
 * inflow), then four bars for super-big, big, medium and small orders around a midline inside a
 * framed box, plus a unit label. Inflation calls init(), which loads the shared typeface, picks
 * text sizes by layout mode, builds the paint and installs an empty FundFlowData. setFlowData
 * stores new data, picks the unit text and requests a redraw. onDraw runs drawHeaderLabels then
 * drawOrderBars on one shared Paint whose size, color, align and style each step overwrites, so
 * getFontHeight depends on which step ran last. Both steps append to description, which becomes
 * the content description.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.DisplayConfig;
import unnamed.FundFlowData;

public class LandPopFundFlowView extends View {

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * Collects spoken text across one onDraw: the header values, then the four order values. It is
     * handed to setContentDescription and then reset, so each draw starts empty.
     */
    private String description = "";

    /**
     * 标题或者说明的字体大小
     */
    private float titleTextSize;

    /**
     * 柱体数值的字体大小
     */
    private float valueTextSize;

    /**
     * 标签的字体大小,比如 超大单，大单等字体
     */
    private float labelTextSize;

    /**
     * 资金流状态数据
     */
    private FundFlowData flowData;

    /**
     * 单位字符 可以是 "万元" 或 "亿元"
     */
    private String unitText = "单位：万元";

    /**
     * 文字颜色
     */
    private int flowColor;

    /**
     * 数字字体
     */
    private Typeface typeface;

    /**
     * Neither constructor calls init(); only onFinishInflate does. A view built in code has a null
     * paint until init() is called explicitly.
     */
    public LandPopFundFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandPopFundFlowView(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Must run after init() has read titleTextSize, so the first font-height measurement in onDraw
     * uses the title size.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(titleTextSize);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while flowData is null. init() installs an empty object, so this only
        // trips after setFlowData is bypassed.
        if (null != flowData) {
            int totalWidth = getWidth();
            int totalHeight = getHeight();
            float fontHeight = getFontHeight();
            // The theme color is re-read on every draw, so a theme switch takes effect on the next
            // invalidate without resetting the view.
            flowColor = ThemeManager.getColor(getContext(),
                    R.color.fenshi_pop_zijin_flow_color);
            drawHeaderLabels(totalWidth, fontHeight, canvas);
            drawOrderBars(totalWidth, totalHeight, canvas);
            // Set first, then cleared, so the next draw rebuilds the text from fresh values and
            // does not append to the old one.
            setContentDescription(description);
            description = "";
        }
    }

    /**
     * 绘制主力流入，主力流出，主力净流入信息
     * 
     * @param width 视图宽度
     * @param fontHeight 字体高度
     * @param canvas 画布指针
     */

    private void drawHeaderLabels(int width, float fontHeight, Canvas canvas) {
        paint.setTextAlign(Align.CENTER);
        paint.setColor(flowColor);
        paint.setStyle(Style.FILL);
        paint.setTextSize(titleTextSize);
        // 可用宽度减去三个标签宽度后的一半
        float xaxis = (width - this.getPaddingLeft() - this.getPaddingRight()
                - measureTextWidth("主力净流入") - measureTextWidth("主力流出") - measureTextWidth("主力流入")) / 2;
        // The title baseline sits one font height plus 10px below the top padding.
        float titleYInitValue = this.getPaddingTop() + fontHeight + 10;
        // This is 1.5 times the widest label's width. Example: content width 600, no padding,
        // "主力净流入" 60px and the other two labels 48px each gives xaxis = (600-60-48-48)/2 = 222,
        // resWidth = 90, xPos = 292, xPos1 = 556, xPos2 = 40.
        float resWidth = 3 * measureTextWidth("主力净流入") / 2;

        // 主力流入的中心x坐标
        float xPos = xaxis + this.getPaddingLeft()
                + resWidth - 20;
        // 主力流出靠右绘制
        float xPos1 = width - this.getPaddingRight()
                - measureTextWidth("主力流出") / 2 - 20;
        // 主力净流入靠左绘制
        float xPos2 = measureTextWidth("主力净流入") / 2 + 10;

        float labelmar = getResources().getDimensionPixelOffset(
                R.dimen.fenshi_pop_land_window_zijin_flow_mar);
        // draw
        canvas.drawText("主力流入", xPos, titleYInitValue, paint);
        canvas.drawText("主力流出", xPos1, titleYInitValue, paint);
        canvas.drawText("主力净流入", xPos2, titleYInitValue, paint);

        // Values use the digital typeface. Inflow is always drawn in the red color and outflow
        // always in the green color, because the fixed arguments 1 and -1 pick them. Net inflow
        // takes its color from its own sign, and zero counts as green.
        paint.setTypeface(typeface);
        paint.setColor(getBarColor(1));
        if (DisplayConfig.isPsLayout) {
            paint.setTextSize(getResources().getDimensionPixelSize(
                    R.dimen.view_ps_pankou_zijin_number_textsize));
        }

        // The value baseline is one font height plus the label margin below the title.
        // getFontHeight is re-measured here, so in ps layout it reflects the larger number size
        // just set.
        canvas.drawText(flowData.getMainInflow() + "", xPos, titleYInitValue
                + getFontHeight() + labelmar, paint);
        paint.setColor(getBarColor(-1));
        canvas.drawText(flowData.getMainOutflow() + "", xPos1, titleYInitValue
                + getFontHeight() + labelmar, paint);
        paint.setColor(getBarColor(flowData.getNetInflow()));
        canvas.drawText(flowData.getNetInflow() + "", xPos2, titleYInitValue
                + getFontHeight() + labelmar, paint);
        description = description + "主力流入" + flowData.getMainInflow() + "主力流出"
                + flowData.getMainOutflow() + "主力净流入" + flowData.getNetInflow();
    }

    /**
     * 绘制资金流向大单等信息
     * 
     * @param width 视图宽度
     * @param height 视图高度
     * @param canvas 画布指针
     */
    private void drawOrderBars(int width, int height, Canvas canvas) {
        // Bar width is the content width divided by 9.66. Example: 966px of content gives
        // rectWidth 100, so the bar centers fall at padding+150, +372, +594 and +816 as startXval
        // advances by 2.22 widths.
        int rectWidth = (int) ((getWidth() - this.getPaddingLeft() - this.getPaddingRight()) / 9.66f);

        if (DisplayConfig.isPsLayout) {
            paint.setTextSize(getResources().getDimensionPixelSize(
                    R.dimen.view_ps_pankou_zijin_wanyuan_textsize));
        } else {
            paint.setTextSize(getResources().getDimensionPixelSize(
                    R.dimen.fenshi_pop_land_window_zijin_wanyuan_text));
        }
        paint.setTextAlign(Align.RIGHT);
        paint.setColor(ThemeManager.getColor(getContext(),
                R.color.fenshi_pop_zijin_wanyuan_text));
        paint.setStyle(Style.FILL_AND_STROKE);

        // The unit text is right-aligned at the bottom-right corner. Its baseline is lifted by the
        // descent so the glyphs stay inside the bottom padding.
        canvas.drawText(unitText, width - this.getPaddingRight(), height
                - this.getPaddingBottom() - paint.descent(), paint);
        float valYt2 = getResources().getDimensionPixelSize(
                R.dimen.fenshi_pop_fundflow_unit_margintop);

        // Measured after the unit text size was set, so this is the unit line's height, not the
        // title's.
        float fontHeight = getFontHeight();

        // The box height is what remains after the paddings, two title-line heights, the header
        // margin, 10px, the unit line height and the unit top margin.
        float recHeight = height - this.getPaddingBottom()
                - this.getPaddingTop() - this.measureFontHeight(titleTextSize)
                * 2
                - getResources().getDimensionPixelOffset(
                R.dimen.fenshi_pop_land_window_zijin_flow_mar) - 10 - fontHeight - valYt2;

        // The midline sits half a box height above the box bottom, and the box bottom lies one
        // unit-line height plus valYt2 above the bottom padding.
        float baseYVal = height - this.getPaddingBottom() - fontHeight - valYt2 - recHeight / 2;
        float startXval = this.getPaddingLeft() + (int) (rectWidth * 1.5);
        // The label baseline is twice valYt2 above the unit line, so the order labels sit just
        // above the unit text.
        float yVal = getHeight() - getFontHeight() - this.getPaddingBottom() - valYt2 * 2;
        // 绘制超大单文字快
        paint.setColor(flowColor);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(labelTextSize);
        canvas.drawText("超大单", startXval, yVal, paint);

        // 开始计算超大单的的开始位置和矩形的大单的高度
        double cdd = flowData.getSuperBigOrder();
        // The returned array holds bar top, bar bottom and value baseline. The side of the midline
        // depends on the sign of the value.
        float[] yrec = computeBarBounds(cdd, baseYVal);
        paint.setColor(getBarColor(cdd));
        canvas.drawRect(startXval - rectWidth / 2, yrec[0], startXval
                + rectWidth / 2, yrec[1], paint);

        String cddStr = formatValue(cdd);
        paint.setColor(flowColor);
        paint.setTextSize(valueTextSize);
        canvas.drawText(cddStr + "", startXval, yrec[2], paint);

        paint.setColor(flowColor);
        paint.setTextSize(labelTextSize);
        // Cast to int each step, so bar spacing is truncated to whole pixels.
        startXval += (int) (rectWidth * (double) 2.22f);

        // 绘制大单文字快
        canvas.drawText("大单", startXval, yVal, paint);

        // 开始计算大单的的开始位置和矩形的大单的高度
        double dd = flowData.getBigOrder();

        float[] yrec1 = computeBarBounds(dd, baseYVal);
        paint.setColor(getBarColor(dd));
        canvas.drawRect(startXval - rectWidth / 2, yrec1[0], startXval
                + rectWidth / 2, yrec1[1], paint);

        String ddStr = formatValue(dd);
        paint.setColor(flowColor);
        paint.setTextSize(valueTextSize);
        canvas.drawText(ddStr + "", startXval, yrec1[2], paint);

        paint.setColor(flowColor);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Align.CENTER);
        startXval += (int) (rectWidth * (double) 2.22f);

        // 绘制中单文字快
        canvas.drawText("中单", startXval, yVal, paint);

        // 开始计算中单的的开始位置和矩形的高度
        double md = flowData.getMediumOrder();

        float yrec2[] = computeBarBounds(md, baseYVal);

        paint.setColor(getBarColor(md));

        canvas.drawRect(startXval - rectWidth / 2, yrec2[0], startXval
                + rectWidth / 2, yrec2[1], paint);

        String mdStr = formatValue(md);
        paint.setColor(flowColor);
        paint.setTextSize(valueTextSize);
        canvas.drawText(mdStr + "", startXval, yrec2[2], paint);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Align.CENTER);
        paint.setColor(flowColor);
        startXval += (int) (rectWidth * (double) 2.22f);

        // 绘制小单文字快
        canvas.drawText("小单", startXval, yVal, paint);

        // 开始计算小单的的开始位置和矩形的高度
        double ddval = flowData.getSmallOrder();
        float yrec3[] = computeBarBounds(ddval, baseYVal);

        paint.setColor(getBarColor(ddval));
        canvas.drawRect(startXval - rectWidth / 2, yrec3[0], startXval
                + rectWidth / 2, yrec3[1], paint);

        paint.setTextAlign(Align.CENTER);
        paint.setColor(flowColor);
        paint.setTextSize(valueTextSize);
        String ddStrVal = formatValue(ddval);
        canvas.drawText(ddStrVal + "", startXval, yrec3[2], paint);
        // The small-order value is formatted a second time here rather than reusing ddStrVal; the
        // result is the same string.
        description = description + "超大单" + cddStr + "大单" + ddStr
                + "中单" + mdStr + "小单" + formatValue(ddval);

        /**
         * 在绘制完资金流向的矩形和线条之后，最后再绘制一个矩形上下线以示明确 <br>
         * 采用路径Path来绘制
         * 
         */
        paint.setStrokeWidth(0.0f);
        // A stroke width of 0 makes Android draw one-pixel hairlines whatever the canvas scale.
        paint.setStyle(Style.STROKE);
        paint.setColor(ThemeManager.getColor(getContext(),
                R.color.fenshi_pop_top_line));
        paint.setAntiAlias(true);
        // The frame spans recHeight/2 above and below the midline. Bar lengths come from a
        // separate dimension in computeBarHeight, not from recHeight.
        float halfHeight = recHeight / 2;
        /**
         * 先画一条中线 <br>
         */
        canvas.drawLine(this.getPaddingLeft(), baseYVal, width
                - this.getPaddingRight(), baseYVal, paint);

        // Traces the frame rectangle: down the left edge, along the bottom, up the right edge,
        // back along the top.
        Path path = new Path();
        path.moveTo(getPaddingLeft(), baseYVal - halfHeight);
        path.lineTo(getPaddingLeft(), baseYVal + halfHeight);
        path.lineTo(width - this.getPaddingRight(), baseYVal + halfHeight);
        path.lineTo(width - this.getPaddingRight(), baseYVal - halfHeight);
        path.lineTo(getPaddingLeft(), baseYVal - halfHeight);
        path.close();// 封闭
        canvas.drawPath(path, paint);

    }

    /**
     * 格式化数值
     */
    private String formatValue(double ddval) {
        // Only a trailing ".0" is dropped: 12.0 gives "12" and 12.5 stays "12.5". Double.toString
        // uses scientific form from 1e7 upward, so 1.0E7 is left as is.
        String ddStrVal = String.valueOf(ddval);
        ddStrVal = ddStrVal.trim();
        if (ddStrVal != null && ddStrVal.endsWith(".0")) {
            ddStrVal = ddStrVal.substring(0, ddStrVal.length() - 2);
        }
        return ddStrVal;
    }

    /**
     * 根据柱体值计算顶点位置以及文字绘制
     * @param cdd 柱体值
     * @param baseYVal 中线y轴位置
     * @return {[0]:柱体顶点位置,[1]:柱体底部位置,[2]:文字绘制y轴位置}
     */
    private float[] computeBarBounds(double cdd, float baseYVal) {
        // A positive bar rises from 1px above the midline with its value below the line. A
        // negative bar hangs from 1px below with its value 10px above the line. Zero yields a
        // zero-height bar with the value one font height plus 10px below.
        float yDiff = computeBarHeight(cdd);
        float[] yBounds = new float[3];
        if (cdd > 0) {
            yBounds[0] = baseYVal - yDiff - 1;
            yBounds[1] = baseYVal - 1;
            yBounds[2] = getFontHeight() + baseYVal;
        } else if (cdd < 0) {
            yBounds[0] = baseYVal + 1;
            yBounds[1] = baseYVal + yDiff + 1;
            yBounds[2] = baseYVal - 10;
        } else {
            yBounds[0] = baseYVal + 1;
            yBounds[1] = baseYVal + yDiff + 1;
            yBounds[2] = baseYVal + getFontHeight() + 10;
        }
        return yBounds;
    }

    /**
     * 计算高度
     * @param cdd 柱体值
     * @return 柱体高度
     */
    private float computeBarHeight(double cdd) {
        // The bar length is half the dimension height times |value|/max. Example: a 100px
        // dimension, max 500 and value -250 give 50 × 0.5 = 25px. The result is 0 when data is
        // null or max is 0, and a value larger than max exceeds the half height.
        if (flowData != null) {
            double max = flowData.getMaxValue();
            if (max != 0) {
                float height = 0;
                if (DisplayConfig.isPsLayout) {
                    height = getResources().getDimensionPixelOffset(
                            R.dimen.view_ps_fenshi_pop_fundflow_height);
                } else {
                    height = getResources().getDimensionPixelOffset(
                            R.dimen.fenshi_pop_land_window_zijin_rec_height);
                }
                height = height / 2;
                double yheight = height * (Math.abs(cdd) / max);
                return (float) yheight;
            }
        }
        return 0;
    }

    /**
     * 获取字体的高
     * 
     * @return 文字的高度
     */
    private float getFontHeight() {
        // Uses the shared paint's current text size, so the result changes with whichever
        // setTextSize call ran last.
        return paint.descent() - paint.ascent();
    }

    /**
     * 获取指定字号文字的高度
     * 
     * @return 文字高度
     */
    private float measureFontHeight(float textSize) {
        // A fresh default Paint measures the given size alone, unaffected by the shared paint's
        // typeface or leftover size.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.descent() - paint.ascent();
    }

    /**
     * 测量文字的宽度
     * 
     * @param str 文字字符串
     */
    private float measureTextWidth(String str) {
        // A null string measures as 0 width.
        return str != null ? paint.measureText(str) : 0.f;
    }

    /**
     * 获取超大单/大单等资金条颜色值
     * 
     * @param m 当前资金数值
     * @return 颜色值
     */
    private int getBarColor(double m) {
        // Only strictly positive values get the red color; zero and negatives both get green.
        if (m > 0) {
            return ThemeManager.getColor(getContext(),
                    R.color.fundflow_red_color);
        } else {
            return ThemeManager.getColor(getContext(),
                    R.color.fundflow_green_color);
        }
    }

    /**
     * 设置资金流向对象
     * 
     * @param data 资金流向绘制参数
     */
    public void setFlowData(FundFlowData data) {
        // A null argument is ignored and the previous data stays on screen.
        if (null != data) {
            this.flowData = data;
            updateUnit(flowData.getUnit());
            invalidate();
        }
    }

    /**
     * 设置单位
     * 
     * @param unit 单位参数
     */
    private void updateUnit(int unit) {
        // Only a unit of exactly 100000000 selects "亿元"; every other value, including 0, falls
        // back to "万元".
        if (unit == 100000000) {
            unitText = "单位：亿元";
        } else {
            unitText = "单位：万元";
        }
    }

    public FundFlowData getFlowData() {
        return this.flowData;
    }

    public void clearData() {
        // Does not call invalidate, so the old drawing stays until something else triggers a
        // redraw.
        flowData.clear();
    }

    public void init() {

        // The typeface is cached on the application object, so the font asset is loaded at most
        // once and then shared with other views that read it.
        typeface = ((HexinApplication) getContext().getApplicationContext())
                .getTypeface();
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/digital.ttf");
            ((HexinApplication) getContext().getApplicationContext())
                    .setTypeface(typeface);
        }

        // Sizes are chosen once here. Changing DisplayConfig.isPsLayout later affects only the
        // sizes onDraw reads from resources directly.
        if (DisplayConfig.isPsLayout) {
            titleTextSize = getResources().getDimensionPixelSize(
                    R.dimen.view_ps_pankou_bankuai_name_textsize);
            valueTextSize = getResources().getDimensionPixelSize(
                    R.dimen.view_ps_pankou_zijin_order_textsize);
            labelTextSize = getResources().getDimensionPixelSize(
                    R.dimen.view_ps_pankou_zijin_order_textsize);
        } else {
            titleTextSize = getResources().getDimensionPixelSize(
                    R.dimen.pankou_hangqing_content_fontsize);
            valueTextSize = getResources().getDimensionPixelSize(
                    R.dimen.pankou_hangqing_content_order_fontsize);
            labelTextSize = getResources()
                    .getDimensionPixelSize(
                            R.dimen.fenshi_pop_land_window_zijin_text_size);
        }
        initPaint();
        // An empty object lets onDraw run before any setFlowData call.
        flowData = new FundFlowData();
        setFocusable(true);
    }
}
