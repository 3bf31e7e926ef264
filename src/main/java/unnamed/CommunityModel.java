package unnamed;

/** What a community web page is built from: its tab's id, title and address, the banner category and the statistics page id (a TabInfo). */
public interface CommunityModel {
    String getId();

    String getTitle();

    String getUrl();

    /**
     * The page's banner category; getBanners returns no banners for any category.
     */
    String getCategory();

    String getPageId();
}
