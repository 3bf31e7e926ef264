/*
 * Its three action methods do nothing, and create always returns null, so callers must check for
 * null.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class BrowserFieldHandler {
    public void handle() {}
    public void execute() {}
    public void apply() {}
    public static BrowserFieldHandler create(Object p0, Object p1) { return null; }
}
