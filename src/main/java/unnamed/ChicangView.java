package unnamed;

import android.widget.ListView;

/** The positions list of a flash order view. */
public interface ChicangView {
    void setSupportType(int supportType);

    ListView getChicangList();

    /**
     * The text shown in place of an empty list.
     */
    void setEmptyText(String emptyText);

    /** The least height the list takes. */
    int getMiniHeight();
}
