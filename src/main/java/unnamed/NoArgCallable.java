/*
 * Describes a declaration that takes no parameters and returns void: its parameter types are an
 * empty list and its return type is Void.TYPE. It cannot be invoked. call checks that args is not
 * null and then always throws UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.List;

public final class NoArgCallable implements Declaration {
    public static final NoArgCallable INSTANCE = new NoArgCallable();

    @Override
    public List<Type> getParameterTypes() {
        return java.util.Collections.emptyList();
    }

    @Override
    public Type getReturnType() {
        Class<Void> TYPE = Void.TYPE;
        KotlinIntrinsics.requireNonNullValue(TYPE, "Void.TYPE");
        return TYPE;
    }

    @Override
    public Void getNullValue() {
        return null;
    }

    @Override
    public Object call(Object[] args) {
        KotlinIntrinsics.requireNonNull(args, "args");
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }
}
