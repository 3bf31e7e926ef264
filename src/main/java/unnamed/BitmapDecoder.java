package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Decoding may block on I/O; failures surface as IOException instead of a null bitmap.
 */
public interface BitmapDecoder {
    Bitmap decode(ImageRequest imageRequest) throws IOException;
}
