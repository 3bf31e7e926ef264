package com.evtanix.android.component.fenshitab.danmaku.jetanim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The layer over the chart where a rise/fall vote bursts: each launch sends a mark up from the tapped
 * point, red for a rise vote (left label), green for a fall vote, fading out over a second.
 */
public class SuperLikeLayout extends View {
    private static final long DURATION_MS = 1000;
    private static final int RISE_COLOR = 0xffe93030;
    private static final int FALL_COLOR = 0xff009933;
    /**
     * Each burst is {x, y, launch uptime in ms, 1 for a rise vote or 0 for a fall vote}.
     */
    private final List<float[]> bursts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BitmapProvider.Provider provider;

    public SuperLikeLayout(Context context) {
        super(context);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProvider(BitmapProvider.Provider provider) {
        this.provider = provider;
    }

    public BitmapProvider.Provider getProvider() {
        return provider;
    }

    /** The y the marks start from: the bottom of the layer. */
    public int getLaunchY() {
        return getHeight();
    }

    /** Starts a burst at x, y (layer coordinates); left is a rise vote. */
    public void launch(int x, int y, boolean left) {
        bursts.add(new float[] {x, y, SystemClock.uptimeMillis(), left ? 1 : 0});
        invalidate();
    }

    public void cancelAnim() {
        bursts.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // 8 dp, so the mark is the same size on every screen density.
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (Iterator<float[]> it = bursts.iterator(); it.hasNext(); ) {
            float[] b = it.next();
            // t runs from 0 to 1 over DURATION_MS. For example, 250 ms after launch t is 0.25.
            float t = (now - b[2]) / (float) DURATION_MS;
            // A burst older than DURATION_MS is dropped here, so the list only holds live bursts.
            if (t >= 1) {
                it.remove();
                continue;
            }
            paint.setColor(b[3] == 1 ? RISE_COLOR : FALL_COLOR);
            // The mark fades linearly: at t = 0.25 alpha is 191, and near t = 1 it is almost 0.
            paint.setAlpha((int) (255 * (1 - t)));
            // The mark rises half the layer height over its second. At t = 0.5 it stands a quarter
            // of the height above y.
            canvas.drawCircle(b[0], b[1] - t * getHeight() / 2, radius, paint);
        }
        // Frames are only asked for while bursts remain, so an empty layer stops redrawing.
        if (!bursts.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
