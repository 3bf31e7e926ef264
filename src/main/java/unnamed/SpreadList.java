/*
 * Collects items into one list from single values and from arrays, collections, iterables or
 * iterators, then copies them out to an array, keeping the order in which they were added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadList {
    public final ArrayList<Object> items;

    public SpreadList(int i) {
        this.items = new ArrayList<>(i);
    }

    public void add(Object obj) {
        this.items.add(obj);
    }

    /**
     * A null argument and an empty array add nothing, and an unsupported type throws
     * UnsupportedOperationException naming its class. Collection is tested before Iterable so the
     * bulk addAll path is used, and an Iterator argument is consumed to its end.
     */
    public void addAll(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Object[]) {
            Object[] objArr = (Object[]) obj;
            if (objArr.length > 0) {
                // Capacity is reserved once so that copying a large array does not grow the list
                // step by step.
                this.items.ensureCapacity(this.items.size() + objArr.length);
                Collections.addAll(this.items, objArr);
                return;
            }
            return;
        }
        if (obj instanceof Collection) {
            this.items.addAll((Collection) obj);
        } else if (obj instanceof Iterable) {
            for (Object element : (Iterable) obj) {
                this.items.add(element);
            }
        } else if (obj instanceof Iterator) {
            Iterator iterator = (Iterator) obj;
            while (iterator.hasNext()) {
                this.items.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + String.valueOf(obj.getClass()));
        }
    }

    public int size() {
        return this.items.size();
    }

    /**
     * Follows ArrayList.toArray: values itself is filled if it is large enough, otherwise a new
     * array of its runtime type is returned.
     */
    public Object[] toArray(Object[] values) {
        return this.items.toArray(values);
    }
}
