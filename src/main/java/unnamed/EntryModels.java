package unnamed;

import java.util.List;

/**
 * Models of the first page's function entries. Entry is a grid item of the first page's node (parsed
 * with Gson from the node's data); AppNode is EntryData.App under the name some callers use; GroupTitleItem
 * is the title row of a group in the entry editor, with the ids of its apps.
 */
public final class EntryModels {
    /**
     * Holds nested types only and is never instantiated.
     */
    private EntryModels() {
    }

    /** A grid entry: title, icon (url or a drawable id as text), the urls it opens, its mark and versions. */
    public static class Entry {
        private String title;
        private String icon;
        private String url;
        private String mobileUrl;
        private String pageTag;
        private String statKey;
        private String mark;
        private String versionFrom;
        private String versionTo;

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title; }

        public String getIcon() { return icon; }

        public void setIcon(String icon) { this.icon = icon; }

        public String getUrl() { return url; }

        public void setUrl(String url) { this.url = url; }

        /** The address for the phone client, when it differs from url. */
        public String getMobileUrl() { return mobileUrl; }

        public String getPageTag() { return pageTag; }

        public void setPageTag(String pageTag) { this.pageTag = pageTag; }

        public String getStatKey() { return statKey; }

        public void setStatKey(String statKey) { this.statKey = statKey; }

        /** A short mark on the icon ("new", "hot"), or null. */
        public String getMark() { return mark; }

        public String getVersionFrom() { return versionFrom; }

        public String getVersionTo() { return versionTo; }
    }

    /** EntryData.App (one entry of the entry configuration) under its other name. */
    public static class AppNode extends EntryData.App {
        /** The same entry as an AppNode (its fields copied). */
        public static AppNode of(EntryData.App app) {
            // null, or an object that already is an AppNode, comes back as it is, without a copy.
            if (app == null || app instanceof AppNode) return (AppNode) app;
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The JSON round trip copies App's private fields, which mostly lack setters. The copy
            // is a new object, so later changes to app do not show in it.
            return gson.fromJson(gson.toJson(app), AppNode.class);
        }

        /**
         * The title, or the name when no title was sent.
         */
        public String getName() { return getTitle(); }

        public boolean isMore() { return isMoreApp(); }

        /**
         * isMore, isMoreNode and isMoreApp all give the same answer.
         */
        public boolean isMoreNode() { return isMoreApp(); }

        /** The statistics tag, sent with the click. */
        public String getMoreParam() { return getStatTag(); }

        public String getStatInfo() { return getStatTag(); }

        /** The id that names the entry in click logs. */
        public String getEntryId() { return getId(); }

        public String getLogId() { return getId(); }
    }

    /** A group's title row in the entry editor and the ids of the apps under it. */
    public static class GroupTitleItem {
        private final String title;
        private final List<String> items;

        public GroupTitleItem(String title, List<String> items) {
            this.title = title;
            // The list is kept as given, not copied, so the caller's later changes show here.
            this.items = items;
        }

        public String getTitle() { return title; }

        public List<String> getItems() { return items; }
    }
}
