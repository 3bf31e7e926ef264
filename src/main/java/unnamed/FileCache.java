/*
 * Deprecated URL-keyed cache contract: get looks up a file, while saveStream and saveBitmap store
 * content, return a boolean and may throw IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@Deprecated
public interface FileCache {

    File get(String url);

    boolean saveStream(String url, InputStream is, FileSaver.Listener listener) throws IOException;

    boolean saveBitmap(String url, Bitmap bitmap) throws IOException;
}
