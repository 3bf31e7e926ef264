package unnamed;

import java.util.List;

/** Part of the danmaku engine stand-in: a set of items (those of a parse, or those under a touch). */
public interface DanmakuCollection {
    List<DanmakuDisplayItem> items();

    /**
     * The list implementation returns null when the set is empty.
     */
    DanmakuDisplayItem lastItem();
}
