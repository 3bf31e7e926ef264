package unnamed;

import java.util.List;

/** A headline-feed row of news entries (the fixed news): its entries. */
public interface ZixunItem {
    boolean hasItems();

    /**
     * The element type is not fixed by the signature, so callers must check or cast each element.
     */
    List<?> getSubItems();

    /** One news entry: its read state, page and item ids, target and source. */
    interface ZixunSubItem {
        boolean isRead();

        void setRead(boolean read);

        String getPageId();

        String getItemId();

        String getTargetId();

        String getSource();
    }
}
