/*
 * Declares an interface with no members, so implementing it only adds a type to a class.
 */
package unnamed;

public interface EmptyMarker3
{
}
