package unnamed;

import org.json.JSONObject;

/**
 * Reads the jump-to-app banner's content into a MoInfo. Not shown by the code: the content's format; a JSON object's
 * "url" is taken, else the content itself is the link.
 */
public final class MoInfoParser {
    private MoInfoParser() {
    }

    public static MoInfo parse(String content) {
        if (content == null) {
            return new MoInfo(null);
        }
        try {
            // A JSON object without "url" keeps the whole content, untrimmed, as the link.
            return new MoInfo(new JSONObject(content).optString("url", content));
        } catch (org.json.JSONException e) {
            // Content that is not JSON becomes the link after trimming.
            return new MoInfo(content.trim());
        }
    }
}
