/*
 * Stores a map from Integer to ItemValue after passing it to KotlinIntrinsics.checkNotNull under
 * the name "map". The field and the getter share the caller's own map, so changes made through
 * either one are seen by both.
 */
package unnamed;

import java.util.Map;

public final class ItemMapHolder {
    public final Map<Integer, ItemValue> items;
    public ItemMapHolder(Map<Integer, ItemValue> items) {
        KotlinIntrinsics.checkNotNull(items, "map");
        this.items = items;
    }

    public final Map<Integer, ItemValue> getItems() {
       return items;
    }
}
