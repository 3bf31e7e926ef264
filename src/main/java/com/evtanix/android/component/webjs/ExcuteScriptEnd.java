package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * The page's "excuteScriptEnd" call: a script run by the page has ended. One static listener (the
 * view that started the script) is told, with the code the page sends (its message as a number, 0
 * when it sends none); unless the listener takes the end event for itself (interceptEndEvent), it
 * then goes on with onNext. What else the page's message holds is not known.
 */
public class ExcuteScriptEnd extends PrinterJavaScriptInterface {

    public interface OnExecuteEndListener {
        void onExecuteEnd(int code);

        void onNext();

        default boolean interceptEndEvent() {
            return false;
        }
    }

    /**
     * Static: one listener serves every instance. Setting another replaces it, and null clears it.
     */
    private static OnExecuteEndListener listener;

    public static void setOnExecuteEndListener(OnExecuteEndListener l) {
        listener = l;
    }

    @Override
    public void onEventAction(WebView webview, String callbackFuncName, String jsonData) {
        // super handles the bridge call first; the listener is told afterwards.
        super.onEventAction(webview, callbackFuncName, jsonData);
        notifyEnd(jsonData);
    }

    @Override
    public void onEventAction(WebView webview, String callbackFuncName, String handlerName, String jsonData) {
        super.onEventAction(webview, callbackFuncName, handlerName, jsonData);
        notifyEnd(jsonData);
    }

    private static void notifyEnd(String message) {
        // Read once into a local, so a listener swapped between the check and the calls is not
        // mixed in.
        OnExecuteEndListener l = listener;
        if (l == null) {
            return;
        }
        int code = 0;
        // " 3 " gives 3. "ok", "3.0" or JSON give 0, the same as no message, so 0 cannot tell them
        // apart.
        if (!TextUtils.isEmpty(message)) {
            try {
                code = Integer.parseInt(message.trim());
            } catch (NumberFormatException ignored) {
                code = 0;
            }
        }
        l.onExecuteEnd(code);
        // The default interceptEndEvent is false, so onNext runs unless the listener overrides it.
        if (!l.interceptEndEvent()) {
            l.onNext();
        }
    }
}
