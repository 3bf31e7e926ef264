/*
 * Plays a prompt audio around a video recording step and paces the recording with timers.
 * updateRecordingUi state 0 plays the bundled befor_record.amr, whose end enables the record
 * button. State 1 starts the seconds timer and plays the file at videoParams.pid, whose end starts
 * the follow-up timers. playState records which of the two is playing so onCompletion can tell
 * them apart, and RecordTimerHandler runs every timed step.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.plat.kaihu.model.SingleVideoParams;

import java.io.FileInputStream;
import java.io.IOException;

import unnamed.FileUtils2;
import unnamed.Logger;
import com.evtanix.plat.monitrade.R;
import unnamed.SpeechRecognizer2;
import unnamed.VideoPathHelper;

public class AudioVideoRecordActi extends BaseVideoRecordActi implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG;
    private static int defaultLimit;

    static {
        TAG = "AudioVideoRecordActi";
        AudioVideoRecordActi.defaultLimit = 2;
    }

    private int playState;
    private MediaPlayer mediaPlayer;

    public static Intent createIntent(Context ctx, SingleVideoParams videoParams) {
        Intent intent = new Intent(ctx, AudioVideoRecordActi.class);
        intent.putExtra("videoParam", videoParams.toString());
        return intent;
    }

    /**
     * Starts the already prepared mediaPlayer with this activity as completion and error listener;
     * a failure to start toasts and resets through initViews.
     */
    private void updatePrompt() {
        try {
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            showToastRes(R.string.kaihu_audio_play_fail);
            initViews();
        }

        return;
    }

    /**
     * Plays befor_record.amr under the given play state; when VideoPathHelper finds no such file
     * the activity toasts and finishes, and an IOException while preparing is only printed.
     */
    private void showErrorDialog(int playstate) {
        this.playState = playstate;
        if (VideoPathHelper.findFile(this, "befor_record.amr") == null) {
            showToast("音频文件为空");
            finish();
        } else {
            try {
                mediaPlayer = new MediaPlayer();
                FileInputStream fis = new FileInputStream(VideoPathHelper.findFile(this, "befor_record.amr"));
                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.prepare();
                updatePrompt();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void playRecordedAudio(int playState) {
        this.playState = playState;
        // Playback of the pid path goes ahead only when showBreakDialog finds a non-empty
        // imageUrl; otherwise the method returns after its toast.
        String audioPath = this.videoParams.pid;
        Logger.log(TAG, "mAudioPath=" + audioPath);
        if (showBreakDialog() == false) {
            return;
        } else {
            try {
                mediaPlayer = new MediaPlayer();
                FileInputStream file = new FileInputStream(audioPath);
                // available() is divided by 1024 for the log, so 5120 bytes logs as 5kb.
                Logger.log(TAG, "file.size " + (file.available() / 1024) + "kb");
                mediaPlayer.setDataSource(file.getFD());
                mediaPlayer.prepare();
                updatePrompt();
            } catch (Exception e) {
                e.printStackTrace();
                showToastRes(R.string.kaihu_audio_play_fail);
                initViews();
            }
        }
    }

    /**
     * True only when videoParams exists with a non-empty imageUrl; otherwise shows the not-found
     * toast and returns false.
     */
    private boolean showBreakDialog() {
        if (videoParams != null && !TextUtils.isEmpty(videoParams.imageUrl)) {
            return true;
        }
        showToastRes(R.string.kaihu_audio_not_found);
        return false;
    }

    /**
     * Joins the trimmed tags with no separator, so [" a ", "b"] shows "ab". It shows the view when
     * the text is non-empty and, in speech mode, takes targetText from extraOne; with no params
     * the view is hidden.
     */
    private void mergeAndUpload() {
        if (videoParams != null) {
            if (videoParams.tags != null) {
                recordInfoView.setText("");
                for (String str : videoParams.tags) {
                    recordInfoView.append(str.trim());
                }
            }
            if (!TextUtils.isEmpty(recordInfoView.getText())) {
                recordInfoView.setVisibility(View.VISIBLE);
            }
            if (speechMode)
                targetText = videoParams.extraOne;
        } else {
            recordInfoView.setVisibility(View.GONE);
        }
        return;
    }


    /**
     * Stops, releases and nulls the player so the next play builds a fresh MediaPlayer; with no
     * player it does nothing.
     */
    public void requestWithRetry() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            Logger.log(TAG, "releasePlayer");
        }
        return;
    }

    @Override
    void initViews() {
        super.initViews();
        requestWithRetry();
    }

    @Override
    void updateRecordingUi(int recordState) {
        super.updateRecordingUi(recordState);


        // State 0 disables the button, calls FileUtils2.prepareFiles and plays befor_record.amr;
        // the button stays off until onCompletion runs with play state 0.
        if (recordState == 0) {
            recordButton.setText(getString(R.string.kaihu_record_video_start));
            recordButton.setEnabled(false);
            recordInfoView.setTextColor(getResources().getColor(R.color.kaihu_a5a4a2));
            FileUtils2.prepareFiles(this);
            showErrorDialog(0);
        } else if (recordState == 1) {
            // State 1 zeroes the counters, sets faceDetecting, starts the one-second timer and
            // plays the pid audio with play state 1.
            recordSeconds = 0;
            validDbTimes = 0;
            faceDetecting = true;
            recordButton.setEnabled(false);
            recordButton.setText(getString(R.string.kaihu_record_video_ing));
            recordInfoView.setTextColor(this.getResources().getColor(R.color.white));
            handler.sendEmptyMessageDelayed(0, 1000L);
            playRecordedAudio(1);

        }
    }

    @Override
    public void handleSavedState(Bundle savedInstanceState) {
        super.handleSavedState(savedInstanceState);
        Logger.log(AudioVideoRecordActi.TAG, "onCreate");
        // handler must exist before state 1 or onCompletion posts to it.
        handler = new RecordTimerHandler();
        mergeAndUpload();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_record) {
            showMessage("g_click_spjz_dxsp_btn_kslz");
            recordButton.setEnabled(false);
            // Once faceDetecting is set a tap calls checkDbValid; before that it returns early
            // when checkHeadset is true and otherwise starts recording.
            if (faceDetecting) {
                checkDbValid();
            } else {
                if (checkHeadset()) {
                    return;
                }
                startRecordFile();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After the state 1 audio ends, recordMinutes resets and the 1 s check chain, the 200 ms
        // bitmap preload and, in speech mode, recognition at 1 s are queued.
        if (playState == 0) {
            recordButton.setEnabled(true);
        } else if (playState == 1) {
            recordButton.setEnabled(true);
            recordMinutes = 0;
            handler.sendEmptyMessageDelayed(2, 1000L);
            handler.sendEmptyMessageDelayed(1, 200L);
            if (speechMode) {
                handler.sendEmptyMessageDelayed(4, 1000L);
            }
        }

        return;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.showToastRes(R.string.kaihu_audio_play_fail);
        initViews();
        return false;
    }

    @Override
    protected int isFragmentBlocking() {
        // Returns defaultLimit, 2, while recordAllowed is set, and 0 otherwise.
        return recordAllowed ? AudioVideoRecordActi.defaultLimit : 0;
    }

    public class RecordTimerHandler extends Handler {
        protected RecordTimerHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 0 and 1 repost themselves until removed. Message 2 reposts only while
            // recordMinutes stays under 5, so after five one-second ticks checkDbValid runs once
            // and the chain stops. Message 4 fires once.
            if (msg.what == 0) {
                ++recordSeconds;
                AudioVideoRecordActi.this.refreshTimer();
                this.sendEmptyMessageDelayed(0, 1000);
            } else if (msg.what == 1) {
                AudioVideoRecordActi.this.preloadSampleBitmaps();
                this.sendEmptyMessageDelayed(1, 200);
            } else if (msg.what == 2) {
                ++recordMinutes;
                if (recordMinutes >= 5) {
                    AudioVideoRecordActi.this.checkDbValid();
                } else {
                    this.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (msg.what == 4) {
                SpeechRecognizer2.getInstance(AudioVideoRecordActi.this).start(true);
            }
        }
    }
}
