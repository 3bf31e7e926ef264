/*
 * A final EventTag implementation that declares no members of its own.
 */
package unnamed;

public final class EventTagStub implements EventTag {
}
