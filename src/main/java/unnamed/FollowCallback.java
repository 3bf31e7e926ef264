package unnamed;

/**
 * Follows (or unfollows) a user of the community by fid, off the main thread, and reports the
 * result with the state asked for (the opposite of isFollow). The community's follow address is
 * not known in this program, so no request can be made and the result is a failure.
 */
public abstract class FollowCallback implements Runnable {
    private final int pos;
    private final String fid;
    private final boolean isFollow;

    public FollowCallback(int pos, String fid, boolean isFollow) {
        this.pos = pos;
        this.fid = fid;
        this.isFollow = isFollow;
    }

    @Override
    public void run() {
        // Always reports failure. The state passed on is the one asked for, the opposite of
        // isFollow, e.g. isFollow true reports false.
        onFollowResult(false, pos, fid, !isFollow);
    }

    public abstract void onFollowResult(boolean success, int pos, String fid, boolean isFollow);
}
