package unnamed;

import org.json.JSONObject;

/** Receives the video control commands that a web page sends through the video JS interface. */
public interface VideoWebControlListener {
    /**
     * The command is the web page's JSON object. Its keys are not defined here.
     */
    void onWebControlListener(JSONObject command);
}
