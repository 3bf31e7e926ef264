/*
 * Builds the JSON answers to a page's player questions from the shared RadioPlayerManager
 * singleton. queryStatus reports the current track only when the list the player holds belongs to
 * the asking page. queryHistory reports the played URLs. Both always return an object, which may
 * be partial if a put fails.
 */
package unnamed;

import com.evtanix.android.radio.AudioEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Answers a page's questions about the radio player: what it plays for the page, and what was played. */
public class AudioStatusManager {
    private static final AudioStatusManager INSTANCE = new AudioStatusManager();

    public static AudioStatusManager getInstance() {
        return INSTANCE;
    }

    /** {code 1, audioUrl, status (1 playing, 2 not), progress} when the player holds this page's list, else {code -1}. */
    public JSONObject queryStatus(String pageUrl) {
        RadioPlayerManager player = RadioPlayerManager.getInstance();
        AudioEntity entity = player.getAudioData();
        JSONObject json = new JSONObject();
        try {
            // The entity's name is compared with the page URL, so a page sees status only for
            // audio it loaded; a null entity or a null URL counts as a mismatch.
            if (entity == null || pageUrl == null || !pageUrl.equals(entity.name)) {
                json.put("code", -1);
                json.put("msg", "audio not match");
            } else {
                json.put("code", 1);
                json.put("msg", "success");
                json.put("audioUrl", player.getUrl());
                // e.g. a paused or stopped player gives status 2.
                json.put("status", player.isPlaying() ? 1 : 2);
                json.put("progress", player.getProgress());
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return json;
    }

    /** {code 1, history: [urls played, oldest first]}. */
    public JSONObject queryHistory() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 1);
            // The history list is wrapped in a JSONArray, and code is 1 even when that list is
            // empty.
            json.put("history", new JSONArray(RadioPlayerManager.getInstance().getHistory()));
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return json;
    }
}
