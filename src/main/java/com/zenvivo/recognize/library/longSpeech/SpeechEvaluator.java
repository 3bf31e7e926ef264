/*
 * Holds one shared set of long-speech recognition settings, created lazily by createEvaluator.
 * Recording and VAD timeouts sit in a string-keyed map seeded by the constructor. Engine type,
 * server ip and port, feature flags and the recognize timeout are plain fields. Unlike the kh
 * settings, the recording timeout is fixed at 60, VAD timeouts have a floor of 3, and silence
 * detection cannot be turned off.
 */
package com.zenvivo.recognize.library.longSpeech;

import android.content.Context;
import android.text.TextUtils;

import com.zenvivo.recognize.library.longSpeech.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 听写的一些参数设置
 */
public class SpeechEvaluator {
    /** 录音超时时长key */
    public static final String KEY_SPEECH_TIMEOUT = "key_speech_timeout";
    /** vad后端点检测 */
    public static final String VAD_EOS = "";
    /** vad前端点检测 */
    public static final String VAD_BOS = "";

    public static final String ASR_AUDIO_DIR = "";
    public static final String ASR_LONG_AUDIO_DIR = "";

    private static SpeechEvaluator mInstance;

    private int currentResultPeriod = 1; // 是否返回当前识别到的结果
    private int recognizeTimeout = 13; // 识别时长

    //录音超时时长
    private static final int VALUE_KEY_SPEECH_TIMEOUT = 60;
    //VAD前端点检测时长
    private static final int VALUE_VAD_BOS = 3;
    //VAD后端点检测时长
    private static final int VALUE_VAD_EOS = 3;
    private Map<String, Integer> mapVad = new HashMap<>();
    private boolean vadEnable = true; // 静音检测功能是否开启

    private boolean isOpenSemantic = false;
    private boolean isOpenReprocess = false;
    private boolean isOpenSexRecognition = false;

    //是否删除录音文件
    private boolean isDeleteFile = true;
    private String mRecordingFilePath;

    /**
     * Engine type, ip and port are stored by their setters without any check.
     */
    private String engineType = "2105";
    private String ip = "";
    private int port = 6061;

    private SpeechEvaluator() {
        //添加默认参数
        mapVad.put(VAD_BOS, VALUE_VAD_BOS);
        mapVad.put(VAD_EOS, VALUE_VAD_EOS);
        mapVad.put(KEY_SPEECH_TIMEOUT, VALUE_KEY_SPEECH_TIMEOUT);
    }

    /**
     * Synchronized so that concurrent first callers share a single instance.
     */
    public static synchronized SpeechEvaluator createEvaluator() {
        if (mInstance == null) {
            mInstance = new SpeechEvaluator();
        }
        return mInstance;
    }

    public int getCurResultPeriod() {
        return currentResultPeriod;
    }

    public String getEngineType() {
        return engineType;
    }

    public String getIp() {
        return ip;
    }

    public int getParameter(String key) {
        if (TextUtils.isEmpty(key) || mapVad == null) {
            return 0;
        }
        return mapVad.get(key);
    }

    public int getPort() {
        return port;
    }

    public int getRecognizeTimeout() {
        return recognizeTimeout;
    }

    public String getRecordingFilePath(Context context) {
        // Computed once from the first caller's context by joining the absolute files directory
        // with ASR_AUDIO_DIR, then reused whatever context is passed later.
        if (mRecordingFilePath == null) {
            mRecordingFilePath = new File(context.getFilesDir().getAbsolutePath() +
                    File.separator + ASR_AUDIO_DIR).getPath();
        }
        return mRecordingFilePath;
    }

    public boolean isDeleteFile() {
        return isDeleteFile;
    }

    public boolean isOpenReprocess() {
        return isOpenReprocess;
    }

    public boolean isOpenSemantic() {
        return isOpenSemantic;
    }

    public boolean isOpenSexRecognition() {
        return isOpenSexRecognition;
    }

    public boolean isVadEnable() {
        return vadEnable;
    }

    public void setCurResultPeriod(int period) {
        // Stored as given, with no range check.
        this.currentResultPeriod = period;
    }

    public void setDeleteFile(boolean isDeleteFile) {
        this.isDeleteFile = isDeleteFile;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOpenReprocess(boolean isOpenReprocess) {
        this.isOpenReprocess = isOpenReprocess;
    }

    public void setOpenSexRecognition(boolean openSexRecognition) {
        isOpenSexRecognition = openSexRecognition;
    }

    public void setParameter(String key, int value) {
        if (TextUtils.isEmpty(key) || mapVad == null) {
            return;
        }
        // The speech timeout key is always refused with a log message, so it stays at 60. For
        // example, setParameter(VAD_BOS, 2) only logs and keeps 3, while 5 is stored. Any other
        // key is stored as given.
        if (key.equals(KEY_SPEECH_TIMEOUT)) {
            LogUtil.log("您无法设置录音超时时长");
        } else if (key.equals(VAD_BOS) && value < 3) {
            LogUtil.log("静音检测前端超时时长只能设置 3s 及以上");
        } else if (key.equals(VAD_EOS) && value < 3) {
            LogUtil.log("静音检测后端超时时长只能设置 3s 及以上");
        } else {
            mapVad.put(key, value);
        }
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRecognizeTimeout(int timeout) {
        // Zero is accepted here, unlike the kh setter; a negative value leaves the previous
        // timeout, whose default is 13.
        if (timeout >= 0) {
            recognizeTimeout = timeout;
        }
    }

    public void setVadEnable(boolean vadEnable) {
        // Passing false throws IllegalArgumentException, so vadEnable can never become false;
        // passing true just keeps it true.
        if(!vadEnable){
            throw new IllegalArgumentException("长语音识别无法关闭静音检测");
        }
        this.vadEnable = vadEnable;
    }
}
