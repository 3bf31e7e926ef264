/*
 * A key-preview TextView that reapplies its themed background, text color and width both after
 * inflation and on each attach, so it picks up the current theme every time it is shown. When it
 * has no text but has a bottom compound drawable, drawing is shifted upward so that the drawable
 * sits in the vertical middle.
 */
package com.landevex.inputmethod;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.R;
import unnamed.ThemeUtils;

public class KeyPreview extends TextView {

    public KeyPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        applyStyle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        applyStyle();
    }

    private void applyStyle(){
        setBackgroundResource(ThemeUtils.getThemeResource(getContext(), R.drawable.key_preview_border));
        setTextColor(ThemeUtils.getColor(getContext(), R.color.input_key_label_color));

        // The width equals the key height dimension, so the preview is as wide as a key is tall.
        setWidth(getResources().getDimensionPixelSize(R.dimen.input_new_key_height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // getCompoundDrawables returns left, top, right and bottom, so index 3 is the bottom
        // drawable.
        int bottomIndex = 3;
        Drawable bottomDrawable = drawables[bottomIndex];
        if (bottomDrawable != null && getText().toString().isEmpty()) {
            int padding = getCompoundDrawablePadding();
            float bodyHeight = padding + bottomDrawable.getIntrinsicHeight();
            // Example: height 100, padding 10 and a drawable 40 tall give bodyHeight 50, so the
            // canvas moves up by 25.
            canvas.translate(0, -(getHeight() - bodyHeight)/2.0f);
        }
        super.onDraw(canvas);
    }
}
