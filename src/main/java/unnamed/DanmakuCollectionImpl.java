/*
 * Keeps danmaku items in one list in the order added; items() returns that live list itself, so
 * callers fill it directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Part of the danmaku engine stand-in: a list of items. */
public class DanmakuCollectionImpl implements DanmakuCollection {
    private final List<DanmakuDisplayItem> items = new ArrayList<>();

    public DanmakuCollectionImpl() {
    }

    public DanmakuCollectionImpl(DanmakuDisplayItem item) {
        items.add(item);
    }

    @Override
    public List<DanmakuDisplayItem> items() {
        return items;
    }

    @Override
    public DanmakuDisplayItem lastItem() {
        // An empty collection gives null rather than throwing.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
