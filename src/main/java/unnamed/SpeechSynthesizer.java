package unnamed;

import android.content.Context;

/**
 * Standard-voice synthesis. It speaks through SpeechHelper (the platform's text-to-speech engine);
 * the maker's voices (voice type) are not available there, so the type is kept but not applied.
 */
public final class SpeechSynthesizer {
    /**
     * Used only by synthesize; speak takes its listener as an argument.
     */
    private static SynthesisListener listener;

    private SpeechSynthesizer() {
    }

    public static void setSynthesisListener(SynthesisListener l) {
        listener = l;
    }

    public static boolean isSpeaking() {
        return SpeechHelper.isBusy();
    }

    public static void synthesize(Context context, String text, SynthesisParams params) {
        speak(context, text, params, listener);
    }

    /** Tells the listener, hands the text to SpeechHelper and maps its callbacks back. */
    static void speak(Context context, String text, SpeechParams params, SynthesisListener l) {
        if (l != null) {
            // Sent before the engine is created or ready.
            l.onSynthesizeStart();
        }
        TtsPlayer.remember(context, text, params);
        // Replaces SpeechHelper's single listener, so callbacks of an earlier utterance now reach
        // this one.
        SpeechHelper.setListener(new SpeechListener() {
            @Override
            public void onSpeakStart() {
                if (l != null) l.onSpeakBegin();
            }

            @Override
            public void onSpeakFinish() {
                if (l != null) l.onSpeakCompleted();
            }

            @Override
            public void onSpeakChane(float progress, int beginPos, int endPos, String info) {
            }

            @Override
            public void onError(int errorCode, String message) {
                if (l != null) l.onError(errorCode, message);
            }

            @Override
            public void onSpeakStop() {
                // A stop while TtsPlayer.paused is set counts as a pause, so no interruption is
                // reported.
                if (l != null && !TtsPlayer.paused) l.onSpeakInterrupted();
            }

            @Override
            public void onSpeakPause() {
                if (l != null) l.onSpeakPaused();
            }

            @Override
            public void onSpeakResume() {
                // A resume is reported to the listener as a new begin.
                if (l != null) l.onSpeakBegin();
            }
        });
        SpeechHelper.start(context, text, params);
    }
}
