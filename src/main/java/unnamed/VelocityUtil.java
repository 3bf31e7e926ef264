package unnamed;

import android.content.res.Resources;
import android.view.ViewConfiguration;

/**
 * What is left of a fling's velocity some time after it started, with the platform's fling
 * friction (the duration follows android.widget.OverScroller's spline; the speed falls linearly).
 */
public final class VelocityUtil {
    /**
     * ln 0.78 / ln 0.9 ≈ 2.358.
     */
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);
    private static final double INFLEXION = 0.35;

    private VelocityUtil() {
    }

    /** Velocity (px/s, same sign as the start) left after deltaTime ms; 0 once the fling is over. */
    public static double getRemainingVelocity(float velocity, long deltaTime) {
        // A zero velocity would give log(0) in getFlingDuration, and it has no fling anyway.
        if (velocity == 0) {
            return 0;
        }
        double duration = getFlingDuration(velocity);
        if (deltaTime >= duration) {
            return 0;
        }
        // The speed falls linearly: halfway through the duration, half the velocity is left.
        return velocity * (1 - deltaTime / duration);
    }

    /** How long (ms) a fling at this velocity runs. */
    static double getFlingDuration(float velocity) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Gravity (m/s²) × inches per metre × pixels per inch (160 × density) × 0.84. At density 2
        // this is 9.80665 × 39.37 × 320 × 0.84 ≈ 103,780.
        double physicalCoeff = 9.80665 * 39.37 * density * 160.0f * 0.84;
        double l = Math.log(INFLEXION * Math.abs(velocity) / (ViewConfiguration.getScrollFriction() * physicalCoeff));
        return 1000.0 * Math.exp(l / (DECELERATION_RATE - 1.0));
    }
}
