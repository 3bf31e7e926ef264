/*
 * Draws the designer's full style catalog as a view. onFinishInflate sets the cell sizes, the text
 * size and the text centering offset, onDraw hands them to getAllStylePreView, and onMeasure takes
 * the height from getPreViewHeight using the same cell height.
 */
package com.evtanix.android.component.fenshitab.danmaku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public final class DanmakuStylePreView extends View {

    private final Paint mPaint;
    private final Matrix mMatrix;

    private int mCellWidth;
    private int mCellHeight;
    private float mTextOffset;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.hq_global_bg));
        mPaint.setAntiAlias(true);

        // Sizes are set only here, so they stay zero unless the view is inflated from XML.
        mCellWidth = getResources().getDimensionPixelSize(R.dimen.dp_128);
        // Scales the unit-wide gradients to one cell width for the preview.
        mMatrix.setScale(mCellWidth, 1);

        mCellHeight = getResources().getDimensionPixelSize(R.dimen.dp_28);

        float fontSize = getResources().getDimension(R.dimen.font_24);
        mPaint.setTextSize(fontSize);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Negating half of ascent (negative) plus descent shifts a baseline so text centers on a
        // given y; for example, ascent -22 and descent 6 give an offset of 8.
        mTextOffset = -(fontMetrics.ascent + fontMetrics.descent) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        DanmakuStyleDesinger.Companion.getDesigner().getAllStylePreView(canvas, mMatrix, mPaint, mCellWidth, mCellHeight, mTextOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height depends only on mCellHeight, so onFinishInflate must have run before
        // measuring.
        setMeasuredDimension(widthMeasureSpec, DanmakuStyleDesinger.Companion.getDesigner().getPreViewHeight(mCellHeight));
    }

    public DanmakuStylePreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mMatrix = new Matrix();
    }
}
