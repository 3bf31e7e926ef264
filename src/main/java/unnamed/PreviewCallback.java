/*
 * Runs on the thread that delivers preview frames: decoding, cropping, rotating and writing the
 * JPEG all happen there, and only the hand-off at the end is posted to the activity's UI thread.
 * Each call handles the single frame passed in. The two constructors differ only in whether a
 * callback takes the file instead of the page returning it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.jalvirex.mobile.account_pa.camera.CameraActivity;
import com.jalvirex.mobile.account_pa.camera.CameraFirstHorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes the photo from one preview frame: the frame as JPEG, cut to the camera page's frame (where the page
 * crops), turned by the page's rotation, saved under CameraFactory.TEMP_DIR. Then the callback hears of the
 * file; with no callback the page returns it (extras imageType, lastOrientation, filePath) and closes.
 */
@SuppressWarnings("deprecation")
public class PreviewCallback implements Camera.PreviewCallback {
    public interface PictureCallback {
        void onPhotoSaved(File file);
    }

    private final Activity activity;
    private final int imageType;
    private final int rotation;
    private final PictureCallback callback;

    public PreviewCallback(Activity activity, int imageType, int rotation) {
        this(activity, imageType, rotation, null);
    }

    public PreviewCallback(Activity activity, int imageType, int rotation, PictureCallback callback) {
        this.activity = activity;
        this.imageType = imageType;
        this.rotation = rotation;
        this.callback = callback;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // The frame is read with the camera's current preview size, which must match the
            // dimensions of the buffer.
            Camera.Size size = camera.getParameters().getPreviewSize();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // NV21 bytes cannot be decoded directly, so the whole frame is compressed to JPEG at
            // quality 95 and decoded back into a Bitmap.
            new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                    .compressToJpeg(new Rect(0, 0, size.width, size.height), 95, jpeg);
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
            // Only the two camera pages crop; any other activity keeps the full frame.
            if (activity instanceof CameraActivity) {
                bitmap = ((CameraActivity) activity).cropBitmap(size, bitmap);
            } else if (activity instanceof CameraFirstHorActivity) {
                bitmap = ((CameraFirstHorActivity) activity).cropBitmap(size, bitmap);
            }
            // A rotation of 0 skips the copy; 90 turns a 1280x720 bitmap into 720x1280.
            if (rotation != 0) {
                Matrix m = new Matrix();
                m.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            File dir = new File(CameraFactory.TEMP_DIR);
            dir.mkdirs();
            // The name depends only on imageType, so a later shot of the same type overwrites the
            // earlier file.
            final File file = new File(dir, "photo_" + imageType + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            activity.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onPhotoSaved(file);
                } else {
                    Intent result = new Intent();
                    result.putExtra("imageType", imageType);
                    result.putExtra("lastOrientation", rotation);
                    result.putExtra("filePath", file.getAbsolutePath());
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                }
            });
        } catch (Exception e) {
            // Any failure, a null bitmap included, is only logged; no callback runs, and the page
            // is neither given a result nor finished.
            AppLog.w("PreviewCallback", "photo not saved: " + e);
        }
    }
}
