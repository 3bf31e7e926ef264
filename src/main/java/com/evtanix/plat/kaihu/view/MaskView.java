/*
 * Draws a card or head outline bitmap inside a centered crop rectangle and fills the four areas
 * around it, leaving the rectangle itself uncovered. The rectangle is recomputed on every onDraw
 * by computeCropRect from the view size, scaled by MASK_RATIO; getLargeCropRect gives the same
 * shape scaled by MASK_RATIO + 0.1. setDimmed switches between two looks. One is the chosen mask
 * bitmap with a partly transparent R.color.black surround. The other is the plain mask bitmap with
 * a fully opaque R.color.ff222222 surround.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evtanix.plat.monitrade.R;
import unnamed.DeviceUtils;
import unnamed.Logger;

public class MaskView extends View {
    private Bitmap maskBitmap;
    private Bitmap alternateMaskBitmap;
    private Paint maskPaint;

    private Paint bitmapPaint;

    private Rect cropRect;

    /**
     * Public, static and not final, so changing it changes the crop size of every MaskView.
     */
    public static float MASK_RATIO = 0.85f;

    /**
     * dimmed starts true. The XML constructor leaves headMode false and cardSide 0, so that path
     * keeps the plain mask bitmap.
     */
    private boolean headMode, dimmed = true;
    private int cardSide;
    private Context context;

    public MaskView(Context context, boolean headMode, int cardSide) {
        super(context);
        this.headMode = headMode;
        this.cardSide = cardSide;
        this.context = context;
        loadBitmaps();
        initPaints();
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadBitmaps();
        initPaints();
    }

    private void loadBitmaps() {
        maskBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.kaihu_card_normal_mask);
        alternateMaskBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.kaihu_card_normal_mask);

        // When DeviceUtils.isSpecialDevice returns true, both bitmaps stay the plain mask.
        // Otherwise headMode takes priority over cardSide, and a cardSide other than 1 or 2 keeps
        // the plain mask.
        if (!DeviceUtils.isSpecialDevice(context)) {
            if (headMode) {
                maskBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.kaihu_icon_pic_head);
            } else if (cardSide == 1) {
                maskBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.kaihu_id_card_positive);
            } else if (cardSide == 2) {
                maskBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.kaihu_id_card_negative);
            }
        }
    }

    private void initPaints() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(getResources().getColor(R.color.black));
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAlpha(76);
    }

    /**
     * 设置遮罩是否亮化
     */
    public void setDimmed(boolean dimmed) {
        if (this.dimmed != dimmed) {
            this.dimmed = dimmed;
            invalidate();
        }
    }

    public Rect getLargeCropRect() {
        float ratio = MASK_RATIO + 0.1f;
        return computeCropRect(ratio);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int right = getWidth();
        int bottom = getHeight();
        Log.d("MaskView", "onDraw left 0 top 0 wid " + right + " hei " + bottom);

        cropRect = getDefaultCropRect();

        // Color and alpha are set again on each draw because setDimmed can switch modes between
        // frames. setColor also replaces the alpha, so setAlpha must come after it.
        if (dimmed) {
            if (maskBitmap != null) {
                canvas.drawBitmap(maskBitmap, null, cropRect, bitmapPaint);
            }
            maskPaint.setColor(getResources().getColor(R.color.black));
            maskPaint.setAlpha(76);
        } else {
            if (alternateMaskBitmap != null) {
                canvas.drawBitmap(alternateMaskBitmap, null, cropRect, bitmapPaint);
            }
            maskPaint.setColor(getResources().getColor(R.color.ff222222));
            maskPaint.setAlpha(0xff);
        }
        canvas.save();
        // Four bands surround cropRect: full-width strips above and below, then side strips
        // limited to the rectangle's height, so no area is painted twice.
        canvas.drawRect(0, 0, right, cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, right, bottom, maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, right, cropRect.bottom, maskPaint);
        canvas.restore();
        super.onDraw(canvas);
    }

    protected Rect getDefaultCropRect() {
        return computeCropRect(MASK_RATIO);
    }

    protected Rect computeCropRect(float modeRatio) {
        int mWid = getWidth();
        int mHei = getHeight();
        Logger.log("MaskView", "mWid " + mWid + " mHei " + mHei);
        int left, right, top, bottom, wid, hei;
        float cardWidHeiRatio = 0.63084f;

        // Wide views (ratio above 1.5) and tall views (below 2/3) scale their short side by
        // modeRatio. Views in between scale their long side, and the other side follows from
        // cardWidHeiRatio.
        float viewWidHeiRatio = ((float) mWid) / mHei;
        Log.d("MaskView", "rate " + viewWidHeiRatio);
        if (viewWidHeiRatio > 1) {
            if (viewWidHeiRatio > 1.5) {
                hei = (int) (mHei * modeRatio);
                wid = (int) (hei / cardWidHeiRatio);
            } else {
                wid = (int) (mWid * modeRatio);
                hei = (int) (wid * cardWidHeiRatio);
            }
        } else {
            if (viewWidHeiRatio < 0.666666667f) {
                wid = (int) (mWid * modeRatio);
                hei = (int) (wid / cardWidHeiRatio);
            } else {
                hei = (int) (mHei * modeRatio);
                wid = (int) (hei * cardWidHeiRatio);
            }
        }

        // Example for a 1080 x 1920 view at MASK_RATIO 0.85: ratio 0.5625 takes the tall branch,
        // giving wid 918, hei (int)(918 / 0.63084) = 1455, left 81 and right 999. top is (1920 -
        // bottomHeight - 1455) / 3, so the space above a reserved dimen_170_dip strip is split one
        // third above the rectangle and two thirds below it.
        int bottomHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_170_dip);
        left = (mWid - wid) / 2;
        right = left + wid;
        top = (mHei - bottomHeight - hei) / 3;
        bottom = top + hei;
        Logger.log("MaskView", "rect wid " + wid + " hei " + hei);
        Rect rect = new Rect(left, top, right, bottom);
        rect.offset(getLeft(), getTop());
        return new Rect(left, top, right, bottom);
    }
}
