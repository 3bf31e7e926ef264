/*
 * Readable and writable Kotlin member property whose setter also works as a two-argument function
 * returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty1;

public interface PropertyAccessor<T, V> extends KProperty1<T, V>, KMutableProperty<V> {

    public interface Setter<T, V> extends KMutableProperty.Setter<V>, BinaryFunction<T, V, Unit> {
    }

    PropertyAccessor.Setter<T, V> getSetter();
}
