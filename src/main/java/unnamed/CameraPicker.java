/*
 * A single shared instance holds the listener and the PhotoMessage of the last open call. open
 * stores the message and launches a chooser offering the album plus camera capture. The caller
 * must route the activity result for REQUEST_CODE to onResult or onCancel. onResult copies an
 * album stream, or writes the camera bitmap as JPEG, into the cache file. When a listener is set,
 * it then reports either the path or a failure exactly once.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick one from the album (a chooser started for result 2006).
 * Hexin hands the result back through onResult/onCancel; the picture is saved to a file in the
 * cache and that file goes to the listener.
 */
public class CameraPicker {
    public static final int REQUEST_CODE = 2006;
    private static final CameraPicker INSTANCE = new CameraPicker();
    private CameraPickerListener listener;
    /**
     * Kept between open and onResult to name the output file; a later open replaces it.
     */
    private PhotoMessage message;

    public interface CameraPickerListener {
        void onCameraImageReceived(String cameraFilePath, Intent data);

        void onCameraImageReceiveFail();
    }

    public static CameraPicker getInstance() {
        return INSTANCE;
    }

    public void setListener(CameraPickerListener listener) {
        this.listener = listener;
    }

    /** Starts the chooser; with no activity the listener hears of a failure. */
    public void open(Activity activity, PhotoMessage message) {
        // Stored before the null check, so even an open with no activity replaces the previous
        // message.
        this.message = message;
        if (activity == null) {
            onCancel();
            return;
        }
        Intent album = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(album, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(chooser, REQUEST_CODE);
    }

    /** A picture came back: an album uri or the camera's bitmap. */
    public void onResult(Intent data, Activity activity) {
        CameraPickerListener l = listener;
        if (l == null) {
            return;
        }
        // The name depends only on photoType, so two picks of the same type overwrite one cache
        // file, e.g. camera_photo.jpg when no type is set.
        String name = "camera_" + (message != null && message.photoType != null ? message.photoType : "photo") + ".jpg";
        File file = new File(activity.getCacheDir(), name);
        try {
            Uri uri = data == null ? null : data.getData();
            // Without EXTRA_OUTPUT the camera returns only a small bitmap under "data". The album
            // returns a content uri, which is tried first.
            Object bitmap = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
            if (uri != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (in != null && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } else if (bitmap instanceof Bitmap) {
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } else {
                l.onCameraImageReceiveFail();
                return;
            }
            l.onCameraImageReceived(file.getAbsolutePath(), data);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
            l.onCameraImageReceiveFail();
        }
    }

    public void onCancel() {
        if (listener != null) {
            listener.onCameraImageReceiveFail();
        }
    }
}
