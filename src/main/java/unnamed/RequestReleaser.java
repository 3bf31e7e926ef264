package unnamed;

/** Frees the instance id a data receiver holds in {@link RequestIdHelper}. */
public final class RequestReleaser {
    private RequestReleaser() {
    }

    public static void release(Object receiver) {
        // A null receiver gives -1 and nothing is freed.
        RequestTagHelper.release(receiver);
    }
}
