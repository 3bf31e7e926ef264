/*
 * A TypeMarker parameterised with Object that declares no members of its own.
 */
package unnamed;

public final class ObjectMarker implements TypeMarker<Object> {
}
