package unnamed;

import android.content.Context;

/**
 * Stand-in for the ID card OCR engine's loader (a native library no registry serves). It keeps the
 * loaded state only; the recognition itself is dalravex.exocrengine.DALRAVEXEngine's stand-in, which
 * reads no text.
 */
public final class OcrEngine {
    private static final OcrEngine INSTANCE = new OcrEngine();
    private boolean loaded;

    public static OcrEngine getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context) {
        // Only a non-null context counts as loaded; init after release loads again.
        loaded = context != null;
        return loaded;
    }

    /** The kernel's version; empty when the engine is not loaded. */
    public synchronized String getVersion() {
        // Empty before init or after release.
        return loaded ? "stand-in" : "";
    }

    public synchronized void release() {
        loaded = false;
    }
}
