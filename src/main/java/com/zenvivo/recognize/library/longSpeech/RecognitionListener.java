package com.zenvivo.recognize.library.longSpeech;

import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

/**
 * 听写交互回调接口
 */
public interface RecognitionListener {

    /**
     * 录音开始
     */
    void onStartOfSpeech(String param);

    /**
     * 当前语音识别的结果
     * @param text 结果
     */
    void onCurrentResult(String text);

    /**
     * 录音完成
     * @param retCode 返回码
     */
    void onEndOfSpeech(int retCode);

    /**
     * 结果
     */
    void onResult(RecognizeResult result);

    /**
     * 错误
     * @param code 错误码
     * @param msg 描述
     */
    void onError(int code, String msg);

    /** 录音暂停 */
    void onPauseOfSpeech();

    /** 录音继续 */
    void onResumeOfSpeech();
}
