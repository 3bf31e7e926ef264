/*
 * Draws the chosen danmaku style as a badge: a filled circle tinted by the style designer, an
 * outer stroke ring, then the style's icon or a bundled default image. setChooseStyle swaps the
 * model and requests the icon asynchronously, redrawing once it arrives. Bitmaps are held by soft
 * references so the system may reclaim them, and drawing reloads the default image when that
 * happens. The paint and sizes are created in onFinishInflate, so the view must be inflated before
 * it draws.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuIconAdapter;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuIconManager;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuStyleDesinger;
import com.evtanix.plat.monitrade.R;

import java.lang.ref.SoftReference;

/**
 * @desc 弹幕选择后样式View
 */
public class DanmakuChooseStyleView extends View {

    public DanmakuChooseStyleView(Context context) {
        super(context);
    }

    public DanmakuChooseStyleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuChooseStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Paint mPaint;
    private int mCircleSize;
    private int mCircleOffset;

    /**
     * Starts as the default model; reset restores the same values.
     */
    private DanmakuStyleModel mChooseStyle = new DanmakuStyleModel(0,0,1, "moren");
    private SoftReference<Bitmap> mIconRef;
    private SoftReference<Bitmap> mDefaultIconRef;

    private RectF mRectf;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mCircleSize = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mCircleOffset = getResources().getDimensionPixelSize(R.dimen.dp_2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        DanmakuStyleDesinger.Companion.getDesigner().designBgPaint(mPaint, mChooseStyle.getBorderStyleId(), false);
        DanmakuStyleDesinger.Companion.getDesigner().designTrans(mChooseStyle.getBorderStyleId(), mPaint, 0, 0, getWidth());
        if (DanmakuStyleDesinger.Companion.isFillColor(mChooseStyle.getBorderStyleId())) {
            // Fill-color styles draw the inner disc at alpha 127, about half opacity; the ring
            // below resets alpha to 255.
            mPaint.setAlpha(127);
        }
        canvas.drawCircle(getWidth()/ 2f, getHeight() / 2f, mCircleSize, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAlpha(255);
        // The ring's radius exceeds the disc's by mCircleOffset, leaving a gap; e.g. sizes 30 and
        // 6 px give radii 30 and 36.
        canvas.drawCircle(getWidth()/ 2f, getHeight() / 2f, mCircleSize + mCircleOffset, mPaint);

        drawDanmakuImg(canvas);
    }

    private void drawDanmakuImg(Canvas canvas) {
        if (mIconRef != null && mIconRef.get() != null && !mIconRef.get().isRecycled()) {
            // The icon's target square, of side 2 × mCircleSize around the center, is built on
            // first use and then reused, so it keeps the view size from that moment.
            if (mRectf == null) {
                float centerX = getWidth() / 2f;
                float centerY = getHeight() / 2f;
                mRectf = new RectF(
                        centerX - mCircleSize,
                        centerY - mCircleSize,
                        centerX + mCircleSize,
                        centerY + mCircleSize
                );
            }
            canvas.drawBitmap(mIconRef.get(), null, mRectf, mPaint);
        } else {
            Bitmap defaultIcon;
            // The default image is decoded again only when its soft reference is missing, cleared
            // or recycled. It is drawn at its own size, centered.
            if (mDefaultIconRef == null || mDefaultIconRef.get() == null || mDefaultIconRef.get().isRecycled()) {
                defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.danmaku_choose_style);
                mDefaultIconRef = new SoftReference<>(defaultIcon);
            } else {
                defaultIcon = mDefaultIconRef.get();
            }
            float x = (getWidth() - defaultIcon.getWidth()) / 2f;
            float y = (getHeight() - defaultIcon.getHeight()) / 2f;
            canvas.drawBitmap(defaultIcon, x, y, mPaint);
        }
    }

    public void setChooseStyle(@NonNull DanmakuStyleModel chooseStyle) {
        // An equal style returns early, keeping the current icon and skipping a new fetch.
        if (this.mChooseStyle.equals(chooseStyle)) {
            return;
        }
        this.mChooseStyle = chooseStyle;
        // The old icon is dropped before the fetch, so the default image shows until the new
        // bitmap arrives.
        mIconRef = null;
        // The icon fetch runs when there is an icon URL, or when the border style id is 3 even
        // with an empty URL.
        if (!TextUtils.isEmpty(mChooseStyle.getIconUrl()) || mChooseStyle.getBorderStyleId() == 3) {
            DanmakuIconManager.Companion.getIconBitmap(chooseStyle.getBorderStyleId(), chooseStyle.getIconUrl(), new DanmakuIconAdapter() {
                @Override
                public void onBitmapCompleted(Bitmap bitmap, boolean fromPrefs) {
                    // The callback may arrive off the UI thread, so the redraw is posted.
                    mIconRef = new SoftReference<>(bitmap);
                    postInvalidate();
                }
            });
        }
        invalidate();
    }

    public @NonNull
    DanmakuStyleModel getChooseStyle() {
        return mChooseStyle;
    }

    public void reset() {
        // Does not invalidate; the view keeps its old drawing until something else redraws it.
        mChooseStyle = new DanmakuStyleModel(0,0,1, "moren");
        mIconRef = null;
    }

    public String getStyleCbasStr() {
        return mChooseStyle.getCbas();
    }
}
