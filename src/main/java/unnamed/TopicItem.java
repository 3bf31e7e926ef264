/*
 * A headline-list entry that adds a target id and a list of sub-articles to NewsItem; each
 * sub-article carries its own request, data and report ids and a read flag that the list can set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An investment-topic group of the headline list, with its sub-articles. */
public class TopicItem extends NewsItem {
    public String targId;
    /**
     * Starts as an empty list, but the field is public and can be replaced with null, which is why
     * hasSubItems checks for null first.
     */
    public List<SubItem> subItems = new ArrayList<>();

    public String getTargId() {
        return targId;
    }

    public boolean hasSubItems() {
        return subItems != null && !subItems.isEmpty();
    }

    /**
     * Returns the held list itself, not a copy; the wildcard type lets callers read it but add
     * only null, while read flags still change on the shared SubItem objects.
     */
    public List<?> getSubItems() {
        return subItems;
    }

    public static class SubItem {
        public String id;
        public String reqId;
        public String dataId;
        public String readTag;
        public boolean read;

        public String getReqId() {
            return reqId;
        }

        public String getDataId() {
            return dataId;
        }

        public String getReadTag() {
            return readTag;
        }

        public boolean isRead() {
            return read;
        }

        /**
         * Changes only this object's flag; whatever keeps read state elsewhere is not touched
         * here.
         */
        public void setRead(boolean read) {
            this.read = read;
        }

        public String reportId;
        public String reportType;

        public String getId() {
            return id;
        }

        public String getReportId() {
            return reportId;
        }

        public String getReportType() {
            return reportType;
        }
    }
}
