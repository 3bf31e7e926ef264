/*
 * Runs the video-recording step: it checks camera and audio permissions, reads the step's
 * parameters, and drives a camera preview view whose callbacks this class implements. The subclass
 * starts recording through startRecordFile and ends it through checkDbValid. In speech mode, the
 * end waits for the recognizer's result, which is scored against targetText before the audio and
 * video are merged. Face rectangles from the preview update an on-screen hint, and a headset
 * receiver interrupts recording. Teardown always runs through initViews, which stops the recorder
 * and speech, unregisters the receiver, and may run several times.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.print.PrintHelper;

import com.example.lib_speech.utils.EditDistanceUtil;
import com.example.lib_speech.utils.VideoUtil;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.model.SingleVideoParams;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.R;
import unnamed.VideoPathHelper;
import unnamed.RecordPreviewCallbacks;
import unnamed.RecordView;
import unnamed.SpeakerUtil;
import unnamed.ConfigManager2;
import unnamed.SpeechRecognizer2;
import unnamed.RecordSettings;
import unnamed.Logger;
import unnamed.ParamsFormatter;
import unnamed.FileUtils2;
import unnamed.WindowUtils;
import unnamed.VideoFileUtil;
import unnamed.ConfirmDialog;

/**
 * 视频录制页面
 */
