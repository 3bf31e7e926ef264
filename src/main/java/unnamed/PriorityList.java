/*
 * Keeps values in a linked list ordered from highest to lowest priority and exposes them as a
 * plain List. addWithPriority inserts each value before the first entry with a strictly lower
 * priority, so equal priorities keep insertion order. add uses the default priority, and add at a
 * given position is rejected. The iterator unwraps the values, and its remove deletes the
 * underlying entry.
 */
package unnamed;

import android.annotation.TargetApi;

import androidx.annotation.NonNull;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.function.Consumer;

public class PriorityList<T> extends AbstractList<T> {
  public final LinkedList<Entry2<T>> entries = new LinkedList<Entry2<T>>();
  public final int defaultPriority;
  public PriorityList() {
    this(0);
  }
  public PriorityList(int defaultPriority) {
    this.defaultPriority = defaultPriority;
  }

  @Override
  @Deprecated
  public void add(int index, T object) {
    throw new UnsupportedOperationException("不支持添加到指定位置");
  }

  public boolean addWithPriority(T obj, int priority) {
    final Entry2<T> entry2 = new Entry2(obj, priority);
    if (entries.isEmpty()) {
      entries.add(entry2);
    } else {
      ListIterator<Entry2<T>> listIterator = entries.listIterator();
      while (listIterator.hasNext()) {
        Entry2<T> next = listIterator.next();
        // Example: with priorities 5, 3, 3, 1, a new 3 stops at the 1, steps back, and is inserted
        // there, giving 5, 3, 3, 3, 1.
        if (next.priority < priority) {
          // found the position
          listIterator.previous();
          listIterator.add(entry2);
          return true;
        }
      }

      // No strictly lower priority was found, so the entry goes last; this includes a priority
      // equal to the last one's.
      entries.addLast(entry2);
    }

    return true;
  }

  @Override
  public T get(int index) {
    // LinkedList.get walks the list, so indexed access costs time linear in the index.
    return entries.get(index).value;
  }

  @NonNull
  @Override
  public Iterator<T> iterator() {
    return new PriorityIterator();
  }

  @Override
  public boolean remove(Object o) {
    Iterator<Entry2<T>> iterator = entries.iterator();
    while (iterator.hasNext()) {
      Entry2<T> next = iterator.next();
      // Matching is by identity, not equals, so an equal but distinct object is not removed; only
      // the first identical entry is removed.
      if (next.value == o) {
        iterator.remove();
        return true;
      }
    }
    return false;
  }

  @Override
  public T set(int index, T object) {
    final Entry2<T> t = entries.get(index);
    final T oldValue = t.value;
    // Only the value is replaced and the entry keeps its old priority, so the list is not
    // reordered.
    t.value = object;
    return oldValue;
  }

  @Override
  public int size() {
    return entries.size();
  }

  @Override
  public boolean add(T t) {
    return addWithPriority(t, defaultPriority);
  }

  public static class Entry2<T> {
    public T value;
    public int priority;

    public Entry2(T value, int priority) {
      this.value = value;
      this.priority = priority;
    }
  }

  public class PriorityIterator implements Iterator<T> {
    public final ListIterator<Entry2<T>> delegate;

    public PriorityIterator() {
      this(0);
    }
    public PriorityIterator(int index) {
      delegate = entries.listIterator(index);
    }

    @TargetApi(24)
    @Override
    public void forEachRemaining(final Consumer<? super T> action) {
      delegate.forEachRemaining(new Consumer<Entry2<T>>() {
        @Override
        public void accept(Entry2<T> tEntry2) {
          action.accept(tEntry2.value);
        }
      });
    }

    @Override
    public boolean hasNext() {
      return delegate.hasNext();
    }

    @Override
    public T next() {
      return delegate.next().value;
    }

    @Override
    public void remove() {
      // Deletes the entry last returned by next directly from entries.
      delegate.remove();
    }

  }
}
