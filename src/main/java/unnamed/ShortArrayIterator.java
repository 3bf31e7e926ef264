/*
 * Walks a short array from the start, with index holding the next position to read; hasNext
 * compares index with the array length.
 */
package unnamed;

import kotlin.collections.ShortIterator;

import java.util.NoSuchElementException;

public final class ShortArrayIterator extends ShortIterator {
    public final short[] array;
    public int index;

    public ShortArrayIterator(short[] array) {
        KotlinIntrinsics.checkNotNullParam(array, "array");
        this.array = array;
    }

    @Override // unnamed.ShortValueIterator
    public short nextShort() {
        try {
            short[] values = this.array;
            int position = this.index;
            this.index = position + 1;
            return values[position];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The failed read had already advanced index, so it is stepped back before the
            // NoSuchElementException, leaving the iterator where it was.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }
}
