package unnamed;

import java.util.List;

/** A headline-feed row with sub-entries that open details (the investment topic): its topic id and entries. */
public interface DetailItem {
    String getTopicId();

    boolean hasItems();

    /**
     * A wildcard list, so callers cast each element themselves.
     */
    List<?> getSubItems();

    /** One entry: its read state, ids, title, type and source. */
    interface DetailSubItem {
        boolean isRead();

        /**
         * The read flag is the only value of an entry that can be changed.
         */
        void setRead(boolean read);

        String getItemId();

        String getTargetId();

        String getDetailId();

        String getTitle();

        int getType();

        String getSource();
    }
}
