package unnamed;

public interface PropertyAccessor<T, V> extends PropertyReader<T, V>, MutableProperty {

    /**
     * Setter that takes a target and a value, and also acts as a single-value setter.
     */
    public interface Setter<T, V> extends ValueSetter<V>, BinaryFunction<T, V, tei> {
    }

    PropertyAccessor.Setter<T, V> getSetter();
}
