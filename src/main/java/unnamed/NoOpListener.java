/*
 * BaseListener implementation with no members of its own, so it has only what BaseListener itself
 * provides.
 */
package unnamed;

public final class NoOpListener implements BaseListener {
}
