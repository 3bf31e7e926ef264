package unnamed;

import android.content.Context;

/** Loads a native library of the app; a library that cannot be loaded is reported as an exception. */
public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    /** Loads lib{@code name}.so; throws IllegalStateException when it is missing or cannot be linked. */
    public static void load(Context context, String name) {
        try {
            // Takes the bare name: "foo" loads libfoo.so.
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            // The Error is wrapped so callers get an unchecked exception they can catch as one.
            throw new IllegalStateException("cannot load native library " + name, e);
        }
    }
}
