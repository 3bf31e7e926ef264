package com.zenvivo.recognize.library;

import com.zenvivo.recognize.library.bean.RecognizeResult;

/** Told about a speech recognition: start and end of speech, partial and final results, errors. */
public interface RecognitionListener {
    /**
     * Only onResult and onError must be implemented; the other callbacks do nothing by default.
     */
    default void onStartOfSpeech() {
    }

    /** Speech ended; {@code bytes} of audio went to the recognizer. */
    default void onEndOfSpeech(int bytes) {
    }

    /** The text recognised so far. */
    default void onCurrentResult(String text) {
    }

    void onResult(RecognizeResult result);

    void onError(int errorCode, String message);
}
