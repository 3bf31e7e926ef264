/*
 * Draws a like icon bitmap at the top-left of rectF with its text to the right, centred vertically
 * in rectF. When the like has a LikeAnim holding an Animation whose flag is set, the icon is drawn
 * through the matrix of the animation's current frame. That matrix comes from a Transformation
 * taken from TransformationPool. Once the animation reports it has ended, both the Animation and
 * the LikeAnim are reset and the Transformation goes back to the pool.
 */
package com.evtanix.android.component.fenshitab.danmaku.like;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class LikeAnimDrawer {

    public void drawLike(final Canvas canvas,
                         final Like like,
                         final RectF rectF,
                         final Paint paint) {
        // Nothing is drawn for a null like or canvas, or when the like says it should not be
        // drawn.
        if (like == null || canvas == null || !like.drawLike()) {
            return;
        }

        final Bitmap bitmap = like.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        LikeAnim likeAnim = like.getLikeAnim();
        if (likeAnim == null) {
            canvas.drawBitmap(bitmap, rectF.left, rectF.top, paint);

            // 绘制点赞文字
            paint.setColor(like.getTextColor());
            paint.setTextSize(like.getTextSize());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Half of the space left over around the font box; for example, a rect height of 40
            // and a font box of 20 give 10. The baseline then sits 10 plus the descent above
            // rectF.bottom.
            float strBaseLineHeight = (rectF.height() - (metrics.bottom - metrics.top)) / 2;
            canvas.drawText(like.getText(), (rectF.right + like.getRightPadding()), rectF.bottom - strBaseLineHeight - metrics.descent, paint);
            return;
        }

        Animation anim = likeAnim.getAnim();
        if (anim == null) {
            canvas.drawBitmap(bitmap, rectF.left, rectF.top, paint);

            // 绘制点赞文字
            paint.setColor(like.getTextColor());
            paint.setTextSize(like.getTextSize());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float strBaseLineHeight = (rectF.height() - (metrics.bottom - metrics.top)) / 2;
            canvas.drawText(like.getText(), (rectF.right + like.getRightPadding()), rectF.bottom - strBaseLineHeight - metrics.descent, paint);
            return;
        }

        Matrix transformation = null;
        boolean hasAnim = false;
        canvas.save();

        // From here the animation matrix and the plain draw at (0,0) are both relative to the
        // icon's top-left corner.
        canvas.translate(rectF.left, rectF.top);
        if (likeAnim.getDoAnim()) {
            if (!anim.isInitialized()) {
                // Done once, with the icon size as the object size and the canvas size as the
                // parent size.
                anim.initialize(((int) rectF.width()), ((int) rectF.height()), canvas.getWidth(), canvas.getHeight());
            }

            Transformation pooledTransformation = TransformationPool.INSTANCE.obtain();
            // Returns false once the animation has passed its end.
            hasAnim = anim.getTransformation(System.currentTimeMillis(), pooledTransformation);
            transformation = pooledTransformation.getMatrix();
            if (!hasAnim) {
                // Resetting here clears the flag and records lastEnd, so the icon stops animating
                // and showAnim still reports true for 200 ms.
                anim.reset();
                likeAnim.reset();
                TransformationPool.INSTANCE.recycle(pooledTransformation);
            }
        }

        //绘制点赞图标
        if (hasAnim && transformation != null) {
            canvas.drawBitmap(bitmap, transformation, paint);
        } else {
            // Used while no animation is running or on the frame it ends; it lands at rectF's
            // corner because of the translate.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

        //恢复canvas的矩阵
        canvas.restore();

        // 绘制点赞文字
        paint.setColor(like.getTextColor());
        paint.setTextSize(like.getTextSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float strBaseLineHeight = (rectF.height() - (metrics.bottom - metrics.top)) / 2;
        // Drawn after restore, so the text is never moved by the animation matrix.
        canvas.drawText(like.getText(), (rectF.right + like.getRightPadding()), rectF.bottom - strBaseLineHeight - metrics.descent, paint);

    }
}
