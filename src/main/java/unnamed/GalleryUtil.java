package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Makes a saved image show in the gallery. */
public final class GalleryUtil {
    private GalleryUtil() {
    }

    public static void notifyMediaScan(Context context, File file) {
        // Null MIME types let the scanner infer the type from the file extension; no completion
        // callback.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
