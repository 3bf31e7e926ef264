/*
 * A raw-typed TypeMarker implementation that declares no members of its own.
 */
package unnamed;

public final class UnitMarkerA implements TypeMarker {
}
