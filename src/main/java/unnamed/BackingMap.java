package unnamed;

import java.util.Iterator;

/** The map behind a KeysView: the key operations the view passes on. */
public interface BackingMap<K, V> {
    int size();

    boolean isEmpty();

    boolean containsKey(Object key);

    /** Removes the key and returns the index it had, or -1 when absent. */
    int removeKey(K key);

    /** Throws UnsupportedOperationException when the map is read-only. */
    void checkIsMutable();

    /**
     * The view passes this on, so clearing through the view empties the map itself.
     */
    void clear();

    Iterator<K> keysIterator();
}
