package unnamed;

/** A jump from another app: the jump itself, and the app it came from, to return to on back. */
public class StockJumpParam extends JumpParam {
    private final String packageName;
    private final String className;
    private final boolean canJumpBack;

    public StockJumpParam(String packageName, String className, boolean canJumpBack) {
        // The base jump always gets -1 and null; only the app fields differ between these params.
        super(-1, null);
        this.packageName = packageName;
        this.className = className;
        this.canJumpBack = canJumpBack;
    }

    public String getPackageName() { return packageName; }
    public String getClassName() { return className; }
    public boolean canJumpBack() { return canJumpBack; }
}
