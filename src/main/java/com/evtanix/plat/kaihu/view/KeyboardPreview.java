/*
 * A centered TextView without font padding that, when it has a bottom compound drawable, shifts
 * its whole drawing up by half the space the drawable leaves.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class KeyboardPreview extends TextView {

    public KeyboardPreview(Context context) {
        super(context);
        initView();
    }

    public KeyboardPreview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.setIncludeFontPadding(false);
        this.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 3 of getCompoundDrawables is the bottom drawable.
        Drawable cursor = getCompoundDrawables()[3];

        if (cursor != null) {
            float curHeight = cursor.getIntrinsicHeight(), height = getHeight();
            // Example: a view height of 100 and a drawable height of 20 move the canvas up by 40
            // before the text is drawn.
            canvas.translate(0, -(height - curHeight) / 2);
        }

        super.onDraw(canvas);
    }
}
