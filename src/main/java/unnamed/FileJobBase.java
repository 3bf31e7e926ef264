package unnamed;

import java.io.File;

/** A job that reads one file and writes another, reporting to its callback. */
public abstract class FileJobBase {
    protected final File input;
    protected final File output;
    protected final TaskCallback callback;

    /**
     * Set once here; no argument is checked for null.
     */
    public FileJobBase(File input, File output, TaskCallback callback) {
        this.input = input;
        this.output = output;
        this.callback = callback;
    }
}
