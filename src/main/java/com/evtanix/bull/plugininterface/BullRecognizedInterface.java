/*
 * Contract between a caller and a speech recognition implementation. The caller supplies settings
 * through Params and a RecognitionListener, then starts, stops or cancels recording. The listener
 * receives speech start and end, partial and final results, and errors.
 */
package com.evtanix.bull.plugininterface;

import android.content.Context;

import java.util.Map;

/**
 * 供RecognizedHelper API 调用的 实现
 */
public interface BullRecognizedInterface {
    /**
     * Key string of the same form as the object bridge action keys.
     */
    String ACTION = "action_recognized";

    public interface RecognitionListener {
        void onStartOfSpeech();

        void onEndOfSpeech(int finished);

        void onResult(String resultJson);

        void onCurrentResult(String currentResult);

        void onError(int errorCode, String errorMsg);
    }

    public interface Params {
        String getLanguage();

        Map<String, Integer> getParameters();

        int getCurResultPeriod();

        int getRecognizeTimeout();

        boolean getVadEnable();
        boolean getOpenLogEnable();
        boolean getOpenReprocess();
        boolean getDeleteFileEnable();
    }
    public void setParams(Params params);
    public void cancelRecord();
    public void stopRecord();
    public void startRecord();
    public void setRecordResultListener(RecognitionListener mListener);
    public String getRecordingFilePath(Context context);
    double getDecibel();
}
