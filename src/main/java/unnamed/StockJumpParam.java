package unnamed;

/** The app a jump came from, to return to on back. */
public class StockJumpParam {
    private final String packageName;
    private final String className;
    private final boolean canJumpBack;

    public StockJumpParam(String packageName, String className, boolean canJumpBack) {
        this.packageName = packageName;
        this.className = className;
        this.canJumpBack = canJumpBack;
    }

    public String getPackageName() { return packageName; }
    public String getClassName() { return className; }
    public boolean canJumpBack() { return canJumpBack; }
}
