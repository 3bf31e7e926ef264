/*
 * Text view whose glyphs are painted with a moving linear gradient, giving a highlight band that
 * sweeps left to right and then starts over. onSizeChanged builds the gradient, widthRatio of the
 * view width wide, and installs it on the text paint. Each onDraw shifts the gradient's local
 * matrix and requests another frame, so the sweep runs for as long as the view is drawn. Colors
 * and positions are read only when the gradient is built.
 */
package com.evtanix.android.radio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class HighLightView extends TextView {

    private LinearGradient gradient;
    private int[] colors;
    private float[] positions;
    private Matrix matrix;
    private float rotation = 0;
    private float translateX;

    private float widthRatio = 0.4f;
    private int interval = 800;

    /**
     * Translucent white at both ends and opaque white in the middle, placed at 0, 0.5 and 1.
     */
    private static final int[] DEFAULT_COLORS = new int[]{0x55ffffff, 0xffffffff, 0x55ffffff};
    private static final float[] DEFAULT_POSITIONS = new float[]{0, 0.5f, 1};

    public HighLightView(Context context) {
        super(context);
    }

    public HighLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        colors = DEFAULT_COLORS;
        positions = DEFAULT_POSITIONS;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public LinearGradient getGradient() {
        return gradient;
    }

    public void setGradient(LinearGradient gradient) {
        this.gradient = gradient;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public float[] getPositions() {
        return positions;
    }

    public void setPositions(float[] positions) {
        this.positions = positions;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != oldw) {
            // A gradient given through setGradient is kept as it is. Otherwise one is built across
            // widthRatio of the width and clamped beyond it.
            if (gradient == null) {
                gradient = new LinearGradient(0, 0, w * widthRatio, 0,
                        colors, positions, Shader.TileMode.CLAMP);
            }
            getPaint().setShader(gradient);
            matrix = new Matrix();
            matrix.setTranslate(translateX, 0);
            matrix.setRotate(rotation, w * widthRatio / 2, h / 2);
            // Starts the band just left of the text: a width of 500 with ratio 0.4 starts it at
            // -200.
            translateX = -w * widthRatio;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses integer division throughout: width 500 and interval 800 give 500 / 50 = 10 pixels
        // per frame. Once the band passes the right edge, it jumps back to -width * ratio.
        translateX += getWidth() / (interval / 16);
        if (translateX > getWidth()) {
            translateX = -getWidth() * widthRatio;
        }
        matrix.setTranslate(translateX, 0);
        gradient.setLocalMatrix(matrix);
        postInvalidate();
    }
}
