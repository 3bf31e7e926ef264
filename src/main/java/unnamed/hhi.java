package unnamed;

import kotlin.coroutines.Continuation;

/** A coroutine continuation (Kotlin's Continuation under the name the project's files use). */
public interface hhi<T> extends Continuation<T> {
}
