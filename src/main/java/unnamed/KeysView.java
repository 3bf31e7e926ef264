/*
 * Presents the keys of a BackingMap as a mutable Set view. Size, membership, single removal,
 * clearing and iteration all go straight to the backing map, so removing a key here changes the
 * map itself. Adding keys, singly or in bulk, is unsupported.
 */
package unnamed;

import java.util.Collection;
import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableSet;
import java.util.Iterator;
import java.util.Set;

public final class KeysView<E> extends AbstractMutableSet<E> implements Set<E>, KMutableSet {

   public final BackingMap<E, ?> backingMap;

   public KeysView(BackingMap<E, ?> backingMap) {
      super();
      Intrinsics.checkNotNullParameter(backingMap, "backing");
      this.backingMap = backingMap;
   }

   @Override
   public int getSize() {
      return this.backingMap.size();
   }

   public boolean isEmpty() {
      return this.backingMap.isEmpty();
   }

   public boolean contains(Object element) {
      return this.backingMap.containsKey(element);
   }

   public boolean add(E element) {
      throw new UnsupportedOperationException();
   }

   public boolean remove(Object element) {
      // removeKey gives a negative result when nothing was removed, so any result of zero or more
      // counts as a successful removal.
      return this.backingMap.removeKey((E)element) >= 0;
   }

   public boolean addAll(Collection<? extends E> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      // The null check runs before the throw, so a null argument fails with the null-parameter
      // error rather than UnsupportedOperationException.
      throw new UnsupportedOperationException();
   }

   public boolean removeAll(Collection<? extends Object> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      // The backing map's mutability check runs first, before the inherited bulk removal starts
      // walking the elements.
      this.backingMap.checkIsMutable();
      return super.removeAll(elements);
   }

   public boolean retainAll(Collection<? extends Object> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      // Same order as removeAll: the mutability check comes before any element is examined.
      this.backingMap.checkIsMutable();
      return super.retainAll(elements);
   }

   public void clear() {
      this.backingMap.clear();
   }

   public Iterator<E> iterator() {
      return this.backingMap.keysIterator();
   }
}
