package unnamed;

/** A keyboard that holds a window and must be released with its page. */
public interface SoftInput extends CustomSoftInput {
    /**
     * Closes the keyboard's window and lets go of its page.
     */
    void release();
}
