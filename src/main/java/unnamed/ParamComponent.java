package unnamed;

/** A component that requests data for its page and is told when its request is taken away. */
public interface ParamComponent {
    void request();

    /**
     * Empty by default, so a component needs to override it only when it must react.
     */
    default void onRequestRemove() {
    }
}
