/*
 * An ImageView that clips its drawable to a circle when the radius is 0, or to a rounded rectangle
 * otherwise. getRoundedBitmap draws the drawable into a view-sized ARGB bitmap and composites a
 * cached shape mask over it with DST_IN, so only pixels under the mask stay visible. onDraw reuses
 * that result through a weak reference while its size matches the view, and every setImage call
 * recycles it. In circle mode, onDraw can then add a translucent border ring inset by half its
 * stroke width.
 */
package com.evtanix.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

import unnamed.R;
import unnamed.ThemeUtils;

public class RoundImageView extends AppCompatImageView {

    public static final int SWEEP_ANGLE = 120;
    public static final int START_ANGLE = 30;
    /**
     * 圆角的半径/度数 0=圆
     */
    private float mBorderRadius = 0;
    /**
     * 画笔
     */
    protected Paint paint;
    /**
     * 缓存的bitmap
     */
    protected WeakReference<Bitmap> mCachedBitmap;

    /**
     * 圆形、圆角黑色背景
     */
    private Bitmap mRoundBackground;
    /**
     * DST_IN keeps the destination pixels scaled by the mask's alpha, making everything outside
     * the shape transparent.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * 是否显示边框
     */
    protected boolean showBorder;
    /**
     * 边框的宽度
     */
    protected float borderWidth = 3;
    /**
     * 边框颜色
     */
    protected int borderColor = 0xffefeeee;
    /**
     * 边框透明率
     */
    private int borderAlpha = 30;
    protected boolean showRank = false;

    public RoundImageView(Context context) {
        // Passes null attributes, so every styled attribute falls back to its default.
        this(context, null);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        // The dp_2 default replaces the field's initial 3 whenever the attribute is absent.
        float defaultBorderWidth = getResources().getDimension(R.dimen.dp_2);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImage);
        mBorderRadius = a.getDimension(R.styleable.RoundImage_riBorderRadius,
                0);
        borderWidth = a.getDimension(R.styleable.RoundImage_riBorderWidth,
                defaultBorderWidth);
        borderColor = a.getColor(R.styleable.RoundImage_riBorderColor,
                ThemeUtils.getColor(getContext(),R.color.roundimage_border_color));
        // Alpha is a percentage from 0 to 100 and is converted to 0–255 only when drawn.
        borderAlpha = a.getInteger(R.styleable.RoundImage_riBorderAlpha, 30); // 默认30%
        showBorder = a.getBoolean(R.styleable.RoundImage_riShowBorder, false);
        showRank = a.getBoolean(R.styleable.RoundImage_riShowRank, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The garbage collector can clear the weak reference, which forces a rebuild.
        Bitmap roundedBitmap = mCachedBitmap == null ? null : mCachedBitmap.get();

        // 缓存不可用或尺寸已变时重新生成
        if (roundedBitmap != null && !roundedBitmap.isRecycled()
                && roundedBitmap.getWidth() == getWidth() && roundedBitmap.getHeight() == getHeight()) {
            ;
        } else {
            // Returns null when there is no drawable or its bitmap is recycled, and nothing is
            // drawn then. ImageView's own onDraw is never called, so this bitmap is the only
            // content shown.
            roundedBitmap = getRoundedBitmap();
        }
        if (roundedBitmap != null) {
            // The paint is reset before each use because the border pass leaves stroke settings on
            // it.
            paint.reset();
            paint.setAntiAlias(true);
            canvas.drawBitmap(roundedBitmap, 0, 0, paint);
            if (isCircle()) {
                // 绘制圆形边框
                int viewW = roundedBitmap.getWidth();
                int viewH = roundedBitmap.getHeight();
                // 边框
                if (borderWidth > 0) {
                    if (showBorder) {
                        paint.reset();
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(borderWidth);
                        paint.setColor(borderColor);
                        // Converts the percentage to 0–255 using integer maths. For example, 30
                        // gives 7650/100 = 76.
                        paint.setAlpha(borderAlpha * 255 / 100);
                        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        // The radius is inset by half the stroke so the ring stays inside the
                        // bitmap. For example, 100x100 with width 6 gives radius 47, and the
                        // stroke covers 44 to 50.
                        canvas.drawCircle(viewW / 2, viewH / 2, Math.min(viewW, viewH) / 2 - borderWidth / 2f, paint);
                    }
                }
            }
        }
    }

