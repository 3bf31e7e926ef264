/*
 * Process-wide facade for short recognition: one instance owns an AudioRecognizer and forwards
 * record start, stop and cancel, decibel reads and listener registration to it.
 */
package com.zenvivo.recognize.library.kh;

import android.content.Context;

import com.zenvivo.recognize.library.kh.recognizer.AudioRecognizer;

/**
 * 语音识别
 */
public class SpeechRecognizer {

    private static SpeechRecognizer instance;

    private AudioRecognizer recognizer;

    private SpeechRecognizer(Context context) {
        recognizer = new AudioRecognizer(context);
    }

    /**
     * A null context always throws, even after the instance exists. Otherwise only the first
     * context builds the recognizer, and later contexts are ignored.
     */
    public static synchronized SpeechRecognizer createSpeechRecognizer(Context context) {
        if (context == null) throw new IllegalArgumentException("Context 参数不可以为空");
        if (instance == null)
            instance = new SpeechRecognizer(context);
        return instance;
    }

    /** 开始录音 */
    public void startRecord() {
        recognizer.startRecord();
    }

    /** 停止录音 */
    public void stopRecord() {
        recognizer.stopRecord();
    }

    /** 取消本次录音 */
    public void cancelRecord() {
        recognizer.cancelRecord();
    }

    /** 获取分贝 */
    public double getDecibel() {
        // Returns 0 when no recognizer is present instead of delegating.
        if (recognizer != null) {
            return recognizer.getDecibel();
        }
        return 0;
    }

    /**
     * 设置识别回调接口
     */
    public void setRecognitionListener(RecognitionListener mRecognitionListener) {
        recognizer.setRecognitionListener(mRecognitionListener);
    }
}
