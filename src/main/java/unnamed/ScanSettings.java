package unnamed;

/**
 * The ID card scan's switches: decoding paused, quadrilateral card detection, smart light (the frame
 * brightness is kept for it) and the automatic photo on low light. All start off except decoding.
 */
public final class ScanSettings {
    private static final ScanSettings INSTANCE = new ScanSettings();
    /**
     * False at start, so decoding runs; the other switches also start false and have no setters
     * here.
     */
    private boolean decodePaused;
    private boolean quadDetectEnabled;
    private boolean smartLightEnabled;
    private boolean autoTriggerEnabled;
    /**
     * The last brightness reported; 0 until the first setBrightness.
     */
    private long brightness;

    private ScanSettings() {
    }

    public static ScanSettings getInstance() {
        return INSTANCE;
    }

    public boolean isDecodePaused() {
        return decodePaused;
    }

    public void setDecodePaused(boolean paused) {
        decodePaused = paused;
    }

    public boolean isQuadDetectEnabled() {
        return quadDetectEnabled;
    }

    public boolean isSmartLightEnabled() {
        return smartLightEnabled;
    }

    public boolean isAutoTriggerEnabled() {
        return autoTriggerEnabled;
    }

    public void setBrightness(long brightness) {
        this.brightness = brightness;
    }

    public long getBrightness() {
        return brightness;
    }
}
