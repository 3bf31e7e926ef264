package unnamed;

import android.content.Context;

import java.io.File;

/** Files the app keeps in its own files directory. */
public final class FileStorageUtil {
    private FileStorageUtil() {
    }

    /** Whether the file at the path (relative to the app's files directory) exists. */
    public static boolean exists(Context context, String path) {
        // A null path gives false without touching the file system.
        return path != null && new File(context.getFilesDir(), path).exists();
    }
}
