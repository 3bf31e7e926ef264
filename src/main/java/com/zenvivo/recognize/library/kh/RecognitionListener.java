package com.zenvivo.recognize.library.kh;

/**
 * 听写交互回调接口
 */
public interface RecognitionListener {

    /**
     * 录音开始
     */
    void onStartOfSpeech();

    /**
     * 录音完成
     * @param retCode 返回码
     */
    void onEndOfSpeech(int retCode);

    /**
     * 结果
     */
    void onResult(String result);

    /**
     * 当前语音识别的结果
     * @param text 结果
     */
    void onCurrentResult(String text);

    /**
     * 错误
     * @param code 错误码
     * @param msg 描述
     */
    void onError(int code, String msg);
}
