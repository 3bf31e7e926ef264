package unnamed;

/**
 * STAND-IN for the liveness check engine (a face SDK outside the build) that the face view feeds
 * with camera frames. Without the engine no check can pass: a started check ends at once with a
 * failure (code -1) sent to the config's callback, and frames are ignored.
 */
public class CheckerController {
    /**
     * Null until init, and check() then sends no failure at all.
     */
    private FaceConfig config;

    public void init(FaceConfig config) {
        this.config = config;
    }

    public void check() {
        FaceLogger.instance.warn("face check engine not available");
        // The config or its callback may be absent, for example when check runs before init; then
        // the failure is only logged.
        if (config != null && config.getCallback() != null) {
            config.getCallback().onResult(new FaceError(-1, "活体检测不可用", System.currentTimeMillis()));
        }
    }

    public void stop() {
    }

    /** The engine would look at the frame; without it there is nothing to look with. */
    public void onFrame(byte[] imageData, int width, int height) {
    }
}
