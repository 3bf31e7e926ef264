package unnamed

import java.lang.ref.WeakReference

/**
 * A reply callback of the simulated-trading requests that belongs to a node view: the node is held
 * weakly, and [runOnNode] runs the given block on the main thread with the node, or drops it when the
 * node is gone (as MoniPageDataManager.WeakViewCallback does).
 */
abstract class KvpsCallback<T : Any>(node: T) : KVPSDataListener {
    /**
     * Weak, so a pending reply does not keep a removed node alive; once cleared, the block is
     * dropped silently.
     */
    private val nodeRef = WeakReference(node)

    protected fun runOnNode(block: (T) -> Unit) {
        nodeRef.get()?.also { node -> UiThreadHelper.post { block(node) } }
    }
}
