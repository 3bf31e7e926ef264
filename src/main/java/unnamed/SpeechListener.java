/*
 * Receives each stage of one synthesis; SpeechSynthesizer maps these onto SynthesisListener,
 * dropping onSpeakChane and stops while paused.
 */
package unnamed;

/** Callbacks of a speech synthesis run. */
public interface SpeechListener {
    void onSpeakStart();

    void onSpeakFinish();

    void onSpeakChane(float progress, int beginPos, int endPos, String info);

    void onError(int errorCode, String message);

    void onSpeakStop();

    void onSpeakPause();

    void onSpeakResume();
}
