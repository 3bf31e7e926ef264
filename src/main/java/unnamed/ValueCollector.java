package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/** Takes the values a flow emits (kotlinx's FlowCollector under the name the project's files use). */
public interface ValueCollector<T> extends FlowCollector<T> {
}
