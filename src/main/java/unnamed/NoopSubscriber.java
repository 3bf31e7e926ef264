package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Marker implementation of FlowCollector that adds no behaviour of its own.
 */
public final class NoopSubscriber implements FlowCollector {
    @Override
    public Object emit(Object value, Continuation completion) {
        return Unit.INSTANCE;
    }
}
