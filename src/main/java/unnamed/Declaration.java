package unnamed;

import java.lang.reflect.Type;
import java.util.List;

/** Something that can be called reflectively: its parameter and return types and the call itself. */
public interface Declaration {
    List<Type> getParameterTypes();

    Type getReturnType();

    /** The member behind the call, or null when there is none. */
    Object getNullValue();

    Object call(Object[] args);
}
