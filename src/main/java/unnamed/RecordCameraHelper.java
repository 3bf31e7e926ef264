package unnamed;

import java.io.File;

/**
 * Drives a RecordView for the TTS record page (the page once named it CameraHelper, a name the photo
 * pages' camera already holds: a different role, so a distinct type). Camera, preview and recorder
 * errors all go to the page's onRecordError; stopping shows the page's loading state (requestWithRetry)
 * and then hands it the saved file. Recording counts only once it has been enabled
 * (setRecordEnabled): a take stopped before that is dropped.
 */
public class RecordCameraHelper implements RecordPreviewCallbacks.PreviewListener,
        RecordPreviewCallbacks.ErrorListener, RecordView.RecordListener {
    public interface CameraListener {
        void onRecordError(Exception e);

        void onVideoSaved(File video);

        void requestWithRetry();
    }

    private final RecordView videoView;
    private CameraListener listener;
    private File videoFile;
    private boolean recordEnabled;

    /**
     * Registers itself as the view's record listener, so the view's errors reach the page.
     */
    public RecordCameraHelper(android.content.Context context, RecordView videoView) {
        this.videoView = videoView;
        videoView.setRecordListener(this);
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    public void setRecordEnabled(boolean enabled) {
        recordEnabled = enabled;
    }

    /**
     * The file is kept for onVideoSaved. A failure to start goes to the page's onRecordError.
     */
    public void startRecording(File file) {
        videoFile = file;
        try {
            videoView.startRecord(file, true);
        } catch (Exception e) {
            onRecordError(e);
        }
    }

    public void stopRecording() {
        // Only an enabled take shows the loading state and is handed over. A failed stop reports
        // the error and skips both the handover and the reset below.
        if (listener != null && recordEnabled) {
            listener.requestWithRetry();
        }
        try {
            videoView.stopRecord();
        } catch (Exception e) {
            onRecordError(e);
            return;
        }
        if (listener != null && recordEnabled && videoFile != null) {
            listener.onVideoSaved(videoFile);
        }
        // Each take must be enabled again with setRecordEnabled.
        recordEnabled = false;
    }

    public void release() {
        videoView.release();
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceDestroyed() {
        release();
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onPreviewError(Exception e) {
        onRecordError(e);
    }

    @Override
    public void onError(Exception e) {
        onRecordError(e);
    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onRecordError(Exception e) {
        if (listener != null) {
            listener.onRecordError(e);
        }
    }
}
