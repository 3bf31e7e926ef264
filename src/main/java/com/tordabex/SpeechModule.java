/*
 * Exposes speech features to React Native JavaScript under the module name HexinSpeech:
 * text-to-speech through either a built-in synthesizer or a custom voice-model synthesizer, and
 * microphone recording after a RECORD_AUDIO permission check. Synthesis and recording both request
 * transient audio focus through a shared static AudioManager, and the synthesis listeners give
 * focus back when speech completes, is interrupted or fails. A static flag,
 * canStartSynthesizeFlag, is shared by all calls; while it is false, the next synthesis request
 * stops playback and resets the flag instead of speaking. Recording outcomes reach JavaScript as
 * checkSpeech events whose map holds a result string and a numeric type code.
 */
package com.tordabex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.zenvivo.recognize.library.RecognitionListener;
import com.zenvivo.recognize.library.SpeechRecognizer;
import com.zenvivo.recognize.library.bean.RecognizeResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger2;
import unnamed.PermissionChecker;
import unnamed.PermissionManager;
import unnamed.CustomSynthesisListener;
import unnamed.ModelManager;
import unnamed.VoiceSessionStarter;
import unnamed.VoiceModel;
import unnamed.CustomSynthesisParams;
import unnamed.CustomSpeechSynthesizer;
import unnamed.SynthesisListener;
import unnamed.SynthesisParams;
import unnamed.SpeechSynthesizer;
import unnamed.TtsPlayer;

/**
 * 语音模块 Native交互类
 */
public class SpeechModule extends ReactContextBaseJavaModule {
    private static final String TAG = SpeechModule.class.getSimpleName();
    // 注册的this.name
    private static final String MODULE_NAME = "HexinSpeech";
    // 检测麦克风权限事件名称
    private static final String EVENT_NAME_CHECK_SPEECH = "checkSpeech";
    /**
     * Keys and values of the map sent with each checkSpeech event: result is success or error, and
     * type is a numeric code chosen by the sender.
     */
    private static final String PARAM_KEY_RESULT = "result";
    private static final String PARAM_KEY_TYPE = "type";
    private static final String PARAM_VALUE_SUCCESS = "success";
    private static final String PARAM_VALUE_ERROR = "error";

    // 音量
    private static final int VOLUME = 50;
    // 语速
    private static final int SPEED_RATE = 100;
    /**
     * Optional keys read from the parameter map of startSynthesize; an absent key leaves its
     * default in place.
     */
    private static final String KEY_VOICE_MODEL_ID = "modelId";
    private static final String KEY_VOICE_TYPE = "voiceType";
    private static final String KEY_VOICE_VOLUME = "volume";
    private static final String KEY_VOICE_SPEED = "speedRate";
    private static final String KEY_VOICE_PITCH = "pitchRate";

    private static final int VOICE_DEFAULT_TYPE = 1;

    // 最高音量
    private static final int VOICE_VOLUME_MAX_NUMBER = 100;

    // 最高语速
    private static final int VOICE_SPEED_MAX_NUMBER = 200;

    // 最低语速
    private static final int VOICE_SPEED_MIN_NUMBER = 50;

    // 最高音调
    private static final int VOICE_PITCH_MAX_NUMBER = 500;

    // 最低音调
    private static final int VOICE_PITCH_MIN_NUMBER = -500;

