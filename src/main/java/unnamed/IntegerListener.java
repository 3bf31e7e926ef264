/*
 * A BaseListener for Integer values that declares no members of its own.
 */
package unnamed;

public final class IntegerListener implements BaseListener<Integer> {
}
