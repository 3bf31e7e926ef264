package unnamed;

import android.content.Context;

/**
 * Plays what SpeechSynthesizer and CustomSpeechSynthesizer last synthesised, on SpeechHelper's engine.
 * The platform engine can't pause, so pause stops and resume speaks the same text again.
 * A news player bar starts a player and asks for the item it is at: this plain player speaks the last text again and
 * has no list (index -1); playlist players give their own.
 */
public class TtsPlayer {
    private static Context lastContext;
    private static String lastText;
    private static SpeechParams lastParams;
    /** Set while paused, so the engine's stop is not reported as an interruption. */
    static volatile boolean paused;

    /**
     * Keeps what start() and resume() speak again; clears paused so a fresh text is never taken as
     * paused.
     */
    static void remember(Context context, String text, SpeechParams params) {
        lastContext = context;
        lastText = text;
        lastParams = params;
        paused = false;
    }

    public static void stop() {
        // Cleared first, so a later resume() does nothing after a real stop.
        paused = false;
        if (SpeechHelper.tts != null) {
            SpeechHelper.tts.stop();
        }
    }

    public static void pause() {
        if (SpeechHelper.isBusy()) {
            // Set before the engine stops, so the stop that follows is already seen as a pause.
            paused = true;
            SpeechHelper.tts.stop();
            if (SpeechHelper.listener != null) {
                SpeechHelper.listener.onSpeakPause();
            }
        }
    }

    public void start() {
        paused = false;
        if (lastText != null) {
            SpeechHelper.start(lastContext, lastText, lastParams);
        }
    }

    /** The playing item's place in the list; -1 when none. */
    public int getIndex() {
        return -1;
    }

    public static void resume() {
        // Speaks the whole text again from its start; does nothing unless pause() came first and a
        // text exists.
        if (paused && lastText != null) {
            paused = false;
            SpeechHelper.start(lastContext, lastText, lastParams);
        }
    }
}
