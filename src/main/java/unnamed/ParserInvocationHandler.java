package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a page parser through a proxy so that a parser's failure is logged and read as "no
 * finding" (false, 0 or null) instead of ending the web page's bridge call.
 */
public class ParserInvocationHandler implements InvocationHandler {
    private final Object target;

    public ParserInvocationHandler(Object target) {
        // The target must implement every method of the proxied interface.
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // InvocationTargetException wraps what the parser itself threw.
            return method.invoke(target, args);
        } catch (InvocationTargetException | IllegalAccessException | RuntimeException e) {
            Logger2.printStackTrace(e);
            // A proxy that returns null for a primitive return type throws NullPointerException.
            // The new one-element primitive array holds that type's default, which is returned
            // instead.
            Class<?> type = method.getReturnType();
            // the primitive's default value (false, 0 ...), null for objects and void
            return type.isPrimitive() && type != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0) : null;
        }
    }
}
