/*
 * Implements FlowCollector and declares no members of its own.
 */
package unnamed;

public final class FlowCollectorStubB implements FlowCollector {
}
