/*
 * Implements BaseListener but adds no members of its own.
 */
package unnamed;

public final class EmptyMarker implements BaseListener {
}
