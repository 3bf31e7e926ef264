/*
 * An immutable value object for one recommended app: all six strings are set once in the
 * constructor and are only read afterwards through getters. Nothing is validated, so any field,
 * including the site and image URLs, may be null or empty exactly as it was passed.
 */
package unnamed;

/** One recommended app of HotRecommend: id, title, texts, download (site) URL and icon URL. */
public class HotRecommendItem {
    private final String id;
    private final String title;
    private final String introduction;
    private final String detail;
    private final String siteUrl;
    private final String imageUrl;

    public HotRecommendItem(String id, String title, String introduction, String detail, String siteUrl,
                            String imageUrl) {
        this.id = id;
        this.title = title;
        this.introduction = introduction;
        this.detail = detail;
        this.siteUrl = siteUrl;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getDetail() {
        return detail;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
