/*
 * Builds the object that carries out one service interface method. parseAnnotations first parses
 * the method's annotations into a RequestFactory, then checks the generic return type, and finally
 * lets CallAdapterFactory make the concrete subclass. invoke is then called with each call's
 * arguments.
 */
package unnamed;

import retrofit2.Retrofit;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public abstract class ServiceMethod<T> {

    public static <T> ServiceMethod<T> parseAnnotations(Retrofit retrofit, Method method) {
        // The annotations are parsed before the return type is checked, so annotation errors are
        // reported ahead of return type errors.
        RequestFactory requestFactory = RequestFactory.parseAnnotations(retrofit, method);
        Type type = method.getGenericReturnType();
        if(Utils.hasTypeVariableOrWildcard(type))
            throw Utils.methodError(method, "Method return type must not include a type variable or wildcard: %s", new Object[] {
                    type
            });
        // Only primitive void is rejected here; a boxed Void return type passes on to the call
        // adapter.
        if(type == Void.TYPE)
            throw Utils.methodError(method, "Service methods cannot return void.", new Object[0]);
        else
            return CallAdapterFactory.createCallAdapter(retrofit, method, requestFactory);
    }

    public abstract T invoke(Object args[]);

    public ServiceMethod() {
    }
}
