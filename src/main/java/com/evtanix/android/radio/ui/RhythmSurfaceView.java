/*
 * Draws a row or column of equalizer-style bars on a translucent SurfaceView that sits above the
 * window, and animates them on its own HandlerThread. Size comes only from the normal bitmap
 * passed in through RhythmSurfaceViewBuilder.apply. Until one is set, width and height stay zero,
 * measurement yields 0x0 and relayout does nothing. relayout picks the colour and bitmap for the
 * current state, then the layout method for the orientation computes spacing and maximum bar
 * length and either posts the animator or draws one frame. The animator, the surface callbacks and
 * attach/detach share the handler, surfaceReady and barLengths, so the loop draws only while the
 * surface exists.
 */
package com.evtanix.android.radio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

/**
 * Registers itself as the holder callback in init, so its own surfaceCreated and surfaceDestroyed
 * start and stop the animation loop.
 */
public class RhythmSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public final static int HORIZONTAL = 0;
    public final static int VERTICAL = 1;
    /**
     * The animator changes lengths only for MODE_NORMAL; under any other mode it leaves the
     * lengths as they are but still redraws each tick.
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
     * Milliseconds between animator ticks. Together with period it sets the step size,
     * maxBarLength*delay/period.
     */
    private long delay = 16;
    private long period = 500;
    private int mode = MODE_NORMAL;
    private int count = 5;
    private int orientation = HORIZONTAL;
    /**
     * The shortest bar, as a fraction of maxBarLength.
     */
    private float startRatio = 0.1f;
    private Paint paint = new Paint();
    /**
     * Picks which parity grows: when true, odd-index bars grow and even-index bars shrink.
     */
    private boolean flip = true;
    private float strokeWidth = 2f;
    private int color = 0xFFFFFFFF;
    /**
     * 0.1f marks a colour as unset. Colours are held as float and cast back to int ARGB wherever
     * they are used.
     */
    private float pressedColor = 0.1f;
    private float normalColor = 0.1f;
    private Handler handler;
    /**
     * Written by the surface callbacks and read by the animator on the handler thread.
     */
    private boolean surfaceReady = false;
    /**
     * Set on detach, once the looper has been told to quit, so onAttachedToWindow knows it must
     * build a new thread.
     */
    private boolean looperQuit = false;

    // Alternately grows and shrinks neighbouring bars, one step per frame.
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            // When repeat is false the runnable returns without reposting, which ends the loop.
            if (repeat) {
                // Before the surface exists, the step and the frame are skipped but the runnable
                // still reposts, so drawing starts on the first tick after surfaceCreated.
                if (surfaceReady) {
                    // Step per tick: maxBarLength 80, delay 16 and period 500 give dl = 80*16/500
                    // = 2.56, so going from 8 to 80 takes about 29 ticks, roughly 460 ms.
                    float dl = (maxBarLength * delay) / period;
                    float startLength = startRatio * maxBarLength;
                    float endLength = maxBarLength;
                    switch (mode) {
                        case MODE_NORMAL:
                            for (int i = 0; i < count; i++) {
                                // Growing bars follow bar 1 and shrinking bars follow bar 0,
                                // reading them after they were updated earlier in this pass, so
                                // bars from index 2 on run one step ahead. count must be at least
                                // 2 for barLengths[1] to exist.
                                if ((i % 2 == 1 && flip) || (i % 2 == 0 && !flip)) {
                                    float deltaLength = barLengths[flip ? 1 : 0] + dl;
                                    // Clamping toggles flip at once, so the rest of the bars in
                                    // this pass take the opposite role.
                                    if (deltaLength > maxBarLength) {
                                        barLengths[i] = endLength;
                                        flip = !flip;
                                    } else {
                                        barLengths[i] = deltaLength;
                                    }
                                } else {
                                    float deltaLength = barLengths[flip ? 0 : 1] - dl;
                                    // The floor is startRatio*maxBarLength; reaching it toggles
                                    // flip just as the ceiling does.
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
                    // Draws on the handler thread by locking the surface canvas directly.
                    drawFrame();
                }
                handler.postDelayed(this, delay);
            }
        }
    };

    public RhythmSurfaceView(Context context) {
        super(context);
        init();
    }

    public RhythmSurfaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RhythmSurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // On top in z-order with a TRANSLUCENT format, transparent pixels show the window beneath
        // the surface.
        setZOrderOnTop(true);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // The thread is started here and quit when the view is detached from its window.
        HandlerThread thread = new HandlerThread("rhythmview");
        thread.start();
        // Every animator tick runs on this thread's looper, not on the UI thread.
        handler = new Handler(thread.getLooper());
    }

    /**
     * The only place width and height are set. The view takes its size from the bitmap, and a null
     * bitmap keeps the old size.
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
        // The normal bitmap also becomes the current bitmap, and so it fixes the view's size.
        setBitmap(this.normalBitmap);
    }

    private void setPressedBitmap(Bitmap pressedBitmap) {
        // Only stored; it takes effect at the next state change or relayout.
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
        // Runs on the UI thread when the drawable state changes, and redraws at once from that
        // thread.
        boolean active = isActiveState(getDrawableState());
        // With no pressed colour configured, the colour stays whatever relayout chose. The bitmap
        // likewise switches only when a pressed bitmap exists.
        if (pressedColor != 0.1f) {
            color = active ? (int) pressedColor : (int) normalColor;
        }
        if (pressedBitmap != null) {
            bitmap = active ? pressedBitmap : normalBitmap;
        }
        paint.setColor(color);
        drawFrame();
    }

    private void layoutHorizontal(boolean autoDraw) {
        // Splits the rect width into count+1 slots of gap plus stroke. Width 200, rect 0.1–0.9,
        // stroke 2 and count 5 give (2+160+1)/6−2 ≈ 25.17, so bars sit at x ≈ 45.2, 72.3, 99.5,
        // 126.7 and 153.8 before padding.
        gap = ((strokeWidth + width * (right - left) + 1) / (count + 1)) - strokeWidth;
        // Bars grow upward from height*bottom. Height 100 with top 0.1 and bottom 0.9 gives a full
        // length of 80.
        maxBarLength = height * (bottom - top);
        // Allocated only once, so later relayouts keep the animation phase. The initial lengths
        // alternate short and full, so the two parities start at opposite ends.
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
        // removeCallbacks before post keeps a single animator chain when relayout runs repeatedly.
        // Without autoDraw, one static frame is drawn, which does nothing if the surface is not
        // valid yet.
        if (handler != null && autoDraw) {
            handler.removeCallbacks(animator);
            handler.post(animator);
        } else {
            drawFrame();
        }
    }

    private void layoutVertical(boolean autoDraw) {
        // Same slotting along the rect height. Bars extend rightward from width*left, so the full
        // length is width*(right−left).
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
        if (handler != null && autoDraw) {
            handler.removeCallbacks(animator);
            handler.post(animator);
        } else {
            drawFrame();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and reports the bitmap's size. The measured values still hold
        // the previous pass, so relayout runs only when the bitmap size changes, for example from
        // 0x0 to 200x100.
        if (width != getMeasuredWidth() || height != getMeasuredHeight()) {
            relayout(repeat);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // While repeating, the animator is restarted and draws the next frame. Otherwise one
        // static frame is drawn now.
        if (!repeat) {
            drawFrame();
        } else if (barLengths != null) {
            handler.removeCallbacks(animator);
            handler.post(animator);
        }
    }

    /**
     * Layout is tied to the bitmap size, not the surface size, so surface changes need no
     * handling.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Stops pending frames so nothing tries to lock a destroyed surface. surfaceCreated
        // restarts the loop.
        handler.removeCallbacks(animator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A quit looper cannot be restarted, so reattaching builds a fresh thread and handler. The
        // animator is not posted here; it starts again through surfaceCreated or relayout.
        if (looperQuit) {
            HandlerThread thread = new HandlerThread("rhythmview");
            thread.start();
            handler = new Handler(thread.getLooper());
            looperQuit = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(animator);
        // quitSafely lets messages that are already due finish, then stops the thread. Posts to
        // this handler are dropped until onAttachedToWindow replaces it.
        handler.getLooper().quitSafely();
        looperQuit = true;
        super.onDetachedFromWindow();
    }

    private void relayout(boolean autoDraw) {
        // Does nothing until a bitmap has set a positive size.
        if (height > 0 && width > 0) {
            boolean active = isActiveState(getDrawableState());
            // Colour order: the pressed colour when active and set, else the normal colour when
            // set, else opaque white.
            color = active && pressedColor != 0.1f ? (int) pressedColor : (normalColor != 0.1f ? (int) normalColor : 0xFFFFFFFF);
            // An active state falls back to the normal bitmap when there is no pressed one.
            // setBitmap also resizes the view to the chosen bitmap.
            setBitmap(active ? (pressedBitmap != null ? pressedBitmap : normalBitmap) : normalBitmap);
            // Orientation values other than HORIZONTAL and VERTICAL skip layout entirely.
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
     * The state counts as active when pressed, selected or focused appears in the set; a null set
     * counts as inactive.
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

    private void drawFrame() {
        try {
            // An invalid surface or a null canvas yields no frame. An IllegalStateException from
            // the holder is printed and swallowed, so the handler loop keeps running.
            if (getHolder().getSurface().isValid()) {
                Canvas c = getHolder().lockCanvas();
                if (c != null) {
                    drawBars(c);
                    getHolder().unlockCanvasAndPost(c);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void drawBars(Canvas c) {
        if (c != null) {
            // The CLEAR passes wipe the locked buffer to transparent. The paint then keeps SRC, so
            // the lines replace pixels, alpha included, and do not blend with them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            c.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            c.drawColor(0, PorterDuff.Mode.CLEAR);
            if (bitmap != null && !bitmap.isRecycled()) {
                // The bitmap is the backdrop at the surface origin, drawn under the bars.
                c.drawBitmap(bitmap, 0, 0, null);
            }
            switch (orientation) {
                case HORIZONTAL:
                    // Bars stand on y = height*bottom and are drawn upward by their lengths, each
                    // next bar one gap plus stroke to the right.
                    float startX = (width * left + gap) + getPaddingLeft();
                    float startY = (height * bottom) + getPaddingTop();
                    for (int i = 0; i < count; i++) {
                        c.drawLine(startX, startY, startX, startY - barLengths[i], paint);
                        startX = startX + gap + strokeWidth;
                    }
                    break;
                case VERTICAL:
                    // Bars start at x = width*left and extend rightward, stacked downward one gap
                    // plus stroke apart.
                    startX = width * left + getPaddingLeft();
                    startY = height * top + gap + getPaddingTop();
                    for (int i = 0; i < count; i++) {
                        c.drawLine(startX, startY, startX + barLengths[i], startY, paint);
                        startY = startY + gap + strokeWidth;
                    }
                    break;
            }
        }
    }

    /**
     * Fields left at their defaults (0, −1, or the 0.1f colour marker) count as unset and leave
     * the view's own value in place. repeat is the exception and is always applied.
     */
    public static class RhythmSurfaceViewBuilder {

        private long delay;
        private long period;
        private float left;
        private float top;
        private float right;
        private float bottom;
        private int mode = -1;
        private int orientation = -1;
        private int count;
        private float startRatio;
        private Bitmap normalBitmap;
        private Bitmap pressedBitmap;
        private boolean repeat = true;
        private int strokeWidth;
        private float normalColor = 0.1f;
        private float pressedColor = 0.1f;

        public RhythmSurfaceViewBuilder() {

        }

        public RhythmSurfaceViewBuilder setRect(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public RhythmSurfaceViewBuilder setNormalBitmap2(Bitmap normalBitmap) {
            this.normalBitmap = normalBitmap;
            return this;
        }

        public RhythmSurfaceViewBuilder setStrokeWidth2(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public RhythmSurfaceViewBuilder setRepeat2(boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        public RhythmSurfaceViewBuilder setNormalColor2(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public void apply(RhythmSurfaceView rhythmView) {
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
                if (orientation != -1) {
                    rhythmView.setOrientation(orientation);
                }
                if (mode != -1) {
                    rhythmView.setMode(mode);
                }
                if (normalBitmap != null) {
                    rhythmView.setNormalBitmap(normalBitmap);
                }
                if (pressedBitmap != null) {
                    rhythmView.setPressedBitmap(pressedBitmap);
                }
                // The rect is accepted only when left and top are at least 0 and right and bottom
                // are positive. An untouched builder has all four at 0, so the view keeps its
                // rect.
                if (left >= 0.0f && top >= 0.0f && right > 0.0f && bottom > 0.0f) {
                    rhythmView.setRatios(left, top, right, bottom);
                }
                if (normalColor != 0.1f) {
                    rhythmView.setNormalColor((int) normalColor);
                }
                if (pressedColor != 0.1f) {
                    rhythmView.setPressedColor((int) pressedColor);
                }
                // repeat is written before relayout because the posted animator reads it on its
                // first tick. relayout then lays out and starts the loop, or draws, only if a
                // bitmap has already sized the view.
                rhythmView.setRepeat(repeat);
                rhythmView.relayout(repeat);
            }
        }

    }

}
