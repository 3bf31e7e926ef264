// Stand-in for the Pili (Qiniu) player SDK's PLMediaPlayer (not served by Maven Central): it hands
// the work on to the platform's android.media.MediaPlayer and reports through the SDK's listener
// shapes that this project implements.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
    public static final int MEDIA_INFO_BUFFERING_START = MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = MediaPlayer.MEDIA_INFO_BUFFERING_END;

    public interface OnPreparedListener { void onPrepared(PLMediaPlayer player, int preparedTime); }
    public interface OnCompletionListener { void onCompletion(PLMediaPlayer player); }
    public interface OnErrorListener { boolean onError(PLMediaPlayer player, int errorCode); }
    public interface OnSeekCompleteListener { void onSeekComplete(PLMediaPlayer player); }
    public interface OnInfoListener { boolean onInfo(PLMediaPlayer player, int what, int extra); }

    private final MediaPlayer player = new MediaPlayer();
    /**
     * The options are kept but never handed to the platform player, so none of them take effect
     * here, unlike the SDK, which configures the player from them.
     */
    private final AVOptions options;
    private long prepareStart;
    private int bufferPercentage;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options != null ? options : new AVOptions();
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
    }

    public void setDataSource(String path) throws IOException { player.setDataSource(path); }

    public void setDisplay(SurfaceHolder holder) { player.setDisplay(holder); }

    public void setVolume(float left, float right) { player.setVolume(left, right); }

    public void setWakeMode(Context context, int mode) { player.setWakeMode(context, mode); }

    public void prepareAsync() {
        prepareStart = System.currentTimeMillis();
        player.prepareAsync();
    }

    public void start() { player.start(); }
    public void pause() { player.pause(); }
    public void stop() { player.stop(); }
    public void reset() { player.reset(); }
    public void release() { player.release(); }
    public boolean isPlaying() { return player.isPlaying(); }
    public long getDuration() { return player.getDuration(); }
    public long getCurrentPosition() { return player.getCurrentPosition(); }
    public void seekTo(long ms) { player.seekTo((int) ms); }
    public int getBufferPercentage() { return bufferPercentage; }

    public void setOnPreparedListener(OnPreparedListener l) {
        player.setOnPreparedListener(l == null ? null
                : mp -> l.onPrepared(this, (int) (System.currentTimeMillis() - prepareStart)));
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        player.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(this));
    }

    public void setOnErrorListener(OnErrorListener l) {
        // The code passed on is the platform's what value, and extra is dropped, rather than one
        // of the SDK's own error codes.
        player.setOnErrorListener(l == null ? null : (mp, what, extra) -> l.onError(this, what));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        player.setOnSeekCompleteListener(l == null ? null : mp -> l.onSeekComplete(this));
    }

    public void setOnInfoListener(OnInfoListener l) {
        player.setOnInfoListener(l == null ? null : (mp, what, extra) -> l.onInfo(this, what, extra));
    }
}
