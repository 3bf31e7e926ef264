package unnamed;

import org.json.JSONObject;

/** Gets the control commands that the web page sends to the video player (as JSON). */
public interface WebControlListener {
    void onWebControlListener(JSONObject command);
}
