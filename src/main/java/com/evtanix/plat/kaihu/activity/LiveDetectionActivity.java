/*
 * Runs a face liveness check and reports the outcome. onCreateExtra makes sure the AI model is
 * present, either waiting on a download already running or starting one. Once the model is ready,
 * initViews parses LiveDetectionParams from the intent, configures FaceBioAssayView with the
 * requested motions and starts it after a delay. Detection callbacks update the prompts, optional
 * speech and the rotating mask. The result goes out as JSON through MessageCenter with id 16900:
 * success carries Base64 photos, and errors carry a code with no photos.
 */
package com.evtanix.plat.kaihu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.evtanix.fba.view.FaceBioAssayView;
import com.evtanix.plat.kaihu.view.BiopsyRotateView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BiopsyConfig;
import unnamed.BiopsyCallback;
import unnamed.AssayMotion;
import unnamed.BiopsyResult;
import unnamed.FrameConverter;
import unnamed.R;
import unnamed.SpeechPlayer;
import unnamed.FaceImageConfig;
import unnamed.DetectionTimeRecorder;
import unnamed.LiveDetectionParams;
import unnamed.ImageUtil;
import unnamed.AiModelDownloader;
import unnamed.Logger;
import unnamed.ThreadUtils;
import unnamed.FileUtils2;
import unnamed.VideoFileUtil;
import unnamed.ConfirmDialog;
import unnamed.MessageCenter;

/**
 * 活体检测界面
 */

