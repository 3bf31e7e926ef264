package unnamed;

/** Saving a stream to a file, as FileCache.saveStream does it. */
public final class FileSaver {
    private FileSaver() {
    }

    /** Told of the save's progress; returning false asks the save to stop. */
    public interface Listener {
        /**
         * Counts are int, so sizes past Integer.MAX_VALUE bytes cannot be reported.
         */
        boolean onBytesCopied(int current, int total);
    }
}
