/*
 * Linear layout that paints a blurred rounded rectangle behind its content, using the inset around
 * its background as room for the shadow. The constructor reads the shadow attributes and sets up
 * the paint. It then rewraps any background set during super() so that background gets the loaded
 * inset, and setBackground wraps later backgrounds the same way. draw() paints the shadow first
 * and the normal view on top.
 */
package com.evtanix.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;
import unnamed.ThemeUtils;

/**
 * {@link ShadowLinearLayout} extends from {@link android.widget.LinearLayout}
 */
public class ShadowLinearLayout extends LinearLayout {

    //阴影颜色
    private int shadowColor = Color.argb(90, 0, 0, 0);

    //控制模糊大小
    private float shadowBlur = 30;

    //阴影圆角大小
    private float shadowRadius = 0;

    //内补大小
    private int shadowInset = 0;
    /**
     * The offsets move only the shadow rectangle, in pixels, and not the content; positive values
     * shift it right and down.
     */
    private float shadowDx = 0;
    private float shadowDy = 0;

    /**
     * The paint's color and blur are copied in by applyShadowPaint, so setShadowColor and
     * setShadowBlur reach the paint only after that method runs again.
     */
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        applyShadowPaint();
        // View's constructor applies an XML background through the overridden setBackground while
        // shadowInset is still 0, so such a background arrives here wrapped with no inset.
        Drawable background = getBackground();
        if (background instanceof InsetDrawable) {
            // Wrapped again, now with the inset read above.
            setBackground(((InsetDrawable) background).getDrawable());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The shadow goes down before super.draw, so the background and children cover its center
        // and only the blurred edge shows in the inset margin.
        canvas.drawRoundRect(getRectF(), shadowRadius, shadowRadius, shadowPaint);
        super.draw(canvas);
    }

    @Override
    public void setBackground(Drawable background) {
        // Only a non-null drawable that isn't already an InsetDrawable is applied, wrapped with
        // shadowInset on all four sides so the shadow shows in that margin.
        if (background != null && !(background instanceof InsetDrawable)) {
            InsetDrawable insetDrawable = new InsetDrawable(background, shadowInset, shadowInset, shadowInset, shadowInset);
            super.setBackground(insetDrawable);
        }
    }

    /**
     * Example: width 200, height 100, inset 10, dx 0 and dy 4 give the rectangle (10, 14, 190,
     * 94), which is the background area shifted down by 4.
     */
    private RectF getRectF() {
        float newLeft = shadowInset + shadowDx;
        float newTop = shadowInset + shadowDy;
        float newRight = getWidth() - shadowInset + shadowDx;
        float newBottom = getHeight() - shadowInset + shadowDy;
        return new RectF(newLeft, newTop, newRight, newBottom);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Reads the styleable by index: 0 blur, 1 color, 2 dx, 3 dy, 4 radius, 5 inset; each
        // missing attribute keeps the field's current value, and the inset is truncated to whole
        // pixels.
        int[] attributeIds = ResourceIds.ColumnDragableTableStyleable.ShadowRelativeLayout;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attributeIds);
        if (typedArray != null) {
            shadowColor = typedArray.getColor(1, shadowColor);
            shadowRadius = typedArray.getDimension(4, shadowRadius);
            shadowBlur = typedArray.getDimension(0, shadowBlur);
            shadowDx = typedArray.getDimension(2, shadowDx);
            shadowDy = typedArray.getDimension(3, shadowDy);
            shadowInset =(int) typedArray.getDimension(5, shadowInset);
            typedArray.recycle();
        }
    }

    private void applyShadowPaint() {
        // BlurMaskFilter is not drawn on hardware-accelerated canvases in many Android versions,
        // so the view renders through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getShadowBlur() {
        return shadowBlur;
    }

    public void setShadowBlur(float shadowBlur) {
        this.shadowBlur = shadowBlur;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    @Override
    public boolean isOpaque() {
        // The shadow margin is partly transparent, so whatever lies behind this view must still be
        // drawn.
        return false;
    }
    
    /**
     * The new color reaches the paint through applyShadowPaint, and the themed background resource
     * then goes through setBackground, where it gets the inset wrap.
     */
    public void updateDefaultShadowTheme() {
        setShadowColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.shadow));
        applyShadowPaint();
        setBackgroundResource(ThemeUtils.getDrawableRes(HexinApplication.getInstance(), R.drawable.ffffff_4dp_corner));
    }
}
