/*
 * Plays a page's audio through one MediaPlayer at a time and reports each change through the
 * callback. play drops any previous player, prepares the new one asynchronously and starts it once
 * it is ready. Pause, resume, seek and progress work only after that preparation has finished.
 * Every report carries the state, an error code, the current source and the progress as a fraction
 * of the duration.
 */
package unnamed;

import android.media.MediaPlayer;
import android.text.TextUtils;

/** Makes the player that a page's audio plays in: the platform MediaPlayer, one track at a time. */
public class AudioPlayerHandlerFactory {
    public static AudioPlayerProtocol.PlayerHandler create() {
        return new MediaPlayerHandler();
    }

    static class MediaPlayerHandler implements AudioPlayerProtocol.PlayerHandler {
        private AudioPlayerProtocol.PlayerCallback callback;
        MediaPlayer player;
        String url;
        boolean prepared;
        boolean paused;

        @Override
        public void setCallback(AudioPlayerProtocol.PlayerCallback callback) {
            this.callback = callback;
        }

        /** Plays the command's url (or its content when no url is given); error 1 when there is none. */
        @Override
        public void play(AudioPlayerProtocol.PlayerCommand command) {
            // A non-empty url wins over content. With both empty the answer is error 1, and any
            // current player keeps playing.
            String source = TextUtils.isEmpty(command.url) ? command.content : command.url;
            if (TextUtils.isEmpty(source)) {
                report(AudioPlayerProtocol.STATE_ERROR, 1);
                return;
            }
            // Frees the previous player first, so only one track sounds at once and its prepared
            // flag is cleared before the new source is set.
            release();
            url = source;
            MediaPlayer mp = new MediaPlayer();
            player = mp;
            try {
                mp.setDataSource(source);
                mp.setOnPreparedListener(p -> {
                    prepared = true;
                    // Playback starts only here, after prepareAsync completes, which is why
                    // prepared guards the other controls.
                    p.start();
                    report(AudioPlayerProtocol.STATE_PLAYING, 0);
                });
                mp.setOnCompletionListener(p -> report(AudioPlayerProtocol.STATE_COMPLETED, 0));
                mp.setOnErrorListener((p, what, extra) -> {
                    report(AudioPlayerProtocol.STATE_ERROR, 2);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                });
                mp.prepareAsync();
            } catch (Exception e) {
                Logger2.printStackTrace(e);
                // setDataSource can fail for a bad source. The new player then stays in the field
                // until the next play, stop or release.
                report(AudioPlayerProtocol.STATE_ERROR, 2);
            }
        }

        void resume() {
            if (player != null && prepared) {
                player.start();
                paused = false;
                report(AudioPlayerProtocol.STATE_PLAYING, 0);
            }
        }

        void pause() {
            if (player != null && prepared && player.isPlaying()) {
                player.pause();
                paused = true;
                report(AudioPlayerProtocol.STATE_PAUSED, 0);
            }
        }

        void seekTo(float progress) {
            if (player != null && prepared) {
                // Example: progress 0.5 of a 180000 ms track seeks to 90000 ms.
                player.seekTo((int) (player.getDuration() * progress));
            }
        }

        float getProgress() {
            if (player == null || !prepared || player.getDuration() <= 0) {
                return 0f;
            }
            // Example: 45000 ms into a 180000 ms track gives 0.25. An unknown or zero duration
            // gives 0 instead of dividing.
            return (float) player.getCurrentPosition() / player.getDuration();
        }

        @Override
        public void stop() {
            if (player != null) {
                // Released before reporting, so the stopped report always carries progress 0.
                release();
                report(AudioPlayerProtocol.STATE_STOPPED, 0);
            }
        }

        @Override
        public boolean isPlaying() {
            return player != null && prepared && player.isPlaying();
        }

        @Override
        public void release() {
            prepared = false;
            paused = false;
            if (player != null) {
                player.release();
                player = null;
            }
        }

        void report(int state, int errorCode) {
            if (callback != null) {
                callback.onActionCallBack(new AudioPlayerProtocol.PlayerResult(state, errorCode, url, getProgress()));
            }
        }
    }
}
