package unnamed;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The app's handler for the voice assistant page's messages, registered with JsCallbackType by
 * VoiceAssistantManager.init: a message goes to VoiceAssistantManager.onReceiveMessage and its
 * answer is returned. Not known: any other duty the maker's callback had.
 */
public class AssistantCallback {
    public String onMessage(JSONObject message, WebView webView) {
        // Whatever onReceiveMessage returns, null included, is the page's answer.
        return VoiceAssistantManager.getInstance().onReceiveMessage(message, webView);
    }
}
