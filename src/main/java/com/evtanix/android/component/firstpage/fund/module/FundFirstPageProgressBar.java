/*
 * Draws a horizontal bar in two layers: a full-width unreached track and, over its left part, a
 * reached segment whose width is the stored fraction of the width inside the padding. Colors and
 * thicknesses start from defaults, XML attributes may override them, and only then are the paints
 * built. Afterwards the setters change the fraction or the colors and ask for a redraw.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;

/**
 * 进度条
 */
public class FundFirstPageProgressBar extends View {

    private Paint reachedPaint;
    private RectF reachedRect = new RectF();
    /**
     * A fraction from 0 to 1, not a percentage; setReachedPercent keeps it in that range.
     */
    private float reachedPercent;
    private int reachedColor;
    /**
     * Thickness in pixels, centered on the view's vertical middle.
     */
    private float reachedHeight;

    private Paint unreachedPaint;
    private RectF unreachedRect = new RectF();
    private int unreachedColor;
    private float unreachedHeight;

    public FundFirstPageProgressBar(Context context) {
        this(context, null);
    }

    public FundFirstPageProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FundFirstPageProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // Order matters: defaults first, attributes then override them, and the paints are built
        // last so they take the final colors.
        super(context, attrs, defStyleAttr);

        // 初始化默认值
        initDefaults();

        // 读取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.FundFirstPageProgressBar);
        // Indices: 0 reached color, 1 reached height, 2 unreached color, 3 unreached height; a
        // missing attribute keeps its default.
        unreachedColor = ta.getColor(2, unreachedColor);
        reachedColor = ta.getColor(0, reachedColor);
        unreachedHeight = ta.getDimension(3, unreachedHeight);
        reachedHeight = ta.getDimension(1, reachedHeight);
        // The TypedArray must be recycled once its values are read.
        ta.recycle();

        // 初始化画笔
        initPaints();
    }

    private void initDefaults() {
        unreachedColor = getContext().getResources().getColor(R.color.fund_first_page_progress_unreached_color);
        reachedColor = getContext().getResources().getColor(R.color.fund_first_page_progress_reached_color);
        // Raw pixel values, since getDimension also returns pixels and the drawing code uses them
        // directly.
        unreachedHeight = 2;
        reachedHeight = 4;
        reachedPercent = 0f;
    }

    private void initPaints() {
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(reachedColor);

        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(unreachedColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画未达到部分
        drawUnreached(canvas);
        // 画达到部分
        drawReached(canvas);
    }

    private void drawUnreached(Canvas canvas) {
        unreachedRect.left = getPaddingLeft();
        // With a view height of 20 and a thickness of 2, the track spans from 9 to 11.
        unreachedRect.top = getHeight() / 2f - unreachedHeight / 2;
        unreachedRect.right = getWidth() - getPaddingRight();
        unreachedRect.bottom = getHeight() / 2f + unreachedHeight / 2;
        // The unreached track is drawn first, so the reached segment paints over its left part.
        canvas.drawRect(unreachedRect, unreachedPaint);
    }

    private void drawReached(Canvas canvas) {
        reachedRect.left = getPaddingLeft();
        reachedRect.top = getHeight() / 2f - reachedHeight / 2;
        reachedRect.bottom = getHeight() / 2f + reachedHeight / 2;
        // Width 200, padding 10 on each side and a fraction of 0.35 give a right edge of 10 + 180
        // * 0.35 = 73.
        reachedRect.right = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * getReachedPercent();
        canvas.drawRect(reachedRect, reachedPaint);
    }

    public float getReachedPercent() {
        return reachedPercent;
    }

    public void setReachedPercent(final float percent) {
        // A value outside 0 to 1, such as 1.2, is ignored without a redraw, and the previous
        // fraction stays.
        if (percent >= 0 && percent <= 1) {
            reachedPercent = percent;
            invalidate();
        }
    }

    public void setUnreachedBarColor(final int color) {
        // The check is against the paint's current color, so the repeated calls made on every row
        // bind only redraw when the color actually changes.
        if (unreachedPaint.getColor() != color) {
            unreachedColor = color;
            unreachedPaint.setColor(color);
            invalidate();
        }
    }

    public void setReachedBarColor(final int color) {
        if (reachedPaint.getColor() != color) {
            reachedColor = color;
            reachedPaint.setColor(color);
            invalidate();
        }
    }
}
