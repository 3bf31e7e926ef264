/*
 * Paints a rectangle filled with a two-colour vertical linear gradient. onMeasure builds the
 * shader from the measured height and from the direction read in the two-argument constructor, and
 * onDraw fills the padded area with it. The colour setters force a rebuild by clearing the cached
 * height and requesting layout. Until a non-zero height has been measured, the gradient stays null
 * and nothing is drawn.
 */
package com.evtanix.android.component.firstpage.feed.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.ResourceIds;

public class GradientView extends View {
    public static final int TOP_BOTTOM = 0;
    public static final int BOTTOM_TOP = 1;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LinearGradient gradient;
    /**
     * Height the current gradient was built for. 0 means none, so the next non-zero measure
     * rebuilds the shader.
     */
    private int lastHeight;

    private int direction = TOP_BOTTOM;

    private int bgColorStart;
    private int bgColorEnd;

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.GradientView);
        direction = ta.getInt(0, TOP_BOTTOM);
        bgColorStart = ta.getColor(2, Color.parseColor("#80000000"));
        bgColorEnd = ta.getColor(1, Color.parseColor("#00000000"));
        ta.recycle();
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getBgColorStart() {
        return bgColorStart;
    }

    public void setBgColorStart(int bgColorStart) {
        this.bgColorStart = bgColorStart;
        lastHeight = 0;
        requestLayout();
        invalidate();
    }

    public int getBgColorEnd() {
        return bgColorEnd;
    }

    public void setBgColorEnd(int bgColorEnd) {
        this.bgColorEnd = bgColorEnd;
        lastHeight = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // The shader is rebuilt only when the measured height changes; the colour setters clear
        // lastHeight and ask for a new layout, so the next measure rebuilds it with the new colours.
        if (height != lastHeight) {
            if (direction == TOP_BOTTOM) {
                // For TOP_BOTTOM, bgColorStart sits at y=0 and bgColorEnd at y=height. CLAMP
                // repeats the edge colours beyond the two ends.
                gradient = new LinearGradient(0, 0, 0, height, bgColorStart, bgColorEnd, Shader.TileMode.CLAMP);
            } else {
                // For BOTTOM_TOP the line runs from y=height up to y=0, so bgColorStart lands on
                // the bottom edge.
                gradient = new LinearGradient(0, height, 0, 0, bgColorStart, bgColorEnd, Shader.TileMode.CLAMP);
            }
        }
        lastHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient != null) {
            paint.setShader(gradient);
            paint.setColor(bgColorStart);
            paint.setStyle(Paint.Style.FILL);
            // The gradient spans the full measured height while the rectangle is inset by padding,
            // so padding cuts off the ends. With height 100 and top padding 10, the fill starts
            // 10% of the way along the gradient.
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom(), paint);
        }
    }
}
