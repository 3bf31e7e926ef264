package unnamed;

import org.json.JSONObject;

/** One banner of the account-opening home: its ad id, picture and link. The server's key names are not known. */
public class BannerInfo {
    private final String adId;
    private final String imageUrl;
    private final String link;
    /**
     * Not final; only the four-argument constructor sets it, so it is null otherwise.
     */
    private String title;

    public BannerInfo(String adId, String imageUrl, String link) {
        this.adId = adId;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    /** A titled banner (the community pages'). */
    public BannerInfo(String adId, String imageUrl, String link, String title) {
        this(adId, imageUrl, link);
        this.title = title;
    }

    /** The banner's id: its ad id. */
    public String getId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public static BannerInfo fromJson(JSONObject o) {
        // optString gives an empty string for a missing key, so fields read from JSON are never
        // null. The title stays null, and a null object throws.
        return new BannerInfo(o.optString("ad_id"), o.optString("image_url"), o.optString("link"));
    }

    public String getAdId() {
        return adId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
