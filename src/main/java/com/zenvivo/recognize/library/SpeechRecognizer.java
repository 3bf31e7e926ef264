/*
 * A process-wide facade. The first createSpeechRecognizer call builds one AudioRecognizer for
 * recording and recognition and one HotWordRequester for hot words, and every method forwards to
 * one of these two.
 */
package com.zenvivo.recognize.library;

import android.content.Context;

import com.zenvivo.recognize.library.recognizer.AudioRecognizer;
import com.zenvivo.recognize.library.recognizer.HotWordRequester;

import java.util.List;

/**
 * Entry point for recording, speech recognition and hot word management.
 */
public class SpeechRecognizer {

    private static SpeechRecognizer instance;
    private AudioRecognizer recognizer;
    private HotWordRequester request;

    private SpeechRecognizer(Context context) {
        recognizer = new AudioRecognizer(context);
        request = new HotWordRequester();
    }

    public synchronized static SpeechRecognizer createSpeechRecognizer(Context context) {
        // The null check runs before the singleton check, so a null context is rejected even when
        // an instance already exists.
        if (context == null) {
            throw new IllegalArgumentException("Context 参数不可以为空");
        }
        // Only the first context is kept; later calls return the existing instance and ignore
        // their own context.
        if (instance == null) {
            instance = new SpeechRecognizer(context);
        }
        return instance;
    }

    public void startRecord() {
        recognizer.start();
    }

    public void stopRecord() {
        recognizer.stop();
    }

    public void cancelRecord() {
        recognizer.cancel();
    }

    public double getDecibel() {
        if (recognizer!= null) {
            return recognizer.getDecibel();
        }
        return 0;
    }

    public void queryHotWord() {
        request.query();
    }

    public void updateHotWord(List<String> hotWords) {
        request.updateHotWords(hotWords);
    }

    public void setHotWordListener(HotWordListener listener) {
        request.setListener(listener);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        recognizer.setRecognitionListener(listener);
    }

}
