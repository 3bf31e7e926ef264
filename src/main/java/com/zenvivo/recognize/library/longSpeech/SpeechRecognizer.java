/*
 * Process-wide facade for long speech with two parts. A LongRecognizer receives record control,
 * listener registration, the recorder choice and caller-supplied audio. A HotWordRequest queries
 * and updates hot words and reports through the HotWordListener. Most public methods forward a
 * single call to one of the two.
 */
package com.zenvivo.recognize.library.longSpeech;

import android.content.Context;

import com.zenvivo.recognize.library.longSpeech.recognizer.HotWordRequest;
import com.zenvivo.recognize.library.longSpeech.recognizer.LongRecognizer;

import java.util.List;

/**
 * 语音识别
 */
public class SpeechRecognizer {

    private static SpeechRecognizer instance;

    private LongRecognizer recognizer;
    private HotWordRequest request;

    /**
     * Only stored and read through its getter; none of the methods here pass it to the recognizer.
     */
    private boolean isUseMuteUtilWhenWrite = false;

    private SpeechRecognizer(Context context) {
        recognizer = new LongRecognizer(context);
        request = new HotWordRequest();
    }

    /**
     * A null context always throws. Only the first non-null context builds the recognizer and
     * hot-word request, and later calls return that same instance.
     */
    public static synchronized SpeechRecognizer createSpeechRecognizer(Context context) {
        if (context == null) throw new IllegalArgumentException("Context 参数不可以为空");
        if (instance == null)
            instance = new SpeechRecognizer(context);
        return instance;
    }

    /** 取消本次录音 */
    public void cancelRecord() {
        recognizer.cancelRecord();
    }

    /** 获取分贝 */
    public double getDecibel() {
        // Returns 0 when no recognizer is present.
        if (recognizer != null) {
            return recognizer.getDecibel();
        }
        return 0;
    }

    public boolean isUseMuteUtilWhenWrite() {
        return isUseMuteUtilWhenWrite;
    }

    /** 暂停录音 */
    public void pauseRecord() {
        recognizer.pauseRecord();
    }

    /** 查询热词 */
    public void queryHotWord() {
        request.queryHotWord();
    }

    /** 继续录音 */
    public void resumeRecord() {
        recognizer.resumeRecord();
    }

    public void setHotWordListener(HotWordListener listener) {
        request.setHotWordListener(listener);
    }

    /**
     * 设置识别回调接口
     */
    public void setRecognitionListener(RecognitionListener mRecognitionListener) {
        recognizer.setRecognitionListener(mRecognitionListener);
    }
    public void setUseAudioRecorder(boolean userAudioRecorder){
        recognizer.setUseAudioRecorder(userAudioRecorder);
    }
    public void setUseMuteUtilWhenWrite(boolean useMuteUtilWhenWrite) {
        isUseMuteUtilWhenWrite = useMuteUtilWhenWrite;
    }


    /** 开始录音 */
    public void startRecord() {
        recognizer.startRecord();
    }

    /** 停止录音 */
    public void stopRecord() {
        recognizer.stopRecord();
    }

    /** 更新热词 */
    public void updateHotWord(List<String> hotWordList){
        request.updateHotWord(hotWordList);
    }

    /**
     * Hands the caller's bytes and pause flag straight to LongRecognizer.writeAudioData, with no
     * checks here.
     */
    public void writeAudioDataToFile(byte[] data, boolean isPause) {
        recognizer.writeAudioData(data, isPause);
    }
}
