/*
 * Turns a stream into a ParseResult; the file overload widens to the stream form, which returns
 * null.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import unnamed.ParseResult;

/** Members whose job the callers do not show keep neutral values. */
public class DataProcessor {
    public ParseResult parse(FileInputStream p0) { return parse((InputStream) p0); }
    public ParseResult parse(InputStream p0) { return null; }
}
