package unnamed;

import android.graphics.RectF;

/** What a video record view (RecordView) tells its page about the preview, the faces it sees and camera errors. */
public final class RecordPreviewCallbacks {
    /**
     * Never instantiated. The class only groups the listener interfaces a RecordView reports
     * through.
     */
    private RecordPreviewCallbacks() {
    }

    public interface PreviewListener {
        void onSurfaceCreated();

        void onSurfaceDestroyed();

        void onPreviewStarted();

        void onPreviewError(Exception e);
    }

    public interface FaceListener {
        /** The faces found, in preview coordinates of the given preview size. */
        void onFaces(RectF[] faces, int previewWidth, int previewHeight);
    }

    public interface ErrorListener {
        /** The camera could not be opened or failed. */
        void onError(Exception e);
    }
}
