package unnamed;

import org.json.JSONObject;

/** One recommended article of the account-opening home: its id, title and link. The server's key names are not known. */
public class RecommendInfo {
    private final String infoId;
    private final String title;
    private final String url;

    public RecommendInfo(String infoId, String title, String url) {
        this.infoId = infoId;
        this.title = title;
        this.url = url;
    }

    public static RecommendInfo fromJson(JSONObject o) {
        // A missing key gives empty text, never null; a null object throws.
        return new RecommendInfo(o.optString("info_id"), o.optString("title"), o.optString("url"));
    }

    public String getInfoId() {
        return infoId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
