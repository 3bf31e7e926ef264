package unnamed;

/** Default behaviour of custom synthesis callbacks: progress with audio details goes to the plain progress callback. */
public final class SynthesisDefaults {
    private SynthesisDefaults() {
    }

    /**
     * audioInfo is dropped. A null listener throws NullPointerException.
     */
    public static void onSpeakChaneDefault(CustomSpeechListener listener, float progress, int beginPos, int endPos, String info, AudioInfo audioInfo) {
        listener.onSpeakChane(progress, beginPos, endPos, info);
    }
}
