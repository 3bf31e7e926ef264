/*
 * Invocation info that also reports a java.lang.reflect.Type through getType.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeProvider extends InvocationInfo {
    Type getType();
}
