package unnamed;

/** A page component that keeps its state (scroll position, sort) when the page goes away. */
public interface PageEventListener2 {
    /**
     * Takes and returns nothing: the component keeps the state itself.
     */
    void savePageState();
}
