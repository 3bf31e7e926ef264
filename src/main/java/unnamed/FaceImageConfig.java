package unnamed;

import android.content.Context;

/**
 * Whether the liveness check keeps the face frames it takes and writes them to files (htjc_avater1..3.jpg):
 * only in debug mode (DebugConfig), so that faces are not stored on a user's device. Not shown by the code: the
 * original switch; debug mode is the plainest reading of a "save face image" option.
 */
public final class FaceImageConfig {
    private FaceImageConfig() {
    }

    public static boolean isSaveEnabled(Context context) {
        // Saving follows the debug switch alone. With debug mode off, no face frames are saved.
        return DebugConfig.isDebugEnabled(context);
    }
}
