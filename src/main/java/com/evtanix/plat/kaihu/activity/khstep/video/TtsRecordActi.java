/*
 * Records an answer video driven by synthesized speech: the user hears an opening line and a
 * question, then replies yes or no while the camera and speech recognition run. handleSavedState
 * checks camera and microphone permission, refuses to run with a headset, binds views and starts
 * speech synthesis. Synthesis message 28929 stores the translations and speaks the opening line.
 * onPromptFinished then advances the script: after the opening it starts the seconds timer and the
 * recording, after the question it schedules the closing line and enables recording, and after the
 * closing line it stops recording. onVideoSaved returns the file URI as RESULT_OK, while pausing,
 * restarting or an error ends the activity.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.model.TtsRecordParam;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import unnamed.AnswerAdapter;
import unnamed.AsrHelper;
import unnamed.TaskHandler;
import unnamed.RecordCameraHelper;
import unnamed.FileUtils2;
import unnamed.RecordView;
import com.evtanix.plat.monitrade.R;
import unnamed.TtsSynthesizer;
import unnamed.VideoFileUtil;

public class TtsRecordActi extends BaseCameraActivity implements AsrHelper.AsrListener, RecordCameraHelper.CameraListener {

    private TextView timeView;
    private TextView contentView;
    private TextView tipView;
    private View successView;
    private View dotView;
    private AnswerAdapter answerAdapter;


    /**
     * Set when message 256 first runs, so the closing line is spoken only once even if both the
     * recognizer and the five-second timeout trigger it.
     */
    private boolean promptShown;
    /**
     * Set by the first recognizer text containing "是"; later results are ignored until
     * onVideoSaved clears it.
     */
    private boolean yesHeard = false;

    /**
     * Seconds since recording began, advanced by message 258 and shown by updateTimeDisplay.
     */
    private int elapsedSeconds;
    /**
     * Flipped on every updateTimeDisplay call and used to blink the recording dot.
     */
    private boolean blinkState;

    private BroadcastReceiver headsetReceiver;
    private RecordView videoView;
    private AsrHelper asrHelper;
    private RecordCameraHelper cameraHelper;
    private TtsRecordParam recordParam;

    private void bindViews() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.record_viewstub);
        viewStub.setLayoutResource(R.layout.kaihu_record_texture_view);
        viewStub.inflate();
        timeView = (TextView) findViewById(R.id.tv_time);
        videoView = (RecordView) findViewById(R.id.sf_view_video);
        contentView = (TextView) findViewById(R.id.tv_show_content);
        tipView = (TextView) findViewById(R.id.tv_top_tip);
        ListView customerListView = (ListView) findViewById(R.id.lv_customer_server);
        successView = findViewById(R.id.iv_record_success);
        dotView = findViewById(R.id.iv_record_dot);
        answerAdapter = new AnswerAdapter(this);
        customerListView.setAdapter(answerAdapter);
    }

    private void initRecordParam() {
        // Anything other than a TtsRecordParam under "videoParam" ends the activity before any
        // helper is created.
        Serializable data = getCurrentSerializable("videoParam");
        if (!(data instanceof TtsRecordParam)) {
            finishWithMessage("参数不能为空");
            return;
        }
        recordParam = (TtsRecordParam) data;
        updateTimeDisplay(false);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("根据系统信息提示回答是或否");
        // Offsets 10 and 12 color the characters "是" and "否" in the header text.
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kaihu_fe93030)), 10, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kaihu_fe93030)), 12, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        answerAdapter.setHeader(stringBuilder);

        asrHelper = new AsrHelper();
        asrHelper.setListener(this);
        cameraHelper = new RecordCameraHelper(this, videoView);
        cameraHelper.setListener(this);
        // The camera helper receives both preview and error callbacks from the view and reports
        // back to this activity through CameraListener.
        videoView.setPreviewListener(cameraHelper);
        videoView.setErrorListener(cameraHelper);
        videoView.setPreviewEnabled(true);

        contentView.setText(recordParam.getShowPlayText());
        tipView.setText(recordParam.getTopTipText());

        showLoadingDialog("加载中...");
        // Synthesis is asynchronous. Its result comes back to uiHandler as message type 28929,
        // which dismisses this loading dialog.
        TtsSynthesizer.getInstance(this).synthesize(uiHandler, recordParam.getTextList());
    }

    private void registerHeadsetReceiver() {
        // A headset already connected ends the activity at once. Otherwise one lazily created
        // receiver watches both wired plug and Bluetooth headset changes and ends the activity if
        // a headset appears.
        if (FileUtils2.isHeadsetOn(this)) {
            finishWithMessage("视频录制过程请勿使用耳机，谢谢。");
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.HEADSET_PLUG");
            registerReceiver(getHeadsetReceiver(), intentFilter);

            IntentFilter filter = new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            registerReceiver(getHeadsetReceiver(), filter);
        }
    }

    private BroadcastReceiver getHeadsetReceiver() {
        if (headsetReceiver == null) {
            headsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (FileUtils2.isHeadsetOn(TtsRecordActi.this)) {
                        finishWithMessage("视频录制过程请勿使用耳机，谢谢。");
                    }
                }
            };
        }
        return headsetReceiver;
    }

    private void finishWithMessage(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling these makes late callbacks such as onPromptFinished and onAsrResult see a null
        // handler and return.
        uiHandler = null;
        asrHelper = null;
        cameraHelper = null;
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases the camera, stops recognition and drops every pending handler message.
        // onRestart then ends the activity, so a take cannot resume after the user leaves the
        // screen.
        if (cameraHelper != null) {
            cameraHelper.release();
        }
        if (asrHelper != null) {
            asrHelper.stop();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        finishWithMessage("录制异常，请重新录制");
    }

    @Override
    public void handleSavedState(Bundle savedInstance) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.kaihu_page_video_record_tts);
        setMidText("视频验证");
        setLeftVisibility(View.VISIBLE);
        setRightVisibility(View.GONE);
        if (!Permission.CAMERA.isGranted(this)) {
            showToastRes(R.string.kaihu_not_granted_takephoto);
            finish();
        } else if (!Permission.RECORD_AUDIO.isGranted(this)) {
            showToastRes(R.string.kaihu_not_granted_video_record);
            finish();
        } else {
            //设置录音前的环境参数
            FileUtils2.prepareRecordEnv(this);
            registerHeadsetReceiver();
            bindViews();
            initRecordParam();
        }
    }

    @Override
    public void onPromptFinished(String text) {
        if (uiHandler == null) {
            return;
        }
        // Prompts are told apart by their text, and the sequence runs opening, question, closing.
        if (text.equals(recordParam.getTopTipTranslation())) { // 开场白播放完毕
            uiHandler.sendEmptyMessageDelayed(258, 1000);
            // Recording starts when the opening line ends, together with the seconds timer posted
            // just above.
            cameraHelper.startRecording(VideoFileUtil.getVideoOutputFile(this));
            asrHelper.speak(recordParam.getRealPlayTranslation());

        } else if (text.equals(recordParam.getRealPlayTranslation())) { // 核心提问播放完毕
            answerAdapter.setHeader("请大声回答");
            // The closing line follows after 5 seconds unless a yes answer sends message 256
            // sooner. Recording input is enabled 1.2 seconds after the question ends.
            uiHandler.sendEmptyMessageDelayed(256, 5000);
            uiHandler.sendEmptyMessageDelayed(259, 1200);

        } else if (text.equals(recordParam.getEndPlayTranslation())) { // 结束语播放完毕
            // Recording stops 800 ms after the closing line ends.
            uiHandler.sendEmptyMessageDelayed(257, 800);
        }
    }


    @Override
    public void onResourceLoadFailed() {
        finishWithMessage("资源加载失败，请稍后再重试");
    }

    @Override
    public void crashForTest() {
    }


    /**
     * =========== UI处理 ================
     */
    private TaskHandler uiHandler = new TaskHandler() {
        @Override
        public void handleMessage(int type, int arg1, Object data) {
            // Type 28929 carries the synthesized text map; speaking the opening line here is what
            // starts the whole sequence.
            if (type == 28929) {
                HashMap<String, String> textList = (HashMap<String, String>) data;
                recordParam.setTranslations(textList);
                dismissProgressDialog();
                if (asrHelper != null) {
                    asrHelper.speak(recordParam.getTopTipTranslation());
                }
            }
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (256 == message.what && !promptShown) { // 播放结束语
                promptShown = true;
                if (asrHelper != null) {
                    asrHelper.speak(recordParam.getEndPlayTranslation());
                }
                answerAdapter.setHint("请大声回答");

            } else if (257 == message.what) { // 停止录制
                cameraHelper.stopRecording();

            } else if (258 == message.what) {
                elapsedSeconds++;
                updateTimeDisplay(true);
                // Message 258 re-posts itself each second until requestWithRetry or onPause
                // removes it.
                sendEmptyMessageDelayed(258, 1000);

            } else if (259 == message.what) {
                cameraHelper.setRecordEnabled(true);
            }
        }

        @Override
        public void handleError(int type, int errorCode, Object message) {
            // Any error reported to the handler ends the activity, with the error's text as the
            // toast.
            finishWithMessage(String.valueOf(message));
        }
    };

    /**
     * Formats elapsedSeconds as minutes fixed at 00 plus two-digit seconds; for example, 7 gives
     * "00:07" and 42 gives "00:42".
     */
    private void updateTimeDisplay(boolean blink) {
        String time = "00:";
        if (elapsedSeconds < 10) {
            time = time + "0" + elapsedSeconds;
        } else {
            time = time + elapsedSeconds;
        }
        timeView.setText(time);
        // blinkState starts false, so the first call from initRecordParam shows the dot and sets
        // the flag true. After that, ticks alternate visible and hidden, and the dot is hidden on
        // every second tick.
        if (blink && !blinkState) {
            dotView.setVisibility(View.INVISIBLE);
        } else {
            dotView.setVisibility(View.VISIBLE);
        }
        blinkState = !blinkState;
    }

    @Override
    public void onRecordError(Exception e) {
        finishWithMessage(e.getMessage());
    }

    @Override
    public void onVideoSaved(File video) {
        yesHeard = false;
        dismissProgressDialog();

        // The saved file is returned as the result's data URI.
        Uri uri = Uri.fromFile(video);
        Intent intent = new Intent();
        intent.setData(uri);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static Intent createIntent(Context from, TtsRecordParam videoParam) {
        Intent intent = new Intent(from, TtsRecordActi.class);
        intent.putExtra("videoParam", videoParam);
        return intent;
    }

    @Override
    public void onAsrResult(String rawText) {
        // Any recognized text containing "是" counts as yes. The pending 256 timeout is removed and
        // 256 is sent now, so the closing line plays at once.
        if (!yesHeard && !TextUtils.isEmpty(rawText) && rawText.contains("是")) {
            yesHeard = true;
            if (uiHandler != null) {
                uiHandler.removeMessages(256);
                uiHandler.sendEmptyMessage(256);
            }
        }
    }

    @Override
    public void requestWithRetry() {
        showLoadingDialog("正在加载...");
        // Shows the loading dialog and the success mark, stops the seconds timer and redraws the
        // time with the dot visible.
        successView.setVisibility(View.VISIBLE);
        if (uiHandler != null) {
            uiHandler.removeMessages(258);
        }
        updateTimeDisplay(false);
    }
}
