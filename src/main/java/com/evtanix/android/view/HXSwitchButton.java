/*
 * Draws a two-state slide switch from three themed bitmaps: an on-state background, an off-state
 * background and a sliding thumb, with optional on and off labels. The attribute constructor reads
 * text size, colour, labels and the initial state, then init() loads the bitmaps from the shared
 * BitmapCache and registers for theme changes and touch. onLayout stretches the bitmaps to the
 * measured size. onTouch updates the drag position nowX and the state enable, and onDraw chooses a
 * background from nowX and places the thumb. The cached* fields keep the bitmaps exactly as the
 * cache returned them, so initTheme() and clear() recycle only bitmaps that differ from those
 * originals.
 */
package com.evtanix.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.BitmapCache;
import unnamed.Logger2;
import unnamed.ResourceIds;
import unnamed.ThemeChangeListener;

/**
 * 切换按钮,自定义控件
 *
 */
public class HXSwitchButton extends View implements OnTouchListener, ThemeChangeListener
{

    /**
     * 用于监听切换事件
     **/
    public interface OnChangedListener
    {

        /**
         * Called on every ACTION_UP, whether it was a tap or a drag, and from setChecked unless
         * skipCallback is true; checkState is the state after the change.
         */
        public void onChanged(HXSwitchButton switchButton, boolean checkState);
    }

    /**
     * 事件监听器
     **/
    private OnChangedListener listener;

    /**
     * 是否正在滑动
     **/
    private boolean ifMoveing = false;

    /**
     * 开关状态
     **/
    private boolean enable = false;

    /**
     * 开状态打底图片
     **/
    private Bitmap kaiBG;

    /**
     * 关状态打底图片
     */
    private Bitmap guanBG;

    /**
     * 按钮图片
     **/
    private Bitmap btnSlide;

    /**
     * 缓存中共享的原始图片,不能回收
     **/
    private Bitmap cachedKaiBG;

    /**
     * Unscaled off-state bitmap as the cache returned it; it is compared by reference before any
     * recycle.
     */
    private Bitmap cachedGuanBG;

    /**
     * Unscaled thumb bitmap as the cache returned it; it is compared by reference like the two
     * fields above.
     */
    private Bitmap cachedBtnSlide;

    /**
     * 滑动位置
     **/
    private float nowX;

    /**
     * X of the last ACTION_DOWN; on ACTION_UP, a movement of at most 1 pixel from it counts as a
     * tap rather than a drag.
     */
    private float downX;

    /**
     * The attribute constructor overwrites this with the attribute value, which may be null;
     * onDraw skips the label when it is null.
     */
    private String onText = "";

    private String offText = "";

    /**
     * Measured size stored by onLayout and reused by initTheme to rescale new theme bitmaps; it
     * stays 0 until the first layout with ready bitmaps.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * 文字颜色值
     **/
    private int textColor = Color.BLACK;

    /**
     * 文字大小
     **/
    private float textSize = 12;

    /**
     * Set by clear(). Once true, isBitmapsReady() stays false, so layout skips scaling, onDraw
     * draws nothing and onTouch consumes events without acting.
     */
    private boolean bRecycled = false;

    public HXSwitchButton(Context context, AttributeSet ats)
    {
        super(context, ats);
        // Attribute indices as read below: 0 initial state, 1 text colour, 2 text size, 3 off
        // text, 4 on text.
        TypedArray ta = context.obtainStyledAttributes(ats, ResourceIds.ColumnDragableTableStyleable.HXSwitchButton);

        // getDimension returns pixels, and the default of 12 is also taken as pixels.
        textSize = ta.getDimension(2, 12);

        textColor = ta.getColor(1, Color.BLACK);

        onText = ta.getString(4);

        offText = ta.getString(3);

        enable = ta.getBoolean(0, false);

        // All five values have been copied out, so the TypedArray can be released before init().
        ta.recycle();
        init();
    }

    /**
     * Code-created instances keep the field defaults: empty labels, black 12 px text and the off
     * state.
     */
    public HXSwitchButton(Context context)
    {
        super(context);
        init();
    }

