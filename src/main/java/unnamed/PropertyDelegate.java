/*
 * A Kotlin property that can also be invoked with a receiver, and that exposes its delegate object
 * for that receiver.
 */
package unnamed;

import kotlin.reflect.KProperty;

public interface PropertyDelegate<T, V> extends KProperty<V>, Request2<T, V> {

    Getter<T, V> getGetter();

    Object getDelegate(T thisRef);

    public static interface Getter<T, V> extends KProperty.Getter<V>, Request2<T, V> {
    }
}
