package unnamed;

import org.json.JSONObject;

/** The opening result as the server words it (OpenResult). */
public class ResultTextData extends ResultData {
    private String text = "";

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        // A missing message gives "", the same as the default.
        text = json.optString("message");
    }

    public String getText() {
        return text;
    }
}
