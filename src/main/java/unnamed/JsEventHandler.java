package unnamed;

import android.content.Context;

/**
 * Handles the events a web page of the personal center raises (trade jumps and the like) and the WeChat
 * authorisation the page starts; released with the page.
 */
public interface JsEventHandler {
    /** True when the event was handled. */
    boolean handleEvent(String eventType, String[] params, Context context);

    void startWeChatAuth();

    void release();
}
