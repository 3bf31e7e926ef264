package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A menu: a node whose children are its items, in order (as the menu configuration gives them). */
public class MenuListNode extends NodeInfo {
    private final List<MenuItemNode> children = new ArrayList<>();
    private final int defaultIndex;

    /**
     * defaultIndex is not range-checked. Check isValid and getChildCount before
     * getChild(defaultIndex), which throws when the index is out of range.
     */
    public MenuListNode(int id, String title, int defaultIndex) {
        super(id, title, false);
        this.defaultIndex = defaultIndex;
    }

    /** The item selected when the menu first shows. */
    public int getDefaultIndex() {
        return defaultIndex;
    }

    public int getChildCount() {
        return children.size();
    }

    public MenuItemNode getChild(int index) {
        return children.get(index);
    }

    /** A menu with at least one item. */
    public boolean isValid() {
        return !children.isEmpty();
    }
}
