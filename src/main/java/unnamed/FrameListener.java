package unnamed;

/** Gets each preview frame of the camera (NV21 bytes and its size). */
public interface FrameListener {
    /**
     * imageData holds NV21 bytes for a width by height frame, as FrameConverter expects.
     */
    void onFrame(byte[] imageData, int width, int height);
}
