// Stand-in for the Pili (Qiniu) player SDK's PLVideoView (not served by Maven Central): a frame
// holding a SurfaceView that a PLMediaPlayer (itself on the platform MediaPlayer) draws into.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private final SurfaceView surfaceView;
    private PLMediaPlayer player;
    private AVOptions options;
    private String path;
    private View bufferingIndicator;
    private IMediaController controller;
    private int aspectRatio;
    private boolean prepared;
    private boolean startWhenPrepared;
    private PLMediaPlayer.OnPreparedListener onPrepared;
    private PLMediaPlayer.OnCompletionListener onCompletion;
    private PLMediaPlayer.OnErrorListener onError;
    private PLMediaPlayer.OnSeekCompleteListener onSeekComplete;
    private PLMediaPlayer.OnInfoListener onInfo;

    public PLVideoView(Context context) { this(context, null); }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getSurfaceView() { return surfaceView; }

    public void setAVOptions(AVOptions options) { this.options = options; }

    public void setBufferingIndicator(View view) { bufferingIndicator = view; }

    /**
     * The ratio is only stored, and nothing sizes the surface by it, unlike the SDK view, which
     * scales the video to the chosen ratio.
     */
    public void setDisplayAspectRatio(int ratio) { aspectRatio = ratio; }

    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        if (controller != null) controller.setMediaPlayer(this);
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) { onError = l; }
    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) { onSeekComplete = l; }
    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) { onInfo = l; }

    public void setVideoPath(String path) {
        this.path = path;
        open();
    }

    private void open() {
        release();
        if (path == null) return;
        player = new PLMediaPlayer(getContext(), options);
        player.setOnPreparedListener((mp, t) -> {
            prepared = true;
            showBuffering(false);
            if (onPrepared != null) onPrepared.onPrepared(mp, t);
            if (startWhenPrepared) mp.start();
        });
        player.setOnCompletionListener(mp -> { if (onCompletion != null) onCompletion.onCompletion(mp); });
        player.setOnErrorListener((mp, code) -> {
            showBuffering(false);
            return onError != null && onError.onError(mp, code);
        });
        player.setOnSeekCompleteListener(mp -> { if (onSeekComplete != null) onSeekComplete.onSeekComplete(mp); });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == PLMediaPlayer.MEDIA_INFO_BUFFERING_START) showBuffering(true);
            else if (what == PLMediaPlayer.MEDIA_INFO_BUFFERING_END) showBuffering(false);
            return onInfo != null && onInfo.onInfo(mp, what, extra);
        });
        SurfaceHolder holder = surfaceView.getHolder();
        player.setDisplay(holder);
        try {
            player.setDataSource(path);
            showBuffering(true);
            player.prepareAsync();
        } catch (Exception e) {
            if (onError != null) onError.onError(player, -1);
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override public void start() {
        startWhenPrepared = true;
        if (prepared) player.start();
    }

    @Override public void pause() {
        startWhenPrepared = false;
        if (prepared) player.pause();
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
    }

    @Override public long getDuration() { return prepared ? player.getDuration() : -1; }
    @Override public long getCurrentPosition() { return prepared ? player.getCurrentPosition() : 0; }
    @Override public void seekTo(long pos) { if (prepared) player.seekTo(pos); }
    @Override public boolean isPlaying() { return prepared && player.isPlaying(); }
    @Override public int getBufferPercentage() { return player != null ? player.getBufferPercentage() : 0; }
    @Override public boolean canPause() { return true; }
}
