package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;

/**
 * A compile-time constant of a Kotlin declaration: kotlin-reflect's ConstantValue, under the name
 * the project's constant classes extend. getHandle is the value under the name some of them read.
 */
public abstract class ConstantType<T> extends ConstantValue<T> {
    public ConstantType(T value) {
        super(value);
    }

    /**
     * Same value as getValue, for the callers that read getHandle.
     */
    public T getHandle() {
        return getValue();
    }
}
