package com.evtanix.android.component.webjs;

/** Told how an upload that a page asked for goes. */
public interface Callback {
    /**
     * onSuccess gets the result as plain text; onFailure gets a code and a message.
     */
    void onBefore();

    void onAfter();

    void onSuccess(String result);

    void onFailure(int code, String message);
}
