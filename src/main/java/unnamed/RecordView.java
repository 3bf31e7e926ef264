package unnamed;

import android.media.CamcorderProfile;

import java.io.File;

/**
 * A view that previews the camera and records a video file (RecordSurfaceView with the old camera API,
 * RecordTextureView with camera2). The two views name some members differently: each pair below is one
 * member, and a view implements one of its names (release/releaseCamera, getMaxAmplitude/getAmplitude,
 * setFrontCamera/setMirrored, setScreenSize/setSupportedFaceModes). setPreviewEnabled(true) asks for the
 * front camera; setFaceArea and setMarkSize give the face frame's size.
 */
public interface RecordView {
    interface RecordListener {
        void onRecordStarted();

        void onRecordError(Exception e);
    }

    void startRecord(File file, boolean recordAudio) throws Exception;

    void stopRecord() throws Exception;

    CamcorderProfile getCamcorderProfile();

    void setRecordListener(RecordListener listener);

    void setPreviewListener(RecordPreviewCallbacks.PreviewListener listener);

    void setFaceListener(RecordPreviewCallbacks.FaceListener listener);

    void setErrorListener(RecordPreviewCallbacks.ErrorListener listener);

    /**
     * Each pair of defaults only forwards to its partner. An implementation must override at least
     * one of each pair, or the call recurses until the stack overflows.
     */
    default void release() {
        releaseCamera();
    }

    default void releaseCamera() {
        release();
    }

    default int getMaxAmplitude() {
        return getAmplitude();
    }

    default int getAmplitude() {
        return getMaxAmplitude();
    }

    default void setFrontCamera(boolean front) {
        setMirrored(front);
    }

    default void setMirrored(boolean mirrored) {
        setFrontCamera(mirrored);
    }

    /**
     * true selects the front camera through setFrontCamera.
     */
    default void setPreviewEnabled(boolean front) {
        setFrontCamera(front);
    }

    default void setScreenSize(int[] size) {
        setSupportedFaceModes(size);
    }

    default void setSupportedFaceModes(int[] modes) {
        setScreenSize(modes);
    }

    /**
     * setFaceArea and setMarkSize both end in setScreenSize, so that pair's override rule applies
     * to them too.
     */
    default void setFaceArea(int[] size) {
        setScreenSize(size);
    }

    default void setMarkSize(int[] size) {
        setScreenSize(size);
    }
}
