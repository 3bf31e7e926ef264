/*
 * Lock-screen view for one audio item that mirrors the playback state on its play button and sends
 * button taps to AudioPlayerManager. It registers itself as an ActionCallback in initViews and
 * removes itself in recycler, so state updates arrive only between those two calls. The last state
 * received decides whether tapping play resumes or starts again.
 */
package com.evtanix.android.component.audio;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import unnamed.AudioPlayContract;
import unnamed.AudioPlayerManager;
import unnamed.StatisticsReporter;

/**
 * 单个音频播放的锁屏页面
 */
public class LockScreenLayout extends AbsLockScreenLayout implements
        View.OnClickListener, AudioPlayContract.ActionCallback {

    /**
     * Epoch seconds taken in initViews; PlayerBinder.getLockScreenTime reads it.
     */
    private String showTime;
    /**
     * Holds the last state code received, not an action code.
     */
    private int playAction;

    public LockScreenLayout(Context context) {
        super(context);
    }

    public LockScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onActionCallBack(AudioPlayContract.PlayActionInfo playActionInfo) {
        if (playActionInfo != null) {
            // The codes match the service's playState: 0 error, 1 playing, 2 finished, 3 paused, 4
            // stopped. While playing, the button shows the stop image.
            playAction = playActionInfo.state;
            switch (playActionInfo.state) {
                case 0:
                    StatisticsReporter.report("voice_screen", "error");
                    playButton.setImageResource(R.drawable.audio_lock_start);
                    break;
                case 1:
                    playButton.setImageResource(R.drawable.audio_lock_stop);
                    break;
                case 2:
                    StatisticsReporter.report("voice_screen", "over");
                    playButton.setImageResource(R.drawable.audio_lock_start);
                    break;
                case 3:
                    playButton.setImageResource(R.drawable.audio_lock_start);
                    break;
                case 4:
                    // A stop closes the hosting activity when the view's context is an Activity.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void recycler() {
        super.recycler();
        // Unregistering here stops updates from reaching a recycled view.
        AudioPlayerManager.getInstance().removeCallback(this);
    }

    @Override
    public void onClick(View v) {
        AudioPlayerManager.getInstance().setActionType(3);
        switch (v.getId()) {
            case R.id.audio_play:
                if (AudioPlayerManager.getInstance().isPlaying()) {
                    AudioPlayerManager.getInstance().pause();
                } else {
                    // Only a paused state (3) continues from the current position; error, finished
                    // or no state yet starts playback again.
                    if (playAction == 3) {
                        AudioPlayerManager.getInstance().resume();
                    } else {
                        AudioPlayerManager.getInstance().startPlay();
                    }
                }
                break;
            case R.id.audio_next:
                AudioPlayerManager.getInstance().playNext();
                break;
            case R.id.audio_pre:
                AudioPlayerManager.getInstance().playPrevious();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Taken when the views are set up, so it marks when this lock screen was first shown.
        showTime = String.valueOf(System.currentTimeMillis() / 1000);
        playButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        updateNavButtons(false, false);
        // playerManager is inherited from AbsLockScreenLayout.
        playerManager = AudioPlayerManager.getInstance();
        AudioPlayerManager.getInstance().addCallback(this);
        StatisticsReporter.reportLockScreen("show");
    }

    public String getShowTime() {
        return showTime;
    }
}
