package unnamed;

import java.io.FileInputStream;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class DataProcessor {
    public Object parse(FileInputStream p0) { return null; }
}
