/*
 * Kotlin property delegate that refuses null on write and throws IllegalStateException, naming the
 * property, on any read before a non-null value is stored.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class NotNullProperty<T> implements ReadWriteProperty<Object, T> {
    /**
     * Public, so Java code can assign it directly, including null, which makes later getValue
     * calls throw again.
     */
    public T value;

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        T result = this.value;

        if (result == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        } else {
            return result;
        }
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }
}
