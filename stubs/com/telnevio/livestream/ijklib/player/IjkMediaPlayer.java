// Stand-in for the live-stream SDK's native (ffmpeg) player, which no registry serves: it hands the
// work to android.media.MediaPlayer. Options are kept by name (the platform player has no such
// settings); the sample aspect ratio is reported as 1:1, which the platform player does not expose.
package com.telnevio.livestream.ijklib.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_SILENT = 8;

    private static volatile int logLevel = IJK_LOG_SILENT;

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Object> options = new HashMap<>();

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public Object getOption(int category, String name) {
        return options.get(category + ":" + name);
    }

    @Override public void setDisplay(SurfaceHolder holder) { player.setDisplay(holder); }
    @Override public void setSurface(Surface surface) { player.setSurface(surface); }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    @Override public void setDataSource(String path) throws IOException { player.setDataSource(path); }
    @SuppressWarnings("deprecation")
    @Override public void setAudioStreamType(int streamType) { player.setAudioStreamType(streamType); }
    @Override public void setVolume(float left, float right) { player.setVolume(left, right); }
    @Override public void prepareAsync() { player.prepareAsync(); }
    @Override public void start() { player.start(); }
    @Override public void pause() { player.pause(); }
    @Override public void stop() { player.stop(); }
    @Override public void reset() { player.reset(); }
    @Override public void release() { player.release(); }
    @Override public void seekTo(long msec) { player.seekTo((int) msec); }
    @Override public boolean isPlaying() { return player.isPlaying(); }
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }
    @Override public long getDuration() { return player.getDuration(); }
    @Override public int getVideoWidth() { return player.getVideoWidth(); }
    @Override public int getVideoHeight() { return player.getVideoHeight(); }
    @Override public int getVideoSarNum() { return 1; }
    @Override public int getVideoSarDen() { return 1; }

    public int getSelectedTrack(int trackType) { return player.getSelectedTrack(trackType); }
    public void selectTrack(int index) { player.selectTrack(index); }
    public void deselectTrack(int index) { player.deselectTrack(index); }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        player.setOnPreparedListener(l == null ? null : mp -> l.onPrepared(this));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        player.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(this));
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        player.setOnBufferingUpdateListener(l == null ? null : (mp, percent) -> l.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        player.setOnSeekCompleteListener(l == null ? null : mp -> l.onSeekComplete(this));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener(l == null ? null : (mp, w, h) -> l.onVideoSizeChanged(this, w, h, 1, 1));
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        player.setOnErrorListener(l == null ? null : (mp, what, extra) -> l.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        player.setOnInfoListener(l == null ? null : (mp, what, extra) -> l.onInfo(this, what, extra));
    }
}
