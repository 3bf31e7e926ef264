package unnamed;

/**
 * The type codes that the app hands the voice assistant's web page with each event
 * (VASdkView.sendEventToWebView). Their values are not known; the page shipped here does not
 * tell them apart, so they only need to differ.
 */
public final class JsCallbackType {
    public static final int DEFAULT = 0;
    public static final int RESULT = 1;
    public static final int EVENT = 2;
    public static final int RECEIVE_IMAGE = 3;
    public static final int UPLOAD_PIC = 4;

    /** The handler of the page's messages (VoiceAssistantManager.init registers it). */
    public static AssistantCallback callback;

    private JsCallbackType() {
    }

    public static void register(AssistantCallback assistantCallback) {
        callback = assistantCallback;
    }
}
