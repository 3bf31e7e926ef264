package unnamed;

/** Claims the free Hong Kong level-2 quote trial that a web page offers. */
public interface FreeHkLevel2Presenter {
    void start();

    /**
     * Called when the caller is done, so that held references are dropped.
     */
    void release();
}
