package unnamed

/**
 * The event bus the simulated-trading and community pages use. It is the same in-process bus as
 * [AppEventBus] (rule 1: one bus under two names): subscriptions made here and there see each
 * other's posts, and unregister/unsubscribe drop every handler of an owner.
 */
object EventBus {
    /** Handler form for Java callers (a lambda with a void body). */
    fun interface Handler<T> {
        fun onEvent(event: T)
    }

    /** Kotlin form; the owner is given as `owner` or `registed`. */
    fun <T : Any> subscribe(type: Class<T>, onNext: (T) -> Unit, owner: Any? = null, registed: Any? = null) {
        // The owner falls back to registed, then to this object. Ownerless subscriptions all share
        // that owner, so unregister(EventBus) drops all of them together.
        AppEventBus.subscribe(type, onNext, owner ?: registed ?: this)
    }

    fun <T : Any> subscribe(subscriber: Any, type: Class<T>, handler: Handler<T>) {
        // Wraps the Java handler; subscriber is the owner that unregister later needs.
        AppEventBus.subscribe(type, { e: T -> handler.onEvent(e) }, subscriber)
    }

    fun post(event: Any) = AppEventBus.post(event)

    fun unregister(owner: Any) = AppEventBus.unregister(owner)

    /**
     * Identical to unregister.
     */
    fun unsubscribe(owner: Any) = AppEventBus.unregister(owner)
}
