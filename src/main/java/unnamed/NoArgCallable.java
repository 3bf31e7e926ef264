package unnamed;

import java.lang.reflect.Type;
import java.util.List;

public final class NoArgCallable implements Declaration {
    public static final NoArgCallable INSTANCE = new NoArgCallable();

    @Override
    public List<Type> getParameterTypes() {
        return TypeArguments.emptyList();
    }

    @Override
    public Type getReturnType() {
        Class<Void> TYPE = Void.TYPE;
        Preconditions.requireNonNullValue(TYPE, "Void.TYPE");
        return TYPE;
    }

    @Override
    public Void getNullValue() {
        return null;
    }

    @Override
    public Object call(Object[] args) {
        Preconditions.requireNonNull(args, "args");
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }
}
