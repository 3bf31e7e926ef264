package unnamed;

import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Encodes an image file as Base64 text for the recognition request. */
public final class ImageEncoder {
    private ImageEncoder() {
    }

    /** @return the Base64 text (no line breaks), or null when the file cannot be read */
    public static String encodeBase64(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            // Reads the whole file into memory; Base64 adds a third, so a 3 MB file becomes 4 MB
            // of text.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // NO_WRAP keeps the text on one line.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // A missing file is an IOException too, so it also gives null.
            return null;
        }
    }
}
