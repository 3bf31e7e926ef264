package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * List view whose size comes from count() and whose elements come from itemAt(i).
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
