/*
 * Full-screen variant of PLVideoPlayer that loads no media controller and always reports full
 * screen. handleAction reads the action codes: 1 toggles pause, 4 resets the player with the
 * current url and title, 5 and 6 save the position and playing flag into the shared MediaPlayState
 * and finish the activity, and 2 resets that state, marks playback stopped and finishes.
 */
package com.evtanix.android.component.pllive;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import unnamed.MediaPlayManager;
import unnamed.MediaPlayState;

public class PLFullVideoPlayer extends PLVideoPlayer {

    public PLFullVideoPlayer(Context context) {
        this(context, null);
    }

    public PLFullVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLFullVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void init(String videoURL, String videoTitle, long lastPlayTime) {
        // Stores the resume position before delegating to the two-argument init.
        setLastPosition(lastPlayTime);
        super.init(videoURL, videoTitle);
    }

    protected void initControls() {
        // 不加载mediaController
    }

    @Override
    protected void handleAction(int action) {
        switch (action) {
            case 1:
                // Action 1 toggles between pausing and resuming, and paused takes the result of
                // whichever call ran.
                paused = paused ? resumePlayback() : pausePlayback();
                break;
            case 4:
                resetVideoPlayer(url, title);
                break;
            case 5:
            case 6:
                // 全屏和隐藏而变小的情况都是返回activity or 全屏页面。
                finishWithPosition();
                break;
            case 2:
                MediaPlayState playerController = MediaPlayManager.getInstance().getPlayState();
                playerController.reset();
                playerController.setPlaybackStopped(true);
                ((Activity) context).finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    private void finishWithPosition () {
        // Does nothing unless the player is hosted in PLFullVideoActivity and videoView exists, so
        // actions 5 and 6 elsewhere have no effect.
        if (context == null || !(context instanceof PLFullVideoActivity) || videoView == null) return;

        getMediaController().hide();
        MediaPlayState playerController = MediaPlayManager.getInstance().getPlayState();
        // The shared state is reset, then saved, then given the last position and the current
        // playing flag before the activity finishes.
        playerController.reset();
        playerController.saveState();
        playerController.setPosition(getLastPosition());
        playerController.setPlaying(videoView.isPlaying());

        ((Activity) context).finish();
    }
}
