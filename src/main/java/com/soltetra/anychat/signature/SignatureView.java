/*
 * Implements a touch-drawn signature pad. onTouch records down and move points into one Path, and
 * every redraw strokes that Path both on screen and into an off-screen bitmap. onLayout creates
 * that bitmap and its Canvas at the view's size, and Android lays a view out before it draws it,
 * so the canvas exists by the time onDraw runs. getBitmap returns a 150 by 60 scaled copy once the
 * pad has been touched, and clear empties both the Path and the bitmap.
 */
package com.soltetra.anychat.signature;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名
 */
public class SignatureView extends View implements View.OnTouchListener {
    // 画笔路径
    private Path   mPath;
    // 画笔宽度
    private int    stroke;
    // 缓存View获取的位图
    private Bitmap mBitmap = null;
    // 画布
    private Canvas cacheCanvas;
    // 区域
    private Rect   boundary;
    private int    mWidth;
    private int    mHeight;
    // 是否已绘制
    private boolean isdraw;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignatureView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPath = new Path();
        isdraw = false;
        // Default stroke width of 8, read by onDraw on every redraw until setStroke changes it.
        stroke = 8;
        setOnTouchListener(this);
    }

    private void initData() {
        // Each field is filled only while it is still 0 or null, so the first layout's size and
        // bitmap are kept even if a later layout is a different size.
        if (mWidth == 0) {
            mWidth = getWidth();
        }

        if (mHeight == 0) {
            mHeight = getHeight();
        }

        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }

        if (cacheCanvas == null) {
            cacheCanvas = new Canvas(mBitmap);
        }

        if (boundary == null) {
            boundary = new Rect();
        }
    }

    private Bitmap resizeImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scales to a fixed 150 x 60 whatever the aspect ratio. A 600 x 240 pad gives factors 0.25
        // and 0.25, while a 600 x 600 pad gives 0.25 and 0.1 and is squashed vertically.
        float scaleX = ((float) 150 / width);
        float scaleY = ((float) 60 / height);
        matrix.postScale(scaleX, scaleY); // 长和宽放大缩小的比例
        // Returns a new scaled bitmap built from the whole source, with filtering on to smooth the
        // reduction.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 清除画布
     */
    public void clear() {
        // Does nothing until onLayout has created the cache canvas.
        if (cacheCanvas != null) {
            mPath.reset();
            isdraw = false;
            Paint paint = new Paint();
            // CLEAR mode sets every pixel of the cached bitmap to transparent, erasing strokes
            // already copied there.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            cacheCanvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            invalidate();
        }
    }

    /**
     * 获取画布中的签名位图
     * @return 位图
     */
    public Bitmap getBitmap() {
        // Returns null if nothing has been touched since construction or the last clear.
        if (!isdraw) {
            return null;
        }
        return resizeImage(mBitmap);
    }

    /**
     * 获取画笔
     * @return
     */
    public Path getPath() {
        return mPath;
    }

    /**
     * 获取笔画宽度
     * @return
     */
    public float getStroke() {
        return stroke;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 创建画笔
        Paint mPaint = new Paint();
        // 描边样式
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔颜色
        mPaint.setColor(Color.BLACK);

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(stroke);
        // 绘制一个Path
        canvas.drawPath(mPath, mPaint);
        // Strokes the whole Path into the cached bitmap again on each redraw, and this copy is
        // what getBitmap scales.
        cacheCanvas.drawPath(mPath, mPaint);
        // 绘制矩形
        canvas.drawRect(boundary, mPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Creates the bitmap and canvas that onDraw writes into.
        initData();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Any touch event, including those the switch ignores, marks the pad as drawn.
        isdraw = true;
        // Down starts a new sub-path at the finger, and move adds a straight segment from the
        // previous point. Up and all other actions return false, so the event is reported as not
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 画笔从坐标点X1，Y1开始
                mPath.moveTo(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // 从x1,y1画线到x2,y2,即从上一点画线至当前点。
                mPath.lineTo(event.getX(), event.getY());
                // 重绘，这里会调用onDraw方法。
                invalidate();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 设置笔画宽度
     */
    public void setStroke(int stroke) {
        this.stroke = stroke;
    }
}
