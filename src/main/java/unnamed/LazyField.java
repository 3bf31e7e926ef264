/*
 * Holds a message that is produced on demand through LazyField2's getValue2, and adapts map
 * entries and iterators so that values stored as LazyField are handed out as resolved ProtoMessage
 * objects. equals, hashCode and toString all resolve the message first and defer to it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class LazyField extends LazyField2 {

  public ProtoMessage value2;

  public static class LazyEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, LazyField> entry;

    public LazyEntry(Map.Entry<K, LazyField> entry2) {
      this.entry = entry2;
    }

    @Override
    public K getKey() {
      return this.entry.getKey();
    }

    @Override
    public Object getValue() {
      LazyField value = this.entry.getValue();
      // A null stored value comes back as null; otherwise the message is resolved on each call.
      return value == null ? null : value.getValue3();
    }

    @Override
    public Object setValue(Object obj) {
      if (obj instanceof ProtoMessage) {
        // The new message goes to replaceValue on the stored LazyField, and whatever that returns
        // is returned; any other value, null included, is rejected.
        return this.entry.getValue().replaceValue((ProtoMessage) obj);
      }
      throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }
  }

  public static class LazyEntryIterator<K> implements Iterator<Map.Entry<K, Object>> {
    public Iterator<Map.Entry<K, Object>> iterator;

    public LazyEntryIterator(Iterator<Map.Entry<K, Object>> iterator2) {
      this.iterator = iterator2;
    }

    @Override
    public Map.Entry<K, Object> next() {
      Map.Entry<K, Object> entry = this.iterator.next();
      // Only entries whose value is a LazyField are wrapped; the unchecked cast is sound because
      // the value was just checked. Other entries pass through as they are.
      return entry.getValue() instanceof LazyField ? new LazyEntry<K>((Map.Entry) entry) : entry;
    }

    @Override
    public boolean hasNext() {
      return this.iterator.hasNext();
    }

    @Override
    public void remove() {
      // Removal goes to the underlying iterator, so it removes the entry from whatever collection
      // that iterator walks.
      this.iterator.remove();
    }
  }

  public ProtoMessage getValue3() {
    // Each call goes through getValue2 with the current value2.
    return getValue2(this.value2);
  }

  @Override
  public boolean equals(Object obj) {
    // Equality is the resolved message's own, so a LazyField compares equal to whatever its
    // message equals.
    return getValue3().equals(obj);
  }

  @Override
  public int hashCode() {
    return getValue3().hashCode();
  }

  @Override
  public String toString() {
    return getValue3().toString();
  }
}