    /**
     * A modelId that is empty or equal to either of these ids keeps the built-in synthesizer; any
     * other id routes the text to the custom voice-model synthesizer.
     */
    private static final String mDefaultFemaleModelId = "default_female";
    private static final String mDefaultMaleModelId = "default_male";
    /**
     * Shared across all calls: while false, the next start request only stops the player and sets
     * this back to true, so that request's text is dropped rather than spoken.
     * stopSynthesize(true) and setCanStartSynthesisFlag(false) set it false, and the synthesis
     * listeners stop playback at synthesis start while it is false.
     */
    private static boolean canStartSynthesizeFlag = true;
    /**
     * Static so the static focus helpers and the static focus listener can reach it; set in the
     * constructor and refreshed on each host resume. requestAudioFocus calls it directly, so it
     * must be set before any synthesis or recording starts.
     */
    private static AudioManager mAudioManager = null;
    /**
     * The same listener object is passed to both request and abandon, so abandonAudioFocus
     * releases the request made with it. Regaining focus requests it again and resumes the player;
     * permanent loss stops the player and releases focus; transient loss only pauses, leaving the
     * resume to a later gain. Other focus changes, such as ducking, are ignored.
     */
    private static AudioManager.OnAudioFocusChangeListener mAudioFocusChange = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    SpeechModule.requestAudioFocus();
                    TtsPlayer.resume();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    TtsPlayer.stop();
                    SpeechModule.abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    TtsPlayer.pause();
                    break;

            }
        }
    };
    /**
     * Registered in the constructor; only host resume does any work, while pause and destroy are
     * left empty.
     */
    private LifecycleEventListener lifecycleEventListener = new LifecycleEventListener() {
        @Override
        public void onHostResume() {
            // The audio manager is first assigned when the module is constructed and is assigned
            // again on each host resume.
            mAudioManager = (AudioManager) getReactApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public void onHostPause() {
        }

        @Override
        public void onHostDestroy() {
        }
    };

    /**
     * Receives the outcome of the runtime permission request made by checkRecordPermission. A
     * grant starts recording. A denial sends a checkSpeech error with type 0; when no rationale
     * can be shown, the type becomes 6 and a dialog offers the settings screen instead.
     */
    private PermissionManager.PermissionCallback callback = new PermissionManager.PermissionCallback() {

        @Override
        public void onPermissionRequestResult(boolean bRequestPermissionSuccess, boolean bShowRationale) {
            if (bRequestPermissionSuccess) {
                startRecord();
            } else {
                WritableMap hasErrorResult = Arguments.createMap();
                hasErrorResult.putString(PARAM_KEY_RESULT, PARAM_VALUE_ERROR);
                hasErrorResult.putInt(PARAM_KEY_TYPE, 0);
                if (!bShowRationale) {
                    // Overwrites the type 0 put just above, so the event carries 6 in this case.
                    hasErrorResult.putInt(PARAM_KEY_TYPE, 6);
                    showPermissionDeniedDialog();
                }
                sendEvent(getReactApplicationContext(), EVENT_NAME_CHECK_SPEECH, hasErrorResult);
            }
        }
    };

    /**
     * Listener for the built-in synthesizer, attached on each startSynthesize call. Every end
     * state, whether completed, interrupted or failed, gives back the audio focus that was
     * requested before synthesis.
     */
    private SynthesisListener mOnSynthesisListener = new SynthesisListener() {
        @Override
        public void onSynthesizeStart() {
            //如果上个语音还未结束, 需要停止播放
            if (!canStartSynthesizeFlag) {
                TtsPlayer.stop();
            }
        }

        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakCompleted() {
            abandonAudioFocus();
        }

        @Override
        public void onSpeakInterrupted() {
            abandonAudioFocus();
        }

        @Override
        public void onError(int errorCode, String msg) {
            Logger2.log(TAG, "onError: " + errorCode + ",msg: " + msg);
            abandonAudioFocus();
        }
    };

    /**
     * Plays the same role as mOnSynthesisListener for the custom voice-model synthesizer, but a
     * false flag at synthesis start stops CustomSpeechSynthesizer rather than TtsPlayer.
     */
    private CustomSynthesisListener mCustomSynthesisListener = new CustomSynthesisListener() {
        @Override
        public void onSynthesizeStart() {
            if (!canStartSynthesizeFlag) {
                CustomSpeechSynthesizer.stop();
            }
        }

        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakCompleted() {
            abandonAudioFocus();
        }

        @Override
        public void onSpeakInterrupted() {
            abandonAudioFocus();
        }

        @Override
        public void onTextSequence(String mTextSequence) {

        }

        @Override
        public void onError(int errorCode, String msg) {
            Logger2.log(TAG, "CustomSynthesisListener onError: " + errorCode + ",msg: " + msg);
            abandonAudioFocus();
        }

        @Override
        public void onModelLoaded(VoiceModel mModel) {

        }
    };

    /**
     * Registers the lifecycle listener and obtains the shared AudioManager right away, so focus
     * calls work before the first host resume.
     */
    public SpeechModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(lifecycleEventListener);
        mAudioManager = (AudioManager) reactContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        return new HashMap<>();
    }

    /**
     * 向前端发送事件消息
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        // Emits through the device event emitter, so JavaScript receives the event by listening
        // for eventName; params may be null.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * 开始合成
     */
    @ReactMethod
    public void startSynthesize(String text, ReadableMap parameter) {
        // Defaults used when parameter is null or lacks a key: voice type 1, volume 50, speed 100
        // and pitch 0.
        int voiceType = VOICE_DEFAULT_TYPE;
        int volume = VOLUME;
        int speedRate = SPEED_RATE;
        int pitchRate = 0;
        if (parameter != null) {
            String keyStringModelId = "";
            if (parameter.hasKey(KEY_VOICE_MODEL_ID)) {
                keyStringModelId = parameter.getString(KEY_VOICE_MODEL_ID);
            }
            // 调用自定义声音合成
            if (!TextUtils.isEmpty(keyStringModelId)
                    && !mDefaultFemaleModelId.equals(keyStringModelId)
                    && !mDefaultMaleModelId.equals(keyStringModelId)) {
                // A custom model id skips all volume, speed and pitch handling, because
                // startCustomSynthesize uses default CustomSynthesisParams.
                startCustomSynthesize(keyStringModelId, text);
                return;
            }
            if (parameter.hasKey(KEY_VOICE_TYPE)) {
                voiceType = parameter.getInt(KEY_VOICE_TYPE);
            }
            if (parameter.hasKey(KEY_VOICE_VOLUME)) {
                volume = parameter.getInt(KEY_VOICE_VOLUME);
            }
            // Volume is clamped to 0..100; for example, 130 becomes 100 and -5 becomes 0. The
            // clamps run even when the key is absent, and the defaults already lie inside every
            // range.
            if (volume < 0) {
                volume = 0;
            } else if (volume > VOICE_VOLUME_MAX_NUMBER) {
                volume = VOICE_VOLUME_MAX_NUMBER;
            }

            if (parameter.hasKey(KEY_VOICE_SPEED)) {
                speedRate = parameter.getInt(KEY_VOICE_SPEED);
            }
            // Speed is clamped to 50..200; for example, 20 becomes 50 and 260 becomes 200.
            if (speedRate < VOICE_SPEED_MIN_NUMBER) {
                speedRate = VOICE_SPEED_MIN_NUMBER;
            } else if (speedRate > VOICE_SPEED_MAX_NUMBER) {
                speedRate = VOICE_SPEED_MAX_NUMBER;
            }

            if (parameter.hasKey(KEY_VOICE_PITCH)) {
                pitchRate = parameter.getInt(KEY_VOICE_PITCH);
            }
            // Pitch is clamped to -500..500; for example, 800 becomes 500.
            if (pitchRate < VOICE_PITCH_MIN_NUMBER) {
                pitchRate = VOICE_PITCH_MIN_NUMBER;
            } else if (pitchRate > VOICE_PITCH_MAX_NUMBER) {
                pitchRate = VOICE_PITCH_MAX_NUMBER;
            }
        }

        // While the flag is false this text is never synthesized: the player stops and the flag is
        // reset, so only the following call will speak.
        if (!canStartSynthesizeFlag) {
            //如果上个语音还未结束, 需要停止播放
            TtsPlayer.stop();
            canStartSynthesizeFlag = true;
        } else {
            canStartSynthesizeFlag = true;

            // Focus is requested before synthesis, and mOnSynthesisListener abandons it when
            // speech ends or fails.
            requestAudioFocus();
            SynthesisParams mModel = new SynthesisParams();
            // 发音人ID
            mModel.setVoiceType(voiceType);
            // 音量
            mModel.setVolume(volume);
            // 语速
            mModel.setSpeedRate(speedRate);
            // 声音高低( -500 - 500 )
            mModel.setPitchRate(pitchRate);
            mModel.setOption(0);
            // The listener is set on each call before synthesizing, so the callbacks above are in
            // place when synthesis begins.
            SpeechSynthesizer.setSynthesisListener(mOnSynthesisListener);
            SpeechSynthesizer.synthesize(HexinApplication.getInstance(), text, mModel);
        }
    }

    /**
     * 停止合成
     */
    @ReactMethod
    public void stopSynthesize(boolean isForceStop) {
        // A forced stop sets the flag false, so the next start only stops playback and resets the
        // flag; a non-forced stop leaves starts allowed. For example, stopSynthesize(true), then
        // startSynthesize("a") stops the player and speaks nothing, and a following
        // startSynthesize("b") speaks.
        canStartSynthesizeFlag = !isForceStop;
        TtsPlayer.stop();
    }

    /**
     * 设置语音合成标志
     */
    @ReactMethod
    public void setCanStartSynthesisFlag(boolean isStart) {
        // Lets JavaScript set the flag directly; false has the same effect on the next start as a
        // forced stop.
        canStartSynthesizeFlag = isStart;
    }

    /**
     * 语音是否正在播放
     */
    @ReactMethod
    public void isSpeakPlaying(Callback callback) {
        // Reports true if either the built-in or the custom synthesizer is speaking.
        callback.invoke(SpeechSynthesizer.isSpeaking() || CustomSpeechSynthesizer.isSpeaking());
    }

    /**
     * 检测麦克风权限
     */
    @ReactMethod
    public void checkRecordPermission() {
        //  大于等于6.0
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 onward, microphone access is granted at runtime, so it is checked first;
            // older versions grant it at install, so recording starts directly.
            if(!PermissionChecker.hasPermission(HexinApplication.getInstance(),
                                Manifest.permission.RECORD_AUDIO)) {
                // 没有权限.申请
                PermissionManager.getInstance().requestPermission(Manifest.permission.RECORD_AUDIO, callback);
            } else {
                // 有权限，直接获取声音数据
                startRecord();
            }
            //  小于6.0
        } else {
            // 有权限，直接获取声音数据
            startRecord();
        }
    }

    /**
     * 录制用户语音
     */
    private void startRecord() {
        // The recognizer is a shared static, created on first use and then reused.
        if (VoiceSessionStarter.recognizer == null) {
            VoiceSessionStarter.recognizer = SpeechRecognizer.createSpeechRecognizer(HexinApplication.getInstance());
        }
        // Any recording already in progress is cancelled before a new listener and session are set
        // up.
        VoiceSessionStarter.recognizer.cancelRecord();

        // A new listener replaces the previous one each time, so only the latest session reports
        // to JavaScript. Speech start sends a success event with type 4, while the end, the result
        // and partial results send nothing.
        VoiceSessionStarter.recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onStartOfSpeech() {
                // 可以开始说话
                WritableMap hasSuccessResult = Arguments.createMap();
                hasSuccessResult.putString(PARAM_KEY_RESULT, PARAM_VALUE_SUCCESS);
                hasSuccessResult.putInt(PARAM_KEY_TYPE, 4);
                sendEvent(getReactApplicationContext(), EVENT_NAME_CHECK_SPEECH, hasSuccessResult);
            }

            @Override
            public void onEndOfSpeech(int bytesByServer) {
                // 录音结束
            }

            @Override
            public void onResult(RecognizeResult recognizeResult) {
            }

            @Override
            public void onCurrentResult(String sid) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger2.log(TAG, "onError: " + errorCode + ",msg: " + errorMsg);
                abandonAudioFocus();
                WritableMap hasErrorResult = Arguments.createMap();
                hasErrorResult.putString(PARAM_KEY_RESULT, PARAM_VALUE_ERROR);
                // Recognizer error codes map to type codes for JavaScript: -2006 to 3, -2003 to 5,
                // -2005 to 0, -2001 to 1, and any other code to -1.
                switch (errorCode) {
                    case -2006:
                        hasErrorResult.putInt(PARAM_KEY_TYPE, 3);
                        break;
                    case -2003:
                        hasErrorResult.putInt(PARAM_KEY_TYPE, 5);
                        break;
                    case -2005:
                        hasErrorResult.putInt(PARAM_KEY_TYPE, 0);
                        break;
                    case -2001:
                        hasErrorResult.putInt(PARAM_KEY_TYPE, 1);
                        break;
                    default:
                        hasErrorResult.putInt(PARAM_KEY_TYPE, -1);
                        break;
                }
                sendEvent(getReactApplicationContext(), EVENT_NAME_CHECK_SPEECH, hasErrorResult);
            }
        });
        WritableMap map = Arguments.createMap();
        // Focus is requested and the session initialized before recording begins; an exception
        // from any of these steps is reported as an error event with type 0.
        try {
            requestAudioFocus();
            VoiceSessionStarter.init();
            VoiceSessionStarter.recognizer.startRecord();
        } catch (Exception e) {
            map.putString(PARAM_KEY_RESULT, PARAM_VALUE_ERROR);
            map.putInt(PARAM_KEY_TYPE, 0);
            sendEvent(getReactApplicationContext(), EVENT_NAME_CHECK_SPEECH, map);
        }
    }

    /**
     * Shows a dialog over the current activity offering the settings page for microphone access;
     * nothing is shown if there is no activity or it is finishing. A grant from settings starts
     * recording, while a refusal there sends no event.
     */
    private void showPermissionDeniedDialog() {
        Activity curActivity = MiddlewareProxy.getCurrentActivity();
        if (curActivity == null || curActivity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
        builder.setTitle(R.string.qrcode_notification);
        builder.setMessage(R.string.voice_assistant_speech_not_open);
        builder.setPositiveButton(R.string.voice_assistant_positive_button_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionManager.getInstance().requestPermissionFromSettings(Manifest.permission.RECORD_AUDIO, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionRequestResult(boolean bRequestPermissionSuccess, boolean bShowRationale) {
                        if (bRequestPermissionSuccess) {
                            startRecord();
                        }
                    }
                });
            }
        });

        builder.setNegativeButton(R.string.voice_assistant_positive_button_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Plays text with the voice model named by modelId, under the same flag rule as
     * startSynthesize: a false flag only stops TtsPlayer and resets the flag. Otherwise focus is
     * requested, the model is set on the shared ModelManager, and synthesis runs with default
     * parameters and mCustomSynthesisListener.
     */
    private void startCustomSynthesize(String modelId, String text) {
        if (!canStartSynthesizeFlag) {
            TtsPlayer.stop();
            canStartSynthesizeFlag = true;
        } else {
            requestAudioFocus();
            ModelManager.getInstance().setModel(modelId);
            CustomSpeechSynthesizer.setSynthesisListener(mCustomSynthesisListener);
            CustomSpeechSynthesizer.synthesize(HexinApplication.getInstance(), new CustomSynthesisParams(), text);
        }
    }

    /**
     * Requests transient focus on the music stream with the shared listener; that listener also
     * calls this when focus is regained.
     */
    public static void requestAudioFocus() {
        mAudioManager.requestAudioFocus(mAudioFocusChange, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Does nothing when no AudioManager has been obtained; called from every synthesis end state
     * and from recognizer errors.
     */
    public static void abandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChange);
        }
    }
}
