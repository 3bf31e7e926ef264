/*
 * Wraps one static TextToSpeech engine shared by all callers. start stores the text and params as
 * pending and creates the engine on first use; then the init callback, or a later start once the
 * engine is ready, speaks the pending text through speakPending. release shuts the engine down, so
 * the next start builds a new one. Every progress event is forwarded to the single listener set by
 * setListener, and each call to setListener replaces the previous listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/** Speaks text through the platform's text-to-speech engine and reports the run to one SpeechListener. */
public final class SpeechHelper {
    public static TextToSpeech tts;
    public static boolean ready;
    public static SpeechListener listener;
    public static String pendingText;
    public static SpeechParams pendingParams;
    /**
     * True from engine construction until its init callback runs, so start does not release an
     * engine that is still initialising.
     */
    private static boolean starting;

    private SpeechHelper() {
    }

    public static void setListener(SpeechListener speechListener) {
        listener = speechListener;
    }

    public static boolean isInitialized() {
        return tts != null;
    }

    public static boolean isBusy() {
        return tts != null && tts.isSpeaking();
    }

    public static void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ready = false;
    }

    /** Speaks text; the engine is created on the first call and speaks once it is ready. */
    public static void start(Context context, String text, SpeechParams params) {
        // The text is always stored first. While the engine is still starting, a later call
        // overwrites it, so only the latest text is spoken once the engine is ready.
        pendingText = text;
        pendingParams = params;
        if (tts != null && !ready && !starting) {
            // an engine that failed inside its constructor, before it was set, is replaced
            release();
        }
        if (tts == null) {
            starting = true;
            tts = new TextToSpeech(context.getApplicationContext(), status -> {
                starting = false;
                // Any status other than SUCCESS releases the engine and passes that status code to
                // the listener's onError; nothing is spoken.
                ready = status == TextToSpeech.SUCCESS;
                if (!ready) {
                    release();
                    if (listener != null) {
                        listener.onError(status, "text to speech unavailable");
                    }
                } else if (pendingText != null) {
                    speakPending();
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String id) {
                    if (listener != null) listener.onSpeakStart();
                }

                @Override
                public void onDone(String id) {
                    if (listener != null) listener.onSpeakFinish();
                }

                @Override
                public void onError(String id) {
                    if (listener != null) listener.onError(-1, "synthesis failed");
                }

                @Override
                public void onStop(String id, boolean interrupted) {
                    if (listener != null) listener.onSpeakStop();
                }
            });
        } else if (ready) {
            // An engine that exists but is still starting is left alone here; its init callback
            // speaks the pending text.
            speakPending();
        }
    }

    private static void speakPending() {
        // Worked numbers: speed 50 gives rate 0.5, pitch 200 gives pitch 1.2, and an engine volume
        // of 1 with params.volume 80 gives volume 0.8.
        SpeechParams params = pendingParams != null ? pendingParams : new SpeechParams();
        tts.setSpeechRate(params.speed / 100f);
        tts.setPitch(1f + params.pitch / 1000f);
        Bundle bundle = new Bundle();
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME,
                SpeechEngine.getInstance().volume * params.volume / 100f);
        // QUEUE_FLUSH drops anything still queued or being spoken. Clearing pendingText afterwards
        // keeps the init callback from speaking the same text a second time.
        tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, bundle, "speech");
        pendingText = null;
    }
}
