package unnamed;

import android.widget.PopupMenu;

/** A page with its own options menu. */
public interface MenuPage {
    /**
     * Each page supplies its own menu rather than sharing one.
     */
    PopupMenu getOptionsMenu();

    void release();
}
