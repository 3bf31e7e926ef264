package unnamed;

/**
 * The settings of a face (liveness) check the face view runs: whom to tell the result, and whether
 * the front camera is used. The check's own settings (motions, times, model path) belong to the
 * caller's config, which extends this one.
 */
public class FaceConfig {
    private FaceCallback callback;
    /**
     * The front camera is the default; false selects the rear one.
     */
    private boolean frontCamera = true;

    public FaceCallback getCallback() { return callback; }
    public void setCallback(FaceCallback callback) { this.callback = callback; }
    public boolean isFrontCamera() { return frontCamera; }
    public void setFrontCamera(boolean frontCamera) { this.frontCamera = frontCamera; }
}
