/*
 * Draws a row of vertical bars, one per row of the HQDataModel inside a BanKuaiFundFlowModel, with
 * the name below and the value above each bar, and reports taps on a bar to a listener.
 * setFundFlowDataModel stores the model, caches its maximum, recomputes the bar width from the
 * window width and requests a redraw. onDraw then lays the bars out left to right at a pitch of
 * two bar widths. getItemIndexAt maps touches onto the same pitch, and onItemClick fires only when
 * press and release land on the same bar.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.BanKuaiFundFlowModel;
import unnamed.DimenUtil;
import unnamed.ScreenUtils;

/**
 * 资金走向控件
 */
public class BanKuaiFundFlowView extends View {

    /**
     * 柱状图的宽度
     */
    private int rectWidth;
    /**
     * 绘制柱状图信息的paint
     */
    private Paint paint;
    /**
     * 名称文字size
     */
    private float smallTextSize;
    /**
     * 数值的文字size
     */
    private float textSize;
    /**
     * 板块名称的颜色
     */
    private int textColor;
    /**
     * 数值的颜色
     */
    private int valueColor;
    /**
     * 柱状图的数据model
     */
    private BanKuaiFundFlowModel fundFlowModel = null;
    /**
     * 可绘制柱子上长度最大值
     */
    private float maxValue = -1;

    private OnFundFlowItemClickListener itemClickListener;
    private int pressedIndex = -1;  // 按下事件时记录的index
    /**
     * True while the finger stays on the bar it pressed; moving onto another index clears it.
     */
    private boolean pressed = false;

    public BanKuaiFundFlowView(Context context) {
        super(context);
    }

