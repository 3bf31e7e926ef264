/*
 * Draws a vertical wheel of strings. The chosen entry sits in the center, larger and more opaque,
 * and the other entries shrink and fade with their distance from the center. Touch moves add to
 * offsetY. Once offsetY passes half a row spacing, the list is rotated (loop mode) or
 * selectedIndex is stepped (non-loop mode), and offsetY is pulled back by one spacing. On release,
 * doUp starts a Timer task that posts to the handler every 10 ms; each message moves offsetY SPEED
 * pixels toward zero, and at zero the task stops and the listener gets the centered text.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ResourceIds;

public class DatePickerView extends View {

    /**
     * Pixels offsetY moves toward zero per handler message; with the 10 ms timer period that is
     * about one pixel per millisecond.
     */
    public static final float SPEED = 10;

    /**
     * Multiplier on minTextSize that gives the row spacing: with the default minTextSize of 40,
     * rows sit 112 pixels apart.
     */
    public static final float MARGIN_ALPHA = 2.8f;

    private List<String> items;

    /**
     * Index into items of the centered entry; in loop mode setSelected and dragging rotate the
     * list so that entries stay on both sides of it.
     */
    private int selectedIndex;

    public interface OnSelectListener {
        /**
         * 选中回调
         *
         * @param text the selected string
         */
        void onSelected(String text);
    }

    private OnSelectListener listener;

    private Timer timer;

    private ScrollTask scrollTask;

    private Paint tPaint;

    private Paint sPaint;

    private int viewHeight;

    private int viewWidth;

    /**
     * Text size at the center, where scale is 1; minTextSize is the size once scale reaches 0 and
     * also sets the row spacing.
     */
    private float maxTextSize;

    private float minTextSize;

    /**
     * Alpha range mapped by the same scale as text size, from 255 at the center down to 120
     * further out.
     */
    private float maxAlpha = 255;

    private float minAlpha = 120;

    /**
     * Y of the last touch event, so each move adds only the distance since the previous event.
     */
    private float touchY;

    /**
     * Current drag or snap displacement in pixels, positive downward; the rotation in onTouchEvent
     * keeps it within about half a spacing while an entry can still move into the center.
     */
    private float offsetY = 0;

    private boolean canScroll = true;

    private boolean isLoop = true; // 上下滚动是否循环显示数据

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Within one step of zero: land exactly on zero and, if a snap task is running, stop
            // it and report the selection once, since scrollTask is nulled right after.
            if (Math.abs(offsetY) < SPEED) {
                offsetY = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // offsetY / |offsetY| is the sign, so each tick steps SPEED toward zero: 25
                // becomes 15, then 5, and the next tick sets it to 0.
                offsetY = offsetY - offsetY / Math.abs(offsetY) * SPEED;
            }

            invalidate();
        }

    };


    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returns before reading attributes, so with null attrs the text sizes stay 0 and the
        // paints, timer and item list are left unset.
        if (context == null || attrs == null) {
            return;
        }
        // 自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.DatePickerView);
        // Entries 0 and 1 of the styleable array are read as the max and min text size, falling
        // back to 80 and 40 pixels.
        maxTextSize = typedArray.getDimensionPixelSize(0, 80);// 获取attrs自定义属性的值
        minTextSize = typedArray.getDimensionPixelSize(1, 40);
        typedArray.recycle();
        initPaints();

    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (listener != null) {
            // Reads the entry at selectedIndex after any rotations, so it is the text drawn in the
            // center.
            final String selectText = this.items.get(selectedIndex);
            listener.onSelected(selectText);
        }
    }

    public void setData(List<String> items) {
        this.items = items;
        // Centers the entry a quarter of the way into the list, e.g. index 3 of 12 items; the list
        // is not rotated here.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        if(isLoop) {
            // Rotates until the chosen entry sits at index size/2. Example: with 10 items and 8
            // selected, distance is 5 - 8 = -3, so three first-to-end moves bring the entry to
            // index 5, with selectedIndex following it.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    moveFirstToEnd();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    moveLastToFront();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * Selects the first entry equal to item, with nulls compared through TextUtils.equals; nothing
     * changes if no entry matches.
     */
    public void setSelected(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i), item)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Rotates the list given to setData in place, so that list must allow remove and add; the
     * method does nothing unless looping.
     */
    private void moveFirstToEnd() {
        if(isLoop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    private void moveLastToFront() {
        if(isLoop) {
            String first = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, first);
        }
    }

    /**
     * Set after the first measure; drawing waits for it because viewHeight and viewWidth are 0
     * until then.
     */
    private boolean measured = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        measured = true;
        invalidate();
    }

    private void initPaints() {
        // One Timer thread is kept for the view and reused for every snap task.
        timer = new Timer();
        items = new ArrayList<>();
        tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setTextAlign(Paint.Align.CENTER);
        // The center text takes the themed color and the other rows take the plain resource color;
        // initTheme reapplies both.
        tPaint.setColor(ThemeManager.getColor(getContext(), R.color.curve_cursor));

        sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sPaint.setStyle(Paint.Style.FILL);
        sPaint.setTextAlign(Paint.Align.CENTER);
        sPaint.setColor(ContextCompat.getColor(getContext(), R.color.curve_cursor));
    }

    public void initTheme() {
        if (tPaint != null) {
            tPaint.setColor(ThemeManager.getColor(getContext(), R.color.curve_cursor));

        }
        if (sPaint != null) {
            sPaint.setColor(ContextCompat.getColor(getContext(), R.color.curve_cursor));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawCenter(canvas);
        }
    }

    private void drawCenter(Canvas canvas) {
        // h, a quarter of the view height, is the distance at which getScale reaches 0.
        float h = viewHeight / 4f;
        float x = (float) (viewWidth / 2.0);
        float scale = getScale(h, offsetY);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        tPaint.setTextSize(size);
        tPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + offsetY);
        Paint.FontMetricsInt fmi = tPaint.getFontMetricsInt();
        // Shifts the baseline so the middle of the text, between the top and bottom metrics, falls
        // on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, tPaint);

        // 绘制上方data
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            // Every entry above the center is drawn, far ones at minimum size and alpha; the
            // canvas drops whatever lies outside the view.
            drawItem(canvas, i, -1);
        }
        // 绘制下方data
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int position, int flag) {
        float h = viewHeight / 4f;
        // d is the row's distance from the center. Example with spacing 112 and offsetY 20: the
        // first row below gets d = 112 + 20 = 132, and the first row above gets d = 112 - 20 = 92,
        // drawn at center - 92.
        float d = MARGIN_ALPHA * minTextSize * position + flag * offsetY;
        float scale = getScale(h, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        sPaint.setTextSize(size);
        sPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + flag * d);
        Paint.FontMetricsInt fmi = sPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.top / 2.0 + fmi.bottom / 2.0));
        canvas.drawText(items.get(selectedIndex + flag * position),
                (float) (viewWidth / 2.0), baseline, sPaint);
    }

    private float getScale(float h, float d) {
        // Example: h 100 and d 50 give 1 - 0.25 = 0.75; once d is h or more the result is zero or
        // negative and is clamped to 0.
        float scale = (float) (1 - Math.pow(d / h, 2));
        return scale < 0 ? 0 : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float deltaY = moveY - touchY;
                // offsetY accumulates the finger movement since the last event.
                offsetY += deltaY;
                float space = MARGIN_ALPHA * minTextSize;
                // Dragged down past half a spacing, so the entry above moves into the center. In
                // loop mode the last entry moves to the front and selectedIndex stays the same;
                // otherwise selectedIndex steps back. Example: spacing 112 and offsetY 60 leave
                // offsetY at -52.
                if (offsetY > space / 2) {
                    // Non-loop at the first entry: no entry can move in, so offsetY keeps growing
                    // and doUp later snaps it back.
                    if(!isLoop && selectedIndex == 0){
                        touchY = event.getY();
                        invalidate();
                        break;
                    }

                    if(!isLoop){
                        selectedIndex--;
                    }
                    moveLastToFront();
                    offsetY -= space;
                } else if (offsetY < -space / 2) {
                    // At the last index no further entry can be centered, so only touchY is
                    // updated and the offset is kept.
                    if(selectedIndex == items.size() - 1){
                        touchY = event.getY();
                        invalidate();
                        break;
                    }

                    if(!isLoop){
                        selectedIndex++;
                    }
                    moveFirstToEnd();
                    offsetY += space;
                }
                touchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                doUp();
                break;
            default:
                break;
        }
        // Consumes every event so the view keeps receiving the move and up events of the gesture.
        return true;

    }

    private void onTouchDown(MotionEvent event) {
        // A new touch stops a running snap, so the finger takes over from the current offset and
        // the listener is not called for the interrupted snap.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        touchY = event.getY();
    }

    public void doUp() {
        // Already centered: nothing to animate and no selection callback.
        if (Math.abs(offsetY) < 0.0001) {
            offsetY = 0;
            return;
        }
        // Cancel any earlier task so that two tasks never step offsetY at once.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new ScrollTask(handler);
        // Runs at once and then every 10 ms on the timer thread; each run only posts a message, so
        // offsetY is changed on the handler's thread.
        timer.schedule(scrollTask, 0, 10);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With scrolling off, touches are not handled by this view at all.
        if (!canScroll) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Set this before setSelected, since setSelected only rotates the list when looping.
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * Timer task that only posts an empty message; the handler does the stepping.
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        private ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

}
