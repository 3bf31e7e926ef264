/*
 * Abstract drawing strategy: a subclass paints one Decoration into the given rectangle on a
 * canvas, using the caller's paint.
 */
package com.evtanix.android.component.fenshitab.danmaku.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

abstract public class DecorationDrawer {
    abstract public void drawDecoration(@NotNull Decoration decoration, @NotNull RectF rect, @NotNull Canvas canvas, @NotNull Paint paint);
}
