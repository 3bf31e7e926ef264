/*
 * Draws alternating equalizer bars as an ordinary View. The animation steps on the UI thread
 * through the view's own handler and redraws through invalidate and onDraw. Size comes only from
 * the normal bitmap, so measurement reports that bitmap's size and relayout does nothing until one
 * is set. relayout cancels any pending animator, chooses colour and bitmap for the current state,
 * and the layout method for the orientation computes spacing and maximum length before posting the
 * animator or invalidating once. Detaching ends the loop because getHandler() becomes null, and
 * onAttachedToWindow restarts it through relayout.
 */
package com.evtanix.android.radio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RhythmView extends View {

    public final static int HORIZONTAL = 0;
    public final static int VERTICAL = 1;
    /**
     * The animator changes lengths only for MODE_NORMAL; under any other mode it leaves them
     * unchanged while still requesting redraws.
     */
    public final static int MODE_NORMAL = 0;
    public final static int MODE_RANDOM = 1;

    private int width;
    private int height;

    private float barLengths[];
    private Bitmap bitmap;
    private Bitmap pressedBitmap;
    private Bitmap normalBitmap;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private float gap;
    private float maxBarLength;
    private boolean repeat;
    /**
     * Milliseconds between ticks. Each tick moves a bar by maxBarLength*delay/period.
     */
    private long delay = 50;
    private long period = 500;
    private int mode = MODE_NORMAL;
    private int count = 4;
    private int orientation = HORIZONTAL;
    private float startRatio = 0.1f;
    private Paint paint = new Paint();
    /**
     * When true, odd-index bars grow and even-index bars shrink.
     */
    private boolean flip = true;
    private float strokeWidth = 2f;
    private int color = 0xFFFFFFFF;
    /**
     * 0.1f marks a colour as unset. Values are cast back to int ARGB where they are used.
     */
    private float pressedColor = 0.1f;
    private float normalColor = 0.1f;

    // Alternately grows and shrinks neighbouring bars, one step per frame.
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            // With maxBarLength 80, delay 50 and period 500, dl = 8, so going from 8 to 80 takes 9
            // ticks, about 450 ms.
            float dl = (maxBarLength * delay) / period;
            float startLength = startRatio * maxBarLength;
            float endLength = maxBarLength;
            switch (mode) {
                case MODE_NORMAL:
                    for (int i = 0; i < count; i++) {
                        // Growing bars follow bar 1 and shrinking bars follow bar 0, as already
                        // updated in this pass, so bars from index 2 on run one step ahead. count
                        // must be at least 2.
                        if ((i % 2 == 1 && flip) || (i % 2 == 0 && !flip)) {
                            float deltaLength = barLengths[flip ? 1 : 0] + dl;
                            // Hitting a limit toggles flip at once, so the remaining bars in this
                            // pass swap roles.
                            if (deltaLength > maxBarLength) {
                                barLengths[i] = endLength;
                                flip = !flip;
                            } else {
                                barLengths[i] = deltaLength;
                            }
                        } else {
                            float deltaLength = barLengths[flip ? 0 : 1] - dl;
                            if (deltaLength < maxBarLength * startRatio) {
                                barLengths[i] = startLength;
                                flip = !flip;
                            } else {
                                barLengths[i] = deltaLength;
                            }
                        }
                    }
                    break;
            }
            // Schedules onDraw on the UI thread, which is also where this runnable runs.
            invalidate();
            // getHandler() is null once detached, so the loop stops instead of reposting.
            if (getHandler() != null) {
                getHandler().postDelayed(this, delay);
            }
        }
    };

    public RhythmView(Context context) {
        super(context);
    }

    public RhythmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RhythmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only place width and height are set; a null bitmap keeps the old size.
     */
    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            width = this.bitmap.getWidth();
            height = this.bitmap.getHeight();
        }
    }

    private void setNormalBitmap(Bitmap normalBitmap) {
        this.normalBitmap = normalBitmap;
        // The normal bitmap also becomes the current bitmap and fixes the view's size.
        setBitmap(this.normalBitmap);
    }

    private void setPressedBitmap(Bitmap pressedBitmap) {
        this.pressedBitmap = pressedBitmap;
    }

    public int getMode() {
        return mode;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    public int getCount() {
        return count;
    }

    private void setCount(int count) {
        this.count = count;
    }

    private void setDelay(long delay) {
        this.delay = delay;
    }

    private void setPeriod(long period) {
        this.period = period;
    }

    public int getOrientation() {
        return orientation;
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private void setStartRatio(float startRatio) {
        this.startRatio = startRatio;
    }

    private void setRatios(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public boolean isRepeat() {
        return repeat;
    }

    private void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    private void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    private void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    private void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean active = isActiveState(getDrawableState());
        // The colour switches only when a pressed colour exists. The inactive colour falls back to
        // opaque white when no normal colour is set.
        if (pressedColor != 0.1f) {
            color = active ? (int) pressedColor : (normalColor != 0.1f ? (int) normalColor : 0xFFFFFFFF);
        }
        if (pressedBitmap != null) {
            bitmap = active ? pressedBitmap : normalBitmap;
        }
        paint.setColor(color);
        invalidate();
    }

    private void layoutHorizontal(boolean autoDraw) {
        // Count 4, width 200, rect 0.1–0.9 and stroke 2 give (2+160+1)/5−2 = 30.6, so bars sit at
        // x ≈ 50.6, 83.2, 115.8 and 148.4 before padding.
        gap = ((strokeWidth + width * (right - left) + 1) / (count + 1)) - strokeWidth;
        maxBarLength = height * (bottom - top);
        // Allocated once, so later relayouts keep the phase. The lengths start alternating short
        // and full.
        if (barLengths == null) {
            barLengths = new float[count];
            for (int i = 0; i < count; i++) {
                if ((i % 2 == 1 && flip) || (i % 2 == 0 && !flip)) {
                    barLengths[i] = startRatio * maxBarLength;
                } else {
                    barLengths[i] = maxBarLength;
                }
            }
        }
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // relayout has already removed pending posts, so this starts a single chain. When detached
        // or without autoDraw, one redraw is requested instead.
        if (getHandler() != null && autoDraw) {
            getHandler().post(animator);
        } else {
            invalidate();
        }
    }

    private void layoutVertical(boolean autoDraw) {
        // Bars extend rightward from width*left, so the full length is width*(right−left), and
        // they are slotted along the rect height.
        gap = ((strokeWidth + height * (bottom - top) + 1) / (count + 1)) - strokeWidth;
        maxBarLength = width * (right - left);
        if (barLengths == null) {
            barLengths = new float[count];
            for (int i = 0; i < count; i++) {
                if ((i % 2 == 1 && flip) || (i % 2 == 0 && !flip)) {
                    barLengths[i] = startRatio * maxBarLength;
                } else {
                    barLengths[i] = maxBarLength;
                }
            }
        }
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        if (getHandler() != null && autoDraw) {
            getHandler().post(animator);
        } else {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs. relayout runs only when the bitmap size differs from the last
        // measured size.
        if (width != getMeasuredWidth() || height != getMeasuredHeight()) {
            relayout(repeat);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // barLengths exists only after a sized relayout. Running relayout again now that a handler
        // exists restarts the animator for a repeating view.
        if (barLengths != null) {
            relayout(repeat);
        }
    }

    private void relayout(boolean autoDraw) {
        if (height > 0 && width > 0) {
            // Cancelling first keeps the layout methods' post from doubling the tick rate.
            if (getHandler() != null) {
                getHandler().removeCallbacks(animator);
            }
            boolean active = isActiveState(getDrawableState());
            int normal = normalColor != 0.1f ? (int) normalColor : 0xFFFFFFFF;
            // Active uses the pressed colour when set; otherwise the normal colour, or opaque
            // white when none is set.
            color = active ? (pressedColor != 0.1f ? (int) pressedColor : normal) : normal;
            // When active without a pressed bitmap, the normal bitmap is used, and the view
            // resizes to the chosen bitmap.
            setBitmap(active ? (pressedBitmap != null ? pressedBitmap : normalBitmap) : normalBitmap);
            switch (orientation) {

                case HORIZONTAL:
                    layoutHorizontal(autoDraw);
                    break;
                case VERTICAL:
                    layoutVertical(autoDraw);
                    break;
            }
        }
    }

    /**
     * The state counts as active when pressed, selected or focused is present; a null set counts
     * as inactive.
     */
    private boolean isActiveState(int[] states) {
        boolean active = false;
        if (states != null) {
            for (int i = 0; i < states.length; i++) {
                if (states[i] == android.R.attr.state_pressed || states[i] == android.R.attr.state_selected || states[i] == android.R.attr.state_focused) {
                    active = true;
                    break;
                }
            }
        }
        return active;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The bitmap is drawn first at the origin as the backdrop for the bars.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        switch (orientation) {
            case HORIZONTAL:
                // Bars stand on y = height*bottom and rise by their length, one gap plus stroke
                // apart.
                float startX = (width * left + gap) + getPaddingLeft();
                float startY = (height * bottom) + getPaddingTop();
                for (int i = 0; i < count; i++) {
                    canvas.drawLine(startX, startY, startX, startY - barLengths[i], paint);
                    startX = startX + gap + strokeWidth;
                }
                break;
            case VERTICAL:
                // Bars start at x = width*left and extend rightward, stacked downward one gap plus
                // stroke apart.
                startX = width * left + getPaddingLeft();
                startY = height * top + gap + getPaddingTop();
                for (int i = 0; i < count; i++) {
                    canvas.drawLine(startX, startY, startX + barLengths[i], startY, paint);
                    startY = startY + gap + strokeWidth;
                }
                break;
        }
    }

    public static class RhythmViewBuilder {

        private long delay;
        private long period;
        private float left;
        private float top;
        private float right;
        private float bottom;
        /**
         * Unlike the zero-valued numeric fields, mode and orientation are always written in apply,
         * so HORIZONTAL and MODE_NORMAL replace the view's values unless changed.
         */
        private int mode = MODE_NORMAL;
        private int orientation = HORIZONTAL;
        private int count;
        private float startRatio;
        private Bitmap normalBitmap;
        private Bitmap pressedBitmap;
        private boolean repeat = true;
        private int strokeWidth;
        private float normalColor = 0.1f;
        private float pressedColor = 0.1f;

        public RhythmViewBuilder() {

        }

        public RhythmViewBuilder setRect(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public RhythmViewBuilder setNormalBitmap3(Bitmap normalBitmap) {
            this.normalBitmap = normalBitmap;
            return this;
        }

        public RhythmViewBuilder setOrientation2(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public RhythmViewBuilder setPressedBitmap2(Bitmap pressedBitmap) {
            this.pressedBitmap = pressedBitmap;
            return this;
        }

        public RhythmViewBuilder setDelay2(long delay) {
            this.delay = delay;
            return this;
        }

        public RhythmViewBuilder setStrokeWidth3(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public RhythmViewBuilder setRepeat3(boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        public RhythmViewBuilder setNormalColor3(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public RhythmViewBuilder setPressedColor2(int pressedColor) {
            this.pressedColor = pressedColor;
            return this;
        }

        /**
         * Built views are detached, so relayout here only invalidates. Animation starts once the
         * view is attached, or on a later measure pass if the size changed.
         */
        public RhythmView build(Context context) {
            RhythmView rhythmView = new RhythmView(context);
            apply(rhythmView);
            return rhythmView;
        }

        public void apply(RhythmView rhythmView) {
            if (rhythmView != null) {
                if (strokeWidth > 0) {
                    rhythmView.setStrokeWidth(strokeWidth);
                }
                if (period > 0) {
                    rhythmView.setPeriod(period);
                }
                if (delay > 0) {
                    rhythmView.setDelay(delay);
                }
                if (count > 0) {
                    rhythmView.setCount(count);
                }
                if (startRatio > 0) {
                    rhythmView.setStartRatio(startRatio);
                }
                rhythmView.setOrientation(orientation);
                rhythmView.setMode(mode);
                if (normalBitmap != null) {
                    rhythmView.setNormalBitmap(normalBitmap);
                }
                if (pressedBitmap != null) {
                    rhythmView.setPressedBitmap(pressedBitmap);
                }
                // The rect is taken only when left and top are at least 0 and right and bottom are
                // positive; all-zero defaults keep the view's rect.
                if (left >= 0.0f && top >= 0.0f && right > 0.0f && bottom > 0.0f) {
                    rhythmView.setRatios(left, top, right, bottom);
                }
                if (normalColor != 0.1f) {
                    rhythmView.setNormalColor((int) normalColor);
                }
                if (pressedColor != 0.1f) {
                    rhythmView.setPressedColor((int) pressedColor);
                }
                // repeat is set before relayout because the posted animator and onAttachedToWindow
                // both rely on it.
                rhythmView.setRepeat(repeat);
                rhythmView.relayout(repeat);
            }
        }

    }

}
