package unnamed;

/**
 * Settings of the video-call low-volume reminder (MediaVolumeReciver). The SDK's own threshold
 * is not shown; 0.2 follows the receiver's comment (3 of 15 is the example given).
 */
public final class VolumeConfig {
    /** Fraction of the voice-call stream's maximum below which the reminder is armed. */
    public static final double VOLUME_RATE_THRESHOLD = 0.2;

    /**
     * Constants only. Example: with a maximum of 15, 0.2 × 15 = 3 steps.
     */
    private VolumeConfig() {
    }
}
