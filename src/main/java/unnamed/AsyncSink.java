/*
 * Accepts values either by a suspending send or by a plain offer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AsyncSink {
  Object sendSuspending(Object x, Continuation<? super Unit> continuation);

  void offer(Object x);
}
