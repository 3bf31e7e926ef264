package unnamed;

import java.util.List;

/**
 * Call information: target, arguments and validity.
 */
public interface InvocationInfo extends Invocable {
  Callee getCallTarget();

  List<Argument> getArguments();

  boolean isValid();
}
