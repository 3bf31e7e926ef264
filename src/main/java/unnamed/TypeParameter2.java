/*
 * Exposes a type parameter's name, upper bounds and Kotlin variance.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.KVariance;

public interface TypeParameter2 extends Callee {
    String getName();

    List<InvocationInfo> getUpperBounds();

    KVariance getVariance();
}
