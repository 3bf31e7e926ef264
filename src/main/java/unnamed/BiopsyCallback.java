package unnamed;

/**
 * The kaihu page's listener of a liveness check. It takes FaceCallback's place in the face view's
 * config: a face check result reaches onResult as a BiopsyResult.
 */
public interface BiopsyCallback extends FaceCallback {
    void onResult(BiopsyResult result);

    /** A passing hint during the check (no face, several faces, ...); the check goes on. */
    void onWarning(BiopsyResult result);

    /** The check now asks for this motion (AssayMotion type: 1 shake, 2 blink, 3 open mouth, 4 gaze, 5 nod). */
    void onReady(int motionType);

    @Override
    default void onResult(FaceError error) {
        // A BiopsyResult passes through with its frames; any other FaceError is copied into a new
        // one by code, message and time, with no frames.
        onResult(error instanceof BiopsyResult ? (BiopsyResult) error
                : new BiopsyResult(error.getCode(), error.getMessage(), error.getTime()));
    }
}
