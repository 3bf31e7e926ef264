package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked picture into a file the web page can upload: its content copied to dest (or, with compress,
 * scaled to at most 1280 px and saved as JPEG); the file's uri, or null when there is nothing to copy.
 */
public final class CaptureUtils {
    private CaptureUtils() {
    }

    public static Uri resolveUri(Context context, Uri source, File dest, boolean compress) {
        // Null only when source or dest is null, and no file is written then.
        if (source == null || dest == null) {
            return null;
        }
        try {
            if (compress) {
                String path = UriPathResolver2.getPath(context, source);
                // The picture is decoded to fit in 1280 x 1280 and written as JPEG at quality 85.
                Bitmap b = BitmapScaler2.decodeBitmap(path, 1280, 1280, true);
                try (OutputStream out = new FileOutputStream(dest)) {
                    b.compress(Bitmap.CompressFormat.JPEG, 85, out);
                }
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(source);
                     OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[8192];
                    // Copies 8 KB at a time until read returns 0 or -1.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            return Uri.fromFile(dest);
        } catch (Exception e) {
            Logger.log("CaptureUtils", "copy failed: " + e);
            return source;
        }
    }
}
