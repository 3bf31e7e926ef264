/*
 * Iterates over primitive floats: next boxes the result of nextFloat, and remove always throws
 * because the view is read-only.
 */
package unnamed;

import java.util.Iterator;

public abstract class FloatIterator implements Iterator<Float>, KotlinMappedMarker {
    @Override
    public final Float next() {
        return nextFloat();
    }

    public abstract float nextFloat();

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
