/*
 * Implements RequestForwardJobListener and adds no members of its own.
 */
package unnamed;

public final class NoOpRequestForwardJobListener implements RequestForwardJobListener {
}
