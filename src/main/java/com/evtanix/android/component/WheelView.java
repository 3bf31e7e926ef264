/*
 * Draws the Adapter's strings around a current index, shifted by a pixel offset that touch drags
 * change. onTouchEvent adds finger movement to offset, shiftByOffset turns each half row passed
 * into a step of current, and snap eases offset back to zero and reports current. Measuring,
 * drawing and dragging all use the row height from itemHeight. Cyclic mode wraps indices modulo
 * the item count; otherwise they stop at the ends.
 */
package com.evtanix.android.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Vertical picker wheel: shows the adapter's items around the current one, is dragged to scroll,
 * snaps to the nearest item when let go and reports it to the OnScrollItemListener.
 * Drawn plainly (background colour or drawables, text rows); the original look is not known.
 */
public class WheelView extends View {
    /** Items shown by the wheel. */
    public interface Adapter {
        int getItemsCount();
        String getItem(int index);
    }

    public interface OnScrollItemListener {
        void onScrollItem(int item);
    }

    private Adapter adapter;
    private OnScrollItemListener listener;
    private Interpolator interpolator;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private int[] topShadows, bottomShadows;
    private int centerColor;
    private boolean centerColorSet, cyclic;
    private Drawable valueDrawable, bgDrawable;
    /**
     * Five visible rows and ten pixels of padding above and below each row's text by default;
     * offset is the current row's vertical shift in pixels, positive when dragged down.
     */
    private int visibleItems = 5, itemPadding = 10, current;
    private float offset, lastY;

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff888888);
        valuePaint.setColor(0xff000000);
        setTextSize(36);
        setValueTextSize(40);
    }

    public WheelView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public WheelView(Context context) { this(context, null); }

    /** Sets the drawables behind the current item and behind the whole wheel. */
    public void setDrawables(int valueRes, int bgRes) {
        valueDrawable = getContext().getDrawable(valueRes);
        bgDrawable = getContext().getDrawable(bgRes);
        invalidate();
    }

    /**
     * A new adapter starts again at its first item with no drag offset.
     */
    public void setAdapter(Adapter adapter) { this.adapter = adapter; current = 0; offset = 0; requestLayout(); invalidate(); }
    public Adapter getAdapter() { return adapter; }
    public void setTextSize(float size) { textPaint.setTextSize(size); requestLayout(); invalidate(); }
    public void setValueTextSize(float size) { valuePaint.setTextSize(size); requestLayout(); invalidate(); }
    public void setTextColor(int color) { textPaint.setColor(color); invalidate(); }
    public void setValueColor(int color) { valuePaint.setColor(color); invalidate(); }
    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; invalidate(); }
    public void setTopShadows(int[] colors) { topShadows = colors; invalidate(); }
    public void setBottomShadow(int[] colors) { bottomShadows = colors; invalidate(); }
    /**
     * The colour band is only drawn while no value drawable is set, so setting it drops that
     * drawable.
     */
    public void setCenterDrawable(int color) { centerColor = color; centerColorSet = true; valueDrawable = null; invalidate(); }
    public void setBackgroundDrawable(int color) { setBackgroundColor(color); bgDrawable = null; }
    public void setVisibleItems(int count) { visibleItems = Math.max(1, count); requestLayout(); invalidate(); }
    public void setItemPaddingLine(int padding) { itemPadding = padding; requestLayout(); invalidate(); }
    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }
    public void setOnScrollItemListener(OnScrollItemListener l) { listener = l; }
    public int getCurrentItem() { return current; }

    public void setCurrentItem(int index) {
        int n = count();
        if (n == 0) return;
        // Cyclic wraps into range, e.g. index -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4;
        // otherwise the index is clamped, so 7 becomes 4. With no items the call does nothing.
        current = cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
        offset = 0;
        invalidate();
    }

    private int count() { return adapter == null ? 0 : adapter.getItemsCount(); }

    private int itemHeight() {
        // The taller of the two text sizes plus padding on both sides: with the defaults 40 + 2 ×
        // 10 = 60 pixels, so five rows ask for 300 pixels plus vertical padding.
        return (int) (Math.max(textPaint.getTextSize(), valuePaint.getTextSize()) + 2 * itemPadding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight(), ih = itemHeight(), n = count();
        int cy = h / 2;
        if (bgDrawable != null) { bgDrawable.setBounds(0, 0, w, h); bgDrawable.draw(canvas); }
        if (valueDrawable != null) {
            valueDrawable.setBounds(0, cy - ih / 2, w, cy + ih / 2);
            valueDrawable.draw(canvas);
        } else if (centerColorSet) {
            shadowPaint.setColor(centerColor);
            canvas.drawRect(0, cy - ih / 2, w, cy + ih / 2, shadowPaint);
        }
        // One extra row on each side, so rows sliding in during a drag are drawn; five visible
        // rows give i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half && n > 0; i++) {
            int idx = current + i;
            if (cyclic) idx = ((idx % n) + n) % n;
            else if (idx < 0 || idx >= n) continue;
            String text = adapter.getItem(idx);
            if (text == null) continue;
            Paint p = i == 0 ? valuePaint : textPaint;
            // Each row sits one row height further from the centre, moved by the drag offset;
            // subtracting half of ascent plus descent centres the glyphs on that line.
            float y = cy + i * ih + offset - (p.descent() + p.ascent()) / 2;
            canvas.drawText(text, w / 2f, y, p);
        }
        // Shadows are drawn after the text, so they cover the rows outside the centre; with height
        // 300 and 60-pixel rows the top band runs from 0 to 120.
        drawShadows(canvas, topShadows, 0, cy - ih / 2);
        drawShadows(canvas, bottomShadows, cy + ih / 2, h);
        drawForegroundLayer(canvas);
    }

    private void drawShadows(Canvas canvas, int[] colors, int top, int bottom) {
        if (colors == null || colors.length == 0) return;
        // The band is split into equal stripes, one per colour: 120 pixels and three colours give
        // 40-pixel stripes.
        float step = (bottom - top) / (float) colors.length;
        for (int i = 0; i < colors.length; i++) {
            shadowPaint.setColor(colors[i]);
            canvas.drawRect(0, top + i * step, getWidth(), top + (i + 1) * step, shadowPaint);
        }
    }

    /** Draws over the items; a line above and below the current item. */
    public void drawForegroundLayer(Canvas canvas) {
        int ih = itemHeight(), cy = getHeight() / 2;
        shadowPaint.setColor(textPaint.getColor());
        canvas.drawLine(0, cy - ih / 2f, getWidth(), cy - ih / 2f, shadowPaint);
        canvas.drawLine(0, cy + ih / 2f, getWidth(), cy + ih / 2f, shadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view takes no touches, leaving them to other views.
        if (count() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                shiftByOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snap();
                return true;
            default:
                return true;
        }
    }

    /** Moves the current item while the drag passes whole rows. */
    private void shiftByOffset() {
        int ih = itemHeight(), n = count();
        // Each time the offset passes half a row, the neighbouring item becomes current and a row
        // is taken off: with 60-pixel rows an offset of 35 moves to the previous item and becomes
        // -25, so the text stays put. Without cycling, the first and last items stop the drag at
        // half a row.
        while (offset > ih / 2f) {
            if (!cyclic && current == 0) { offset = Math.min(offset, ih / 2f); break; }
            current = (current - 1 + n) % n;
            offset -= ih;
        }
        while (offset < -ih / 2f) {
            if (!cyclic && current == n - 1) { offset = Math.max(offset, -ih / 2f); break; }
            current = (current + 1) % n;
            offset += ih;
        }
    }

    private void snap() {
        // After shiftByOffset the offset is within half a row, so easing it to zero settles on the
        // nearest item; the listener hears current at once, before the 200 ms animation ends.
        ValueAnimator anim = ValueAnimator.ofFloat(offset, 0);
        if (interpolator != null) anim.setInterpolator(interpolator);
        anim.setDuration(200);
        anim.addUpdateListener(a -> { offset = (float) a.getAnimatedValue(); invalidate(); });
        anim.start();
        if (listener != null) listener.onScrollItem(current);
    }
}
