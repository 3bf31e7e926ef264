package unnamed;

import java.util.LinkedHashMap;

/**
 * A map that keeps insertion order
 */
public class OrderedMap<K, V> extends BaseMap<K, V> {
    public OrderedMap() {
        // Insertion-order LinkedHashMap: putting an existing key again does not move it.
        super(new LinkedHashMap<K, V>());
    }
}
