/*
 * Holds one shared set of recognition settings, created lazily by createEvaluator, which callers
 * read and write through getters and setters. VAD and recording timeouts live in a string-keyed
 * map that the constructor seeds with defaults. Flags, language, result period and recognize
 * timeout are plain fields. Several setters silently ignore out-of-range input instead of
 * throwing.
 */
package com.zenvivo.recognize.library.kh;

import android.content.Context;
import android.text.TextUtils;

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
    /** 中文 */
    public static final String LANGUAGE_ZH_CN = "";
    /** 英文 */
    public static final String LANGUAGE_EN_US = "";

    private static SpeechEvaluator mInstance;

    private boolean vadEnable = true; // 静音检测功能是否开启
    private int currentResultPeriod = 1; // 是否返回当前识别到的结果
    private int recognizeTimeout = 13; // 识别时长
    private String language = LANGUAGE_ZH_CN; // 识别语言
    //录音超时时长
    private static final int VALUE_KEY_SPEECH_TIMEOUT = 30;
    //VAD前端点检测时长
    private static final int VALUE_VAD_BOS = 3;
    //VAD后端点检测时长
    private static final int VALUE_VAD_EOS = 3;
    /**
     * Keyed by the VAD and speech-timeout keys; the constructor seeds the speech timeout with 30
     * and the VAD entries with 3.
     */
    private Map<String, Integer> mapVad = new HashMap<>();

    private boolean isOpenSemantic = false;
    private boolean isOpenReprocess = false;
    private boolean isDeleteFile = false;

    private String mRecordingFilePath;

    private SpeechEvaluator() {
        //添加默认参数
        mapVad.put(VAD_BOS, VALUE_VAD_BOS);
        mapVad.put(VAD_EOS, VALUE_VAD_EOS);
        mapVad.put(KEY_SPEECH_TIMEOUT, VALUE_KEY_SPEECH_TIMEOUT);
    }

    /**
     * Synchronized so that two threads calling it first both receive the same instance; every
     * later call returns that instance unchanged.
     */
    public static synchronized SpeechEvaluator createEvaluator() {
        if (mInstance == null) {
            mInstance = new SpeechEvaluator();
        }
        return mInstance;
    }

    public void setParameter(String key, int value) {
        if (TextUtils.isEmpty(key) || mapVad == null) {
            return;
        }
        if (key.equals(KEY_SPEECH_TIMEOUT)) {
            //录音超时时长只接受 1~60
            if (value <= 0 || value > 60) {
                return;
            }
        }
        mapVad.put(key, value);
    }

    public void setVadEnable(boolean vadEnable) {
        this.vadEnable = vadEnable;
    }

    public int getParameter(String key) {
        if (TextUtils.isEmpty(key) || mapVad == null) {
            return 0;
        }
        return mapVad.get(key);
    }

    public boolean isVadEnable() {
        return vadEnable;
    }

    public void setCurResultPeriod(int period) {
        this.currentResultPeriod = period;
    }

    public int getCurResultPeriod() {
        return currentResultPeriod;
    }

    public int getRecognizeTimeout() {
        return recognizeTimeout;
    }

    public void setRecognizeTimeout(int timeout) {
        // Zero or negative values are ignored, so the default of 13 or the last positive value
        // stays.
        if (timeout > 0) {
            recognizeTimeout = timeout;
        }
    }

    public String getLanguage() {
        return language;
    }

    public int getLanguageCode() {
        // Any language other than LANGUAGE_ZH_CN, including LANGUAGE_EN_US, maps to code 0.
        if (LANGUAGE_ZH_CN.equals(language)) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setLanguage(String language) {
        // Only the two language constants are accepted; any other string leaves the current
        // language unchanged.
        if (LANGUAGE_ZH_CN.equals(language) || LANGUAGE_EN_US.equals(language)) {
            this.language = language;
        }
    }

    public boolean isOpenSemantic() {
        return isOpenSemantic;
    }

    public boolean isOpenReprocess() {
        return isOpenReprocess;
    }

    public void setOpenReprocess(boolean isOpenReprocess) {
        this.isOpenReprocess = isOpenReprocess;
    }

    public boolean isDeleteFile() {
        return isDeleteFile;
    }

    public void setDeleteFile(boolean isDeleteFile) {
        this.isDeleteFile = isDeleteFile;
    }

    public String getRecordingFilePath(Context context) {
        // Built once from the first caller's context and then cached. File drops the trailing
        // separator, so the cached value is the app files directory path.
        if (mRecordingFilePath == null) {
            mRecordingFilePath = new File(context.getFilesDir() + File.separator).getPath();
        }
        return mRecordingFilePath;
    }
}
