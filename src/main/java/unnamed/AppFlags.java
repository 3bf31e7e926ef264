package unnamed;

import android.content.Context;

/** Debug switches: the video page echoes the agent's buffers into its info text only in debug builds. */
public final class AppFlags {
    private AppFlags() {
    }

    /**
     * Follows DebugConfig's debug switch, read on every call.
     */
    public static boolean isTransEchoEnabled(Context context) {
        return DebugConfig.isDebugEnabled(context);
    }
}
