package unnamed;

/** The voice module's hook into the host: told when the voice assistant page goes to or leaves the background. */
public final class VoiceModule {
    private VoiceModule() {
    }

    public interface VoiceModuleCallback {
        void onBackgroundChanged(boolean background);
    }

    /** Holds the callback that the host registers (none until it does). */
    public static final class VoiceModuleHolder {
        private static VoiceModuleCallback callback;

        private VoiceModuleHolder() {
        }

        /**
         * Null until the host registers a callback, so callers must check. Both accessors lock the
         * holder class.
         */
        public static synchronized VoiceModuleCallback getCallback() {
            return callback;
        }

        public static synchronized void setCallback(VoiceModuleCallback c) {
            callback = c;
        }
    }
}
