/*
 * A RelativeLayout that draws a drop shadow on the chosen sides behind its children. Attributes
 * set the shadow color, radius, x/y offsets and a side mask. updatePaint turns these into a
 * transparent paint with a shadow layer. onLayout computes an inset rectangle and matching
 * padding, so the children sit inside the shadow margin, and onDraw fills that rectangle so only
 * its shadow shows. Changes made through setShadowColor take effect only after reDraw.
 */
package com.evtanix.android.weituo.moni.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import unnamed.ResourceIds;

public class ShadowLayout extends RelativeLayout {
    /**
     * ALL is LEFT|TOP|RIGHT|BOTTOM: 1 + 16 + 256 + 4096 = 4369. Each side uses its own bit, so
     * sides can be combined.
     */
    public static final int ALL = 4369;
    public static final int BOTTOM = 4096;
    public static final int LEFT = 1;
    public static final int RIGHT = 256;
    public static final int TOP = 16;
    private RectF mRectF;
    private int shadowColor;
    private float shadowDx;
    private float shadowDy;
    private Paint shadowPaint;
    private float shadowRadius;
    private int shadowSides;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ShadowLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // 1 is Paint.ANTI_ALIAS_FLAG.
        this.shadowPaint = new Paint(1);
        this.mRectF = new RectF();
        this.shadowColor = 0;
        this.shadowRadius = 0.0f;
        this.shadowDx = 0.0f;
        this.shadowDy = 0.0f;
        this.shadowSides = 4369;
        parseAttributes(attributeSet);
    }

    private void parseAttributes(AttributeSet attributeSet) {
        // 1 is LAYER_TYPE_SOFTWARE, which is needed for shadow layers on shapes under older
        // hardware acceleration. setWillNotDraw(false) makes this ViewGroup call onDraw.
        setLayerType(1, null);
        setWillNotDraw(false);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, ResourceIds.Styleable.ShadowLayout);
        if (obtainStyledAttributes != null) {
            this.shadowColor = obtainStyledAttributes.getColor(0, ContextCompat.getColor(getContext(), android.R.color.black));
            // dpToPx(0) returns 0.5, not 0, so an absent radius, dx or dy defaults to half a
            // pixel.
            this.shadowRadius = obtainStyledAttributes.getDimension(3, dpToPx(0.0f));
            this.shadowDx = obtainStyledAttributes.getDimension(1, dpToPx(0.0f));
            this.shadowDy = obtainStyledAttributes.getDimension(2, dpToPx(0.0f));
            this.shadowSides = obtainStyledAttributes.getInt(4, ALL);
            obtainStyledAttributes.recycle();
        }
        updatePaint();
    }

    private void updatePaint() {
        this.shadowPaint.setAntiAlias(true);
        // Color 0 is fully transparent, so the rectangle itself is invisible and only its shadow
        // layer shows.
        this.shadowPaint.setColor(0);
        this.shadowPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Example: radius 4px at density 2 gives 4 + (10 + 0.5) = 14.5. The rectangle is inset by
        // 14.5 and the padding by the truncated 14.
        float shadowOffset = this.shadowRadius + dpToPx(5.0f);
        float rectLeft = 0.0f;
        float rectTop = 0.0f;
        float rectRight = getWidth();
        float rectBottom = getHeight();
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        if ((this.shadowSides & 1) == 1) {
            paddingLeft = (int) shadowOffset;
            rectLeft = shadowOffset;
        }
        if ((this.shadowSides & 16) == 16) {
            paddingTop = (int) shadowOffset;
            rectTop = shadowOffset;
        }
        if ((this.shadowSides & 256) == 256) {
            rectRight = getWidth() - shadowOffset;
            paddingRight = (int) shadowOffset;
        }
        int paddingBottom;
        if ((this.shadowSides & 4096) == 4096) {
            rectBottom = getHeight() - shadowOffset;
            paddingBottom = (int) shadowOffset;
        } else {
            paddingBottom = 0;
        }
        // With the 0.5 default dy this branch still runs: the bottom edge moves up by 0.5 while
        // the padding grows by (int)0.5 = 0.
        if (this.shadowDy != 0.0f) {
            rectBottom -= this.shadowDy;
            paddingBottom += (int) this.shadowDy;
        }
        if (this.shadowDx != 0.0f) {
            rectRight -= this.shadowDx;
            paddingRight += (int) this.shadowDx;
        }
        this.mRectF.left = rectLeft;
        this.mRectF.top = rectTop;
        this.mRectF.right = rectRight;
        this.mRectF.bottom = rectBottom;
        // The padding keeps children out of the shadow margin so they do not cover it.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        Log.d("ShadowLayout", String.format("paddingLeft %d, paddingTop %d, paddingRight %d, paddingBottom %d", Integer.valueOf(paddingLeft), Integer.valueOf(paddingTop), Integer.valueOf(paddingRight), Integer.valueOf(paddingBottom)));
        Log.d("ShadowLayout", String.format("mRectLeft %f, mRectTop %f, mRectRight %f, mRectBottom %f", Float.valueOf(this.mRectF.left), Float.valueOf(this.mRectF.top), Float.valueOf(this.mRectF.right), Float.valueOf(this.mRectF.bottom)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A ViewGroup draws its children after onDraw, so this shadow ends up beneath them.
        canvas.drawRect(this.mRectF, this.shadowPaint);
    }

    private float dpToPx(float dp) {
        // Adds 0.5 but keeps the result as a float. Example: 5dp at density 3 gives 15.5.
        return (dp * getContext().getResources().getDisplayMetrics().density) + 0.5f;
    }

    public void reDraw() {
        // Rebuilds the shadow layer from the current fields, then requests a fresh draw.
        updatePaint();
        invalidate();
    }

    public void setShadowColor(int color) {
        // Only stores the value. Call reDraw to apply it to the paint.
        this.shadowColor = color;
    }
}
