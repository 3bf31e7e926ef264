/*
 * Keeps one TextToSpeech engine in a singleton. Its public methods and the init callback
 * synchronize on the instance. speak creates the engine on first use and parks the text in
 * pending; onInit then sets the Chinese locale and speaks it. A later call speaks at once when the
 * engine is ready, or replaces the pending text while it is starting. stop drops the pending text,
 * and release discards the engine, the pending text and the listener, so the next speak starts
 * over.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * Speaks the liveness check's prompts with the platform's text-to-speech (Chinese). A new text interrupts the one
 * being spoken; the listener hears completion or the engine's error (-1 when no engine starts).
 */
public final class SpeechPlayer {
    public interface SpeakListener {
        void onSpeakCompleted();

        void onSpeakError(int code, String msg);
    }

    private static final SpeechPlayer INSTANCE = new SpeechPlayer();
    private TextToSpeech tts;
    private boolean ready;
    /**
     * Set while the engine is being constructed and cleared in onInit, so speak can tell an engine
     * still initialising from one left behind by a failed start.
     */
    private boolean starting;
    private String pending;
    private SpeakListener listener;

    private SpeechPlayer() {
    }

    public static SpeechPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void speak(Context context, String text, SpeakListener l) {
        // The listener is replaced on every call, so completion and error reports go to the most
        // recent caller, even for an earlier text still being spoken.
        listener = l;
        if (tts != null && !ready && !starting) {
            // an engine that failed inside its constructor, before it was set, is replaced
            tts.shutdown();
            tts = null;
        }
        if (tts == null) {
            pending = text;
            starting = true;
            tts = new TextToSpeech(context.getApplicationContext(), status -> onInit(status));
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String id) {
                }

                @Override
                public void onDone(String id) {
                    // The field is read once into a local because release, which is synchronized
                    // while this callback is not, can set it to null between the check and the
                    // call.
                    SpeakListener s = listener;
                    if (s != null) s.onSpeakCompleted();
                }

                @Override
                public void onError(String id) {
                    SpeakListener s = listener;
                    if (s != null) s.onSpeakError(-1, "tts error");
                }
            });
        } else if (ready) {
            say(text);
        } else {
            pending = text;
        }
    }

    private synchronized void onInit(int status) {
        starting = false;
        if (status != TextToSpeech.SUCCESS) {
            // tts is still null when the engine fails inside its constructor
            if (tts != null) tts.shutdown();
            tts = null;
            pending = null;
            if (listener != null) listener.onSpeakError(-1, "no tts engine");
            return;
        }
        // A release that ran before this callback leaves tts null, and then nothing is spoken and
        // ready stays false.
        if (tts == null) return;
        ready = true;
        tts.setLanguage(java.util.Locale.CHINESE);
        if (pending != null) say(pending);
        pending = null;
    }

    private void say(String text) {
        // Each utterance id carries System.nanoTime, so ids differ between calls, and QUEUE_FLUSH
        // cuts off the text being spoken.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, new Bundle(), "live_" + System.nanoTime());
    }

    public synchronized void stop() {
        pending = null;
        // Before the engine is ready only the pending text is dropped, because there is nothing
        // being spoken yet to stop.
        if (tts != null && ready) tts.stop();
    }

    public synchronized void release() {
        if (tts != null) tts.shutdown();
        tts = null;
        ready = false;
        pending = null;
        listener = null;
    }
}
