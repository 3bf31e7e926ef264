package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The H5 page's live-detection parameters: the motions to ask for, voice prompts, preloaded samples, times in
 * seconds (ready, detection, start delay; unset = NaN), whether three photos are returned and whether audio is
 * recorded. The page's key names are not known; the keys are the names of the getters. toString gives the
 * JSON the page sent, which the live-detection screen parses again.
 */
public class LiveDetectionParams {
    private JSONObject json = new JSONObject();

    public void parse(JSONObject param) {
        // A null param becomes an empty object, so getters give their defaults; a given object is
        // kept, not copied, so later changes show through.
        json = param == null ? new JSONObject() : param;
    }

    public JSONArray getMotions() {
        // Null when missing or not an array.
        return json.optJSONArray("motions");
    }

    public boolean isVoiceEnabled() {
        return json.optBoolean("voiceEnabled", false);
    }

    public int getPreloadSampleNum() {
        return json.optInt("preloadSampleNum", 0);
    }

    public Double getReadyTime() {
        // optDouble gives NaN when missing or not a number, so the box is never null.
        return json.optDouble("readyTime");
    }

    public Double getBiopsyTime() {
        return json.optDouble("biopsyTime");
    }

    public Double getStartDelay() {
        return json.optDouble("startDelay");
    }

    public boolean needMorePhotos() {
        return json.optBoolean("needMorePhotos", false);
    }

    public boolean isRecordRequired() {
        return json.optBoolean("recordRequired", false);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
