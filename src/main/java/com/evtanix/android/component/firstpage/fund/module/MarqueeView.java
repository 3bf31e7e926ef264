/*
 * Replaces TextView drawing with a self-reposting Runnable. startRolling posts step, and each run
 * moves offset left by speed, redraws, and posts itself again 16 ms later while rolling is set.
 * onDraw paints the text at offset and skips super.onDraw.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line notice that scrolls its text from right to left, speed pixels per frame, while rolling. */
public class MarqueeView extends AppCompatTextView {
    private static final long FRAME_MILLIS = 16L;
    private int speed = 1;
    private float offset;
    private boolean rolling;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            float textWidth = getPaint().measureText(String.valueOf(getText()));
            offset -= speed;
            // For example, with a view 300 wide, text 200 wide and speed 1, offset runs from 300
            // down past -200 and then jumps back to 300.
            if (offset < -textWidth) {
                offset = getWidth();
            }
            invalidate();
            if (rolling) {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public MarqueeView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void startRolling() {
        if (!rolling) {
            rolling = true;
            // Starts from the right edge. If the view is not laid out yet, its width is 0 and the
            // text starts at the left.
            offset = getWidth();
            post(step);
        }
    }

    public void stopRolling() {
        rolling = false;
        // Removes any pending step, so the loop stops at once and not after one more frame.
        removeCallbacks(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the text vertically between the ascent and the descent.
        float baseline = (getHeight() - getPaint().descent() - getPaint().ascent()) / 2f;
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(String.valueOf(getText()), offset, baseline, getPaint());
    }
}
