/*
 * Gives a TextView a GradientDrawable background whose shape, fill, optional dashed border, corner
 * radii and override text colour come from XML attributes. The constructor builds the drawable
 * once, with its shape and corners. applyBackground then sets the fill, border and text colour and
 * installs the drawable, both on attach and after each colour setter.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ResourceIds;

/**
 * 可以设置形状、填充颜色、边框和圆角的TextView
 * <p>
 * 圆角优先级：统一圆角不为0时使用统一圆角，否则分别使用四个角的圆角
 *
 * @see GradientDrawable#setShape(int)
 */
public class ShapeTextView extends TextView {
    private int solidColor = 0;

    private int strokeColor = 0;

    private int strokeWidth = 0;

    private int useTextColor = 0;

    private int originalTextColor = 0;

    float dashGap = 0;

    float dashWidth = 0;

    private GradientDrawable background;

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index into the styleable array; colours and stroke width use
        // getInteger, where 0 means unset.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                ResourceIds.ColumnDragableTableStyleable.ShapeTextView,
                0, 0
        );

        // 各种颜色
        solidColor = a.getInteger(6, 0);
        strokeColor = a.getInteger(8, 0);
        useTextColor = a.getInteger(11, 0);
        originalTextColor = getCurrentTextColor();
        strokeWidth = a.getInteger(10, 0);

        // 圆角
        float tl = a.getDimension(12, 0f);
        float tr = a.getDimension(13, 0f);
        float bl = a.getDimension(0, 0f);
        float br = a.getDimension(1, 0f);
        float cornerRadius = a.getDimension(4, 0f);

        // 虚线边框
        dashGap = a.getDimension(2, 0f);
        dashWidth = a.getDimension(3, 0f);

        // 形状
        int shapeType = a.getInt(5, 0);

        background = new GradientDrawable();

        // 形状
        background.setShape(shapeType);

        // 圆角，仅矩形生效
        if (shapeType == GradientDrawable.RECTANGLE) {
            // A nonzero uniform radius wins; otherwise the four corners go as x,y pairs in
            // top-left, top-right, bottom-right, bottom-left order.
            if (cornerRadius != 0f) {
                background.setCornerRadius(cornerRadius);
            } else {
                background.setCornerRadii(
                        new float[]{
                                tl, tl,//topLeft
                                tr, tr,//topRight
                                br, br,//bottomRight
                                bl, bl//bottomLeft
                        }
                );
            }

        }
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        applyBackground();
    }

    public void setSolidColor(int color) {
        solidColor = color;
        applyBackground();
    }

    /**
     * The drawable is installed only on API 16 and later; below that it is updated but never
     * shown.
     */
    private void applyBackground() {
        updateBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(background);
        }

        postInvalidate();
    }

    /**
     * A fill of 0 becomes transparent. The border needs both a nonzero width and a nonzero colour,
     * and is dashed only when dash width and gap are both nonzero; otherwise it is cleared with
     * width 0. A useTextColor of 0 keeps the XML text colour.
     */
    private void updateBackground() {
        // 颜色
        if (solidColor != 0) {
            background.setColor(solidColor);
        } else {
            background.setColor(Color.TRANSPARENT);
        }

        // 边框
        if (strokeWidth != 0 && strokeColor != 0) {
            if (dashGap != 0 && dashWidth != 0) {
                background.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
            } else {
                background.setStroke(strokeWidth, strokeColor);
            }
        } else {
            background.setStroke(0, Color.TRANSPARENT);
        }

        // 字体颜色
        if (useTextColor != 0) {
            setTextColor(useTextColor);
        }
    }
}
