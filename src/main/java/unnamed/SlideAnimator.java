/*
 * Slides an item horizontally from just off the left edge toward the right. computeXAt gives the x
 * position for a time, and updateState uses it each frame to set posX and visibility. getBounds
 * reuses one cached array across calls.
 */
package unnamed;

public class SlideAnimator extends AnimatedItem {

    public SlideAnimator(AnimationDuration animatableItem) {
        super(animatableItem);
    }

    @Override
    public int getKind() {
        return 6;
    }

    @Override
    public void updateState(Displayer view, float width, float height) {
        if (timer != null) {
            long now = timer.currentTime;
            long animationStartTime = now - getStartTime();
            // Only strictly inside (0, duration) is the item shown. At the start time or at the
            // end, it is hidden.
            if (animationStartTime > 0 && animationStartTime < duration.value) {
                posX = computeXAt(view, now);
                if (!isVisible()) {
                    // 刚进入动画态，需要更新高度
                    posY = height;
                    setVisible(true);
                }
                lastTime = now;
            } else {
                lastTime = now;
                setVisible(false);
            }
        } else {
            setVisible(false);
        }
    }

    @Override
    public float[] getBounds(Displayer view, long time) {
        if (!isMeasured()) {
            return null;
        }
        float left = computeXAt(view, time);
        // The same array is refilled on every call, so a caller that keeps it sees it change. It
        // returns null until measured.
        if (boundsCache == null) {
            boundsCache = new float[4];
        }
        float[] bounds = boundsCache;
        bounds[0] = left;
        bounds[1] = posY;
        bounds[2] = left + paintWidth;
        bounds[3] = posY + paintHeight;
        return bounds;
    }

    @Override
    public float getLeft() {
        return posX;
    }

    @Override
    public float getTop() {
        return posY;
    }

    @Override
    public float getRight() {
        return posX + paintWidth;
    }

    @Override
    public float getBottom() {
        return posY + paintHeight;
    }

    @Override
    public float computeXAt(Displayer view, long t) {
        long animationStartTime = t - getStartTime();
        if (animationStartTime >= duration.value) {
            return view.getWidth();
        } else {
            // For example, with paintWidth 100, stepX 0.5 and 400 elapsed, x is -100 + 200 = 100.
            // At or past duration, x is the view width.
            return 0 - paintWidth + stepX * animationStartTime;
        }
    }

}
