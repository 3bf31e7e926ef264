package unnamed;

import android.media.MediaPlayer;

/**
 * The spoken side of the TTS record page: speak plays a synthesised prompt (the audio file
 * TtsSynthesizer made for a text) and tells the listener when it has finished, giving the same file
 * back. The speech recognition engine that would hear the answer is a vendor SDK that is not
 * available here, so onAsrResult never comes and the page goes on after its own timeout.
 */
public class AsrHelper {
    public interface AsrListener {
        void onPromptFinished(String text);

        void onResourceLoadFailed();

        void onAsrResult(String rawText);
    }

    private AsrListener listener;
    private MediaPlayer player;

    public void setListener(AsrListener listener) {
        this.listener = listener;
    }

    /** Plays the prompt file; a missing or unplayable file is a failed resource. */
    public void speak(final String audioPath) {
        // Releases any prompt still playing first, so only one player exists and the old one's
        // completion is never reported.
        stop();
        // Checked before MediaPlayer, so a missing file reports failure without an exception.
        if (audioPath == null || !new java.io.File(audioPath).isFile()) {
            if (listener != null) {
                listener.onResourceLoadFailed();
            }
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(audioPath);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Released before the listener runs, so the listener may call speak again.
                    stop();
                    // The listener is read when playback ends, so one set after speak still gets
                    // the call.
                    if (listener != null) {
                        listener.onPromptFinished(audioPath);
                    }
                }
            });
            // prepare blocks the calling thread until the local file is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A half-built player is released before the failure is reported.
            stop();
            if (listener != null) {
                listener.onResourceLoadFailed();
            }
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            // Null so a second stop does nothing.
            player = null;
        }
    }
}