public abstract class BaseVideoRecordActi extends BaseCameraActivity
        implements RecordPreviewCallbacks.FaceListener, RecordPreviewCallbacks.ErrorListener,
        RecordPreviewCallbacks.PreviewListener, RecordView.RecordListener {

    private static final String TAG = "BaseVideoRecordActi";

    /**
     * Preview and recorder view; it receives this activity as its preview, record, error and,
     * optionally, face listener.
     */
    protected RecordView videoView;
    protected TextView recordButton;
    protected TextView recordInfoView;
    private View markLayout;

    /**
     * Parameters for this step, parsed from the "videoParam" extra; the recorded file path,
     * duration and info are written back into it.
     */
    protected SingleVideoParams videoParams;

    /**
     * Gate for onFaces. While it is false, incoming faces only clear the hint. stopRecording sets
     * it false and subclasses set it true.
     */
    protected boolean faceDetecting = false;
    private TextView speakerHintView;
    private ConfirmDialog speakerDialog;
    private BroadcastReceiver headsetReceiver;
    /**
     * Set once a face is first reported, and also seeded from SpeakerUtil; finishWithResult
     * reports when it never became true.
     */
    private boolean speakerOpen = false;
    /**
     * Latched true the first time faces arrive but none fits inside the mark frame; it is never
     * reset.
     */
    private boolean noFaceDetected = false;
    protected Handler handler;

    // 说话检测
    protected boolean speechMode;
    /**
     * Copied from videoParams.autoPlay when parameters are present; when it is false, speech mode
     * is forced off.
     */
    protected boolean recordAllowed = true;
    private boolean recognitionEnabled;
    protected String targetText;
    /**
     * Count of volume samples louder than 9 dB, compared against isFragmentBlocking before a
     * recording is accepted.
     */
    protected int validDbTimes;

    // 录制计时
    private TextView timeView;
    protected int recordSeconds;
    protected int recordMinutes;
    /**
     * Set by onPause so that crashForTest can show the break dialog once the page returns.
     */
    protected boolean interrupted = false;


    protected TextView upPromptView;

    @Override
    public void handleSavedState(Bundle saveBundle) {
        // Keeps the screen awake for the whole recording page.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.kaihu_page_video_record);
        setMidText(R.string.kaihu_video_record_title);
        setLeftVisibility(View.VISIBLE);
        setKaihuType(3);
        setRightVisibility(View.GONE);

        // Read before requestWithRetry, because that method only attaches the face listener when
        // this flag is set.
        recognitionEnabled = RecordSettings.getInstance().isFaceRecognitionEnabled(BaseVideoRecordActi.this);

        // The stub is inflated before requestWithRetry looks up the views.
        ViewStub stub = (ViewStub) findViewById(R.id.record_viewstub);
        stub.setLayoutResource(R.layout.kaihu_record_texture_view);
        stub.inflate();

        speechMode = RecordSettings.getInstance().isSpeechEnabled(this);
        requestWithRetry();

        // Camera permission is checked first, then audio, and either missing permission closes the
        // page; only when both are granted are the parameters parsed.
        if (!Permission.CAMERA.isGranted(this)) {
            showToastRes(R.string.kaihu_not_granted_takephoto);
            finish();
        } else if (!Permission.RECORD_AUDIO.isGranted(this)) {
            showToastRes(R.string.kaihu_not_granted_video_record);
            finish();
        } else {
            String params = getCurrentStringExtra("videoParam");
            videoParams = new SingleVideoParams();
            if (!TextUtils.isEmpty(params)) {
                videoParams.parseFromString(params);
                // When the extra is empty, the defaults stay as they are: recordAllowed is true
                // and speechMode keeps the setting's value.
                recordAllowed = videoParams.autoPlay;
                if (!recordAllowed) {
                    speechMode = false;
                }
            }

            updateRecordingUi(0);
            // Starts as canceled, so leaving by any path other than the muted branch of
            // finishWithResult reports cancellation.
            setResult(Activity.RESULT_CANCELED);
        }
    }

    private void requestWithRetry() {
        videoView = findViewById(R.id.sf_view_video);
        timeView = findViewById(R.id.tv_time);
        recordInfoView = findViewById(R.id.tv_record_info);
        recordInfoView.setMaxLines(5);
        recordButton = findViewById(R.id.iv_record);
        speakerHintView = findViewById(R.id.tv_keep_speaker_open);
        speakerOpen = SpeakerUtil.isChecked(this);
        upPromptView = findViewById(R.id.video_up_prompt);
        markLayout = findViewById(R.id.mark_layout);

        // The button starts disabled; nothing here enables it.
        recordButton.setEnabled(false);
        recordButton.setOnClickListener(this);

        videoView.setPreviewListener((RecordPreviewCallbacks.PreviewListener) this);
        videoView.setRecordListener((RecordView.RecordListener) this);
        videoView.setErrorListener((RecordPreviewCallbacks.ErrorListener) this);
        if (recognitionEnabled) {
            videoView.setFaceListener((RecordPreviewCallbacks.FaceListener) this);
        }
        videoView.setPreviewEnabled(true);
    }

    /**
     * Shows the poster HTML only when tags is non-empty and poster is non-empty; otherwise the
     * prompt is hidden.
     */
    private void updatePrompt() {
        if (videoParams == null || videoParams.tags == null || videoParams.tags.length == 0) {
            upPromptView.setVisibility(View.GONE);
        } else {
            String prompt = videoParams.poster;
            if (TextUtils.isEmpty(prompt)) {
                upPromptView.setVisibility(View.GONE);
            } else {
                upPromptView.setVisibility(View.VISIBLE);
                upPromptView.setText(Html.fromHtml(prompt));
            }
        }
    }

    @Override
    public void crashForTest() {
        // interrupted is set by onPause, so returning after a pause shows a dialog that closes the
        // page. The flag is then cleared so the dialog appears only once.
        if (interrupted) {
            showBreakDialog();
        }
        interrupted = false;
        showMessage("g_page_spjz_dxsp");
    }

    private void showBreakDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setMessageRes(R.string.kaihu_record_video_break);
        dialog.setSingleButton(R.string.kaihu_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    // 有效音量次数的最低要求
    protected int isFragmentBlocking() {
        return 0;
    }

    @Override
    public void finish() {
        // Teardown runs before the superclass finish. finish and onDestroy both call initViews,
        // and the receiver is nulled after its first unregister, so the second call skips that
        // step.
        initViews();
        releaseVideoView();
        super.finish();
    }

    @Override
    public void getCloseReceiver() {
        Qs.H5Config config = ConfigManager2.getInstance(this).getH5Config();
        // A theme colour of 0 counts as unset and falls back to the superclass handling.
        if (config == null || config.getThemeColor() == 0) {
            super.getCloseReceiver();
        } else {
            int color = config.getThemeColor();
            WindowUtils.setStatusBarColor(getWindow(), color);

            View titleLayout = findViewById(R.id.titleLayout);
            titleLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn_positive belongs to the dialogs built by showErrorDialog, which pass this activity
        // as the click listener, so confirming an error closes the page.
        if (v.getId() == R.id.btn_positive) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        initViews();
        releaseVideoView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
        initViews();
        // Marks the session as interrupted after the teardown, for crashForTest.
        interrupted = true;
    }

    @Override
    public void onSurfaceCreated() {
        if (markLayout != null) {
            // Passes the mark frame's current pixel size to the recorder view as the face area.
            videoView.setFaceArea(new int[] { markLayout.getWidth(), markLayout.getHeight() });
        }
    }

    @Override
    public void onRecordError(Exception e) {
        Logger.info(TAG, "onError " + e.getMessage());
        logError(e);

        initViews();
        showErrorDialog(R.string.kaihu_record_video_break);
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        showErrorDialog(R.string.kaihu_camera_not_free);
        logError(e);
    }

    /**
     * Common teardown. It stops the recorder and clears timers, cancels recognition in speech
     * mode, and unregisters the headset receiver if one exists.
     */
    void initViews() {
        stopRecording();
        if (speechMode) {
            SpeechRecognizer2.getInstance(this).cancel();
        }

        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    @Override
    public void onPreviewStarted() {
        // Each new preview restarts the displayed timer at 00:00.
        recordSeconds = 0;
        refreshTimer();
    }

    @Override
    public void onSurfaceDestroyed() {
        initViews();
        releaseVideoView();
        if (speechMode) {
            // Speech resources are released here, on surface teardown, rather than in initViews,
            // which only cancels recognition.
            SpeechRecognizer2.getInstance(this).release(this.getApplicationContext());
        }
    }

    @Override
    public void onPreviewError(Exception e) {
        Logger.info(TAG, e.getMessage());
        logError(e);

        showErrorDialog(R.string.kaihu_record_video_break);
    }

    @Override
    public void onFaces(RectF[] rectFs, int width, int height) {
        if (!faceDetecting) {
            speakerHintView.setText("");
            return;
        }

        // The first non-empty face array marks the speaker as present and records that through
        // SpeakerUtil.
        if (rectFs != null && rectFs.length > 0 && (!speakerOpen)) {
            SpeakerUtil.setChecked(this);
            speakerOpen = true;

        }

        if (speakerOpen && markLayout.isShown()) {
            int width1 = markLayout.getWidth();
            int height1 = markLayout.getHeight();

            if (width1 != 0 && height1 != 0) {
                boolean found = false;
                // Margins are tenths of the frame. With a 1000x800 frame, xStep is 100 and yStep
                // is 80.
                int xStep = width1 / 10;
                int yStep = height1 / 10;

                int length = rectFs.length;
                if (length > 0) {
                    Rect hitRect = new Rect();
                    markLayout.getHitRect(hitRect);

                    for (int i = 0; i < length; i++) {
                        RectF faceRect = rectFs[i];
                        if (faceRect != null) {
                            // Face coordinates are shifted by half the size difference between
                            // frame and preview to center them. With a 1000-wide frame and an
                            // 800-wide preview, relx is 100. offset changes the rectangles in the
                            // caller's array.
                            float relx = (width1 - width) / 2f;
                            float rely = (height1 - height) / 2f;
                            faceRect.offset(relx, rely);

                            Logger.info(TAG, "hitRect:" + hitRect + " faceRect:" + faceRect);
                            // A face counts only if it sits inside the frame's hit rect with at
                            // least xStep clear on the left and right, any gap at the top, and
                            // 2*yStep clear at the bottom. In the 1000x800 example, that is 100 px
                            // at the sides and 160 px at the bottom.
                            if (hitRect.left < faceRect.left - xStep && hitRect.top < faceRect.top
                                    && hitRect.right > faceRect.right + xStep
                                    && hitRect.bottom > faceRect.bottom + 2 * yStep) {
                                found = true;
                                break;
                            }
                        }
                    }
                }

                // faceDetecting is checked again because it may have changed since the check at
                // the top.
                if (!faceDetecting) {
                    speakerHintView.setText("");
                } else if (found) {
                    speakerHintView.setText("请保持头像在方框内");
                } else {
                    speakerHintView.setText("没有检测到头像，请将脸移入框内");
                    noFaceDetected = true;
                }
            }
        }
    }

    @Override
    public void onRecordStarted() {
        speakerHintView.setText("请保持头像在方框内");

        // In speech mode, recognition starts together with recording. Its result reaches
        // onRecognized, and an error tears down the recording and shows the break dialog.
        if (speechMode) {
            SpeechRecognizer2 mgr = SpeechRecognizer2.getInstance(this);
            mgr.setListener(new SpeechRecognizer2.RecognizerListener() {
                @Override
                public void onMessage(String message) {

                }

                @Override
                public void onResult(String result) {
                    onRecognized(result);
                }

                @Override
                public void onError(String error) {
                    RecordSettings.getInstance().onSpeechError(BaseVideoRecordActi.this);
                    initViews();
                    showErrorDialog(R.string.kaihu_record_video_break);
                }
            }).start();
        }
    }

    private void showErrorDialog(int messageResId) {
        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setMessageRes(messageResId);
        dialog.setPositiveButton(R.string.kaihu_ok, this);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onRecognized(String result) {
        // The volume rule is checked first. Only then is the recognized text scored against
        // targetText by edit distance.
        if (validDbTimes < isFragmentBlocking()) {
            showDbTooSmall();
        } else {
            float rate = EditDistanceUtil.calculateEditDistance(this, targetText, result);
            Logger.debug(TAG, "识别语音：" + result + "\t识别率：" + rate + "\t" + targetText);

            String videoRecognitionRate = videoParams.extraTwo;
            // extraTwo is the minimum score as a float string. An empty threshold accepts any
            // score; with threshold 0.8, a score of 0.75 leads to the low-recognition dialog.
            if (TextUtils.isEmpty(videoRecognitionRate) || rate >= Float.valueOf(videoRecognitionRate)) {
                mergeAndUpload();
            } else {
                showLowRecognitionDialog();
            }
        }
    }

    /**
     * Lets the user re-record, which resets the UI to idle, or upload anyway through
     * mergeAndUpload.
     */
    private void showLowRecognitionDialog() {
        showTip("g_spjz_dxsp_recognitionrate_low");
        final ConfirmDialog dialog = new ConfirmDialog(this, false);
        dialog.setMessage("语音识别率较低，可能影响审核，建议重新录制");
        dialog.setPositiveButton(R.string.kaihu_re_record, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showTip("g_spjz_dxsp_btn_rerecognition");
                updateRecordingUi(0);
            }
        });
        dialog.setNegativeButton(R.string.kaihu_continue_upload, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showTip("g_spjz_dxsp_btn_continue");
                mergeAndUpload();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void mergeAndUpload() {
        Logger.info(TAG, "mergeVideoAndAudio");
        showLoadingDialog("正在加载...");
        // Merges the recorded video with the recognizer's audio file. The loading dialog stays up
        // until the merge callback dismisses it and finishes the page.
        VideoUtil.mergeVideoAndAudio(VideoPathHelper.getVideoPath(this, videoParams.videoPath),
                SpeechRecognizer2.getInstance(this).getAudioPath(this), new PrintHelper.OnPrintFinishCallback() {
                    @Override
                    public void onFinish() {
                        Logger.info(TAG, "onFinish");
                        dismissProgressDialog();
                        finishWithResult();
                    }
                });
    }

    private void finishWithResult() {
        // With face recognition on, it reports a missed face or a face that never appeared, but it
        // continues either way.
        if (recognitionEnabled) {
            if (noFaceDetected) {
                showMessage("g_spjz_imagerecognition_error");
            }
            if (!speakerOpen) {
                showMessage("g_spjz_imagerecognition_null");
            }
        }

        // The duration is taken from the timer text and must be set before buildRecordParams,
        // which reads it.
        videoParams.videoDuration = timeView.getText().toString().trim();
        videoParams.videoInfo = buildRecordParams();

        // Only the muted case attaches the file URI and sets RESULT_OK.
        if (videoParams.muted) {
            File videoFile = new File(videoParams.videoPath);

            Logger.info(TAG, "mVideoPath " + videoFile.getAbsolutePath());
            Logger.info(TAG, "rspWeb file.size " + videoFile.length() / 1024 + "kb");

            Uri uri = Uri.fromFile(videoFile);
            Intent intent = new Intent();
            intent.setData(uri);
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    private String buildRecordParams() {
        CamcorderProfile camcorderProfile = videoView.getCamcorderProfile();
        Map<String, String> params = new LinkedHashMap<>();

        params.put("videoWid", String.valueOf(camcorderProfile.videoFrameWidth));
        params.put("videoHei", String.valueOf(camcorderProfile.videoFrameHeight));
        params.put("videoFrameRate", String.valueOf(camcorderProfile.videoFrameRate));
        params.put("videoBitRate", String.valueOf(camcorderProfile.videoBitRate));

        params.put("audioBitRate", String.valueOf(camcorderProfile.audioBitRate));
        params.put("audioChannels", String.valueOf(camcorderProfile.audioChannels));
        params.put("audioSampleRate", String.valueOf(camcorderProfile.audioSampleRate));

        // Size is the current length of the recorded file, formatted by FileUtils2.
        params.put("videoSize", FileUtils2.formatFileSize(new File(videoParams.videoPath).length()));
        params.put("videoDuration", videoParams.videoDuration);
        return ParamsFormatter.format(params);
    }

    private void releaseVideoView() {
        videoView.release();
    }

    private void showSpeakerWarning(boolean stopRecording) {
        // The dialog is built once and reused, and it is shown only if not already visible, so
        // repeated headset events never stack dialogs.
        if (speakerDialog == null) {
            speakerDialog = new ConfirmDialog(this, true);
            speakerDialog.setMessage("温馨提醒:视频录制过程请勿使用耳机，谢谢。");
            speakerDialog.setPositiveButton(R.string.kaihu_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    speakerDialog.dismiss();
                    updateRecordingUi(0);
                }
            });
            speakerDialog.setCancelable(false);
            speakerDialog.setCanceledOnTouchOutside(false);
        }

        if (!speakerDialog.isShowing()) {
            speakerDialog.show();
        }

        // True when called from the headset receiver during recording, so the recording is torn
        // down. It is false for the pre-check in checkHeadset.
        if (stopRecording) {
            initViews();
        }
    }

    private void stopRecording() {
        // A failure in stopRecord is logged and swallowed, so the rest of the cleanup still runs.
        try {
            videoView.stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, e.getMessage());
            logError(e);
        }

        faceDetecting = false;
        speakerHintView.setText("");

        if (handler != null) {
            // Removing every pending callback stops any timer or delayed tasks the subclass posted
            // on handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Samples the current loudness and counts it when it exceeds 9 dB. Max amplitude 6000 gives
     * 6000/600 = 10 and 20*log10(10) = 20, which counts. A quotient of 1 or less leaves db at 0.
     * In speech mode, a recognizer volume of 17 gives 10, which also counts.
     */
    protected void preloadSampleBitmaps() {
        int db = 0;
        if (speechMode) {
            db = (int) SpeechRecognizer2.getInstance(this).getVolume() - 7;
        } else {
            int value = videoView.getMaxAmplitude() / 600;
            if (value > 1) {
                db = (int) (20 * Math.log10(value));
            }
        }

        if (db > 9) {
            validDbTimes++;
        }

        Logger.info(TAG, "db " + db);
    }

    protected void checkDbValid() {
        Logger.info(TAG, "checkDbVaild validDbTimes " + validDbTimes);

        stopRecording();
        // In speech mode, the decision is deferred: finishRecognize leads to onResult and then
        // onRecognized, which checks the volume and the score. Without speech, the volume is
        // checked here and the result is finished directly.
        if (speechMode) {
            SpeechRecognizer2.getInstance(this).finishRecognize();
        } else {
            if (validDbTimes < isFragmentBlocking()) {
                showDbTooSmall();
            } else {
                finishWithResult();
            }
        }
    }

    protected void showDbTooSmall() {
        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setMessageRes(R.string.kaihu_db_too_small);
        dialog.setPositiveButton(R.string.kaihu_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRecordingUi(0);
            }
        });
        dialog.setCancelable(false);
        dialog.show();

        // Tears down and zeroes the timer so the user can record again from 00:00.
        initViews();

        recordSeconds = 0;
        recordMinutes = 0;
        refreshTimer();
    }

    protected boolean startRecordFile() {
        try {
            // Speech mode is dropped for this recording when there is no target text or no score
            // threshold, so onRecognized never runs without both.
            if (speechMode) {
                if (TextUtils.isEmpty(targetText) || TextUtils.isEmpty(videoParams.extraTwo)) {
                    speechMode = false;
                }
            }

            File videoFile = VideoFileUtil.getVideoFile(this);
            // A previous file at the same path is deleted before recording into it again.
            if (videoFile.exists()) {
                videoFile.delete();
            }

            videoParams.videoPath = videoFile.getAbsolutePath();
            // The second argument is true exactly when speech mode is off.
            videoView.startRecord(videoFile, !speechMode);
            updateRecordingUi(1);
        } catch (Exception e) {
            e.printStackTrace();
            logError(e);
            initViews();
            showErrorDialog(R.string.kaihu_record_video_break);
            return false;
        }
        return true;
    }

    protected void refreshTimer() {
        // Formats only seconds as "00:ss". For example, 7 gives "00:07" and 42 gives "00:42".
        String value = "00:";
        if (recordSeconds < 10) {
            value += "0" + recordSeconds;
        } else {
            value += recordSeconds;
        }
        timeView.setText(value);
    }

    /**
     * Returns true and shows the warning if a headset is already connected. Otherwise it starts
     * listening for wired and Bluetooth headset changes and returns false.
     */
    protected boolean checkHeadset() {
        if (FileUtils2.isHeadsetOn(this)) {
            showSpeakerWarning(false);
            return true;
        } else {
            registerHeadsetReceiver();
        }
        return false;
    }

    private void registerHeadsetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        registerReceiver(getHeadsetReceiver(), intentFilter);


        // The same receiver instance is registered for the Bluetooth headset connection-state
        // action.
        IntentFilter bluetoothHeadsetFilter = new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(getHeadsetReceiver(), bluetoothHeadsetFilter);
    }

    private BroadcastReceiver getHeadsetReceiver() {
        // Created lazily once, so both registrations and the unregister in initViews refer to one
        // object.
        if (headsetReceiver == null) {
            headsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (FileUtils2.isHeadsetOn(BaseVideoRecordActi.this)) {
                        showSpeakerWarning(true);
                    }
                }
            };
        }
        return headsetReceiver;
    }

    /**
     * State 0 is idle: timer hidden, info text reset to white, prompt refreshed. State 1 shows the
     * timer. Other values change nothing.
     */
    void updateRecordingUi(int state) {
        if (state == 0) {
            timeView.setVisibility(View.GONE);
            recordInfoView.setTextColor(getResources().getColor(R.color.white));
            updatePrompt();
        } else if (state == 1) {
            timeView.setVisibility(View.VISIBLE);
        }
    }

    private void logError(Throwable e) {
    }
}
