/*
 * Describes an invocable, titled classifier that exposes an ordered list of invocation info items.
 */
package unnamed;

import kotlin.reflect.KClassifier;

import java.util.List;

public interface Listing<T> extends Declaration, Invocable, KClassifier
{
    List<InvocationInfo> getItems();
    String getTitle();
}
