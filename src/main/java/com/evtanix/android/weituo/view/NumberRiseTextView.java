/*
 * Animates a text view from a start value to a target float and writes each step as text with two
 * decimals. showNumberWithAnimation runs an ObjectAnimator on the "number" property, which calls
 * setNumber on every frame. startValue and duration must be set before the call to affect that
 * animation.
 */
package com.evtanix.android.weituo.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.util.Locale;

/**
 * 通用的数字缓慢增长显示效果的TextView
 */
public class NumberRiseTextView extends TextView {
    private float number;
    private float startValue = 0.0f;
    private long duration = 1200;

    public NumberRiseTextView(Context context) {
        super(context);
    }

    public NumberRiseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberRiseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 显示数字增长动画
     */
    public void showNumberWithAnimation(float number) {
        this.number = number;
        // The property name "number" is resolved to setNumber by reflection, so renaming that
        // setter stops the text from updating. Example: start 0, target 12.5, duration 1200 gives
        // text from 0.00 up to 12.50, eased at both ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", startValue, this.number);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public void setNumber(float number) {
        this.number = number;
        // The default locale picks the decimal separator, so 3.5 shows as "3,50" in a German
        // locale; "%.2f" rounds to two places.
        String formatNumber = String.format(Locale.getDefault(), "%.2f", number);
        setText(formatNumber);
    }
}
