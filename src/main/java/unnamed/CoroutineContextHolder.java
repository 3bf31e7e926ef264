/*
 * Exposes a given coroutine context as a CoroutineScope; the context is checked non-null once at
 * construction and never changes afterwards.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineContextHolder implements CoroutineScope {
    public final CoroutineContext context;

    public CoroutineContextHolder(CoroutineContext context) {
        KotlinIntrinsics.checkParameterNotNull(context, "context");
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
