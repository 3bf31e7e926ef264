/*
 * Adapts the recognition library to the plugin's BullRecognizedInterface. A SpeechRecognizer
 * handles recording, volume and recognition callbacks, while a SpeechEvaluator receives the
 * settings from setParams and supplies the recording file path. Library callbacks are forwarded to
 * the interface's listener, with the final result unwrapped to its plain value.
 */
package com.evtanix.plugininterface.impl;

import android.content.Context;

import com.evtanix.bull.plugininterface.BullRecognizedInterface;
import com.zenvivo.recognize.library.RecognizeSdk;
import com.zenvivo.recognize.library.SpeechEvaluator;
import com.zenvivo.recognize.library.SpeechRecognizer;
import com.zenvivo.recognize.library.bean.RecognizeResult;

import java.util.Map;
import java.util.Set;

public class SpeechRecognizerImpl implements BullRecognizedInterface {
    private SpeechRecognizer mSpeechRecognizer;
    private SpeechEvaluator mEvaluator;

    /**
     * Both library objects are created at construction. The null checks in other methods turn them
     * into no-ops, or make them return 0.0 or null, when a factory returned null.
     */
    public SpeechRecognizerImpl(Context context) {
        mEvaluator = SpeechEvaluator.createEvaluator();
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
    }

    @Override
    public void startRecord() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.startRecord();
        }
    }

    @Override
    public void stopRecord() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.stopRecord();
        }
    }

    @Override
    public void cancelRecord() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancelRecord();
        }
    }

    @Override
    public double getDecibel() {
        return mSpeechRecognizer != null ? mSpeechRecognizer.getDecibel() : 0.0;
    }

    @Override
    public String getRecordingFilePath(Context context) {
        return mEvaluator != null ? mEvaluator.getRecordingFilePath(context) : null;
    }

    @Override
    public void setRecordResultListener(RecognitionListener listener) {
        // A null listener is ignored, which leaves any earlier listener registered with the
        // recognizer.
        if (listener != null) {
            mSpeechRecognizer.setRecognitionListener(new com.zenvivo.recognize.library.RecognitionListener() {
                @Override
                public void onEndOfSpeech(int i) {
                    listener.onEndOfSpeech(i);
                }

                @Override
                public void onStartOfSpeech() {
                    listener.onStartOfSpeech();
                }

                @Override
                public void onCurrentResult(String resultStr) {
                    listener.onCurrentResult(resultStr);
                }

                @Override
                public void onResult(RecognizeResult recognizeResult) {
                    // Only the value from RecognizeResult.getResult is passed on.
                    listener.onResult(recognizeResult.getResult());
                }

                @Override
                public void onError(int error, String message) {
                    listener.onError(error, message);
                }
            });
        }
    }

    @Override
    public void setParams(Params params) {
        // Null params or a missing evaluator skips every setting, including the library-wide log
        // switch.
        if (params != null && mEvaluator != null) {
            RecognizeSdk.openLog(params.getOpenLogEnable());
            mEvaluator.setCurResultPeriod(params.getCurResultPeriod());
            mEvaluator.setVadEnable(params.getVadEnable());
            mEvaluator.setRecognizeTimeout(params.getRecognizeTimeout());
            mEvaluator.setLanguage(params.getLanguage());
            mEvaluator.setOpenReprocess(params.getOpenReprocess());
            // Extra entries are applied key by key after the named settings; a null map skips
            // them.
            Map<String, Integer> param = params.getParameters();

            if (param != null) {
                Set<Map.Entry<String, Integer>> entries = param.entrySet();
                for (Map.Entry<String, Integer> entry : entries) {
                    mEvaluator.setParameter(entry.getKey(), entry.getValue());
                }
            }

            // The delete-file flag is applied last, after all other parameters.
            mEvaluator.setDeleteFile(params.getDeleteFileEnable());
        }
    }
}
