package unnamed;

import java.util.HashSet;
import java.util.Set;

/** A MessageCenter filter that passes on only the message numbers it was given to handleMessage. */
public abstract class MessageReceiver implements EventFilter {
    /**
     * Not synchronized. MessageCenter calls doFilter on the main thread, so change the set there
     * too.
     */
    private final Set<Integer> wanted = new HashSet<>();

    public void addFilterMessage(int what) {
        wanted.add(what);
    }

    public void removeFilterMessage(int what) {
        wanted.remove(what);
    }

    @Override
    public void doFilter(int what, int arg1, int arg2, Object data) {
        // Numbers that were never added are dropped without notice.
        if (wanted.contains(what)) {
            handleMessage(what, arg1, arg2, data);
        }
    }

    public abstract void handleMessage(int what, int arg1, int arg2, Object data);
}
