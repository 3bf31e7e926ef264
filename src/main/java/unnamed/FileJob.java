/*
 * Adds nothing to FileJobBase; the constructor passes input, output and callback through
 * unchanged.
 */
package unnamed;

import java.io.File;

public class FileJob extends FileJobBase {

    public FileJob(File input, File output, TaskCallback callback) {
        super(input, output, callback);
    }

}
