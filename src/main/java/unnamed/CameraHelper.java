/*
 * Holds one CameraManager-based camera for the app, made lazily by getInstance and dropped by
 * release so the next getInstance starts fresh. openCamera opens the back camera, applySizes
 * restarts the preview with chosen sizes, and takePhoto hands CameraManager a crop rectangle
 * centred on the screen, then rescales the saved JPEG.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.evtanix.plat.android.HexinApplication;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The US-account photo page's camera (the back camera, one for the app): CameraManager's work, with the
 * picture cut to a centred rectangle of the given size and scaled to the output size.
 */
public class CameraHelper extends CameraManager {
    public interface PhotoCallback {
        void onPhotoTaken(String path);
    }

    public static class PreviewSize {
        public final int width;
        public final int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static CameraHelper instance;
    private Context context;

    public static synchronized CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    /** @throws RuntimeException when the camera can't be opened */
    public void openCamera() {
        // A camera already open is reused; open(false) looks only for a back-facing camera and
        // returns null when none opens.
        if (getCamera() == null && open(false) == null) {
            throw new RuntimeException("camera open failed");
        }
    }

    public void applySizes(android.hardware.Camera.Size previewSize, android.hardware.Camera.Size picSize) {
        stopPreview();
        // configure starts the preview again after the stop above; the context is the one from the
        // last takePhoto, else the application.
        configure(context != null ? context : HexinApplication.getInstance(), previewSize, picSize);
    }

    @Override
    public void release() {
        super.release();
        synchronized (CameraHelper.class) {
            instance = null;
        }
    }

    public void takePhoto(Context context, String outPath, final PhotoCallback callback, PreviewSize screen, PreviewSize rect,
                          final PreviewSize out) {
        this.context = context;
        // The crop is centred: a 1080×1920 screen and a 900×600 rect give left 90, top 660, so
        // Rect(90, 660, 990, 1260).
        int left = (screen.width - rect.width) / 2, top = (screen.height - rect.height) / 2;
        takePicture(context, outPath, path -> {
            // Runs once CameraManager has saved the cropped JPEG, posted to the main thread; it
            // overwrites that file with an out-sized copy, and the callback gets the path whether
            // or not scaling ran.
            Bitmap b = BitmapFactory.decodeFile(path);
            if (b != null && out != null && out.width > 0 && out.height > 0) {
                try (FileOutputStream o = new FileOutputStream(path)) {
                    Bitmap.createScaledBitmap(b, out.width, out.height, true).compress(Bitmap.CompressFormat.JPEG, 90, o);
                } catch (IOException e) {
                    Logger.debug("CameraHelper", "scale " + e);
                }
            }
            callback.onPhotoTaken(path);
        }, new ScreenSize(screen.width, screen.height), new Rect(left, top, left + rect.width, top + rect.height));
    }
}
