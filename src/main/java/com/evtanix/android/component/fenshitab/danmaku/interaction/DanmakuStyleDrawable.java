/*
 * Draws a rounded swatch for one danmaku style: a white fill, the style's background as configured
 * by the shared style designer, and, when chosen, the style's border drawn over it. One Paint is
 * reconfigured by the designer on every draw, so border settings left from one draw are replaced
 * by background settings at the start of the next.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuStyleDesinger;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class DanmakuStyleDrawable extends Drawable {
    private RectF mRectF;
    private Paint mPaint;
    private int mRadius;
    private boolean mIsChosen;
    private int mStyleId;

    public DanmakuStyleDrawable(int styleId, int width, int height, int radius) {
        mStyleId = styleId;
        mRadius = radius;
        // Insets by 1 px at the left and top and 2 px at the right and bottom; for a 100 x 40
        // drawable the rect spans 1 to 98 across and 1 to 38 down.
        mRectF = new RectF(1, 1, width - 2, height - 2);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.white_FFFFFF));

        DanmakuStyleDesinger.Companion.getDesigner().designBgPaint(mPaint, mStyleId, false);
        DanmakuStyleDesinger.Companion.getDesigner().designTrans(mStyleId, mPaint, 0, 0, mRectF
                .right);
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
        if (mIsChosen) {
            DanmakuStyleDesinger.Companion.getDesigner().designBorderPaint(mPaint, mStyleId);
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * Unlike setIsChosen this does not call invalidateSelf, so the change shows only at the next
     * redraw.
     */
    public void setBorderStyleId(int styleId, boolean border) {
        mStyleId = styleId;
        mIsChosen = border;
    }

    public void setIsChosen(boolean chosen) {
        mIsChosen = chosen;
        invalidateSelf();
    }
}
