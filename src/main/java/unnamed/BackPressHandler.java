package unnamed;

/** A fragment that may take the back key itself: handleBackPressed returns true when it did. */
public interface BackPressHandler {
    /**
     * Returning false leaves the back key to the default handling.
     */
    boolean handleBackPressed();
}
