package unnamed;

/** The push switch (1 on, 0 off) and the recorder of user behaviour that pushes report with. */
public final class PushManager2 {
    private static final PushManager2 INSTANCE = new PushManager2();
    private static UserBehaviorRecorder userBehavior;
    /**
     * Starts at 0 (off) and stores any value as given, unchecked.
     */
    private int pushState;

    public static PushManager2 getInstance() { return INSTANCE; }

    /** The recorder, created on first use. */
    public static synchronized UserBehaviorRecorder getUserBehavior() {
        // Synchronized so concurrent first callers share one recorder.
        if (userBehavior == null) {
            userBehavior = new UserBehaviorRecorder();
        }
        return userBehavior;
    }

    /**
     * Setting null makes the next getUserBehavior create a fresh recorder.
     */
    public static synchronized void setUserBehavior(UserBehaviorRecorder recorder) { userBehavior = recorder; }

    public void setPushState(int state) { pushState = state; }

    public int getPushState() { return pushState; }
}
