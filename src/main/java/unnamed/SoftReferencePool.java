/*
 * Keeps pooled values behind OOMSoftReference wrappers and recycles the wrappers through a spare
 * list. Repeated add and poll cycles therefore reuse reference objects instead of allocating new
 * ones.
 */
package unnamed;

import com.facebook.common.references.OOMSoftReference;

import java.util.LinkedList;

public class SoftReferencePool<V> extends Bucket<V> {

    public LinkedList<OOMSoftReference<V>> spareReferences = new LinkedList<>();

    public SoftReferencePool(int factory, int poolType, int flags) {
        super(factory, poolType, flags, false);
    }

    @Override
    public void addToFreeList(V value) {
        OOMSoftReference<V> reference = this.spareReferences.poll();
        if(reference == null) {
            reference = new OOMSoftReference<>();
        }

        reference.set(value);
        this.mFreeList.add(reference);
    }

    @Override
    public V pollFreeList() {
        // Requires a non-empty free list: poll returns null otherwise, and the next line then
        // throws. The cleared wrapper goes back to spareReferences for addToFreeList to reuse.
        OOMSoftReference reference = (OOMSoftReference)this.mFreeList.poll();
        Object value = reference.get();
        reference.clear();
        this.spareReferences.add(reference);
        return (V) value;
    }
}
