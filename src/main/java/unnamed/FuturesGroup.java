package unnamed;

import java.util.List;

/** A group of the all-futures page: the group (an exchange) and its items, the group itself first. */
public class FuturesGroup {
    private final BottomBarItem groupInfo;
    private final List<BottomBarItem> children;

    public FuturesGroup(BottomBarItem groupInfo, List<BottomBarItem> children) {
        this.groupInfo = groupInfo;
        this.children = children;
    }

    /**
     * The group item is returned as stored and may be null.
     */
    public BottomBarItem getGroupInfo() {
        return groupInfo;
    }

    /**
     * The list passed to the constructor is returned as is, not a copy.
     */
    public List<BottomBarItem> getChildren() {
        return children;
    }
}
