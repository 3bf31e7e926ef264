/*
 * Draws the custom parts of a danmaku item on a canvas: its background, its decoration and its
 * like icon. The background is drawn only for a non-negative border style. The designer singleton
 * restyles the shared background paint for that style and like state, and the shape is filled. If
 * the item has a border, the same paint is restyled and the shape is drawn again. Decoration and
 * like are each drawn only when present and when the canvas is non-null, inside a rectangle the
 * item measures itself.
 */
package com.evtanix.android.component.fenshitab.danmaku;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtanix.android.component.fenshitab.danmaku.decoration.Decoration;
import com.evtanix.android.component.fenshitab.danmaku.decoration.DecorationDrawer;
import com.evtanix.android.component.fenshitab.danmaku.decoration.DecorationDrawerFactory;
import com.evtanix.android.component.fenshitab.danmaku.like.Like;
import com.evtanix.android.component.fenshitab.danmaku.like.LikeAnimDrawer;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuStyleDesinger;

import unnamed.CacheStuffer;
import unnamed.DanmakuDisplayItem;
import unnamed.DanmakuDisplayer;

/**
 * 自定义弹幕的渲染过程
 */
public final class SpannedBackgroundCacheStuffer extends CacheStuffer {
    @Override
    public void drawBackground(
        DanmakuDisplayItem danmaku,
        Canvas canvas,
        float left,
        float top,
        DanmakuDisplayer.Config displayerConfig
    ) {
        if (danmaku != null) {
            // A negative border style means neither background nor border is drawn.
            if (danmaku.borderStyle >= 0) {
                // The paint comes from the shared config and is restyled by designBgPaint before
                // each use.
                Paint paint = displayerConfig.getBackgroundPaint();
                Like like = danmaku.like;
                DanmakuStyleDesinger.Companion.getDesigner()
                    .designBgPaint(paint, danmaku.borderStyle, like != null ? like.getLiked() : false);
                // Rounded items use paintWidth and paintHeight with bgCorner as both radii; square
                // items use rectWidth and rectHeight.
                if (danmaku.bgCorner > 0) {
                    DanmakuStyleDesinger.Companion.getDesigner().designTrans(danmaku.borderStyle, paint, left, top, danmaku.paintWidth);
                    if (canvas != null) {
                        canvas.drawRoundRect(new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight), danmaku.bgCorner, danmaku.bgCorner,
                            paint);
                    }
                    // The border restyles the same paint object used for the fill, so the fill
                    // must be drawn before designBorderPaint is called.
                    if (danmaku.hasBorder) {
                        DanmakuStyleDesinger.Companion.getDesigner().designBorderPaint(paint, danmaku.borderStyle);
                        if (canvas != null) {
                            canvas.drawRoundRect(
                                new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight),
                                danmaku.bgCorner,
                                danmaku.bgCorner,
                                paint
                            );
                        }
                    }
                } else {
                    DanmakuStyleDesinger.Companion.getDesigner().designTrans(danmaku.borderStyle, paint, left, top, danmaku.paintWidth);
                    if (canvas != null) {
                        canvas.drawRect(left, top, left + danmaku.rectWidth, top + danmaku.rectHeight, paint);
                    }
                    if (danmaku.hasBorder) {
                        DanmakuStyleDesinger.Companion.getDesigner().designBorderPaint(paint, danmaku.borderStyle);
                        if (canvas != null) {
                            canvas.drawRect(left, top, left + danmaku.rectWidth, top + danmaku.rectHeight, paint);
                        }
                    }
                }
            }
        }
    }

    /**
     * left and top are unused here; the decoration's position comes from measureDecoration.
     */
    @Override
    public void drawDecoration(
        float left,
        float top,
        DanmakuDisplayItem danmaku,
        Canvas canvas,
        DanmakuDisplayer.Config displayerConfig
    ) {
        if (danmaku != null) {
            Decoration decoration = danmaku.decoration;
            if (decoration != null && canvas != null) {
                // A drawer matching the decoration type is obtained from the factory on every
                // call.
                DecorationDrawer drawer = DecorationDrawerFactory.Companion.createDrawer(decoration.getType());
                RectF rect = danmaku.measureDecoration(
                    displayerConfig.getDecorationPaint(),
                    decoration
                );
                Paint paint = displayerConfig.getDecorationPaint();
                drawer.drawDecoration(
                    decoration,
                    rect,
                    canvas,
                    paint
                );
            }
        }
    }

    /**
     * A new LikeAnimDrawer is made per call, and the rectangle is measured from the like's left
     * padding and icon size rather than from left and top.
     */
    @Override
    public void drawLike(
        float left,
        float top,
        DanmakuDisplayItem danmaku,
        Canvas canvas,
        DanmakuDisplayer.Config displayerConfig
    ) {
        if (danmaku != null) {
            Like like = danmaku.like;
            if (like != null && canvas != null) {
                LikeAnimDrawer drawer = new LikeAnimDrawer();
                RectF rect = danmaku
                    .measureLike(like.getLeftPadding(), like.getIconWidth(), like.getIconHeight());
                Paint paint = displayerConfig.getLikePaint();
                drawer.drawLike(
                    canvas,
                    like,
                    rect,
                    paint
                );
            }
        }
    }
}
