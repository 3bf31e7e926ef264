/*
 * Supplies drawers for decorations. The companion maps a decoration type to a drawer, and the VIP
 * drawer paints a rotated, optionally rounded background with centered text on top. The drawer
 * changes the shared paint's color and text size and leaves them changed. The canvas state is
 * saved before the rotation and restored at the end, so the rotation does not leak to later
 * drawing.
 */
package com.evtanix.android.component.fenshitab.danmaku.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class DecorationDrawerFactory {
    public static final Companion Companion = new Companion();

    static public final class VIPDecoration extends DecorationDrawer {
        @Override
        public void drawDecoration(@NotNull Decoration decoration, @NotNull RectF rect, @NotNull Canvas canvas, @NotNull Paint paint) {
            canvas.save();
            // The pivot is the rectangle's center; halving each edge before adding gives the same
            // point, e.g. left 10 and right 50 give 30.
            canvas.rotate(decoration.getRotateAngle(), (rect.left / 2) + (rect.right / 2), (rect.bottom / 2) + (rect.top / 2));

            //draw background
            paint.setColor(decoration.getBgColor());
            float corner = decoration.getCorner();
            if (corner <= 0) {
                canvas.drawRect(rect, paint);
            } else {
                canvas.drawRoundRect(rect, corner, corner, paint);
            }

            //draw text
            paint.setTextSize(decoration.getTextSize());
            float textWidth = paint.measureText(decoration.getText());
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The free vertical space is split evenly and the baseline sits that far above the
            // bottom, minus the descent; e.g. height 40, bottom-top 20, descent 4 and bottom 100
            // give offset 10 and baseline 86.
            float fontOffset = (rect.height() - (fontMetrics.bottom - fontMetrics.top)) / 2;
            float textBaseY = rect.bottom - fontOffset - fontMetrics.descent;
            paint.setColor(decoration.getTextColor());
            canvas.drawText(decoration.getText(), rect.left + (rect.width() - textWidth) / 2, textBaseY, paint);

            canvas.restore();
        }
    }

    static public final class Companion {
        public final DecorationDrawer createDrawer(@NotNull Decoration.DecorationType type) {
            DecorationDrawer drawer;
            // Only VIP has a drawer; any other type throws NoWhenBranchMatchedException.
            switch (type) {
                case VIP:
                    drawer = new VIPDecoration();
                    return drawer;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        private Companion() {
        }

    }
}
