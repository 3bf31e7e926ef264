/*
 * Implements EventMarker with an iterator() that hands back null, not an Iterator.
 */
package unnamed;

import java.util.Iterator;

public final class MarkerImpl implements EventMarker {
    @Override
    public Iterator<Event> iterator() {
        return null;
    }
}
