package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/** Turns a camera preview frame (NV21, as the liveness check hands it on) into a Bitmap. */
public final class FrameConverter {
    public FrameConverter(Context context) {
    }

    public Bitmap toBitmap(byte[] nv21, int width, int height) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // BitmapFactory can't decode raw NV21, so the frame goes through a JPEG at quality 100.
        // The array must hold width*height*3/2 bytes, e.g. 460800 for 640x480.
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, jpeg);
        // BitmapFactory returns null when the bytes can't be decoded.
        return BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
    }
}
