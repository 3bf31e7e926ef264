/*
 * Holds an int value paired with a ValueType; both fields are public and mutable.
 */
package unnamed;

public final class TypedIntValue extends ValueNode {
    public ValueType type;
    public int value;

    public TypedIntValue(ValueType type, int value) {
        this.type = type;
        this.value = value;
    }
}
