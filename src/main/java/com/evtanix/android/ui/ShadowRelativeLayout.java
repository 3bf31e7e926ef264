/*
 * Draws a blurred, rounded, offset rectangle under the layout's own content and keeps any
 * background inset by the same amount, so the shadow shows in the margin around it. Attributes set
 * the blur, color, offset, corner radius and inset. applyShadowPaint turns the blur and color into
 * the paint and must run again after either changes.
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
import android.widget.RelativeLayout;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

/** RelativeLayout that paints a blurred rounded shadow under itself, as {@link ShadowLinearLayout} does. */
public class ShadowRelativeLayout extends RelativeLayout {

    private int shadowColor = Color.argb(90, 0, 0, 0);
    private float shadowBlur = 30;
    private float shadowRadius = 0;
    private int shadowInset = 0;
    private float shadowDx = 0;
    private float shadowDy = 0;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index 0 to 5 in the order blur, color, dx, dy, radius, inset,
        // each falling back to the field's default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowRelativeLayout);
        shadowBlur = a.getDimension(0, shadowBlur);
        shadowColor = a.getColor(1, shadowColor);
        shadowDx = a.getDimension(2, shadowDx);
        shadowDy = a.getDimension(3, shadowDy);
        shadowRadius = a.getDimension(4, shadowRadius);
        // Truncated to whole pixels, e.g. 10.6 becomes 10.
        shadowInset = (int) a.getDimension(5, shadowInset);
        a.recycle();
        applyShadowPaint();
        Drawable background = getBackground();
        if (background instanceof InsetDrawable) {
            // Wrapped again, now with the inset read above.
            setBackground(((InsetDrawable) background).getDrawable());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // E.g. a 100x50 view with inset 10, dx 0 and dy 4 gives the rect (10, 14, 90, 44). It is
        // drawn before super.draw, so the background and children cover its middle.
        canvas.drawRoundRect(new RectF(shadowInset + shadowDx, shadowInset + shadowDy,
                getWidth() - shadowInset + shadowDx, getHeight() - shadowInset + shadowDy),
                shadowRadius, shadowRadius, shadowPaint);
        super.draw(canvas);
    }

    @Override
    public void setBackground(Drawable background) {
        // Null, or a drawable that is already an InsetDrawable, leaves the background unchanged.
        if (background != null && !(background instanceof InsetDrawable)) {
            super.setBackground(new InsetDrawable(background, shadowInset, shadowInset, shadowInset, shadowInset));
        }
    }

    private void applyShadowPaint() {
        // BlurMaskFilter is not applied on hardware-accelerated canvases, hence the software
        // layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public boolean isOpaque() {
        // The shadow margin is translucent, so the view never claims to be opaque.
        return false;
    }

    public void updateDefaultShadowTheme() {
        // Reloads the color and background from the current theme; setBackgroundResource goes
        // through setBackground, which wraps the new drawable with the current inset.
        shadowColor = ThemeUtils.getColor(HexinApplication.getInstance(), R.color.shadow);
        applyShadowPaint();
        setBackgroundResource(ThemeUtils.getDrawableRes(HexinApplication.getInstance(), R.drawable.ffffff_4dp_corner));
    }
}
