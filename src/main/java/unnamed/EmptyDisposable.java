/*
 * A final class that implements BaseListener and declares no members.
 */
package unnamed;

public final class EmptyDisposable implements BaseListener {
}
