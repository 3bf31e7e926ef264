package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The buttons behind one row of a swipe-menu list (hkustrade.view.SwipeMenuListView), in the order they were added. */
public class SwipeMenu {
    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Buttons show in the order they are added; duplicates are not checked.
     */
    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, not a copy, so changes made through it change the menu.
        return menuItems;
    }
}
