/*
 * Slide switch that draws its track as a rounded rectangle and its thumb as a circle in theme
 * colours. It still loads the three switch bitmaps and uses their sizes for label placement, touch
 * bounds and settled thumb positions. The constructors read the same styled attributes as
 * HXSwitchButton; init() then loads the bitmaps, creates the paints and applies the initial state,
 * and padding is read after that. onTouch tracks the drag position thumbX and hands ACTION_UP to
 * handleRelease, which settles checked and notifies the listener. Touch events are consumed but
 * ignored while the view is disabled.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.BitmapCache;
import unnamed.Logger2;
import unnamed.ResourceIds;

public class HXSwitchButtonNew extends View implements OnTouchListener
{

    /**
     * 用于监听切换事件
     **/
    public interface OnChangedListener
    {

        /**
         * Called from handleRelease on every release and from setChecked(boolean); setCheckStatus
         * never calls it.
         */
        public void onChanged(HXSwitchButtonNew switchButton, boolean checkState);
    }

    private Paint trackPaint;//轨道背景画笔

    private Paint thumbPaint;//滑块画笔

    private Paint textPaint;//文本画笔

    /**
     * Gap in pixels between the track edge and the thumb circle. It shrinks the circle radius to
     * height / 2 - padding and bounds the thumb's travel.
     */
    private int padding;

    /**
     * 事件监听器
     **/
    private OnChangedListener listener;

    /**
     * 是否正在滑动
     **/
    private boolean dragging = false;

    /**
     * 开关状态
     **/
    private boolean checked = false;

    /**
     * 开状态打底图片
     **/
    private Bitmap checkedBackground;

    /**
     * 关状态打底图片
     */
    private Bitmap uncheckedBackground;

    /**
     * 按钮图片
     **/
    private Bitmap thumb;

    /**
     * 缓存中共享的原始图片,不能回收
     **/
    private Bitmap cachedCheckedBackground;

    /**
     * Unscaled bitmaps exactly as the cache returned them; clear() compares against them by
     * reference and recycles only other bitmaps.
     */
    private Bitmap cachedUncheckedBackground;

    private Bitmap cachedThumb;

    /**
     * 滑动位置
     **/
    private float thumbX;

    /**
     * X of the last ACTION_DOWN; handleRelease treats a release within 1 px of it as a tap.
     */
    private float downX;

    /**
     * The attribute constructor may set this to null, and onDraw then draws no on label.
     */
    private String onText = "";

    private String offText = "";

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
     * Set by clear(); it keeps isBitmapsReady() false from then on.
     */
    private boolean cleared = false;

    public HXSwitchButtonNew(Context context, AttributeSet ats)
    {
        super(context, ats);
        // Same attribute indices as HXSwitchButton: 0 state, 1 colour, 2 size, 3 off text, 4 on
        // text.
        TypedArray ta = context.obtainStyledAttributes(ats, ResourceIds.ColumnDragableTableStyleable.HXSwitchButton);

        textSize = ta.getDimension(2, 12);

        textColor = ta.getColor(1, Color.BLACK);

        onText = ta.getString(4);

        offText = ta.getString(3);

        checked = ta.getBoolean(0, false);

        ta.recycle();
        // init() calls setChecked before any listener can be attached, so that callback reaches no
        // one.
        init();
        padding = getContext().getResources().getDimensionPixelSize(R.dimen.switchbutton_padding);
    }

    public HXSwitchButtonNew(Context context)
    {
        super(context);
        init();
        padding = getContext().getResources().getDimensionPixelSize(R.dimen.switchbutton_padding);
    }

    public void init()
    {
        checkedBackground = BitmapCache.getInstance().getBitmap(getContext(),
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_sliding_bg_checked));
        uncheckedBackground = BitmapCache.getInstance().getBitmap(getContext(),
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_sliding_bg_normal));
        thumb = BitmapCache.getInstance().getBitmap(getContext(),
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_sliding_ring));
        cachedCheckedBackground = checkedBackground;
        cachedUncheckedBackground = uncheckedBackground;
        cachedThumb = thumb;
        setOnTouchListener(this);

        // Fill paints with anti-aliasing for the track and the circle; their colours are set on
        // each draw from the theme.
        trackPaint = new Paint();
        thumbPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Style.FILL);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Style.FILL);
        textPaint = new Paint();
        // Turns the initial state into a thumbX position; the context-only constructor leaves
        // checked false, so thumbX becomes 0.
        setChecked(checked);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (isBitmapsReady())
        {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            //当viewWidth比图片宽时,需要拉伸图片
            checkedBackground = scaleBitmap(checkedBackground, viewWidth, viewHeight, false);
            uncheckedBackground = scaleBitmap(uncheckedBackground, viewWidth, viewHeight, false);
            // The thumb is scaled to the view height on both axes; its width feeds the label
            // offsets and the release positions.
            thumb = scaleBitmap(thumb, viewHeight, viewHeight, true);
        }
    }

    /**
     * Same scaling as in HXSwitchButton: the height factor is always height / h, and the width
     * factor is width / w unless isTowAsOne reuses the height factor. A zero-sized source or a
     * failed createBitmap returns the input unchanged.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean isTowAsOne)
    {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float sacleHeight = (float) height / h;
        float scaleWidth = isTowAsOne ? sacleHeight : (float) width / w;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, sacleHeight);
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

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The track colour follows thumbX against half the view width: the off colour left of the
        // middle, the on colour from the middle on. A corner radius of half the height gives the
        // track semicircular ends.
        if (thumbX < (getWidth() / 2))
        {//画关闭的图-bg和text
            trackPaint.setColor(ThemeManager.getColor(getContext(), R.color.switch_off_bg));
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), getHeight() / 2, getHeight() / 2, trackPaint);
            // The accessibility description is set to match the state drawn, on every draw.
            setContentDescription("已关闭");
            if (offText != null)
            {
                textPaint.setTextAlign(Align.LEFT);
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
                float textWidth = measureTextWidth(textPaint, offText);
                float thumbW = thumb.getWidth();
                // Off text is centred right of the thumb using bitmap widths, not the view width.
                // Example: background 120, thumb 40, text 30 gives 40 + 25 = 65.
                float startTextWidth = thumbW + (checkedBackground.getWidth() - thumb.getWidth() - textWidth) / 2;
                float startTextHeight = checkedBackground.getHeight() / 2 + getTextHeight(textPaint) / 2 - textPaint.getFontMetrics().descent;
                canvas.drawText(offText, startTextWidth, startTextHeight, textPaint);
            }
        }
        else
        {//画开启的图-bg和text
            trackPaint.setColor(ThemeManager.getColor(getContext(), R.color.switch_on_bg));
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), getHeight() / 2, getHeight() / 2, trackPaint);
            setContentDescription("已开启");
            if (onText != null)
            {
                textPaint.setTextAlign(Align.LEFT);
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
                float textWidth = measureTextWidth(textPaint, onText);
                float startTextWidth = (checkedBackground.getWidth() - thumb.getWidth() - textWidth) / 2;
                float startTextHeight = checkedBackground.getHeight() / 2 + getTextHeight(textPaint) / 2 - textPaint.getFontMetrics().descent;
                canvas.drawText(onText, startTextWidth, startTextHeight, textPaint);
            }
        }

        // thumbX is the circle's left edge, clamped to the range from padding to width - padding -
        // 2 * radius. Example: width 100, height 40 and padding 4 give radius 16 and a range of 4
        // to 64; the circle centre is x + 16 at y 20.
        float x = thumbX;
        if (x < padding)
        {
            x = padding;
        }
        int radius = getHeight() / 2 - padding;
        if (x > getWidth() - padding - radius * 2)
        {
            x = getWidth() - padding - radius * 2;
        }
        thumbPaint.setColor(ThemeManager.getColor(getContext(), R.color.switch_circle));
        canvas.drawCircle(x + getHeight() / 2 - padding, getHeight() / 2, getHeight() / 2 - padding, thumbPaint);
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
        return fm.descent - fm.top;
    }

    /**
     * 监听touch
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returns true on every path except a press outside the unchecked background, so a
        // disabled or unready view still consumes events without changing state.
        boolean rs = false;
        if (!isBitmapsReady())
        {
            rs = true;
        }
        else if (isEnabled())
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // This early return skips invalidate and leaves dragging unset.
                    if (event.getX() > uncheckedBackground.getWidth() || event.getY() > uncheckedBackground.getHeight())
                    {
                        // x的位置大于圖片的宽度，y的位置大于图片的高度
                        return rs; // 失去触碰销毁
                    }
                    dragging = true;
                    downX = event.getX();
                    // The thumb jumps to the finger at press time.
                    thumbX = downX;
                    break;
                case MotionEvent.ACTION_MOVE:
                    thumbX = event.getX();// 滑动位置
                    break;
                case MotionEvent.ACTION_UP:
                    handleRelease(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel restores the resting position for the current state and does not
                    // notify the listener. The on position is the full background width, which
                    // onDraw clamps to the right end.
                    dragging = false;
                    if (checked)
                    {
                        thumbX = uncheckedBackground.getWidth();
                    }
                    else
                    {
                        thumbX = 0;
                    }
                    break;

            }
            rs = true;
            // Redraws after every handled action, including each move.
            invalidate();
        }
        else
        {
            rs = true;
        }

        return rs;
    }

    /**
     * 抬起时根据点击或滑动结果更新开关状态并回调
     *
     * @param event
     */
    private void handleRelease(MotionEvent event)
    {
        // A release within 1 px of downX toggles the state. Otherwise the release x is compared
        // with half the checkedBackground width. Example: with width 120, a release at 70 sets
        // checked and one at 50 clears it. The listener then runs on every release, changed or
        // not.
        dragging = false;
        if (Math.abs(event.getX() - downX) <= 1)
        {// 点击
            checked = !checked;
            if (checked)
                thumbX = checkedBackground.getWidth() - thumb.getWidth() / 2.0F;// 减去游标1/2的长度
            else
                thumbX = 0;
        }
        else
        {// 滑动
            if (event.getX() >= checkedBackground.getWidth() / 2)
            {
                checked = true;
                thumbX = checkedBackground.getWidth() - thumb.getWidth() / 2.0F;// 减去游标1/2的长度
            }
            else
            {
                checked = false;
                thumbX = 0;
            }
        }
        // 回调
        if (listener != null)
        {
            listener.onChanged(this, checked);
        }
    }

    /**
     * 设置监听
     */
    public void setOnChangedListener(OnChangedListener listener)
    {
        this.listener = listener;
    }

    /**
     * 设置开关状态,并回调listener
     *
     * @param checked
     */
    public void setChecked(boolean checked)
    {
        // Notifies the listener even when the state is unchanged; setCheckStatus changes the state
        // without a callback.
        setCheckStatus(checked);
        // 回调
        if (listener != null)
        {
            listener.onChanged(this, this.checked);
        }
    }

    /**
     * For the on state, thumbX is set to the unchecked background width, which onDraw clamps to
     * the right end. It is 0 for the off state or when that bitmap is absent.
     */
    public void setCheckStatus(boolean status)
    {
        if (status && uncheckedBackground != null)
        {
            thumbX = uncheckedBackground.getWidth();
        }
        else
        {
            thumbX = 0;
        }
        checked = status;
        invalidate();
    }

    private boolean isBitmapsReady()
    {
        // Gates layout scaling and touch handling; onDraw does not consult it.
        return !cleared && checkedBackground != null && !checkedBackground.isRecycled() && uncheckedBackground != null && !uncheckedBackground.isRecycled()
                && thumb != null && !thumb.isRecycled();
    }

    public void clear()
    {
        // Set first so that touch and layout stop. Only bitmaps that differ from the cache
        // originals are recycled.
        cleared = true;
        if (checkedBackground != null)
        {
            if (checkedBackground != cachedCheckedBackground)
            {
                checkedBackground.recycle();
            }
            checkedBackground = null;
        }
        if (uncheckedBackground != null)
        {
            if (uncheckedBackground != cachedUncheckedBackground)
            {
                uncheckedBackground.recycle();
            }
            uncheckedBackground = null;
        }
        if (thumb != null)
        {
            if (thumb != cachedThumb)
            {
                thumb.recycle();
            }
            thumb = null;
        }
    }

    public boolean isChecked()
    {
        return checked;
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

}
