package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library: from the system library path, else from the app's native library
 * folder. With a callback it loads on a background thread and reports the outcome.
 */
public class LibraryInstaller {

    public void install(final Context context, final String library, String version, final LibraryLoader.LoadCallback callback) {
        // Without a callback, the load runs on the caller's thread and an UnsatisfiedLinkError
        // reaches the caller.
        if (callback == null) {
            load(context, library);
            return;
        }
        new Thread(() -> {
            try {
                load(context, library);
                callback.success();
            } catch (UnsatisfiedLinkError | RuntimeException e) {
                callback.failure(e);
            }
        }, "LibraryInstaller").start();
    }

    public void load(Context context, String library) {
        try {
            System.loadLibrary(library);
        } catch (UnsatisfiedLinkError e) {
            // mapLibraryName gives the platform file name, e.g. "foo" becomes "libfoo.so" on
            // Android.
            File file = new File(context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(library));
            if (!file.exists()) {
                // With no file in the app's folder, the first error is rethrown.
                throw e;
            }
            System.load(file.getAbsolutePath());
        }
    }
}
