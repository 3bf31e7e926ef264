/*
 * Base camera activity for recording a video of the user, warning about headsets and checking that
 * a detected face stays inside an on-screen mark frame, then handing the video back as its result.
 * Setup in handleSavedState binds the views and wires this activity as preview, record, error and
 * (optionally) face listener of the RecordView. startRecord stores videoFile, which initViews and
 * preloadSampleBitmaps later read, so a successful startRecord must come first. releaseResources
 * is shared by finish, onDestroy, onPause, error callbacks and the headset warning, and each of
 * its steps can safely run more than once.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.print.PrintHelper;

import com.example.lib_speech.utils.VideoUtil;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.model.Qs;

import java.io.File;

import unnamed.AudioHelper;
import unnamed.ConfigManager2;
import unnamed.ConfirmDialog;
import unnamed.FileUtils2;
import unnamed.Logger;
import unnamed.RecordPreviewCallbacks;
import unnamed.RecordSettings;
import unnamed.RecordView;
import com.evtanix.plat.monitrade.R;
import unnamed.SpeakerUtil;
import unnamed.VideoFileUtil;
import unnamed.WindowUtils;

/**
 * Base class for video recording.
 */
public abstract class BaseVideoRecordActi2 extends BaseCameraActivity
        implements RecordPreviewCallbacks.FaceListener, RecordPreviewCallbacks.ErrorListener,
        RecordPreviewCallbacks.PreviewListener, RecordView.RecordListener {
    private static final String TAG = "BaseVideoRecordActi2";
    protected RecordView cameraView;
    protected TextView recordInfo, recordButton, uploadPrompt;
    protected Handler handler;
    /**
     * Elapsed recording seconds shown by updateTimeText; setRecordMode(0) resets it to 0.
     */
    protected int seconds;
    /**
     * Gates onFaces: while false the face prompt is cleared and no position check runs;
     * stopRecording sets it false.
     */
    protected boolean detecting = false;
    protected boolean audioManaged;
    /**
     * Set by onPause and consumed once by crashForTest, which shows the break dialog and clears
     * it.
     */
    protected boolean recordBroken = false;
    private TextView timeText;
    private View markLayout;
    private TextView keepSpeakerText;
    private boolean faceDetected = false;
    private boolean imageRecognition;
    private BroadcastReceiver headsetReceiver;
    private ConfirmDialog tipDialog;
    private File videoFile;
    /**
     * Set once any face check in onFaces fails; preloadSampleBitmaps then reports it when image
     * recognition is on.
     */
    private boolean noFaceReported = false;

    private void releaseCameraView() {
        cameraView.release();
    }

    /**
     * The same receiver is registered for wired and Bluetooth headset events, and one
     * unregisterReceiver call in releaseResources removes both registrations.
     */
    private void registerHeadsetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(getHeadsetReceiver(), filter);
        IntentFilter filter1 = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(getHeadsetReceiver(), filter1);
    }

    /**
     * Created lazily and kept in headsetReceiver until releaseResources clears it. onReceive
     * checks the real connection state instead of the intent extras, so unplug events do nothing,
     * and a plug-in event shows the warning and releases resources.
     */
    private BroadcastReceiver getHeadsetReceiver() {
        if (headsetReceiver == null) {
            headsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (FileUtils2.isHeadsetConnected(BaseVideoRecordActi2.this)) {
                        showHeadsetWarning(true);
                    }
                }
            };
        }
        return headsetReceiver;
    }

    /**
     * Binds the views and wires the listeners. The face listener is attached only when
     * imageRecognition is already read, so handleSavedState must set that flag before this runs.
     * faceDetected starts from SpeakerUtil.hasDetectedFace, so a face marked earlier through
     * markFaceDetected counts from the start.
     */
    private void isFragmentBlocking() {  // bindListeners
        cameraView = (RecordView) findViewById(R.id.sf_view_video);
        timeText = (TextView) findViewById(R.id.tv_time);
        recordInfo = (TextView) findViewById(R.id.tv_record_info);
        recordInfo.setMaxLines(2);
        recordButton = (TextView) findViewById(R.id.iv_record);
        keepSpeakerText = (TextView) findViewById(R.id.tv_keep_speaker_open);
        faceDetected = SpeakerUtil.hasDetectedFace(this);
        uploadPrompt = (TextView) findViewById(R.id.video_up_prompt);
        markLayout = findViewById(R.id.mark_layout);

        recordButton.setEnabled(false);
        recordButton.setOnClickListener(this);
        cameraView.setPreviewListener((RecordPreviewCallbacks.PreviewListener) this);
        cameraView.setRecordListener((RecordView.RecordListener) this);
        cameraView.setErrorListener((RecordPreviewCallbacks.ErrorListener) this);
        if (imageRecognition) {
            cameraView.setFaceListener((RecordPreviewCallbacks.FaceListener) this);
        }
        cameraView.setPreviewEnabled(true);
    }

    @Override
    public void handleSavedState(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.kaihu_page_video_record);
        setMidText(R.string.kaihu_video_record_title);
        setLeftVisibility(View.VISIBLE);
        setKaihuType(3);
        setRightVisibility(View.GONE);

        // Read before the views are bound because binding decides from it whether to attach the
        // face listener.
        imageRecognition = RecordSettings.getInstance().isImageRecognitionEnabled(this);

        ViewStub stub = (ViewStub) findViewById(R.id.record_viewstub);
        stub.setLayoutResource(R.layout.kaihu_record_texture_view);
        stub.inflate();
        audioManaged = RecordSettings.getInstance().isAudioManaged(this);
        // Binding happens before the permission checks because finish() calls releaseResources and
        // releaseCameraView, which use keepSpeakerText and cameraView; a denied permission would
        // otherwise hit unbound views.
        isFragmentBlocking();
        if (!Permission.CAMERA.isGranted(this)) {
            showToastRes(R.string.kaihu_not_granted_takephoto);
            finish();
        } else if (!Permission.RECORD_AUDIO.isGranted(this)) {
            showToastRes(R.string.kaihu_not_granted_video_record);
            finish();
        }
    }

    /**
     * Merges the recorded video with the audio track, then returns the result.
     */
    protected void initViews() {
        // Needs videoFile from a successful startRecord. The merge runs asynchronously behind a
        // progress dialog, and its completion callback dismisses the dialog and calls
        // preloadSampleBitmaps, which sets the result and finishes.
        Logger.log(TAG, "mergeVideoAndAudio");
        showProgressDialog("正在加载...");
        VideoUtil.mergeVideoAndAudio(videoFile.getPath(),
                audio.record.lib.AudioRecorder.getInstance().getAudioPath(),
                new PrintHelper.OnPrintFinishCallback() {
            @Override
            public void onFinish() {
                Logger.log(TAG, "onFinish");
                dismissProgressDialog();
                preloadSampleBitmaps();
            }
        });
    }

    @Override
    public void finish() {
        releaseResources();
        releaseCameraView();
        super.finish();
    }

    @Override
    public void getCloseReceiver() {
        Qs.H5Config config = ConfigManager2.getConfig(this).getH5Config();
        // A theme color of 0 is treated as unset and falls back to the default styling.
        if (null != config && config.getThemeColor() != 0) {
            int color = config.getThemeColor();
            WindowUtils.setStatusBarColor(getWindow(), color);
            findViewById(R.id.titleLayout).setBackgroundColor(color);
        } else {
            super.getCloseReceiver();
        }
    }

    @Override
    public void onDestroy() {
        releaseResources();
        releaseCameraView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, "onPause");
        releaseResources();
        // Marks the recording as interrupted so that the next crashForTest call shows the break
        // dialog once.
        recordBroken = true;
    }

    /**
     * 开启记录
     *
     * @param isShortVideo true短 false长
     */
    protected boolean startRecord(boolean isShortVideo) {
        try {
            // Any existing file at the video path is deleted so the new recording starts fresh.
            // videoFile is assigned before recording starts, so it points at the new path even if
            // startRecord then throws. The second argument is true for a long video.
            File file = VideoFileUtil.getVideoFile(this);
            if (file.exists()) {
                file.delete();
            }
            videoFile = file;
            cameraView.startRecord(file, !isShortVideo);
            setRecordMode(1);
        } catch (Exception e) {
            e.printStackTrace();
            logError(e);
            // On failure, recording and audio are released and a non-cancelable dialog is shown
            // whose OK ends the activity; false tells the caller that nothing is recording.
            releaseResources();
            showMessageDialog(R.string.kaihu_record_video_break);
            return false;
        }
        return true;
    }

    @Override
    public void crashForTest() {
        if (recordBroken) {
            showMessageDialog(R.string.kaihu_record_video_break);
        }
        recordBroken = false;
        showMessage("g_page_spjz_dxsp");
    }

    /**
     * Final step after the merge. With image recognition on, it reports a failed face check and a
     * face never seen. It then returns the video file as a file Uri with RESULT_OK and finishes.
     */
    protected void preloadSampleBitmaps() {
        if (imageRecognition) {
            if (noFaceReported) {
                showMessage("g_spjz_imagerecognition_error");
            }
            if (!faceDetected) {
                showMessage("g_spjz_imagerecognition_null");
            }
        }
        Logger.log(TAG, "mVideoPath " + videoFile.getAbsolutePath());
        // Integer division truncates; for example 1,536,000 bytes logs as 1500kb.
        Logger.log(TAG, "rspWeb file.size " + videoFile.length() / 1024 + "kb");

        Uri uri = Uri.fromFile(videoFile);
        Intent intent = new Intent();
        intent.setData(uri);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shown after a low recognition rate. Re-record resets the timer and audio through
     * setRecordMode(0); continue runs initViews to merge and return the current video.
     */
    protected void showRateLowDialog() {
        showTip("g_spjz_dxsp_recognitionrate_low");
        ConfirmDialog dialog = new ConfirmDialog(this, false);
        dialog.setMessageRes(R.string.kaihu_answer_not_right);
        dialog.setPositiveButton(R.string.kaihu_re_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTip("g_spjz_dxsp_btn_rerecognition");
                setRecordMode(0);
            }
        });
        dialog.setNegativeButton(R.string.kaihu_continue_upload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTip("g_spjz_dxsp_btn_continue");
                initViews();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    protected void stopRecording() {
        // A failure from stopRecord is logged and swallowed so the flag, prompt and handler
        // cleanup below still run. This matters because releaseResources can call this when
        // nothing is recording.
        try {
            cameraView.stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, e.getMessage());
            logError(e);
        }
        detecting = false;
        keepSpeakerText.setText("");
        if (handler != null) {
            // A null token removes every pending callback and message on the handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The minutes field is fixed at 00; for example seconds 7 gives "00:07" and seconds 42 gives
     * "00:42".
     */
    protected void updateTimeText() {
        String timeString = "00:";
        timeString += seconds < 10 ? "0" + seconds : "" + seconds;
        timeText.setText(timeString);
    }

    void releaseResources() {
        stopRecording();
        if (audioManaged) {
            AudioHelper.getInstance(this).release();
        }
        // Nulled after unregistering so that repeated releaseResources calls from finish,
        // onDestroy and error paths unregister only once.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    /**
     * Mode 0 resets to idle: the timer goes to 00:00 and is hidden, the info text turns white and
     * the audio is reset. Mode 1 shows the timer. Any other value changes nothing.
     */
    void setRecordMode(int mode) {
        if (mode == 0) {
            seconds = 0;
            updateTimeText();
            timeText.setVisibility(View.GONE);
            recordInfo.setTextColor(getResources().getColor(R.color.white));
            FileUtils2.resetAudio(this);
        } else if (mode == 1) {
            timeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // showMessageDialog passes this activity as its positive listener, so a click on a view
        // with id btn_positive ends the activity.
        if (v.getId() == R.id.btn_positive) {
            finish();
        }
    }

    @Override
    public void onRecordStarted() {
        keepSpeakerText.setText("请保持头像在方框内");
    }

    @Override
    public void onSurfaceCreated() {
        // Sends the mark frame's size to the camera view; markLayout is null if the layout has no
        // mark_layout view.
        if (markLayout != null) {
            cameraView.setMarkSize(new int[]{markLayout.getWidth(), markLayout.getHeight()});
        }
    }

    /**
     * Returns true when a headset is already connected and shows the warning without releasing
     * anything. Otherwise it registers the receiver so that a later plug-in shows the warning and
     * releases resources.
     */
    protected boolean checkHeadset() {
        if (FileUtils2.isHeadsetConnected(this)) {
            showHeadsetWarning(false);
            return true;
        } else {
            registerHeadsetReceiver();
            return false;
        }
    }

    protected void showMessageDialog(int message) {
        // Not cancelable, so the dialog can only be left through OK, which reaches onClick and
        // finishes.
        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setMessageRes(message);
        dialog.setPositiveButton(R.string.kaihu_ok, this);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onSurfaceDestroyed() {
        // Releases recording and the camera view, then re-initialises the managed audio helper so
        // it is ready again after the release.
        releaseResources();
        releaseCameraView();
        if (audioManaged) {
            AudioHelper.getInstance(this).init(getApplicationContext());
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        showMessageDialog(R.string.kaihu_camera_not_free);
        logError(e);
    }

    @Override
    public void onPreviewError(Exception e) {
        Logger.log(TAG, e.getMessage());
        logError(e);
        showMessageDialog(R.string.kaihu_record_video_break);
    }

    @Override
    public void onRecordError(Exception e) {
        Logger.log(TAG, "onError " + e.getMessage());
        logError(e);
        releaseResources();
        showMessageDialog(R.string.kaihu_record_video_break);
    }

    @Override
    public void onFaces(RectF[] faces, int previewWidth, int previewHeight) {
        // Checks that a face lies within the mark frame. Once any face has been seen, every later
        // frame is judged, and a frame with no faces counts as a miss.
        if (!detecting) {
            keepSpeakerText.setText("");
            return;
        }
        if (faces != null && faces.length > 0) {
            if (!faceDetected) {
                SpeakerUtil.markFaceDetected(this);
                faceDetected = true;
            }
        }
        if (faceDetected && markLayout.isShown()) {
            int markWidth = markLayout.getWidth();
            int markHeight = markLayout.getHeight();
            if (markWidth == 0 || markHeight == 0) {
                return;
            }
            // Margins are one tenth of the mark's size. For a mark of 600x800 with hit rect
            // (0,0,600,800), dx is 60 and dy is 80. A face passes with left > 60, right < 540, top
            // > 0 and bottom < 640.
            int dx = markWidth / 10;
            int dy = markHeight / 10;
            boolean pass = false;
            // faces may be null here when a face was found earlier, so it is checked before length.
            if (faces != null && faces.length > 0) {
                Rect hitRect = new Rect();
                markLayout.getHitRect(hitRect);
                for (RectF faceRect : faces) {
                    if (faceRect == null) {
                        continue;
                    }
                    // Mutates the caller's rect by centring the preview within the mark. For
                    // example, a mark width of 600 and a preview width of 480 shift x by 60.
                    faceRect.offset((markWidth - previewWidth) / 2f, (markHeight - previewHeight) / 2f);
                    Logger.log(TAG, "hitRect:" + hitRect + " faceRect:" + faceRect);
                    if (hitRect.left < faceRect.left - dx && hitRect.top < faceRect.top
                            && hitRect.right > faceRect.right + dx && hitRect.bottom > faceRect.bottom + dy * 2) {
                        pass = true;
                        break;
                    }
                }
            }
            // Rechecked so that once detection is off the prompt is cleared instead of being
            // overwritten.
            if (!detecting) {
                keepSpeakerText.setText("");
                return;
            }
            if (pass) {
                keepSpeakerText.setText("请保持头像在方框内");
            } else {
                keepSpeakerText.setText("没有检测到头像，请将脸移入框内");
                noFaceReported = true;
            }
        }
    }

    private void logError(Throwable t) {
    }

    /**
     * One dialog instance is reused and shown only if not already visible, so repeated headset
     * events don't stack dialogs. Only receiver-triggered calls also release resources, which
     * stops recording and unregisters the receiver.
     */
    private void showHeadsetWarning(boolean fromReceiver) {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(this, true);
            tipDialog.setMessage("温馨提醒:视频录制过程请勿使用耳机，谢谢。");
            tipDialog.setPositiveButton(R.string.kaihu_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    // Pressing OK returns the screen to idle so recording can be restarted.
                    setRecordMode(0);
                }
            });
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
        if (fromReceiver) {
            releaseResources();
        }
    }
}
