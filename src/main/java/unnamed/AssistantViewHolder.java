package unnamed;

import android.app.Activity;
import android.view.View;

import com.tordabex.VoiceAssistantView;
import com.evtanix.middleware.MiddlewareProxy;

/** Holds the voice assistant's view: made on first use in the current activity, dropped by release. */
public final class AssistantViewHolder {
    private static final AssistantViewHolder INSTANCE = new AssistantViewHolder();

    public VoiceAssistantView assistantView;

    public static AssistantViewHolder getInstance() {
        return INSTANCE;
    }

    public VoiceAssistantView getAssistantView() {
        if (assistantView == null) {
            Activity activity = MiddlewareProxy.getCurrentActivity();
            if (activity != null) {
                assistantView = new VoiceAssistantView(activity);
            }
        }
        return assistantView;
    }

    /** The view as it is attached, or null when none was made. */
    public View getRootView() {
        return assistantView;
    }

    public void release() {
        assistantView = null;
    }
}
