package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * List whose size comes from count() and whose remove(i) is itemAt(i), which removes the element
 * at i and returns it; elements are read through get(i).
 */
public abstract class IndexedList<E> extends AbstractList<E> implements List<E>, MutableListMarker {
    @Override
    public final E remove(int i) {
        return itemAt(i);
    }

    @Override
    public final int size() {
        return count();
    }

    public abstract int count();

    public abstract E itemAt(int i);
}
