package unnamed;

/** Told how a face check ended. */
public interface FaceCallback {
    /**
     * Called with the FaceError that ended the check, for example code 992 when camera permission
     * is missing.
     */
    void onResult(FaceError error);
}
