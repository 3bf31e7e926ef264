/*
 * Draws a bar chart of net money flow over four periods around a horizontal axis. Positive amounts
 * rise above the axis in red, and other amounts hang below in green; each bar has its amount label
 * and a fixed period label at the bottom. Data arrives through setMultiDayFundFlowData or is
 * zeroed with clearData, and both trigger a redraw. Periods without data are drawn with a "0"
 * label and no bar. The Paint and an empty data object are created only in onFinishInflate.
 */
package com.evtanix.android.component.fenshitab.fund.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.MultiDayFlowData;

/**
 * 3、5、10、20日资金进出
 */

public class MultiDayFundFlowView extends View {

    /**
     * Bottom labels indexed by column; at most four columns are drawn.
     */
    private static final String[] DAY_LABELS = {"3日", "5日", "10日", "20日"};
    private float textSize;
    private Paint paint;
    private MultiDayFlowData flowData;

    public MultiDayFundFlowView(Context context) {
        super(context);
    }

    public MultiDayFundFlowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiDayFundFlowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initPaint();
        // Starts with an empty data object, so onDraw can run before any data arrives.
        flowData = new MultiDayFlowData();
    }

    private void initPaint() {
        textSize = getResources().getDimensionPixelSize(R.dimen.fenshi_fund_text_size);
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The null check matters because setMultiDayFundFlowData can pass null. clearData also
        // checks for null.
        if (flowData == null) return;
        int textColor = ThemeManager.getColor(getContext(), R.color.hexin_common_text_black);
        int lineColor = ThemeManager.getColor(getContext(), R.color.lgt_list_divider);
        //高度
        int measuredHeight = getHeight();
        int measuredWidth = getWidth();
        //基线点(y值)
        float centreY = (measuredHeight - getFontHeight()) / 2;
        paint.setColor(lineColor);
        //画出中轴线
        canvas.drawLine(0, centreY, measuredWidth, centreY, paint);
        //获取资金流的数据和标签
        String[] labels = flowData.getLabels();
        double[] moneys = flowData.getMoneys();
        float startX = getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_multi_rect_margin);
        // The width minus both margins is split into seven slots: four bars with one-slot gaps
        // between them. A width of 720 and a margin of 20 give slots of about 97.1, with bars
        // starting at 20, 214.3, 408.6 and 602.9.
        float rectWidth = (measuredWidth - 2 * startX) / 7;
        // moneys must have at least as many entries as labels, and labels must have at most four
        // entries.
        for (int i = 0; i < labels.length; i++) {
            paint.setColor(textColor);
            paint.setTypeface(getTypeFace());
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(labels[i], rectWidth / 2 + startX, labelY(centreY, moneys[i]), paint);
            paint.setTypeface(Typeface.DEFAULT);
            canvas.drawText(DAY_LABELS[i], rectWidth / 2 + startX, (measuredHeight - getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_multi_rect_text) - 10), paint);
            // Zero counts with the negatives here: it gets the green color and a zero-height bar
            // below the axis.
            if (moneys[i] > 0) {
                paint.setColor(barColor(moneys[i]));
                canvas.drawRect(startX, (centreY - barHeight(moneys[i])), startX + rectWidth, centreY, paint);
            } else {
                paint.setColor(barColor(moneys[i]));
                canvas.drawRect(startX, centreY, startX + rectWidth, centreY + barHeight(moneys[i]), paint);
            }
            startX += (2 * rectWidth);
        }
        //默认数据
        for (int i = labels.length; i < 4; i++) {
            paint.setColor(textColor);
            paint.setTypeface(getTypeFace());
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(0 + "", rectWidth / 2 + startX, labelY(centreY, 0), paint);
            paint.setTypeface(Typeface.DEFAULT);
            canvas.drawText(DAY_LABELS[i], rectWidth / 2 + startX, (measuredHeight - getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_multi_rect_text) - 10), paint);
            startX += 2 * rectWidth;
        }
    }

    /**
     * set分时资金流数据
     */
    public void setMultiDayFundFlowData(MultiDayFlowData flowData) {
        this.flowData = flowData;
        invalidate();
    }


    private Typeface getTypeFace() {
        return HexinUtils.getTypeFace(getContext(), "fonts/digital.ttf");
    }

    /**
     * 根据流入或者流出金额计算柱子高度
     */
    private float barHeight(double money) {
        // Scales linearly: a maxMoney of 200, a money of -50 and a maxHeight of 80 give a height
        // of 20. A zero maxMoney returns 0 instead of dividing. The maximum height is half the
        // space left after 40 px, the font height, the vertical padding and two label margins.
        if (flowData != null) {
            double maxMoney = flowData.getMaxMoney();
            if (maxMoney != 0) {
                //柱子最大高度
                float maxHeight = (getHeight() - 40 - getFontHeight() - (getPaddingBottom() + getPaddingTop()) -
                        getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_multi_rect_text) * 2) / 2;
                //求出柱子高度
                return (float) (Math.abs(money) / maxMoney * maxHeight);
            }
        }
        return 0;
    }

    /**
     * 获取字体高度
     */
    private float getFontHeight() {
        return paint.descent() - paint.ascent();
    }

    /**
     * 获取柱状图颜色
     */
    private int barColor(double money) {
        return money > 0 ? ThemeManager.getColor(getContext(), R.color.fenshi_fund_flow_red)
                : ThemeManager.getColor(getContext(), R.color.fenshi_fund_flow_block_green);
    }

    /**
     * 标签y值
     */
    private float labelY(float centreY, double money) {
        // Places the label on the side opposite the bar: below the axis for positive amounts and
        // above it otherwise, with the upper position moved 20 px back toward the axis.
        return money > 0 ? (centreY + getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_multi_rect_text)
                + (getFontHeight())) : (centreY - getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_multi_rect_text)
                - (getFontHeight()) + 20);

    }


    /**
     * 将数据全部清零
     */
    public void clearData() {
        // Clears the existing data object in place, so any caller holding the same
        // MultiDayFlowData sees it zeroed.
        if (flowData != null) {
            flowData.clear();
        }
        invalidate();
    }
}
