package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's in-process event bus: a handler subscribes to one event class for an owner, a posted
 * event reaches every handler of its class (and super classes) on the posting thread, and
 * unregister drops all handlers of an owner.
 */
object AppEventBus {
    /**
     * unregister compares owner by identity, not equals.
     */
    private class Subscription(val type: Class<*>, val handler: (Any) -> Unit, val owner: Any)

    private val subscriptions = CopyOnWriteArrayList<Subscription>()

    @JvmStatic
    fun <T : Any> subscribe(type: Class<T>, handler: (T) -> Unit, owner: Any) {
        /**
         * The cast is unchecked, but post calls a handler only for events that are instances of
         * its type.
         */
        @Suppress("UNCHECKED_CAST")
        subscriptions.add(Subscription(type, handler as (Any) -> Unit, owner))
    }

    @JvmStatic
    fun post(event: Any) {
        // Walks a snapshot: a handler may subscribe or unregister during post, and the change
        // applies from the next post.
        for (s in subscriptions) {
            if (s.type.isInstance(event)) {
                s.handler(event)
            }
        }
    }

    @JvmStatic
    fun unregister(owner: Any) {
        subscriptions.removeAll { it.owner === owner }
    }
}
