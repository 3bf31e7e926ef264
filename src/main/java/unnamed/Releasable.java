package unnamed;

public interface Releasable {

    void release();

    /**
     * Continuation style: the caller passes a continuation and gets an Object back.
     */
    Object acquire(hhi<? super tei> continuation);
}
