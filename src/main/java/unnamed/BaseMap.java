package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/** A map that keeps its entries in the map it is given. */
public class BaseMap<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> map;

    public BaseMap(Map<K, V> map) {
        this.map = map;
    }

    /**
     * AbstractMap.put throws, so this override is what makes the map writable. Entries go straight
     * into the given map.
     */
    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
