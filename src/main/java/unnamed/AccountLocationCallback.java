package unnamed;

/** Gives the on-screen Y of the first page's account header. */
public interface AccountLocationCallback {
    /**
     * The value is an on-screen position, so it depends on where the page is scrolled at the
     * moment of the call.
     */
    int getAccountLayoutLocationY();
}
