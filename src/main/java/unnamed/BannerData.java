package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation data of the sales-department list (parsed with Gson): marquees, banners, VIP entries,
 * the bottom entry, the guide dialog and the dialog shown on leaving. The older page reads them as
 * getMarquees/getBanners/..., the newer one as getMarqueeItem/getBannerList/...: same fields.
 */
public class BannerData {
    private List<BannerItem> marquee;
    private BannerItem headMarquee;
    private List<BannerItem> banner;
    private List<BannerItem> vip;
    private BannerItem bottom;
    private BannerItem guide;
    private BannerItem backDialog;
    private String source;

    public static class BannerItem {
        private String id;
        private String title;
        private String url;
        private String imageUrl;
        private Object cbasObj;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
        public String getImageUrl() { return imageUrl; }
        public Object getCbasObj() { return cbasObj; }
    }

    /** The moni page's banner node content (WeituoLoginMoniContainer): a first-page node entity (rule 1). */
    public static class Entity extends FirstpageNodeModel.Entity {
    }

    /** One banner picture: its statistics id, title, picture and link (the first image argument is the same picture). */
    public static class Item extends FirstpageNodeModel.Item {
        public Item(String icon, String statKey, String title, String image, String url) {
            this.statKey = statKey;
            this.title = title;
            // A null image takes the icon instead, so the picture is set whenever either one is
            // given.
            this.image = image != null ? image : icon;
            this.url = url;
        }
    }

    /**
     * A missing list comes back as a new empty list, so callers need no null check. Adding to that
     * list does not change the data.
     */
    private static List<BannerItem> list(List<BannerItem> l) {
        return l == null ? new ArrayList<BannerItem>() : l;
    }

    public List<BannerItem> getMarquees() { return list(marquee); }
    public BannerItem getHeadMarquee() {
        // An explicit head marquee wins; otherwise the first marquee item is used, or null when
        // there is none.
        if (headMarquee != null) return headMarquee;
        return marquee == null || marquee.isEmpty() ? null : marquee.get(0);
    }
    public List<BannerItem> getBanners() { return list(banner); }
    public List<BannerItem> getVips() { return list(vip); }
    public BannerItem getBottomData() { return bottom; }
    public BannerItem getGuideData() { return guide; }
    public void setSource(String source) { this.source = source; }
    public String getSource() { return source; }

    /**
     * The newer page's getters return exactly what the older ones return: the head marquee, the
     * banners, the VIPs and the bottom entry.
     */
    public BannerItem getMarqueeItem() { return getHeadMarquee(); }
    /**
     * The dialog item is the guide, the same object getGuideData returns.
     */
    public BannerItem getDialogItem() { return guide; }
    public List<BannerItem> getBannerList() { return getBanners(); }
    public List<BannerItem> getVipList() { return getVips(); }
    public BannerItem getBottomItem() { return bottom; }
    /**
     * The leaving dialog has only this getter; the older page's names have none for it.
     */
    public BannerItem getBackDialogItem() { return backDialog; }

    /** The user group the operations request is sent for; which group a user is in is not shown, so none. */
    public static String getGroup() { return ""; }
}
