package unnamed;

import java.util.List;

/** The first page's function entries as the entry configuration sends them: the apps and their groups (tabs). */
public class EntryData {
    /**
     * Gson leaves a list null when the JSON lacks it, so callers check for null.
     */
    public List<Group> groups;
    public List<App> apps;
    public String moreIcon;

    /** One entry: its id, name, icon, the url it opens, the client versions that show it and its statistics tag. */
    public static class App {
        /**
         * Most fields have no setter: Gson fills them by reflection from the JSON keys of the same
         * names.
         */
        private String id;
        private String name;
        private String title;
        private String iconUrl;
        private String markTitle;
        private String url;
        private String statTag;
        private String minVersion;
        private String maxVersion;

        public String getId() {
            return id;
        }

        /** The "more" entry that opens the entry editor (see EntryUtils.createMoreApp). */
        public boolean isMoreApp() {
            // Calling equals on the constant makes a null id give false.
            return "more_function".equals(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /** The title shown under the icon; the name when no title of its own was sent. */
        public String getTitle() {
            return title != null ? title : name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        /**
         * Named setIcon, but it writes iconUrl, the value getIconUrl returns.
         */
        public void setIcon(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /** A short mark shown on the icon ("new", "hot"), or null. */
        public String getMarkTitle() {
            return markTitle;
        }

        public String getUrl() {
            return url;
        }

        public String getStatTag() {
            return statTag;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getMaxVersion() {
            return maxVersion;
        }
    }

    /** One group (tab) of entries: its name and the ids of its apps, in order. */
    public static class Group {
        private String name;
        /**
         * These ids refer to App.getId(). EntryManager.getAppsByIds resolves them in order and
         * skips ids it does not know.
         */
        private List<String> appIds;

        public String getName() {
            return name;
        }

        public List<String> getAppIds() {
            return appIds;
        }
    }
}
