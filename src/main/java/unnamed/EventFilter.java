package unnamed;

/** A listener of MessageCenter: hears every message sent (what, two arguments, the data). */
public interface EventFilter {
    /**
     * what is the message kind; arg1, arg2 and data come as the sender passed them.
     */
    void doFilter(int what, int arg1, int arg2, Object data);
}
