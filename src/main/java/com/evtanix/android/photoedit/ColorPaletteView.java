/*
 * Draws one palette swatch: a filled circle of its color, plus an outer ring when it is selected.
 * Size and colors come from styled attributes and the ring gap from a dimension resource.
 * setSelected triggers a redraw only when the flag changes.
 */
package com.evtanix.android.photoedit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;

public class ColorPaletteView extends View {
    /**
     * Index constants that ColorPaletteContainer uses to name swatches; they are not color values.
     */
    public static final int COLOR_BLACK = 1;
    public static final int COLOR_WHITE = 2;
    public static final int COLOR_RED = 3;
    public static final int COLOR_GREEN = 4;
    private int fillColor;
    private int strokeColor;
    private int strokeWidth;
    private int radius;
    private boolean selected;
    private Paint paint;
    private int selectedRingOffset = 0;

    public ColorPaletteView(Context context) {
        this(context, null);
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPaletteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaint();
    }


    /**
     * Reads by index from the styleable array: 3 is radius, 1 stroke width, 0 stroke color, 2 fill
     * color and 4 the initial selected flag. Pixel defaults are 15 for the radius and 4 for the
     * stroke. The array is recycled once the values are copied out.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ColorPaletteView);
        radius = typedArray.getDimensionPixelSize(3, 15);
        strokeWidth = typedArray.getDimensionPixelSize(1, 4);
        strokeColor = typedArray.getColor(0, 0xffff0000);
        fillColor = typedArray.getColor(2, 0xffffffff);
        selected = typedArray.getBoolean(4, false);
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        selectedRingOffset = getResources().getDimensionPixelOffset(R.dimen.photo_edit_page_color_palette);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFill(canvas);
        drawSelectionRing(canvas);
    }

    /**
     * 画颜色填充
     */
    private void drawFill(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        canvas.save();
    }

    /**
     * 绘制选中的圆圈
     */
    private void drawSelectionRing(Canvas canvas) {
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            // The ring sits outside the fill. With radius 15 and an offset of 5, the fill has
            // radius 15 and the ring's center line radius 20, both centered in the view.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + selectedRingOffset, paint);
        }
    }

    /**
     * 获取当前颜色对象代表的颜色
     */
    public int getColor() {
        return fillColor;
    }

    @Override
    public void setSelected(boolean selected) {
        // The flag is kept in this class's own field and the view redraws only on an actual
        // change, so repeated calls with the same value trigger no redraw.
        if (selected != this.selected) {
            this.selected = selected;
            invalidate();
        }
    }
}
