package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A collector that ignores every value and returns Unit at once, shared through instance.
 */
public final class NoOpCollector implements FlowCollector<Object> {
    public static final NoOpCollector instance = new NoOpCollector();

    @Override
    public Object emit(Object value, Continuation<? super Unit> completion) {
        return Unit.INSTANCE;
    }
}
