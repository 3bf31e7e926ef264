package unnamed;

/**
 * A property that can also be invoked with a receiver T to yield its value V.
 */
public interface PropertyDelegate<T, V> extends PropertyMeta<V>, Request2<T, V> {

    Getter<T, V> getGetter();

    Object getDelegate(T thisRef);

    public static interface Getter<T, V> extends PropertyMeta.PropertyGetterBase<V>, Request2<T, V> {
    }
}
