/*
 * Declares a map whose keys each hold a list of values.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MultiValueMap<K, V> {
    void put(K k, V v);

    List<V> get(K k);

    Set<Map.Entry<K, List<V>>> entrySet();

    Set<K> keySet();
}
