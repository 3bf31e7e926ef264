package unnamed;

import android.content.Context;

/** Loads a native library by name and tells the listener whether it loaded. */
public final class NativeLoader {
    /** Hears the outcome of one load. */
    public interface LoadListener {
        void success();

        void failure(Throwable t);
    }

    private NativeLoader() {
    }

    public static void loadLibrary(Context context, String name, LoadListener listener) {
        // Any Throwable counts as failure; success is reported outside the try, so a throwing
        // listener is not reported as a failure.
        try {
            System.loadLibrary(name);
        } catch (Throwable t) {
            if (listener != null) listener.failure(t);
            return;
        }
        if (listener != null) listener.success();
    }
}
