package unnamed;

/**
 * A final BaseListener implementation that declares no members of its own.
 */
public final class SecondaryEventMarker implements BaseListener {
}
