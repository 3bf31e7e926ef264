/*
 * Text view that draws a main title followed by a subtitle on one line, shrinking only the main
 * title's size so both fit the width. setText(main, sub) stores the subtitle; while the subtitle
 * is null, normal TextView drawing is used. Otherwise onDraw measures the subtitle and gives the
 * remaining width to the main title. fitTextSize then adjusts mainTextSize, which carries over
 * between draws. Both strings are drawn on one vertically centered baseline with paints rebuilt on
 * each draw in the stored textColor.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import unnamed.Logger2;

/**
 * 自适应文字大小的textview，主标题后绘制子标题
 *
 */
public class AutoAdaptContentTwoTextView extends DigitalTextView {

    private String subText;
    /**
     * 主标题默认大小
     */
    private int defaultTextSize;
    /**
     * 子标题文字大小
     */
    private int subTextSize;
    /**
     * 主体标题文字大小
     */
    private float mainTextSize;

    /**
     * Gap in pixels between the main title's end and the subtitle; it is 20 unless changed.
     */
    private int subToMainTextSpace;

    private int textColor;

    public AutoAdaptContentTwoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.subToMainTextSpace = 20;
        // This placeholder is overwritten by initDefaults with the paint's color.
        this.textColor = -1;
        initDefaults();
    }

    public AutoAdaptContentTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.subToMainTextSpace = 20;
        this.textColor = -1;
        initDefaults();
    }

    public AutoAdaptContentTwoTextView(Context context) {
        super(context);
        this.subToMainTextSpace = 20;
        this.textColor = -1;
        initDefaults();
    }

    private void initDefaults() {
        TextPaint textPaint = getPaint();
        defaultTextSize = (int) textPaint.getTextSize();
        textColor = textPaint.getColor();
    }

    /**
     * The subtitle is stored before setText, so the redraw that setText causes already sees it.
     */
    public void setText(String mainText, String subText) {
        this.subText = subText;
        setText(mainText);
    }

    @Override
    public void setTextColor(int color) {
        // The custom paints in onDraw take their color from this field, so it is kept in step with
        // the TextView's color here.
        this.textColor = color;
        super.setTextColor(color);
    }

    /**
     * 样式设置
     */
    public void setSubTextSize(int textSize) {
        this.subTextSize = textSize;
    }

    /**
     * 设置子标题和主标题的间隔距离
     */
    public void setSubToMainTextSpace(int subToMainTextSpace) {
        // Passing -1 keeps the current spacing.
        if(subToMainTextSpace != -1){
            this.subToMainTextSpace = subToMainTextSpace;
        }
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        // MATCH_PARENT is -1 and WRAP_CONTENT is -2, so only WRAP_CONTENT and other values below
        // -1 are logged. Exact widths and MATCH_PARENT are not logged.
        if (layoutParams != null && layoutParams.width < ViewGroup.LayoutParams.MATCH_PARENT) {
            Logger2.e("AutoAdaptContentTwoTextView", "AutoAdaptContentTwoTextView need set width is LayoutParams.MATCH_PARENT or set the exact Width");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(subText == null) {
            super.onDraw(canvas);
            return;
        }
        int viewWidth = getWidth();
        int paddingRight = getPaddingLeft();
        int paddingLeft = getPaddingLeft();

        TextPaint subPaint = new TextPaint();
        subPaint.setTypeface(getPaint().getTypeface());
        subPaint.setColor(textColor);
        subPaint.setAntiAlias(true);
        subPaint.setTextSize(subTextSize == 0 ? defaultTextSize : subTextSize);
        float subTextWidth = 0;
        if (subText != null) {
            subTextWidth = subPaint.measureText(subText);
        }
        // For example, width 400, spacing 20, subtitle 60 and both padding values 8 give
        // 400-20-60-16 = 304 for the main title.
        float mainWordMaxWidth = viewWidth - subToMainTextSpace - subTextWidth - paddingRight - paddingLeft;
        int mainTextWidth;
        int viewHeight = getHeight();

        // Below 10px of main width or view height, nothing is drawn at all, including the default
        // TextView drawing.
        if (mainWordMaxWidth < 10 || viewHeight < 10) {
            Logger2.d("AutoAdaptContentTwoTextView", "view width or height is to small width:" + viewWidth + "viewHeight:" + getHeight());
            return;
        }

        String mainText = "";
        if (getText() != null) {
            mainText = getText().toString();
        }
        TextPaint mainPaint = new TextPaint();
        mainPaint.setTypeface(getPaint().getTypeface());
        mainPaint.setColor(textColor);
        // Fitting starts from the size left by the previous draw, not from the default.
        mainPaint.setTextSize(mainTextSize);
        mainPaint.setColor(textColor);
        mainPaint.setAntiAlias(true);

        mainTextWidth = (int) fitTextSize(mainPaint, mainWordMaxWidth, mainText);
        // The baseline is half the height (integer division) plus half the ceiled glyph height.
        // For example, height 41 with text height 30 gives 20 + 15 = 35.
        float baseline = viewHeight / 2 + measureTextHeight(mainPaint) / 2;
        // The subtitle starts after the fitted main-title width, the left offset and the spacing.
        canvas.drawText(subText, mainTextWidth + paddingRight + subToMainTextSpace, baseline, subPaint);
        canvas.drawText(mainText, paddingRight, baseline, mainPaint);
    }

    /**
     * Changes both the paint and mainTextSize: it grows back to defaultTextSize when the text fits
     * below that size, then shrinks 1px per step until the width fits. It returns the final
     * truncated width.
     */
    private float fitTextSize(TextPaint paint, float mainWordMaxWidth, String mainText) {
        int mainTextWidth = (int) paint.measureText(mainText);

        if (mainTextWidth < mainWordMaxWidth && mainTextSize < defaultTextSize) {
            // 如果字体小，设置字体大小 为原大小
            paint.setTextSize(defaultTextSize);
            mainTextWidth = (int) paint.measureText(mainText);
            mainTextSize = defaultTextSize;
        }
        while (mainTextWidth > mainWordMaxWidth) {
            mainTextSize = mainTextSize - 1;
            paint.setTextSize(mainTextSize);
            mainTextWidth = (int) paint.measureText(mainText);
        }
        return mainTextWidth;
    }

    /**
     * Ascent is negative, so descent minus ascent is the full glyph height, rounded up.
     */
    private float measureTextHeight(Paint paint) {
        if(paint == null) {
            return 0;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = fontMetrics.descent - fontMetrics.ascent;
        return (float) Math.ceil(height);
    }
}
