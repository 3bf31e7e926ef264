/*
 * Describes a call by its target classifier, its type arguments and a validity flag.
 */
package unnamed;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KTypeProjection;

import java.util.List;

public interface InvocationInfo extends Invocable {
  KClassifier getCallTarget();

  List<KTypeProjection> getArguments();

  boolean isValid();
}
