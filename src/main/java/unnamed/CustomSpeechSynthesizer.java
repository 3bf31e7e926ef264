package unnamed;

import android.content.Context;

/**
 * Synthesis with the custom voice model set in ModelManager. The platform engine behind SpeechHelper
 * has no custom models, so the text is spoken in its default voice and onModelLoaded is not called.
 */
public final class CustomSpeechSynthesizer {
    /**
     * One listener shared by all runs; setting another replaces it for later synthesize calls.
     */
    private static CustomSynthesisListener listener;

    private CustomSpeechSynthesizer() {
    }

    public static void setSynthesisListener(CustomSynthesisListener l) {
        listener = l;
    }

    public static boolean isSpeaking() {
        // Busy state of the shared speech helper, so speech started elsewhere also counts.
        return SpeechHelper.isBusy();
    }

    public static void stop() {
        // Stops the shared player, so any speech playing stops, not only this class's.
        TtsPlayer.stop();
    }

    public static void synthesize(Context context, CustomSynthesisParams params, String text) {
        SpeechSynthesizer.speak(context, text, params, listener);
    }
}
