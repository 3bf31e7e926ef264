package unnamed;

/** The outcome of a runtime permission request: granted, denied for good, or denied this time. */
public class PermissionResult {
    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int DENIED_ONCE = 2;

    /**
     * Holds one of the three constants; the constructor does not check it.
     */
    public final int state;

    public PermissionResult(int state) {
        this.state = state;
    }

    public boolean isGranted() {
        return state == GRANTED;
    }

    /**
     * True only for the lasting denial; DENIED_ONCE is false here and in isGranted.
     */
    public boolean isDenied() {
        return state == DENIED;
    }
}