    /**
     * 获得圆角位图
     *
     * @return
     */
    protected Bitmap getRoundedBitmap() {
        Bitmap roundedBitmap = null;
        Drawable dd = getDrawable();
        if (dd instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) dd).getBitmap();
            // A recycled source bitmap returns null and leaves the cache unchanged.
            if (b == null || b.isRecycled()) {
                return roundedBitmap;
            }
        }
        if (dd != null) {
            int w = getWidth();
            int h = getHeight();
            // Bitmap.createBitmap rejects a width or height of 0, so this method needs the view to
            // be laid out first. onDraw runs only after layout.
            roundedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCachedBitmap = new WeakReference<>(roundedBitmap);

            if (roundedBitmap == null || roundedBitmap.isRecycled()) {
                return roundedBitmap;
            }

            Canvas canvas = new Canvas(roundedBitmap);
            // The drawable is stretched to the whole view; the drawing here does not apply the
            // view's scale type.
            dd.setBounds(0, 0, w, h);
            dd.draw(canvas);

            // The mask is rebuilt when the view size changes, but not on a radius change alone.
            if (mRoundBackground == null || mRoundBackground.isRecycled()
                    || mRoundBackground.getWidth() != w || mRoundBackground.getHeight() != h) {
                mRoundBackground = createRoundArea(w, h);
            }

            // A fresh paint carries the transfer mode, so the shared paint's settings are
            // unaffected.
            Paint pp = new Paint();
            pp.setAntiAlias(true);
            pp.setXfermode(xfermode);
            canvas.drawBitmap(mRoundBackground, 0, 0, pp);
            pp.setXfermode(null);
        }
        return roundedBitmap;
    }

    /**
     * 获得形状位图
     *
     * @param width
     * @param height
     * @return
     */
    public Bitmap createRoundArea(int width, int height) {
        Bitmap w = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(w);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        if (isCircle()) {
            // radius=0 时绘制圆形，半径减去边框宽度的一半
            float half = borderWidth / 2f;
            // The mask edge lies at the same radius as the border ring's centre line.
            canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2 - half, p);
        } else {
            // The same radius is used for the x and y corners.
            canvas.drawRoundRect(new RectF(0f, 0f, width, height), mBorderRadius, mBorderRadius, p);
        }
        return w;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // 系统回收，垃圾掉
        recycleCachedBitmap();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        // 系统回收，垃圾掉
        recycleCachedBitmap();
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // 系统回收，垃圾掉
        recycleCachedBitmap();
        super.setImageDrawable(drawable);
    }

    /**
     * There is no redraw or cache reset here. isCircle changes on the next draw, but the mask
     * keeps its old shape until the view's size changes.
     */
    public void setBorderRadius(int borderRadius) {
        mBorderRadius = borderRadius;
    }

    protected boolean isCircle() {
        // This is an exact float comparison, so any radius other than 0 gives a rounded rectangle.
        return mBorderRadius == 0;
    }

    private void recycleCachedBitmap() {
        if (mCachedBitmap != null) {
            Bitmap tmp = mCachedBitmap.get();
            if (tmp != null && !tmp.isRecycled()) {
                tmp.recycle();
            }
            mCachedBitmap = null;
        }
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * There is no invalidate, so the change appears on the next draw.
     */
    public void setBorderColor(int color) {
        borderColor = color;
    }

    /**
     * The value is a percentage from 0 to 100.
     */
    public void setBorderAlpha(int alpha) {
        borderAlpha = alpha;
    }
}
