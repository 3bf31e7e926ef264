/*
 * Declares a resource with a plain release and a suspending acquire.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Releasable {

    void release();

    Object acquire(Continuation<? super Unit> continuation);
}
