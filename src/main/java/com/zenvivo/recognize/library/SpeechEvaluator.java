package com.zenvivo.recognize.library;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the speech recognition settings.
 */
public class SpeechEvaluator {
    /**
     * 语言类型， 普通话
     */
    public static final String LANGUAGE_ZH_CN = "zh_cn";

    /**
     * 语言类型， 英语
     */
    public static final String LANGUAGE_EN_US = "en_us";

    /**
     * 短语句
     */
    public static final String SPEECH_RECOGNITION_SHORT = "short";
    /**
     * The default VAD thresholds are stored in mapVad under VAD_BOS, VAD_EOS and
     * KEY_SPEECH_TIMEOUT when the object is built.
     */
    private static final int VALUE_VAD_BOS = 3;

    /**
     * 长语句
     */
    public static final String SPEECH_RECOGNITION_LONG = "long";
    /**
     * 前端点检测，音频前的静音超时阈值。
     */
    public static final String VAD_BOS = "vad_bos";
    private static final int VALUE_VAD_EOS = 3;

    /**
     * 后端点检测，音频后的静音超时阈值。
     */
    public static final String VAD_EOS = "vad_eos";

    public static final String KEY_SPEECH_TIMEOUT = "key_speech_timeout";
    private static final int VALUE_KEY_SPEECH_TIMEOUT = 30;
    private static SpeechEvaluator mInstance;

    private int currentResultPeriod = 1;
    /**
     * recognizeTimeout Time(s) for recognize
     */
    private int recognizeTimeout = 13;

    /**
     * key value collection
     */
    private Map<String, Integer> mapVad = new HashMap<>();

    /**
     * Voice recognition language
     */
    private String language = LANGUAGE_ZH_CN;

    /**
     * The recognition phrase format
     */
    private String recognitionType = SPEECH_RECOGNITION_SHORT;

    /**
     * user id
     */
    private String userId = "";

    /**
     * Whether vad needs to be turned on during voice recognition
     */
    private boolean vadEnable = true;

    //Whether the algorithm needs to start semantic analysis
    private boolean isOpenSemantic = false;
    //Whether the algorithm needs to open the second processing of long speech
    private boolean isOpenReprocess = false;
    //Does the recognition algorithm need to perform gender recognition
    private boolean isOpenSexRecognition = false;

    private boolean isDeleteFile = true;

    private String mRecordingFilePath;

    public static final int NOISE_SUP_COMPLEXITY = 0;
    public static final int NOISE_SUP_GAIN = 18;
    //Noise suppression mode complexity
    private int noiseSupComplexity = NOISE_SUP_COMPLEXITY;
    //Noise suppression gain
    private int noiseSupGain = NOISE_SUP_GAIN;
    private SpeechEvaluator() {
        mapVad.put(VAD_BOS, VALUE_VAD_BOS);
        mapVad.put(VAD_EOS, VALUE_VAD_EOS);
        mapVad.put(KEY_SPEECH_TIMEOUT, VALUE_KEY_SPEECH_TIMEOUT);
    }

    public static synchronized SpeechEvaluator createEvaluator() {
        if (mInstance == null) {
            mInstance = new SpeechEvaluator();
        }
        return mInstance;
    }

    /**
     * An empty key is ignored. A speech timeout must be between 1 and 60, and values outside that
     * range are dropped without notice; other keys take any value.
     */
    public void setParameter(String key, int value) {
        if (TextUtils.isEmpty(key) || mapVad == null) {
            return;
        }
        if (key.equals(KEY_SPEECH_TIMEOUT)) {
            if (value <= 0 || value > 60) {
                return;
            }
        }
        mapVad.put(key, value);
    }

    public void setVadEnable(boolean enable) {
        this.vadEnable = enable;
    }


    public int getParameter(String key) {
        if (TextUtils.isEmpty(key) || mapVad == null) {
            return 0;
        }
        // Unboxing a key that was never set throws NullPointerException instead of returning 0.
        return mapVad.get(key);
    }


    public boolean isVadEnable() {
        return vadEnable;
    }

    public void setCurResultPeriod(int period) {
        currentResultPeriod = period;
    }

    public int getCurResultPeriod() {
        return currentResultPeriod;
    }

    public int getRecognizeTimeout() {
        return recognizeTimeout;
    }

    /**
     * Zero and negative timeouts are ignored, so the default of 13 or the last valid value stays.
     */
    public void setRecognizeTimeout(int timeout) {
        if (timeout > 0) {
            recognizeTimeout = timeout;
        }
    }

    public String getLanguage() {
        return language;
    }

    /**
     * 0 LANG_ZH
     * 1 LANG_EN
     */
    public int getLanguageCode() {
        // Any value other than en_us maps to 0. setLanguage only accepts the two constants, so
        // language is never anything else.
        if (LANGUAGE_EN_US.equals(language)) {
            return 1;
        }
        return 0;
    }

    /**
     * Unknown languages, null included, are ignored without notice.
     */
    public void setLanguage(String language) {
        if (LANGUAGE_ZH_CN.equals(language) || LANGUAGE_EN_US.equals(language))
            this.language = language;
    }

    /**
     * Whether the voice recognition semantic interface should be turned on
     */
    public boolean isOpenSemantic() {
        return isOpenSemantic;
    }

    /**
     * Whether the voice reprocessing interface should be turned on
     */
    public boolean isOpenReprocess() {
        return isOpenReprocess;
    }

    public void setOpenReprocess(boolean reprocess) {
        isOpenReprocess = reprocess;
    }

    /**
     * Whether the voice gender recognition interface should be turned on
     */
    public boolean isOpenSexRecognition() {
        return isOpenSexRecognition;
    }

    public void setOpenSexRecognition(boolean sexRecognition) {
        isOpenSexRecognition = sexRecognition;
    }

    public boolean isDeleteFile() {
        return isDeleteFile;
    }

    public void setDeleteFile(boolean deleteFile) {
        isDeleteFile = deleteFile;
    }

    /**
     * @return Audio file storage path
     */
    public String getRecordingFilePath(Context context) {
        //The path is writable
        if (null == mRecordingFilePath) {
            // Adding the separator is lost in getPath, so the cached path is the app's files
            // directory with no trailing slash.
            File file = new File(context.getFilesDir() + File.separator);
            mRecordingFilePath = file.getPath();
        }
        return mRecordingFilePath;
    }

    public String getRecognitionType() {
        return recognitionType;
    }

    /**
     * Only "short" or "long" are accepted; anything else leaves the current type unchanged.
     */
    public void setRecognitionType(String recognitionType) {
        if (SPEECH_RECOGNITION_SHORT.equals(recognitionType) || SPEECH_RECOGNITION_LONG.equals(recognitionType)) {
            this.recognitionType = recognitionType;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