public class LiveDetectionActivity extends BaseActivity
        implements BiopsyCallback, SpeechPlayer.SpeakListener, AiModelDownloader.DownloadListener {
    private FaceBioAssayView faceView;
    private LiveDetectionParams params;
    private BiopsyRotateView maskView;
    private TextView tipView;
    private TextView bottomTipView;
    private ConfirmDialog dialog;
    /**
     * Set from the params in initViews; before that speakTip stays silent.
     */
    private boolean voiceEnabled = false;

    /**
     * Keyed by motion type. fillMotionTips fills in defaults, then buildMotionList overwrites them
     * with any non-empty tips from the params.
     */
    private HashMap<Integer, String> motionTips;

    /**
     * The params travel as their toString text, which initViews parses back with JSONObject, so
     * toString must produce JSON that params.parse accepts.
     */
    public static Intent createIntent(Context ctx, LiveDetectionParams params) {
        Intent intent = new Intent(ctx, LiveDetectionActivity.class);
        intent.putExtra("liveDetectionParams", params.toString());
        return intent;
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);

        setContentView(R.layout.kaihu_page_live_detection);

        setMidText(R.string.kaihu_live_detection_title_tip);

        setPageMode(5);

        tipView = (TextView) findViewById(R.id.kaihu_live_detection_tip);
        bottomTipView = (TextView) findViewById(R.id.kaihu_live_detection_bottom_tip);


        maskView = (BiopsyRotateView) findViewById(R.id.kaihu_live_detection_mask);
        maskView.setFinishListener(new BiopsyRotateView.RotateFinishListener() {
            @Override
            public void onFinished() {
                finish();
            }
        });
        // The listener is registered before the state checks, so a download that is already
        // running reports to this page. There are three paths: a running download only shows
        // progress and waits for the callbacks; a ready model calls initViews now; anything else
        // goes to requestWithRetry.
        AiModelDownloader.getInstance().setListener(
                (AiModelDownloader.DownloadListener) LiveDetectionActivity.this);
        if (AiModelDownloader.getInstance().isDownloading()) {
            Logger.log(
                    LiveDetectionActivity.TAG,
                    "  isDowning2");
            showProgressDialog(
                    R.string.kaihu_live_detection_down_loading_tip);
        } else {
            if (AiModelDownloader.getInstance().isModelReady(getBaseContext(),
                    getResources().getString(R.string.kaihu_ai_model_down_url))) {
                Logger.log(
                        LiveDetectionActivity.TAG,
                        "  initData1  ");
                initViews();
            } else {
                Logger.log(
                        LiveDetectionActivity.TAG,
                        "  checkLiveDetectionSdk  ");
                requestWithRetry();
            }
        }
    }

    /**
     * Makes one download attempt. If canDownload refuses, the page shows the init error toast and
     * closes. The cancel flag is cleared first, because onAIDownSuccess and onAIDownFailed ignore
     * results while it is set.
     */
    private void requestWithRetry() {
        if( AiModelDownloader.getInstance().canDownload(getBaseContext(),
                getResources().getString(R.string.kaihu_ai_model_down_url))) {
            showProgressDialog(
                    R.string.kaihu_live_detection_down_loading_tip);
            AiModelDownloader.getInstance().setCancelled(false);
            AiModelDownloader.getInstance().download(getBaseContext(),
                    getResources().getString(R.string.kaihu_ai_model_down_url));
        } else {
            Logger.log(
                    LiveDetectionActivity.TAG,
                    "  existDown1");
            showAiInitError();
        }
    }

    private void initViews(){
        // Records "0.0" as the starting detection time; sendSuccess later records the real time.
        DetectionTimeRecorder.getInstance().record("0.0");
        String paramsJson = getStringExtra2(getIntent(), "liveDetectionParams");
        Logger.log(
                LiveDetectionActivity.TAG,
                paramsJson);
        params = new LiveDetectionParams();
        JSONArray motions = null;
        // The defaults must be in place before the params are parsed, because buildMotionList only
        // overrides entries.
        motionTips = new HashMap<>();
        fillMotionTips(motionTips);
        try {
            params.parse(new JSONObject(paramsJson));
            motions = params.getMotions();
            voiceEnabled = params.isVoiceEnabled();
            if(voiceEnabled){
                FileUtils2.checkMediaVolume(this);
            }
            speakTip(getResources().getString(R.string.kaihu_live_detection_title_motion_ready_tip));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A missing or empty motion list reports error "1" with the null-motion tip and closes the
        // page; otherwise the view is configured and its start is scheduled.
        if (motions == null || motions.length() == 0) {
            sendError("1", getString(R.string.kaihu_live_detection_title_motion_null_tip));
            finish();
        } else {
            showFaceView(motions);
            crashForTest();
        }
    }

    private static final String TAG = "LiveDetectionActivityTag";

    /**
     * Starts detection after the configured delay, default 4000 ms, giving time for the ready
     * prompt, unless the page is closing by then.
     */
    private void crashForTest() {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Logger.log(
                        TAG, "faceView.start()");
                faceView.start();
            }
        }, getStartDelay());
    }

    /**
     * A zero from the params means unset and becomes 10 samples.
     */
    private int preloadSampleBitmaps() {
        return params.getPreloadSampleNum() == 0 ? 10 : params.getPreloadSampleNum();
    }

    /**
     * Durations in the params are seconds; NaN or 0 fall back to the defaults of 500 ms here, 30 s
     * for the timeout and 4 s for the start delay. For example, 1.5 becomes 1500 ms.
     */
    private long getReadyDelay() {
        return isInvalidDuration(params.getReadyTime()) ? 500 : toMillis(params.getReadyTime());
    }

    private long getTimeout() {
        return isInvalidDuration(params.getBiopsyTime()) ? 30 * 1000 : toMillis(params.getBiopsyTime());
    }

    private long getStartDelay() {
        return isInvalidDuration(params.getStartDelay()) ? 4 * 1000 : toMillis(params.getStartDelay());
    }

    /**
     * The boxed value is unboxed, so a null Double throws NullPointerException. Negative values
     * are not caught here and pass straight to toMillis.
     */
    private boolean isInvalidDuration(Double value) {
        return Double.isNaN(value) || value == 0.0D || value == 0.0;
    }

    /**
     * longValue truncates toward zero: 2.5 s gives 2500 ms, and 0.0015 s gives 1.5, which becomes
     * 1 ms.
     */
    private long toMillis(double seconds) {
        return Double.valueOf(seconds * 1000).longValue();
    }

    /**
     * Reports code "2" with empty info before closing; back and the dialog's close button send the
     * same code.
     */
    @Override
    protected void onPageReload() {
        super.onPageReload();

        sendError("2", "");
        finish();
    }

    /**
     * The timeout dialog is dismissed before finish so it does not outlive the page.
     */
    @Override
    public void onBackRequested() {
        sendError("2", "");
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * finish releases the player as well, so release can run twice on one close.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SpeechPlayer.getInstance().release();
    }

    /**
     * Stops only the speech; the face view is not paused here.
     */
    @Override
    public void onPause() {
        super.onPause();

        SpeechPlayer.getInstance().stop();
    }

    /**
     * faceView is null until initViews has run, so nothing restarts while the model is still
     * downloading.
     */
    @Override
    public void onRestart() {
        super.onRestart();


        if (faceView != null) {
            faceView.onResume();
            faceView.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * super.finish runs first, then the face view is paused and stopped. On result paths
     * sendResult has already called stop, so stop can run twice.
     */
    @Override
    public void finish() {
        super.finish();
        Logger.log("LiveDetectionActivityTag",
                "  finish  ");
        if (faceView != null) {
            faceView.onPause();
            faceView.stop();
        }
        SpeechPlayer.getInstance().release();
    }

    /**
     * The model directory from the downloader must already hold the model, which the onCreateExtra
     * paths ensure before calling this. ready and onResume run here, but start is left to
     * crashForTest's delayed post.
     */
    private void showFaceView(JSONArray motions) {
        faceView = (FaceBioAssayView) findViewById(R.id.kaihu_face_bio_assary);
        List<AssayMotion> motionList = buildMotionList(motions);

        BiopsyConfig faceViewLiveDetectionParams = new BiopsyConfig.Builder(this)
                .setBaseSdkDirPath(AiModelDownloader.getInstance().getModelDir(this)
                        .getAbsolutePath())
                .setSaveFaceImage(FaceImageConfig.isSaveEnabled(this))
                .setPreloadSampleNum(preloadSampleBitmaps())
                .setAssayTypeList(motionList)
                .setNormalMotionReadyTime(getReadyDelay())
                .setBiopsyTime(getTimeout())
                .setBiopsyCallback(this)
                .build();
        faceView.ready(faceViewLiveDetectionParams);
        faceView.onResume();
        // 点击重新检测
        faceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceView.reCheck();
            }
        });
        Logger.log(
                "LiveDetectionActivityTag",
                "1.2.9");
    }

    /**
     * Each element's type, tip and pass-frame count are read with opt*, so missing keys give 0 or
     * "". A non-zero type with a non-empty tip overrides the default tip. The motion is added even
     * when its type is 0. For example, {"motionType":3,"motionPassFrame":0} gives AssayMotion(3,
     * 2) and keeps the default tip for 3. A JSONException from get skips only that element.
     */
    private List<AssayMotion> buildMotionList(JSONArray motions) {
        List<AssayMotion> motionList = new ArrayList<>();
        for (int i = 0; i < motions.length(); i++) {
            try {
                JSONObject motionObj = (JSONObject) motions.get(i);
                int type = motionObj.optInt("motionType");
                String tip = motionObj.optString("motionTip");
                int frame = motionObj.optInt("motionPassFrame");
                if (type != 0 && !TextUtils.isEmpty(tip)) {
                    motionTips.put(type, tip);
                }
                motionList.add(new AssayMotion(toMotionType(type), normalizeFrameCount(frame)));
                Logger.log("LiveDetectionActivityTag",
                        type + "   " + tip + "   " + frame);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return motionList;
    }

    // 未知动作按眨眼处理
    private int toMotionType(int type) {
        // Types 1 to 5 pass through unchanged, so the result is always in 1..5.
        int motionType = 2;

        if (type == 2) { // 眨眼
            motionType = 2;
        } else if (type == 3) { // 张嘴
            motionType = 3;
        } else if (type == 5) { // 点头
            motionType = 5;
        }else if (type == 1) { // 摇头
            motionType = 1;
        } else if (type == 4) { // 注视
            motionType = 4;
        }

        return motionType;
    }

    /**
     * A missing count (0) becomes 2 frames; any other value, including a negative one, is kept.
     */
    private int normalizeFrameCount(int code) {
        return code == 0 ? 2 : code;
    }

    /**
     * result is the motion type about to be checked; it selects the prompt.
     */
    @Override
    public void onReady(int result) {
        Logger.log(
                TAG + "  onReady  ", ""
                        + result);
        showMotionTip(result);
    }

    /**
     * A type with a tip gets that tip displayed and spoken; any other type shows the generic ready
     * text with no speech.
     */
    private void showMotionTip(int motionType) {
        Logger.log(TAG + "  onReady  ",
                motionType + " " + motionTips.get(motionType));

        if (!TextUtils.isEmpty(motionTips.get(motionType))) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    tipView.setText(motionTips.get(motionType));
                    speakTip(motionTips.get(motionType));
                }
            });
        } else {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    tipView.setText(R.string.kaihu_live_detection_title_motion_ready_tip);
                }
            });
        }
    }

    /**
     * Both onResult and onWarning go through handleResult, so warnings use the same code table.
     */
    @Override
    public void onResult(BiopsyResult result) {
        Logger.log(
                TAG + "  onResult  ",
                result.toString());
        handleResult(result);
    }

    @Override
    public void onWarning(BiopsyResult result) {
        Logger.log(
                TAG + "  onWarning  ",
                result.toString());
        handleResult(result);
    }

    /**
     * 1001 means success: it starts the mask animation, whose finish listener closes the page, and
     * sends the photos. 998 and 989 mean no face, 999 several faces and 990 a covered face; each
     * shows its tip. 997 is a timeout and 995 an init failure. Every other code shows the SDK's
     * message.
     */
    private void handleResult(BiopsyResult result) {
        int code = result.getCode();
        String errorInfo = result.getMessage();
        if (code == 1001) {
//            成功
            resetMask();
            sendSuccess(result);

        } else if (code == 998 || code == 989) {
//        没有人脸
            showTip(getString(R.string.kaihu_live_detection_no_face_tip), true);
        } else if (code == 999) {
//        多人模式
            showTip(getString(R.string.kaihu_live_detection_no_multiple_tip), true);
        } else if (code == 990) { // 人脸遮挡
            showTip(getString(R.string.kaihu_live_detection_shelter_face_tip), true);
        } else if (code == 1000) {
            // With error set to false, showTip hides the bottom tip, so this message is never
            // displayed.
            showTip(errorInfo, false);
        } else if (code == 997) { // 超时
            // The time comes from describeTime; for example, 30000 ms reads as " 30.0".
            showTip("检测失败，超时，超时:" + describeTime(result), true);
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    maskView.setStopped(true);
                    showTimeoutDialog(getString(R.string.kaihu_live_detection_dialog_tip));
                }
            });
        } else if (code == 995) { // 初始化失败
            // Deleting the model makes isModelReady false on the next visit, so onCreateExtra
            // takes the download path again.
            if (AiModelDownloader.getInstance().isModelReady(getBaseContext(),
                    getResources().getString(R.string.kaihu_ai_model_down_url))) {
                AiModelDownloader.getInstance().deleteModel(getBaseContext(),
                        getResources().getString(R.string.kaihu_ai_model_down_url));
            }
            Logger.log(
                    LiveDetectionActivity.TAG,
                    "  existDown3");
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    showMessage("g_liveid_initialize_err");
                    showAiInitError();
                }
            });
        } else {
            showTip(errorInfo, true);
        }
    }

    /**
     * Both error helpers show a toast and close without sending a result themselves.
     */
    private void showAiInitError() {
        showToastRes(R.string.kaihu_live_detection_down_ai_init_err_tip);
        finish();
    }

    private void showAiNetError() {
        showToastRes(R.string.kaihu_live_detection_down_ai_net_err_tip);
        finish();
    }

    private String describeTime(BiopsyResult result) {
        return result == null ? " ..." : " " + toSeconds(result.getDetectionTime());
    }

    /**
     * Posted through ThreadUtils like the other view updates made from detection callbacks.
     */
    private void resetMask() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                maskView.startAnimation();
            }
        });
    }

    /**
     * Does nothing while voice is disabled or the text is empty; this page receives the speech
     * callbacks.
     */
    private void speakTip(final String message) {
        if (voiceEnabled && !TextUtils.isEmpty(message)) {
            SpeechPlayer.getInstance().speak(this, message, this);
        }
    }

    /**
     * Skipped when the download was cancelled; otherwise the dialog is closed and initViews runs
     * on the UI thread.
     */
    @Override
    public void onAIDownSuccess(String filePath) {
        Logger.log(
                LiveDetectionActivity.TAG + "  onAIDownSuccess2  ",
                filePath);
        if (!AiModelDownloader.getInstance().isCancelled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    Logger.log(
                            LiveDetectionActivity.TAG,
                            "  initData2  ");
                    initViews();
                }
            });

        }
    }

    @Override
    public void onSpeakError(int code, String msg) {
    }

    /**
     * The download error message is shown even after a cancel, but the toast and finish happen
     * only when the download was not cancelled.
     */
    @Override
    public void onAIDownFailed(int code, final String error) {
        Logger.log(
                LiveDetectionActivity.TAG + "  onAIDownFailed2  ",
                error);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage("g_liveid_download_err");
            }
        });
        if (!AiModelDownloader.getInstance().isCancelled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    Logger.log(
                            LiveDetectionActivity.TAG,
                            "  existDown2");
                    showAiNetError();
                }
            });
        }

    }

    @Override
    public void onSpeakCompleted() {

    }

    /**
     * The dialog can't be cancelled by back or by an outside touch, so the user must pick a
     * button. Close reports code "2" and finishes. Restart un-stops and resets the mask, then
     * re-runs the check. The dialog is kept in a field so onBackRequested can dismiss it.
     */
    private void showTimeoutDialog(String tip) {
        dialog = new ConfirmDialog(this, false);
        dialog.setTitleRes(R.string.kaihu_live_detection_dialog_title);
        dialog.setCanceledOnTouchOutside(false);
        final TextView tvTip = dialog.getMessageView();
        dialog.setMessage(tip);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setLeftButton(R.string.kaihu_live_detection_dialog_btn_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendError("2", "");
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.setRightButton(R.string.kaihu_live_detection_dialog_btn_restart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maskView.setStopped(false);
                maskView.resetRotation();
                faceView.reCheck();
            }
        });
        dialog.show();

    }

    /**
     * Only an error with a non-empty message shows the bottom tip; every other call hides it.
     */
    private void showTip(final String message, final boolean error) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (error && !TextUtils.isEmpty(message)) {
                    bottomTipView.setVisibility(View.VISIBLE);
                    bottomTipView.setText(message);
                } else {
                    bottomTipView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Photo 1 is always included, and photos 2 and 3 only when needMorePhotos is true. encodeImage
     * returns "" on failure, so the array can hold empty strings. If building the JSON throws, the
     * partly filled object is still sent.
     */
    private void sendSuccess(BiopsyResult result) {
        String msg = result.getMessage();
        long time = result.getDetectionTime();

        JSONObject jsonObject = new JSONObject();
        JSONArray photoArray = new JSONArray();
        try {
            photoArray.put(encodeImage(result, 1));
            if(params.needMorePhotos()) {
                photoArray.put(encodeImage(result, 2));
                photoArray.put(encodeImage(result, 3));
            }
            jsonObject.put("errorNo", "0");
            jsonObject.put("errorInfo", msg);
            jsonObject.put("detectionTime", toSeconds(time));
            jsonObject.put("detectionPhoto", photoArray);
            DetectionTimeRecorder.getInstance().record(String.valueOf(toSeconds(time)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendResult(jsonObject);

    }

    /**
     * Milliseconds to seconds: 2350 gives 2.35.
     */
    private double toSeconds(long time) {
        return time / 1000.0;
    }

    private void sendError(String errorNo, String errorInfo) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("errorNo", errorNo);
            jsonObject.put("errorInfo", errorInfo);
            jsonObject.put("detectionTime", 0);
            // The org.json put with a null value removes the key, so error results carry no
            // detectionPhoto field at all.
            jsonObject.put("detectionPhoto", null);
            DetectionTimeRecorder.getInstance().record("0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendResult(jsonObject);
    }

    /**
     * Stops the face view but does not close the page; each caller closes it, directly or through
     * the mask animation.
     */
    private void sendResult(JSONObject jsonObject) {
        MessageCenter.getInstance().sendMessage(16900, 0, 0, jsonObject);
        if (faceView != null) {
            faceView.stop();
        }
    }

    /**
     * Converts the raw frame at index to a bitmap, compresses it at ImageUtil's quality,
     * optionally saves it, then encodes it as Base64 without line breaks. Any exception yields "".
     */
    private String encodeImage(BiopsyResult result, int index) {
        String result64 = "";
        try {
            ByteArrayOutputStream baos = ImageUtil.compress(
                    new FrameConverter(
                            this).toBitmap(result.getImage(index).getData(), result.getImage(index).getWidth(), result.getImage(index).getHeight()),
                    ImageUtil.getCompressQuality());
            saveImage(baos, index);

            result64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result64;
    }

    /**
     * The file name depends only on index, so each run overwrites the previous images.
     */
    private void saveImage(ByteArrayOutputStream baos, int index) {
        if(FaceImageConfig.isSaveEnabled(this)) {
            ImageUtil.writeToFile(baos, VideoFileUtil.getFile(this, "htjc_avater" + index +".jpg"));
        }
    }

    /**
     * Default prompts for the five types that toMotionType accepts.
     */
    private void fillMotionTips(HashMap<Integer, String> motionTips) {
        motionTips.put(2, "请眨眼");
        motionTips.put(3, "请张嘴");
        motionTips.put(5, "请点头");
        motionTips.put(1, "请摇头");
        motionTips.put(4, "请注视");
    }

}
