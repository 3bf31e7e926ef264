package unnamed;

/** A page that can hide its soft keyboard (returns true when it did). */
public interface PageLifecycle3 {
    /**
     * Only the page knows whether it had a keyboard open.
     */
    boolean hideSoftKeyboard();
}
