/*
 * A Kotlin read-write property delegate that stores one value and lets subclasses veto or react to
 * each assignment through beforeChange and afterChange.
 */
package unnamed;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public abstract class ObservableProperty<V> implements ReadWriteProperty<Object, V> {
    public V value;

    public ObservableProperty(V value) {
        this.value = value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, V value) {
        KotlinIntrinsics.checkParameterNotNull(property, "property");
        V oldValue = this.value;
        // A false return leaves the stored value unchanged and skips afterChange. The defaults
        // accept every change and do nothing afterwards.
        if (!beforeChange(property, oldValue, value)) {
            return;
        }
        this.value = value;
        afterChange(property, oldValue, value);
    }

    @Override
    public V getValue(Object thisRef, KProperty<?> property) {
        KotlinIntrinsics.checkParameterNotNull(property, "property");
        return value;
    }

    public boolean beforeChange(KProperty<?> property, V oldValue, V newValue) {
        KotlinIntrinsics.checkParameterNotNull(property, "property");
        return true;
    }

    public void afterChange(KProperty<?> property, V oldValue, V newValue) {
        KotlinIntrinsics.checkParameterNotNull(property, "property");
    }
}
