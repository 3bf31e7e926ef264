package unnamed;

/** Callbacks of one standard-voice synthesis run (SpeechSynthesizer). */
public interface SynthesisListener {
    void onSynthesizeStart();

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakCompleted();

    void onSpeakInterrupted();

    void onError(int errorCode, String msg);
}
