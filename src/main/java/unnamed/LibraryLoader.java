/*
 * Static entry points for loading a native library by name. Each one funnels into
 * loadLibraryInternal, which hands the context, the name, an optional second string and an
 * optional callback to a new LibraryInstaller. The nested interfaces declare the callback,
 * logging, host and extraction contracts.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class LibraryLoader {

    public interface LoadCallback {
        void failure(Throwable th);

        void success();
    }

    public static void loadLibraryInternal(Context context, String str, String str2, LoadCallback callback) {
        new LibraryInstaller().install(context, str, str2, callback);
    }

    public static void loadLibraryWithCallback(Context context, String str, LoadCallback callback) {
        // The second string is always null here, and loadLibrary2 also passes a null callback, so
        // the installer has to accept both being absent.
        loadLibraryInternal(context, str, null, callback);
    }

    public static void loadLibrary2(Context context, String str) {
        loadLibraryInternal(context, str, null, null);
    }

    public interface LoadLogger {
        void log(String message);
    }

    public interface LibraryHost {
        String getLibraryName(String libName);

        String[] getDependencies();

        String getLibraryPath(String libPath);

        void loadLibrary(String library);

        void markLoaded(String library);
    }

    public interface LibraryExtractor {
        void unpack(Context context, String[] dependencies, String libraryName, File outputDir, LibraryInstaller installer);
    }

    /** The callback form that callers of {@link #load} pass. */
    public interface LoadListener extends LoadCallback {
    }

    /**
     * Behaves the same as loadLibraryWithCallback. LoadListener adds nothing to LoadCallback, so
     * any listener acts only as a callback.
     */
    public static void load(Context context, String library, LoadListener listener) {
        loadLibraryWithCallback(context, library, listener);
    }
}
