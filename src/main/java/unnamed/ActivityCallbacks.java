package unnamed;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears the video witness queue: an error, the agent's service notice, and area and position changes. */
public interface ActivityCallbacks {
    /**
     * Gets the failed call's result; the other three callbacks get the notice's JSON data.
     */
    void onQueueError(AnyChatResult result);

    void onServiceNotify(JSONObject data);

    void onAreaChanged(JSONObject data);

    void onProcessChanged(JSONObject data);
}
