/*
 * Drives voice features for a WebView. Speech recognition first checks the record-audio
 * permission, then shows a recognition popup at the bottom of the view; a denied permission leads
 * to a dialog or a toast instead. Speech synthesis reads optional JSON parameters and either
 * starts a custom voice model or the default engine with clamped volume, speed and pitch. Both
 * synthesis listeners report "start"/"stop" to the web page through sendSpeechStatus. Audio focus
 * goes through the static audioManager, which the constructor assigns, so requestFocus needs an
 * instance to have been built first.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureUtils {

    public static final String TAG = "yk";

    /**
     * 音频管理类
     */
    public static AudioManager audioManager;
    /**
     * A transient loss only pauses playback. Regaining focus requests it again and restarts. A
     * permanent loss stops playback and gives focus back.
     */
    public static AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                VoiceRecordStarter.pause();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                requestFocus();
                VoiceRecordStarter.start();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                VoiceRecordStarter.stop();
                abandonFocus();
                break;
        }
    };
    /**
     * 语音合成回调
     */
    public SpeechListener synthesisListener = new SpeechListener() {
        // In both listeners, start and resume report "start". Finish, stop and error also release
        // audio focus before reporting "stop". Pause reports "stop" but keeps focus, so a resume
        // can follow.
        @Override
        public void onSpeakStart() {
            sendSpeechStatus("start");
        }

        @Override
        public void onSpeakFinish() {
            abandonFocus();
            sendSpeechStatus("stop");
        }

        @Override
        public void onSpeakChane(float progress, int beginPos, int endPos, String info) {

        }

        @Override
        public void onError(int errorCode, String message) {
            AmLogger.error(TAG, "onError: " + errorCode + ",msg: " + message);
            abandonFocus();
            sendSpeechStatus("stop");
        }

        @Override
        public void onSpeakStop() {
            abandonFocus();
            sendSpeechStatus("stop");
        }

        @Override
        public void onSpeakPause() {
            sendSpeechStatus("stop");
        }

        @Override
        public void onSpeakResume() {
            sendSpeechStatus("start");
        }
    };
    /**
     * 自定义语音合成回调
     */
    public CustomSpeechListener customSynthesisListener = new CustomSpeechListener() {
        @Override
        public void onSpeakStart() {
            sendSpeechStatus("start");
        }

        @Override
        public void onSpeakFinish() {
            abandonFocus();
            sendSpeechStatus("stop");
        }

        @Override
        public void onSpeakChane(float progress, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakChane(float progress, int beginPos, int endPos, String info, AudioInfo audioInfo) {
            SynthesisDefaults.onSpeakChaneDefault(this, progress, beginPos, endPos, info, audioInfo);
        }

        @Override
        public void onError(int errorCode, String message) {
            AmLogger.error(TAG, "CustomSynthesisListener onError: " + errorCode + ",msg: " + message);
            abandonFocus();
            sendSpeechStatus("stop");
        }

        @Override
        public void onSpeakStop() {
            abandonFocus();
            sendSpeechStatus("stop");
        }

        @Override
        public void onSpeakPause() {
            sendSpeechStatus("stop");
        }

        @Override
        public void onSpeakResume() {
            sendSpeechStatus("start");
        }

        @Override
        public void onAudioReceiveInfo(AudioInfo audioInfo) {

        }

        @Override
        public void onAudioReceiveFinish(String s) {
        }
    };

    /**
     * audioManager is static, so each new instance overwrites the one shared by requestFocus,
     * abandonFocus and the focus listener.
     */
    public PictureUtils() {
        audioManager = (AudioManager) HexinApplication.getHxApplication().getSystemService("audio");
    }

    /**
     * Asks for transient focus on the music stream. Later focus changes arrive at focusListener.
     */
    public static void requestFocus() {
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void abandonFocus() {
        // Does nothing until some instance has assigned audioManager.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * @param webView
     */
    public void startWithView(final WebView webView) {
        // Posted to the main thread because both the permission request and the popup touch the
        // UI.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                checkPermissionAndShow(webView);
            }
        });
    }

    private void checkPermissionAndShow(final WebView webView) {
        // Below API 23 the permission is granted at install time, so the popup is shown straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionManager permissionManager = PermissionManager.INSTANCE;
            boolean hasPermission = permissionManager.hasPermission(HexinApplication.getHxApplication(),
                    Manifest.permission.RECORD_AUDIO);
            if (!hasPermission) {
                permissionManager.requestPermission(webView.getContext(), Manifest.permission.RECORD_AUDIO,
                        new PermissionCallback() {
                            @Override
                            public void onResult(@NonNull PermissionResult result) {

                                // There are three outcomes: granted shows the popup, denied opens
                                // the settings dialog, and any other result shows a centered toast
                                // that points the user to the app's permission settings.
                                if (result.isGranted()) {
                                    showPopup(webView);
                                } else if (result.isDenied()) {
                                    showPermissionDialog();
                                } else {
                                    ToastUtil.create(MiddlewareProxy.getCurrentActivity(), 2000, "无法访问你的麦克风，请前往设置-应用-权限，允许示例财经访问你的麦克风。", Gravity.CENTER).show();
                                }
                            }
                        });

            } else {
                showPopup(webView);
            }
        } else {
            showPopup(webView);
        }
    }

    public final void showPopup(WebView webView) {
        VoiceRecognizePopWindow panel = new VoiceRecognizePopWindow(webView.getContext());
        panel.setBackgroundDrawable(new ColorDrawable(0));
        panel.setOutsideTouchable(true);
        panel.setAnimationStyle(R.style.PushUpInAnimation);
        // The popup is anchored at the bottom of the web view, and listening starts only after it
        // is shown.
        panel.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        panel.startListening();
    }

    public final void showPermissionDialog() {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // The dialog is skipped when there is no current activity or it is finishing, since it
        // needs a live window.
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle(R.string.qrcode_notification)
                    .setMessage(R.string.voice_assistant_speech_not_open)
                    .setPositiveButton(R.string.voice_assistant_positive_button_setting,
                            (dialog, which) -> {
                                // The permission is requested again with an empty callback, so the
                                // outcome of this second request is not acted on.
                                PermissionRequester.getInstance().request(Manifest.permission.RECORD_AUDIO,
                                        (permission, result) -> {
                                        });
                            })
                    .setNegativeButton(R.string.voice_assistant_positive_button_know,
                            (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * @param text
     */
    public void startSpeech(String text, JSONObject extraParams) {
        // These defaults apply when extraParams is null or a key is missing.
        int voiceType = 0;
        int volume = 50  ;//缺省
        int speedRate = 100;//缺省
        int pitchRate = 0;
        if (extraParams != null) {
            String modelId = "";
            if (extraParams.has("modelId")) {
                modelId = extraParams.optString("modelId");
            }
            // A model id other than empty, default_female or default_male takes the custom-model
            // path and ignores every other parameter.
            if (!TextUtils.isEmpty(modelId) && !"default_female".equals(modelId) && !"default_male".equals(modelId)) {
                startWithModel(modelId, text);
                return;
            }
            if (extraParams.has("voiceType")) {
                voiceType = extraParams.optInt("voiceType");
            }
            // A key that is present but not numeric reads as 0 through optInt and is then clamped.
            // For example, speedRate "abc" becomes 0 and then 50, and volume 150 becomes 100.
            volume = extraParams.has("volume") ? extraParams.optInt("volume") : 50;
            if (volume < 0) {
                volume = 0;
            } else if (volume > 100) {
                volume = 100;
            }
            speedRate = extraParams.has("speedRate") ? extraParams.optInt("speedRate") : 100;
            if (speedRate < 50) {
                speedRate = 50;
            } else if (speedRate > 200) {
                speedRate = 200;
            }
            // Pitch is limited to the range -500 to 500. The default of 0 applies when the key is
            // absent.
            pitchRate = extraParams.has("pitchRate") ? extraParams.optInt("pitchRate") : 0;
            if (pitchRate < -500) {
                pitchRate = -500;
            } else if (pitchRate > 500) {
                pitchRate = 500;
            }
        }
        // If the SDK is busy, a new call stops playback instead of speaking, so a repeated call
        // acts as a toggle.
        if (SpeechSdk.isBusy()) {
            VoiceRecordStarter.stop();
            return;
        }
        requestFocus();
        SpeechParams params = new SpeechParams();
        // 设置音量
        params.setVolume(volume);
        // 设置语速
        params.setSpeed(speedRate);
        params.setPitch(pitchRate);
        // 设置模式
        params.setMode(0);
        // The listener is registered and the engine reset before start, so callbacks for this
        // utterance reach synthesisListener.
        SpeechHelper.setListener(synthesisListener);
        initEngine();
        SpeechHelper.start(HexinApplication.getHxApplication(), text, params);
    }

    public void stopSpeech() {
        VoiceRecordStarter.stop();
    }

    public final void initEngine() {
        // An already initialized helper is released first, so each utterance starts from a freshly
        // configured engine.
        if (SpeechHelper.isInitialized()) {
            SpeechHelper.release();
        }
        SpeechEngine.getInstance().setMuted(false);
        SpeechEngine.getInstance().setVoiceName("xiaohua");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The engine's own volume is set to full; the 0–100 volume from the parameters is
            // passed separately through SpeechParams.
            SpeechEngine.getInstance().setVolume((float) 1.0);
        }
    }

    /**
     * 设置合成模型
     *
     * @param modelId
     * @param msg
     */
    public final void startWithModel(String modelId, String msg) {
        // As in startSpeech, a call made while recording is active stops it and returns without
        // speaking.
        if (VoiceRecordStarter.isRecording()) {
            VoiceRecordStarter.stop();
            return;
        }
        requestFocus();
        ModelManager.getInstance().setModel(modelId);
        SpeechSdk.setListener(customSynthesisListener);
        // This path reports through customSynthesisListener, not synthesisListener.
        SpeechSdk.start(HexinApplication.getHxApplication(), new SpeechInitParams(), msg);
    }

    /**
     * Wraps the status in {"status": ...}, builds an "updateSpeechStatus" message and sends it to
     * the web view. A JSONException is only printed.
     */
    public final void sendSpeechStatus(String status) {
        JSONObject json = new JSONObject();
        String methodName = "updateSpeechStatus";
        try {
            json.put("status", status);
            JSONObject jsonStr = VoiceAssistantManager.buildMessage(methodName, json);
            VoiceAssistantManager.getInstance().sendEventToWebView(jsonStr, JsCallbackType.DEFAULT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
