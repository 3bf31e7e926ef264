/*
 * Decodes in two passes on a background thread: a bounds-only read sizes the picture, a scaled
 * read loads it, and zxing's QR reader decodes its pixels. onPostExecute then reports either the
 * text or a failure on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

/** Decodes the QR code in a picture file (zxing, with the given hints) off the main thread and tells the listener. */
@SuppressWarnings("deprecation")
public class QrDecodeTask extends AsyncTask<Void, Void, String> {
    private final String path;
    private final Map<DecodeHintType, Object> hints;
    private final ViewLifecycle listener;

    public QrDecodeTask(String path, Map<DecodeHintType, Object> hints, ViewLifecycle listener) {
        this.path = path;
        this.hints = hints;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the width and height are filled in and no pixels are allocated, so a large photo is
        // measured cheaply.
        o.inJustDecodeBounds = true;
        decode(o);
        int sample = 1;
        // The sample doubles until the longer side fits 1600 pixels, e.g. for 4000 wide:
        // 4000/2=2000, then 4000/4=1000, so the sample is 4.
        while (Math.max(o.outWidth, o.outHeight) / sample > 1600) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        // A missing or unreadable file yields null here, which becomes a failure report.
        Bitmap bitmap = decode(o);
        if (bitmap == null) {
            return null;
        }
        // The ARGB pixels are copied out for RGBLuminanceSource, which turns them into grey
        // levels.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception notFound) {
            // Any decoding error, including finding no QR code, is reported as a failure.
            return null;
        }
    }

    /** The picture read from its own stream (the stream is closed here, not by the decoder). */
    private Bitmap decode(BitmapFactory.Options o) {
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String text) {
        if (text != null) {
            listener.onImageQRCodeReadSuccess(text);
        } else {
            listener.onImageQRCodeReadFailed();
        }
    }
}
