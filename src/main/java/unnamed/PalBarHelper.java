/*
 * Draws and animates the bar for a host view that forwards its onDraw and touch events here. A
 * repeating animator feeds a 0 to 1 phase that sets the bar heights and redraws the host. Stopping
 * it resets the phase, which leaves the bars at rest height. Lifting a finger pauses or resumes
 * the shared player.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the floating bar in voice assistant mode: a rounded bar with three level bars that move
 * while the assistant speaks, and the title of what it says. A tap pauses or resumes the speech.
 */
public class PalBarHelper {
    private final View host;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String title = "";
    private ValueAnimator animator;
    private float phase;

    public PalBarHelper(View host) {
        this.host = host;
    }

    public void init() {
        // 14 density-independent pixels, so at density 2 the text is 28 px; drawing text before
        // init uses the paint's default size.
        paint.setTextSize(host.getResources().getDisplayMetrics().density * 14);
    }

    public void setTitle(String text) {
        title = text == null ? "" : text;
        host.invalidate();
    }

    public void startAnimation() {
        // A running animator is kept, so repeated starts don't stack a second one.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            host.invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        host.invalidate();
    }

    /** The list was read to its end: the title is cleared. */
    public void onPlayListOver() {
        setTitle("");
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PalPlayerManager player = PalPlayerManager.getInstance();
            player.setOperateSource(1);
            // State 1 means playing. Pausing also stills the bars, but resuming does not restart
            // them until startAnimation is called.
            if (player.getPlayState() == 1) {
                player.pause();
                stopAnimation();
            } else {
                player.resume();
            }
        }
        // Every touch is consumed, so the host keeps getting the rest of the gesture.
        return true;
    }

    public void onDraw(Canvas canvas) {
        int w = host.getWidth();
        int h = host.getHeight();
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(0xE6333333);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float barW = r / 4f;
        for (int i = 0; i < 3; i++) {
            // The level ranges from 0.3 to 1.0 of half the height, and i/3 staggers the bars: at
            // phase 0, bar 1 gets 0.3+0.7·sin(π/3)≈0.91.
            float level = animator == null ? 0.3f
                    : 0.3f + 0.7f * (float) Math.abs(Math.sin(Math.PI * (phase + i / 3f)));
            float bh = h * 0.5f * level;
            // Bars start at 0.6 of the radius, are a quarter radius wide and sit 1.8 bar widths
            // apart.
            float left = r * 0.6f + i * barW * 1.8f;
            canvas.drawRect(left, (h - bh) / 2f, left + barW, (h + bh) / 2f, paint);
        }
        if (!TextUtils.isEmpty(title)) {
            float x = r * 0.6f + 3 * barW * 1.8f + r * 0.3f;
            float avail = w - x - r * 0.6f;
            // Only the characters that fit before the right padding are drawn; a negative width is
            // clamped to zero.
            int n = paint.breakText(title, true, Math.max(avail, 0), null);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the ascent-descent midpoint centres the glyphs on h/2.
            canvas.drawText(title, 0, n, x, h / 2f - (fm.ascent + fm.descent) / 2f, paint);
        }
    }
}
