package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The voice assistant's speech player: speaks one text at a time through SpeechSynthesizer (the platform engine)
 * and tells its PlayListener on the main thread; the actions it reports to the floating player views.
 */
public class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();
    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayListener current;

    /** Hears the end of one spoken text. */
    public interface PlayListener {
        void onPlayComplete();

        void onPlayError(int error, String text);
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /** Speaks text, replacing what was speaking; the listener hears its end or error. */
    public void play(Context context, String text, final PlayListener listener) {
        // Set before speaking, so a newer play replaces the listener and the older text's ends are
        // dropped.
        current = listener;
        SpeechSynthesizer.speak(context, text, null, new SynthesisListener() {
            public void onSynthesizeStart() {
            }

            public void onSpeakBegin() {
            }

            public void onSpeakPaused() {
            }

            public void onSpeakCompleted() {
                // Posted to the main thread, where current is read and cleared, so a listener
                // hears at most one end.
                main.post(() -> {
                    // A stop or a newer play since then changed current, so this listener hears
                    // nothing.
                    if (current == listener) {
                        current = null;
                        listener.onPlayComplete();
                    }
                });
            }

            // An interruption reports nothing, so the listener hears only completion or error.
            public void onSpeakInterrupted() {
            }

            public void onError(int errorCode, String msg) {
                main.post(() -> {
                    if (current == listener) {
                        current = null;
                        listener.onPlayError(errorCode, msg);
                    }
                });
            }
        });
    }

    /** Stops speaking; the listener hears nothing more. */
    public void stop() {
        // Cleared first, so an end already posted finds a different listener and is dropped.
        current = null;
        TtsPlayer.stop();
    }
    /** Hears the player's actions. */
    public interface ActionCallback {
        void onActionCallBack(ActionEvent event);
    }

    /** An action of the player: 1 started speaking, 0, 2 and 3 stopped or paused, 4 closed. */
    public static class ActionEvent {
        public final int type;

        public ActionEvent(int type) {
            this.type = type;
        }
    }
}