    /**
     * Each bitmap is the current theme's drawable for its resource, fetched from the shared cache.
     * The cached* copies record these originals so that later recycling skips them.
     */
    public void init()
    {
        kaiBG = BitmapCache.getInstance().getBitmap(getContext(),
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_sliding_bg_checked));
        guanBG = BitmapCache.getInstance().getBitmap(getContext(),
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_sliding_bg_normal));
        btnSlide = BitmapCache.getInstance().getBitmap(getContext(),
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_sliding_ring));
        cachedKaiBG = kaiBG;
        cachedGuanBG = guanBG;
        cachedBtnSlide = btnSlide;

        // The registration is undone in onDetachedFromWindow.
        ThemeManager.addThemeChangeListener(this);
        setOnTouchListener(this);
    }

    /**
     * 切换主题时初始化控件
     */
    public void initTheme()
    {
        // Bitmaps that are already recycled, or still shared by the cache, are skipped so that
        // recycle() is never called on them twice.
        if (kaiBG != null && !kaiBG.isRecycled() && kaiBG != cachedKaiBG)
        {
            kaiBG.recycle();
        }
        if (guanBG != null && !guanBG.isRecycled() && guanBG != cachedGuanBG)
        {
            guanBG.recycle();
        }
        if (btnSlide != null && !btnSlide.isRecycled() && btnSlide != cachedBtnSlide)
        {
            btnSlide.recycle();
        }
        // Reload for the new theme and record the new originals, then rescale them to the size
        // from the last layout.
        kaiBG = BitmapCache.getInstance().getBitmap(getContext(),
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_sliding_bg_checked));
        guanBG = BitmapCache.getInstance().getBitmap(getContext(),
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_sliding_bg_normal));
        btnSlide = BitmapCache.getInstance().getBitmap(getContext(),
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_sliding_ring));
        cachedKaiBG = kaiBG;
        cachedGuanBG = guanBG;
        cachedBtnSlide = btnSlide;
        kaiBG = scaleBitmap(kaiBG, viewWidth, viewHeight, false);
        guanBG = scaleBitmap(guanBG, viewWidth, viewHeight, false);
        btnSlide = scaleBitmap(btnSlide, viewWidth, viewHeight, true);
        // Redraws with the new bitmaps without waiting for another layout.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Scaling waits until all three bitmaps are loaded and not recycled, so a cleared view
        // keeps its last stored size.
        if (isBitmapsReady())
        {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            //当viewWidth比图片宽时,需要拉伸图片
            kaiBG = scaleBitmap(kaiBG, viewWidth, viewHeight, false);
            guanBG = scaleBitmap(guanBG, viewWidth, viewHeight, false);
            // For the thumb, isTowAsOne=true scales both axes by the height factor and keeps its
            // aspect ratio; the backgrounds stretch to fill width and height independently.
            btnSlide = scaleBitmap(btnSlide, viewWidth, viewHeight, true);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Undoes the registration made in init(), so theme changes stop reaching a detached view.
        ThemeManager.removeThemeChangeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Scales height to the target height, and width to the target width unless isTowAsOne, in
     * which case the width uses the height factor. Example: a 40x20 source with target 120x30
     * gives factors 3 and 1.5 and a result of 120x30; with isTowAsOne the factors are 1.5 and 1.5
     * and the result is 60x30. A zero-sized source, or a createBitmap that throws, returns the
     * input unchanged, and the exception is logged.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean isTowAsOne)
    {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float sacleHeight = (float) height / h;
        float scaleWidth = isTowAsOne ? sacleHeight : (float) width / w;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, sacleHeight);
        // Checked after the divisions, which is harmless because float division by zero gives
        // infinity instead of throwing.
        if (h <= 0 || w <= 0)
        {
            return bitmap;
        }
        try
        {
            // 得到新的图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        catch (Exception e)
        {
            Logger2.log(e);
        }
        return bitmap;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!isBitmapsReady())
        {
            return;
        }
        // A fresh identity matrix draws each background at the view origin.
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float x = 0;
        // The background follows the thumb position, not enable. Left of half the background width
        // the off background is shown, so during a drag the background flips as the finger crosses
        // the middle.
        if (nowX < (kaiBG.getWidth() / 2))
        {//画关闭的图-bg和text
            canvas.drawBitmap(guanBG, matrix, paint);// 画出关闭时的背景
            if (offText != null)
            {
                Paint paintText = new Paint();
                paintText.setTextAlign(Align.LEFT);
                paintText.setColor(textColor);
                paintText.setTextSize(textSize);
                float textWidth = measureTextWidth(paintText, offText);
                float thumbW = btnSlide.getWidth();
                // Off text is centred in the space to the right of the thumb. Example: background
                // 120, thumb 40, text 30 gives 40 + (120 - 40 - 30) / 2 = 65.
                float startTextWidth = thumbW + (kaiBG.getWidth() - btnSlide.getWidth() - textWidth) / 2;
                // Baseline at half the height, plus half of (descent - top), minus descent, which
                // centres the glyph box vertically.
                float startTextHeight = kaiBG.getHeight() / 2 + getTextHeight(paintText) / 2 - paintText.getFontMetrics().descent;
                canvas.drawText(offText, startTextWidth, startTextHeight, paintText);
            }
        }
        else
        {//画开启的图-bg和text
            canvas.drawBitmap(kaiBG, matrix, paint);// 画出打开时的背景
            if (onText != null)
            {
                Paint paintText = new Paint();
                paintText.setTextAlign(Align.LEFT);
                paintText.setColor(textColor);
                paintText.setTextSize(textSize);
                float textWidth = measureTextWidth(paintText, onText);
                // On text is centred in the space to the left of the thumb; with the widths above,
                // (120 - 40 - 30) / 2 = 25.
                float startTextWidth = (kaiBG.getWidth() - btnSlide.getWidth() - textWidth) / 2;
                float startTextHeight = kaiBG.getHeight() / 2 + getTextHeight(paintText) / 2 - paintText.getFontMetrics().descent;
                canvas.drawText(onText, startTextWidth, startTextHeight, paintText);
            }
        }

        // x is the thumb's left edge. While dragging it centres the thumb on nowX, capped at the
        // background width; otherwise it sits at the right end when on and at 0 when off.
        if (ifMoveing)
        {// 是否是在滑动中
            // The clamp after this keeps x within 0 to background width minus thumb width.
            // Example: widths 120 and 40 with nowX 110 give 90, which is clamped to 80.
            if (nowX >= kaiBG.getWidth())
                x = kaiBG.getWidth() - btnSlide.getWidth() / 2;// 减去游标1/2的长度
            else
                x = nowX - btnSlide.getWidth() / 2;
        }
        else
        {
            // 根据左右来设置x坐标
            if (enable)
                x = (kaiBG.getWidth() - btnSlide.getWidth());
            else
                x = 0;
        }
        // 对游标滑动进行异常處理
        if (x < 0)
            x = 0;
        else if (x > kaiBG.getWidth() - btnSlide.getWidth())
            x = kaiBG.getWidth() - btnSlide.getWidth();

        // 画出游标
        canvas.drawBitmap(btnSlide, x, 0, paint);
    }

    /**
     * 计算文字长度
     *
     * @param paint
     * @param text
     * @return
     */
    private float measureTextWidth(Paint paint, String text)
    {
        float width = paint.measureText(text);
        return width;
    }

    /**
     * 获取文字高度
     */
    private float getTextHeight(Paint paint)
    {
        FontMetrics fm = paint.getFontMetrics();
        // Height from the top of the tallest glyphs down to the descent; onDraw uses it to centre
        // the labels vertically.
        return fm.descent - fm.top;
    }

    /**
     * 监听touch
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Events are consumed but ignored while bitmaps are missing or cleared.
        if (!isBitmapsReady())
        {
            return true;
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A press right of or below the off background returns false, without starting a
                // drag or redrawing.
                if (event.getX() > guanBG.getWidth()
                        || event.getY() > guanBG.getHeight()) // x的位置大于圖片的宽度，y的位置大于图片的高度
                    return false; // 失去触碰销毁
                // The thumb jumps to the finger at press time.
                ifMoveing = true;
                downX = event.getX();
                nowX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                nowX = event.getX();// 滑动位置
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the current state and does not notify the listener.
                ifMoveing = false;
                // A cancel restores the position for the current state without notifying the
                // listener. The on position, background width minus half the thumb, lies past the
                // midpoint, so onDraw shows the on background.
                nowX = enable ? kaiBG.getWidth() - btnSlide.getWidth() / 2.0F : 0;
                break;
            case MotionEvent.ACTION_UP:
                ifMoveing = false;
                // A movement of at most 1 px toggles the state. Otherwise the release side
                // decides: at or right of half the background width turns the switch on. Example:
                // with width 120, a release at 70 turns it on and a release at 50 turns it off.
                if (Math.abs(event.getX() - downX) <= 1)
                {// 点击
                    enable = !enable;
                    if (enable)
                        nowX = kaiBG.getWidth() - btnSlide.getWidth() / 2.0F;// 减去游标1/2的长度
                    else
                        nowX = 0;
                }
                else
                {// 滑动
                    if (event.getX() >= kaiBG.getWidth() / 2)
                    {
                        enable = true;
                        nowX = kaiBG.getWidth() - btnSlide.getWidth() / 2.0F;// 减去游标1/2的长度
                    }
                    else
                    {
                        enable = false;
                        nowX = 0;
                    }
                }
                // 回调
                if (listener != null)
                {
                    // Runs on every release, even when the state did not change.
                    listener.onChanged(this, enable);
                }
                break;

        }
        // Redraws for every handled action, including each move.
        invalidate();
        // Consuming the down event keeps the later MOVE and UP events of the gesture coming to
        // this listener.
        return true;
    }

    /**
     * 设置监听
     */
    public void setOnChangedListener(OnChangedListener listener)
    {
        this.listener = listener;
    }

    /**
     * 设置switchBtn的状态，并执行监听回调
     *
     * @param checked
     */
    public void setChecked(boolean checked)
    {
        // Passes skipCallback=false, so the listener is notified.
        setChecked(checked, false);
    }

    /**
     * 强制设置switchBtn的状态
     *
     * @param checked true为开， false为关
     * @param skipCallback true为不执行 listener.onChanged 回调
     */
    public void setChecked(boolean checked, boolean skipCallback)
    {
        // For the on state, nowX is set to the full off-background width, past the midpoint that
        // onDraw tests. Without that bitmap nowX falls back to 0, and enable still records the
        // state.
        if (checked && guanBG != null)
        {
            nowX = guanBG.getWidth();
        }
        else
        {
            nowX = 0;
        }
        enable = checked;
        // 回调
        if (listener != null && !skipCallback)
        {
            // Runs even when checked equals the previous state.
            listener.onChanged(this, enable);
        }
        invalidate();
    }

    private boolean isBitmapsReady()
    {
        // Requires clear() not yet called and all three bitmaps present and not recycled; this
        // gates layout scaling, drawing and touch.
        return !bRecycled && kaiBG != null && !kaiBG.isRecycled() && guanBG != null && !guanBG.isRecycled()
                && btnSlide != null && !btnSlide.isRecycled();
    }

    public void clear()
    {
        // Only bitmaps that differ from the cache originals are recycled; shared cache bitmaps are
        // just dropped. A later theme change still reloads bitmaps through initTheme, but this
        // flag keeps isBitmapsReady() false.
        bRecycled = true;
        if (kaiBG != null)
        {
            if (kaiBG != cachedKaiBG)
            {
                kaiBG.recycle();
            }
            kaiBG = null;
        }
        if (guanBG != null)
        {
            if (guanBG != cachedGuanBG)
            {
                guanBG.recycle();
            }
            guanBG = null;
        }
        if (btnSlide != null)
        {
            if (btnSlide != cachedBtnSlide)
            {
                btnSlide.recycle();
            }
            btnSlide = null;
        }
    }

    public boolean isChecked()
    {
        return enable;
    }

    /**
     * 获取字体颜色
     *
     * @return
     */
    public int getTextColor()
    {
        return textColor;
    }

    /**
     * 设置字体颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor)
    {
        // The next draw picks up the new colour.
        this.textColor = textColor;
        invalidate();
    }

    @Override
    public void notifyThemeChanged()
    {
        // Theme-change callback, registered in init(); it reloads, rescales and redraws.
        initTheme();
    }
}