    public BanKuaiFundFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanKuaiFundFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        smallTextSize = getResources()
                .getDimension(R.dimen.weituo_font_size_smallest);
        textSize = getResources().getDimension(R.dimen.weituo_font_size_small);
        rectWidth = getResources().getDimensionPixelSize(
                R.dimen.pankou_fundflow_rect_width);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿
        paint.setTextSize(smallTextSize); // 设置画笔绘制字体的大小
    }

    /**
     * Bars and gaps share one width: n bars and n-1 gaps fill the window width minus 20 and
     * horizontal padding. For example, 1080 px, no padding and 6 rows give (1080-20)/11 = 96 px by
     * integer division. With no model or no rows, the dimension resource is used.
     */
    private void updateRectWidth() {
        int screenWidth = ScreenUtils.getWindowWidth(HexinApplication.getInstance());
        if (fundFlowModel != null && fundFlowModel.getDataModel() != null) {
            int rows = fundFlowModel.getDataModel().rows;
            if (rows > 0) {
                // 两侧共留出20的边距，柱子与间隔等宽
                screenWidth -= 20;
                rectWidth = (screenWidth - getPaddingLeft() - getPaddingRight()) / (rows * 2 - 1);
                return;
            }
        }
        rectWidth = getResources().getDimensionPixelSize(R.dimen.pankou_fundflow_rect_width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int lineH = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        paint.setColor(lineH);
        // Nothing is drawn until a valid model is set. Name and value colours are re-read from the
        // theme on every draw.
        if (fundFlowModel != null && fundFlowModel.isValid()) {
            valueColor = ThemeManager.getColor(getContext(),
                    R.color.text_light_color);// 数值的颜色
            textColor = ThemeManager.getColor(getContext(),
                    R.color.text_dark_color);// 板块名称的颜色
            paint.setColor(textColor);
            // 绘制资金流数据
            drawBars(width, height, rectWidth, paint, canvas);
        }
    }

    /**
     * 绘制资金走向柱状图文字描述
     *
     * @param width
     *            控件宽度
     * @param height
     *            控件高度
     * @param delta
     *            柱状图宽度
     * @param tmp
     *            板块名称的paint
     */
    private void drawBars(int width, int height, int delta, Paint tmp,
                          Canvas canvas) {
        // For each row with a non-empty name and a value other than "--", it draws the name (cut
        // to five characters) at baseY, then a bar whose bottom sits one font height above baseY,
        // then the value 10 px above the bar top. fromx advances by 2*delta for every row, drawn
        // or skipped, so the bars stay aligned with the touch regions.
        String viewDescription = "";
        int titleWidth = 0;
        // 模块名称
        String title = "";
        HQDataModel fundFlowModel = this.fundFlowModel.getDataModel();
        // 绘制数据个数
        int rows = fundFlowModel.rows;
        float fromx = getPaddingLeft() + 10;

        float lefty; // 坐标位置
        float righty;
        float baseY;
        String fundFlowValue = "";// 资金数据
        String fundFlowValue2 = "";

        baseY = height - 10 - getPaddingBottom();
        for (int i = 0; i < rows; i++) {
            title = fundFlowModel.getValueById(i, 55);
            fundFlowValue = fundFlowModel.getValueById(i, 34391);
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(fundFlowValue)
                    && !"--".equals(fundFlowValue)) {
                tmp.setTextSize(smallTextSize);
                tmp.setColor(textColor);
                // 板块名称大于5个字时只显示前五个字
                title = title.length() > 5 ? title.substring(0, 5) : title;
                titleWidth = 2 * delta;
                // From onDraw, tmp is the same Paint as paint, so this check measures with the
                // text size that was just set.
                if (getStringWidth(title) > titleWidth) {
                    this.paint.setTextSize(DimenUtil.instance.getDimen(R.dimen.weituo_font_size_smallest));
                }
                canvas.drawText(title, getX(fromx, title, delta), baseY, tmp);

                tmp.setTextSize(getResources().getDimension(R.dimen.weituo_font_size_smallest));
                viewDescription = viewDescription + title + " ";
                float value = this.fundFlowModel.getValue(i);
                // The font height is taken after the smallest text size is set, which leaves one
                // line of name text below the bar.
                lefty = baseY - getFontHeight() - barHeight(value);
                righty = baseY - getFontHeight();

                int colorId = colorForValue(value);
                paint.setColor(colorId);
                // 绘制矩形，完成柱状图的绘制
                canvas.drawRect(fromx, lefty, fromx + delta, righty, paint);
                // 绘制资金走向数据
                tmp.setTextSize(textSize);
                tmp.setColor(valueColor);
                fundFlowValue2 = fundFlowValue;
                canvas.drawText(fundFlowValue2,
                        getX(fromx, fundFlowValue2, rectWidth), lefty - 10, tmp);
                viewDescription = viewDescription + fundFlowValue2;

            }
            fromx += 2 * delta;
        }
        // The names and values of all drawn bars are joined into the view's content description.
        setContentDescription(viewDescription);
    }

    /**
     * 将X点设置在矩形的中间位置,即柱状图的中间位置
     *
     * @param paramFloat
     *            x起始坐标
     * @param str
     *            要绘制的字符串
     * @param delta
     *            柱状图的宽度
     * @return 字符串绘制的起始坐标
     */
    private float getX(float paramFloat, String str, int delta) {
        // Centres a string over a span of delta starting at paramFloat; both branches add (delta -
        // width)/2. For example, with delta 96, a 60 px string shifts right by 18 and a 120 px
        // string shifts left by 12.
        float width = getStringWidth(str);

        if (width != (float) delta) {
            if (width > (float) delta) {
                paramFloat -= (width - (float) delta) / 2;
            } else {// 如果长度小于印射的矩形，则平移让它居中
                paramFloat += ((float) delta - width) / 2;
            }
        }
        return paramFloat;
    }

    /**
     * 求出柱状图的高度
     *
     * @param value
     *            当前板块的资金流数据
     * @return 柱状图高度
     */
    private float barHeight(float value) {
        // Scales |value| against the cached maximum over the drawable height, which is the view
        // height less 30, two font heights and vertical padding. For example, height 300, font
        // height 30 and no padding give 210, so a value of -50 with a maximum of 100 gives 105 px.
        // Returns 0 with no model, or when the maximum stays -1.
        if (fundFlowModel == null) {
            return 0f;
        }
        // 最大值
        double maxDifValue = maxValue;
        if (maxDifValue == -1) {
            maxDifValue = maxValue = fundFlowModel.getMaxValue();
        }

        if (maxDifValue == -1) {
            return 0f;
        }
        // 可绘制的高度，为整个绘图区域的高度减去30px
        // 和两个文字的高度，再减去上下padding
        float drawableH = this.getHeight() - 30 - 2 * getFontHeight()
                - getPaddingBottom() - getPaddingTop();
        return (float) (Math.abs(value) / maxDifValue * drawableH);
    }

    /**
     * A null or invalid model is stored, but it triggers no width update or redraw, and maxValue
     * keeps its previous value.
     */
    public void setFundFlowDataModel(BanKuaiFundFlowModel fundFlowModel) {
        this.fundFlowModel = fundFlowModel;
        if (this.fundFlowModel != null && this.fundFlowModel.isValid()) {
            maxValue = fundFlowModel.getMaxValue();
            updateRectWidth();
            postInvalidate();
        }
    }

    /**
     * 取得字符串高度
     *
     * @return 字符串绘制高度
     */
    private float getFontHeight() {
        // Depends on the paint's current text size, so the result changes with the sizes set in
        // drawBars.
        return paint.descent() - paint.ascent();
    }

    /**
     * 取得某个字符串的宽度
     *
     * @param str
     * @return 绘制宽度
     */
    private float getStringWidth(String str) {
        if (str == null)
            str = "";
        return paint.measureText(str);
    }
    /*
     * 柱状图颜色的控制类
     * @param value 当前值
     * @return 柱状图的颜色
     */
    private int colorForValue(float value) {
        // Positive values use fundflow_red_color; zero and negative values use
        // fundflow_green_color.
        return value > 0 ? ThemeManager.getColor(getContext(), R.color.fundflow_red_color) : ThemeManager.getColor(getContext(), R.color.fundflow_green_color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps the whole gesture after ACTION_DOWN, even when
        // the press misses every bar.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedIndex = getItemIndexAt(event.getX(), event.getY());
                if (pressedIndex != -1) {
                    pressed = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int index = getItemIndexAt(event.getX(), event.getY());
                if (index != pressedIndex) {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                int upIndex = getItemIndexAt(event.getX(), event.getY());
                if (pressed && upIndex != -1 && upIndex == pressedIndex) {
                    if (itemClickListener != null && fundFlowModel != null) {
                        EQBasicStockInfo info = fundFlowModel.getStockInfo(upIndex);
                        itemClickListener.onItemClick(upIndex, info);
                    }
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                pressedIndex = -1;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 获取当前坐标点击了哪个模块：
     *
     * （1）第一个命中区域从0开始
     * （2）靠近右侧边缘的区域都算index=rows-1
     *
     * @param x view的x
     * @param y view的y
     * @return -1：没点中；其他：点中
     */
    private int getItemIndexAt(float x, float y) {
        // The first region spans from 0 to left padding + 10 + 1.5 bar widths, and each later one
        // spans two bar widths, so boundaries fall mid-gap. For example, with rectWidth 96 and no
        // padding, region 0 is [0,154) and region 1 is [154,346), around the bar drawn at 202–298.
        // Any x past the screen width minus right padding, 10 and one bar width maps to the last
        // row. Returns -1 when y lies outside the view height, no region matches or there is no
        // valid model.
        if (fundFlowModel != null && fundFlowModel.isValid()) {
            HQDataModel fundFlowModel = this.fundFlowModel.getDataModel();
            int rows = fundFlowModel.rows;
            float left = 0;
            float right = 0;
            int width = ScreenUtils.getScreenWidth(getContext());
            for (int i = 0; i < rows; i++) {
                if (i == 0) {
                    // 第一个命中区域是左边距+10+rectWidth*1.5
                    right = getPaddingLeft() + 10 + 1.5f * rectWidth;
                    left = 0;
                } else {
                    right = left + 2f * rectWidth;
                }
                if (x >= left && x < right && y >= 0 && y <= getHeight()) {
                    return i;
                }
                // 最后一个命中区域从右边距+10+rectWidth处开始
                if (width - getPaddingRight() - 10 - rectWidth < x && y >= 0 && y <= getHeight()) {
                    return rows - 1;
                }
                left = right;
            }
        }
        return -1;
    }

    public BanKuaiFundFlowModel getBanKuaiFundFlowModel() {
        return fundFlowModel;
    }

    public void setOnFundFlowItemClickListener(OnFundFlowItemClickListener listener) {
        this.itemClickListener = listener;
    }

    interface OnFundFlowItemClickListener {
        void onItemClick(int index, EQBasicStockInfo eqBasicStockInfo);
    }
}
