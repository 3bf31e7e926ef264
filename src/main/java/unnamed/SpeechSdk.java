package unnamed;

import android.content.Context;

/** Synthesis with the custom voice model chosen in ModelManager; runs on the same engine as SpeechHelper. */
public final class SpeechSdk {
    private SpeechSdk() {
    }

    public static boolean isBusy() {
        return SpeechHelper.isBusy();
    }

    public static void setListener(SpeechListener listener) {
        SpeechHelper.setListener(listener);
    }

    public static void start(Context context, SpeechInitParams params, String text) {
        // Note the order: params before text here, text before params in SpeechHelper.start.
        SpeechHelper.start(context, text, params);
    }
}
