package unnamed;

/** Where a page stands in its lifecycle: 0 new, 2 background, 3 foreground, 4 removed. */
public class PageLifecycleState {
    /**
     * Public and unchecked, so any int can be stored; 1 has no named meaning.
     */
    public int state;
}
