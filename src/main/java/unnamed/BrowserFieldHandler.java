package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class BrowserFieldHandler {
    public void handle() {}
    public void execute() {}
    public void apply() {}
    public static BrowserFieldHandler create(Object p0, Object p1) { return null; }
}
