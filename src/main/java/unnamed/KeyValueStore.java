/*
 * Deprecated generic key-value contract: put, get, remove, key listing and clear.
 */
package unnamed;

import java.util.Collection;

@Deprecated
public interface KeyValueStore<K, V>  {

    Collection<K> keySet();

    boolean put(K key, V value);

    void remove(K key);

    V get(K key);


    void clear();
}
