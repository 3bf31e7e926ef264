/*
 * Declares one method that takes a target collector and a suspending two-argument block.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface FlowBuilder<Q> {
    <R> void produceInto(ValueCollector<? super R> collector, Function2<? super Q, ? super Continuation<? super R>, ? extends Object> block);
}
