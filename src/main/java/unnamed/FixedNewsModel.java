package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The headline feed's fixed (pinned) news block: its items, each with the source's logo and name,
 * the publish time (as ImageUrlHelper.formatTime reads it), the title and whether it was read.
 */
public class FixedNewsModel {
    /**
     * The list is final and changed in place. getItemList returns this live list, not a copy.
     */
    private final List<FixedNewsItem> itemList = new ArrayList<>();

    public List<FixedNewsItem> getItemList() { return itemList; }

    /** One news; pageId, itemId, targetId and source say which detail it opens and where its read state is kept. */
    public static class FixedNewsItem implements ZixunItem.ZixunSubItem {
        private String pageId;
        private String itemId;
        private String targetId;
        private String source;
        private String name;
        private String ctime;
        private String title;
        private String logoUrl;
        /**
         * Unread is the default until setRead(true) is called.
         */
        private boolean read;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getCtime() { return ctime; }
        public void setCtime(String ctime) { this.ctime = ctime; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getLogoUrl() { return logoUrl; }
        public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
        public boolean isRead() { return read; }
        public void setRead(boolean read) { this.read = read; }
        public String getPageId() { return pageId; }
        public String getItemId() { return itemId; }
        public String getTargetId() { return targetId; }
        public String getSource() { return source; }
    }
}
