package unnamed;

import android.content.Context;

import audio.record.lib.AudioRecorder;

/**
 * The sound side of the video record pages that check spoken answers: init readies the speech
 * recogniser for a new take, release stops the microphone recording and the recognition.
 */
public final class AudioHelper {
    private static AudioHelper instance;
    private Context context;

    private AudioHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AudioHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AudioHelper(context);
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        SpeechRecognizer.getInstance(context).cancel();
    }

    public void release() {
        AudioRecorder.getInstance().stop();
        SpeechRecognizer.getInstance(context).cancel();
    }
}
