package unnamed;

/** Holds the one voice assistant session of the app. */
public final class VoiceSessions {
    /**
     * One session for the whole process; callers reset it rather than replace it.
     */
    private static final VoiceSession SESSION = new VoiceSession();

    private VoiceSessions() {
    }

    public static VoiceSession get() {
        return SESSION;
    }
}
