package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** What the HK opening server answered about the application; the result page shows it with its commit time. */
public class ResultData {
    /**
     * Empty until parse reads an answer, and stays empty when apply_time is missing.
     */
    private String commitTime = "";

    /** Reads the answer (JSON); an unreadable answer leaves the defaults. */
    public void parse(String text) {
        try {
            read(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            Logger.printStackTrace(e);
        }
    }

    protected void read(JSONObject json) {
        commitTime = json.optString("apply_time");
    }

    public String getCommitTime() {
        return commitTime;
    }
}
