package com.zenvivo.recognize.library.bean;

/** The final text of a speech recognition. */
public class RecognizeResult {
    private final String result;

    public RecognizeResult(String result) {
        // Stored as given; a null text stays null.
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
