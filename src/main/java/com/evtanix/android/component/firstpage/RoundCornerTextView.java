/*
 * Draws its own text inside a rounded outline and sizes itself from the text instead of using
 * TextView's measured size. onMeasure derives the corner radius, height and width from the text
 * size, and onDraw strokes the outline and centers the text, both in the stroke color.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundCornerTextView extends TextView {
    /**
     * 圆角半径
     */
    private int cornerRadius;
    /**
     * 边框线宽
     */
    private int strokeWidth;
    /**
     * 颜色
     */
    private int strokeColor;
    /**
     * 边框画笔
     */
    private Paint strokePaint;
    /**
     * 文字画笔
     */
    private Paint textPaint;

    public RoundCornerTextView(Context context) {
        super(context);
        init();
    }

    public RoundCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 设置边框颜色
     */
    public void setStokeColor(int color) {
        // The color is used for both the outline and the text.
        strokeColor = color;
        invalidate();
    }

    /**
     * 设置边框宽度
     */
    public void setStokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    private void init() {
        // Starting radius only; onMeasure replaces it from the text size.
        cornerRadius = 10;
        strokeWidth = 2;
        strokeColor = Color.BLACK;
        strokePaint = new Paint();
        textPaint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int strokeOffset = 4;
        // The radius is half of the text size plus 8; a 24 px text size gives 16, a height of 2 ×
        // 16 + 4 = 36, and a width of text width + 32 − 2 × 5 + 4, that is, text width + 26.
        cornerRadius = ((int) getTextSize() + 8) / 2;
        int scaleRadius = 2;
        int height = 2 * cornerRadius + strokeOffset;
        // 获得View的宽度
        textPaint.setTextSize(getTextSize());
        int textWidth = (int) textPaint.measureText(getText().toString());
        int width = textWidth + 2 * cornerRadius
                - (scaleRadius * (cornerRadius / 3)) + strokeOffset;
        // 设置View的width和heigth
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the outline and text drawn here appear.
        int height = this.getHeight();
        int width = this.getWidth();

        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        // The outline is inset 2 px on every side so the stroke stays inside the bounds.
        RectF rectStroke = new RectF(2, 2, width - 2, height - 2);
        canvas.drawRoundRect(rectStroke, cornerRadius, cornerRadius, strokePaint);

        textPaint.setColor(strokeColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getTextSize());
        textPaint.setAntiAlias(true);
        Rect targetRect = new Rect(0, 0, width, height);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // This baseline centers the glyph box vertically; a height of 36 with font top −25 and
        // bottom 7 gives (36 + 25 − 7) / 2 = 27.
        int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getText().toString(), targetRect.centerX(), baseline, textPaint);
    }

}
