package unnamed;

import org.json.JSONObject;

/**
 * One operation picture of the account-opening home: its name, picture and link. The server's key names are
 * not known; these are the names the getters carry.
 */
public class OperItem {
    private final String name;
    private final String picUrl;
    private final String linkUrl;

    public OperItem(String name, String picUrl, String linkUrl) {
        this.name = name;
        this.picUrl = picUrl;
        this.linkUrl = linkUrl;
    }

    /**
     * A missing key becomes an empty string through optString, so items built here never hold
     * null.
     */
    public static OperItem fromJson(JSONObject o) {
        return new OperItem(o.optString("name"), o.optString("pic_url"), o.optString("link_url"));
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
